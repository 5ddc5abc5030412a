/*
 * Displays a card image with a round album picture whose size follows the card's measured width.
 * After inflation, a one-shot global layout listener waits until the card ImageView has been
 * measured. It then sets the album view to a square 53.6% of that width. loadAlbumImage loads a
 * cover URL into the album view, falling back to a bundled drawable.
 */
package com.lanlevan.box.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.util.ImageLoader;
import com.lanlevan.box.view.CircleImageView;

public class FullScreenCardsFragment extends Fragment {

    @BindView(R.id.music_cards_image)
    ImageView mCardsView;

    @BindView(R.id.music_album_image)
    CircleImageView mAlbumImage;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_full_screen_cards, container, false);
        ButterKnife.bind(this, rootView);
        mCardsView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the resize runs once
                        // and later layout passes don't keep resetting the params.
                        mCardsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Adding 0.5 before the int cast rounds to the nearest pixel. For example,
                        // a 1080 px card gives 578.88 + 0.5, so the album becomes 579 px square.
                        int width = (int) (mCardsView.getMeasuredWidth() * 0.536F + 0.5F);
                        int height = width;
                        ViewGroup.LayoutParams params = mAlbumImage.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        mAlbumImage.setLayoutParams(params);
                    }
                }
        );
        return rootView;

    }

    public void loadAlbumImage(String albumUrl) {
        ImageLoader.loadFragmentImageWithFallback(this, mAlbumImage, albumUrl, R.drawable.fullscreen_cards_little);
    }
}
