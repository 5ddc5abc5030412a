/*
 * Shows the current playing queue by hosting a PlayListFragment under a toolbar with a back arrow
 * and a custom title. onCreate builds the toolbar and adds the fragment. When the playback session
 * becomes ready, the fragment is attached to the controller and reloaded, because it was created
 * before the controller existed. Leaving the screen, by the arrow or any other finish, plays a
 * slide-out animation.
 */
package com.lanlevan.box.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.base.MusicControlsActivity;
import com.lanlevan.box.fragment.PlayListFragment;

public class PlayingQueueActivity extends MusicControlsActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    PlayListFragment playListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_queue);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // Both toolbar titles are blanked so the only visible title is the mTitle TextView.
        mToolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        mToolbar.setNavigationIcon(R.drawable.vector_toolbar_back);
        mTitle.setText(R.string.playing_queue);
        playListFragment = new PlayListFragment();
        // The field keeps the fragment so onPlaybackSessionReady can reach it later.
        getSupportFragmentManager().beginTransaction().add(R.id.playingQueueContainer, playListFragment).commit();
    }

    /**
     * The list started before the controller arrived: it follows the controller from now on and is
     * shown again with the current song.
     */
    @Override
    protected void onPlaybackSessionReady() {
        super.onPlaybackSessionReady();
        playListFragment.registerController();
        playListFragment.loadData();
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on the toolbar navigation button, so any click here means
        // going back.
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
