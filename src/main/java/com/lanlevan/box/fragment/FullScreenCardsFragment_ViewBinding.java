/*
 * Assigns FullScreenCardsFragment's two image fields from its layout by id, and fails at once if
 * either view is missing or has the wrong type. unbind clears both fields and the stored target; a
 * second call throws IllegalStateException.
 */
package com.lanlevan.box.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;
import com.lanlevan.box.view.CircleImageView;

public class FullScreenCardsFragment_ViewBinding<T extends FullScreenCardsFragment> implements Unbinder {
  protected T target;

  public FullScreenCardsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCardsView = Utils.findRequiredViewAsType(source, R.id.music_cards_image, "field 'mCardsView'", ImageView.class);
    target.mAlbumImage = Utils.findRequiredViewAsType(source, R.id.music_album_image, "field 'mAlbumImage'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardsView = null;
    target.mAlbumImage = null;

    this.target = null;
  }
}
