/*
 * The mini player. It inflates its own layout, then mirrors the media controller through
 * MediaConnectFragment's callbacks. registerController pushes the controller's present metadata
 * and state into the views, so they are right even when no change event follows. The playing flag,
 * set from each state, decides whether play/pause pauses or plays, and a click on the root view
 * opens the full-screen player.
 */
package com.lanlevan.box.fragment;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.fragment.base.MediaConnectFragment;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.ImageLoader;

/**
 * The mini player at the bottom of every MusicControlsActivity: the current song's picture, title
 * and singer, play/pause and next. A tap elsewhere opens the full-screen player.
 */
public class PlaybackControlsFragment extends MediaConnectFragment implements View.OnClickListener {
    private ImageView mPicture;
    private TextView mTitle;
    private TextView mSinger;
    private ImageButton mPlayPause;
    private boolean playing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback_controls, container, false);
        mPicture = (ImageView) rootView.findViewById(R.id.playback_controls_picture);
        mTitle = (TextView) rootView.findViewById(R.id.playback_controls_title);
        mSinger = (TextView) rootView.findViewById(R.id.playback_controls_singer);
        mPlayPause = (ImageButton) rootView.findViewById(R.id.playback_controls_play_pause);
        // The root view shares this listener, so onClick tells the two buttons apart by id and
        // sends every other click to its default branch.
        mPlayPause.setOnClickListener(this);
        rootView.findViewById(R.id.playback_controls_next).setOnClickListener(this);
        rootView.setOnClickListener(this);
        return rootView;
    }

    /**
     * Also shows the controller's current song and state, which arrive before registration.
     */
    @Override
    public void registerController() {
        // The super call comes first, so the callback is registered before the current values are
        // read and a change in between is not missed. Refreshing on every call also repaints the
        // views after the fragment restarts.
        super.registerController();
        MediaControllerCompat controller = MediaControllerHelper.getMediaController(activity);
        if (controller != null) {
            // Metadata is checked here because onMetadataChanged reads it without a check. A null
            // playback state is handled in onPlaybackStateChanged.
            if (controller.getMetadata() != null) {
                onMetadataChanged(controller.getMetadata());
            }
            // This runs even when the controller was already being followed, because the host can
            // call registerController after onStart.
            onPlaybackStateChanged(controller.getPlaybackState());
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        // Each metadata change replaces the title, singer and picture together.
        mTitle.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        mSinger.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        ImageLoader.loadFragmentImage(this, mPicture,
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Buffering counts as playing, so a tap while buffering pauses rather than asking to play
        // again; a null state counts as stopped. Example: STATE_PAUSED sets playing to false and
        // shows the play icon, and a tap then calls play.
        playing = state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING);
        mPlayPause.setImageResource(playing
                ? R.drawable.playback_controls_pause : R.drawable.playback_controls_play);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playback_controls_play_pause:
                // The flag comes from the last state event, not from the controller, so a tap
                // before any state has arrived always asks to play.
                if (playing) {
                    MediaControllerHelper.pause(activity);
                } else {
                    MediaControllerHelper.play(activity);
                }
                break;
            case R.id.playback_controls_next:
                MediaControllerHelper.skipToNext(activity);
                break;
            default:
                // Any click whose view id is neither of the two buttons lands here; in this class
                // that is the root view.
                ActivityNavigator.openFullScreenPlayer(activity);
                break;
        }
    }
}
