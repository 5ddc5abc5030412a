/*
 * Binds a SongSheetItemView to the shared music_list_item_view layout. It reuses the title, singer
 * and album ids for the sheet's title, count and icon, and it sends clicks on the more button to
 * the target's onClick. unbind clears the four fields and the click listener, and it throws if it
 * is called twice.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class SongSheetItemView_ViewBinding<T extends SongSheetItemView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the more button.
   */
  private View viewMusicMore;

  public SongSheetItemView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once because the more button is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.music_more, "field 'mMore' and method 'onClick'");
    target.mMore = Utils.castView(view, R.id.music_more, "field 'mMore'", ImageView.class);
    viewMusicMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSongSheetTitle = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'mSongSheetTitle'", TextView.class);
    // The singer slot in the layout holds the song count for this row type.
    target.mSongSheetNumView = Utils.findRequiredViewAsType(source, R.id.music_singer, "field 'mSongSheetNumView'", TextView.class);
    target.mSongSheetIcon = Utils.findRequiredViewAsType(source, R.id.music_album_image, "field 'mSongSheetIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMore = null;
    target.mSongSheetTitle = null;
    target.mSongSheetNumView = null;
    target.mSongSheetIcon = null;

    viewMusicMore.setOnClickListener(null);
    viewMusicMore = null;

    this.target = null;
  }
}
