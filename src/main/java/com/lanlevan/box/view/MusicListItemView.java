/*
 * Renders one song row with album art, title and singer. Its colors and backgrounds depend on the
 * list type given at construction. bind stores the song and refreshes the title highlight, the
 * texts, the cover and the download indicator. While attached, the row listens on the default
 * EventBus for play-change and download events and updates those two parts in place. The more
 * button opens a bottom menu for the bound song. Subclasses can supply another layout through
 * getInflateViewId and restyle the row through applyStyle.
 */
package com.lanlevan.box.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevan.box.R;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.holder.MusicPage;
import com.lanlevan.box.model.holder.StringHolder;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.ImageLoader;
import com.lanlevan.box.util.MusicDownloadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListItemView extends RelativeLayout {

    @BindView(R.id.music_album_image)
    ImageView mMusicIcon;
    @BindView(R.id.music_title)
    TextView mTitleView;
    @BindView(R.id.music_singer)
    TextView mSingerView;
    @BindView(R.id.music_more)
    ImageView mMore;

    /**
     * Set by bind; the click handler and both event handlers read it, so they expect bind to have
     * run first.
     */
    private Music music;

    private SongSheetType listType;

    public MusicListItemView(Context context, SongSheetType listType) {
        super(context);
        // listType must be assigned before init, because applyStyle, called from init, reads it.
        this.listType = listType;
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second registration if the row is attached again; EventBus throws
        // when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops removed rows from reacting to play and download events.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    protected void init(Context context) {
        // getInflateViewId is an overridable call made during construction, so an override runs
        // before the subclass's own fields are initialised.
        inflate(context, getInflateViewId(), this);
        ButterKnife.bind(this);
        applyStyle();
    }

    public int getInflateViewId() {
        return R.layout.music_list_item_view;
    }

    public void bind(Music music, boolean playing) {
        this.music = music;
        setTitleHighlight(playing);
        mTitleView.setText(music.getSong());
        mSingerView.setText(music.getSinger());
        // The context is cast to Activity, so this row must be created with an Activity context or
        // the cast throws.
        ImageLoader.loadActivityImage((Activity) getContext(), mMusicIcon, music.getPicUrl());

        updateDownloadStatus();
    }

    // Download state: 1 = downloaded, 2 = downloading, anything else = not downloaded.
    private void updateDownloadStatus() {
        int downloadState = MusicDownloadManager.getDownloadState(music);
        if (1 == downloadState) {
            // Index 0 of getCompoundDrawables is the left drawable; a running downloading
            // animation there is stopped before it is replaced.
            Drawable drawableLeft = mSingerView.getCompoundDrawables()[0];
            if (null != drawableLeft &&
                    drawableLeft instanceof Animatable && ((Animatable) drawableLeft).isRunning()) {
                ((Animatable) drawableLeft).stop();
            }

            drawableLeft = AppCompatResources.getDrawable(getContext(), R.drawable.vector_download_success);
            // setCompoundDrawables does not size drawables itself, so bounds are set to the
            // intrinsic size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            mSingerView.setCompoundDrawables(drawableLeft, null, null, null);
            mSingerView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.music_item_download_status_padding));
        } else if (2 == downloadState) {
            Drawable drawableLeft = AppCompatResources.getDrawable(getContext(), R.drawable.download_animate);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            mSingerView.setCompoundDrawables(drawableLeft, null, null, null);
            mSingerView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.music_item_download_status_padding));

            // Example: state 2 installs download_animate and starts it only if it is Animatable
            // and not already running.
            if (drawableLeft instanceof Animatable && !((Animatable) drawableLeft).isRunning()) {
                ((Animatable) drawableLeft).start();
            }
        } else {
            // Any other state removes the left indicator, including one left over from an earlier
            // bind.
            mSingerView.setCompoundDrawables(null, null, null, null);
        }
    }

    protected void setTitleHighlight(boolean playing) {
        // Fullscreen play lists use their own pair of title colors; every other list type uses the
        // standard item colors.
        if (listType == SongSheetType.TYPE_FULLSCREEN_PLAY_LIST) {
            if (playing) {
                mTitleView.setTextColor(getResources().getColor(R.color.fullscreen_list_title_focus_color));
            } else {
                mTitleView.setTextColor(getResources().getColor(R.color.fullscreen_list_title_color));
            }

        } else {
            if (playing) {
                mTitleView.setTextColor(getResources().getColor(R.color.music_item_playing_title_text_color));
            } else {
                mTitleView.setTextColor(getResources().getColor(R.color.music_item_title_text_color));
            }
        }
    }

    @OnClick(R.id.music_more)
    public void onClick(View v) {
        // Opens the menu for the song from the most recent bind, together with this row's list
        // type.
        BottomMenuDialog.showMusicMenu(getContext(), music, listType);
    }

    protected void applyStyle() {
        // Called once from init, so the styling set here is fixed for the life of the row.
        if (listType == SongSheetType.TYPE_FULLSCREEN_PLAY_LIST) {
            setBackgroundResource(R.drawable.fullscreen_music_list_item_bg);
            mMore.setImageResource(R.drawable.vector_fullscreen_list_more);
            mMore.setBackgroundResource(R.drawable.fullscreen_music_list_item_bg);
            mSingerView.setTextColor(getResources().getColor(R.color.fullscreen_list_singer_color));
        } else {
            setBackgroundResource(R.drawable.music_list_item_bg);
            mMore.setImageResource(R.drawable.vector_music_list_more);
            mMore.setBackgroundResource(R.drawable.music_list_item_action_bg);
            mSingerView.setTextColor(getResources().getColor(R.color.music_item_singer_text_color));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayMediaChangedEventReceived(StringHolder holder) {
        // The event carries a music id. Example: if song A starts playing, the row bound to A is
        // highlighted and every other attached row is set to the normal color, which clears any
        // earlier highlight.
        if (music.getMusicId().equals(holder.getValue())) {
            setTitleHighlight(true);
        } else {
            setTitleHighlight(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEventReceived(MusicPage musicPage) {
        // indexOf uses Music.equals. Only rows whose song appears in the event's list refresh, and
        // the refresh reads the state again from MusicDownloadManager rather than from the event.
        int position = musicPage.getMusics().indexOf(music);
        if (-1 != position) {
            updateDownloadStatus();
        }
    }
}
