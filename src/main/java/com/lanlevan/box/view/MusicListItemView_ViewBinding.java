/*
 * Wires a MusicListItemView to the child views of its inflated layout, and can later release them.
 * The constructor looks up four required views by id and stores them in the target's fields. It
 * routes clicks on the more button to the target's onClick. unbind clears those fields and the
 * click listener, and it may be called only once.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class MusicListItemView_ViewBinding<T extends MusicListItemView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View viewMusicMore;

  public MusicListItemView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The more button is both a field and a click source, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.music_more, "field 'mMore' and method 'onClick'");
    target.mMore = Utils.castView(view, R.id.music_more, "field 'mMore'", ImageView.class);
    viewMusicMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'mTitleView'", TextView.class);
    target.mSingerView = Utils.findRequiredViewAsType(source, R.id.music_singer, "field 'mSingerView'", TextView.class);
    target.mMusicIcon = Utils.findRequiredViewAsType(source, R.id.music_album_image, "field 'mMusicIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMore = null;
    target.mTitleView = null;
    target.mSingerView = null;
    target.mMusicIcon = null;

    viewMusicMore.setOnClickListener(null);
    viewMusicMore = null;

    this.target = null;
  }
}
