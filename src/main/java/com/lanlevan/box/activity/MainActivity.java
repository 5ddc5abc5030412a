/*
 * Main screen: a toolbar with a navigation drawer, a menu list inside the drawer, and three tabbed
 * pages in a view pager. onCreate binds the views, builds these parts in order, requests
 * permissions, and opens the drawer if the launch intent came from the lock screen; onNewIntent
 * repeats that last check for later intents. Drawer menu clicks are dispatched by icon and always
 * close the drawer. Back first closes the drawer, then returns to the first tab, and only after
 * that finishes on two presses within two seconds.
 */
package com.lanlevan.box.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.base.MusicControlsActivity;
import com.lanlevan.box.adapter.FragmentTabAdapter;
import com.lanlevan.box.adapter.NavMenuAdapter;
import com.lanlevan.box.app.MusicApplication;
import com.lanlevan.box.fragment.CategoryFragment;
import com.lanlevan.box.fragment.MeFragment;
import com.lanlevan.box.fragment.MusicFragment;
import com.lanlevan.box.model.NavMenuItem;
import com.lanlevan.box.model.TabInfo;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.AppIntentUtil;
import com.lanlevan.box.util.NavMenuItems;
import com.lanlevan.box.util.PermissionManager;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.RateGuideManager;
import com.lanlevan.box.view.recycler.CommonRecyclerView;
import com.lanlevan.box.view.recycler.OnItemClickListener;

import java.util.Arrays;

/**
 * Main activity
 *
 */
public class MainActivity extends MusicControlsActivity implements
        OnItemClickListener {

    /**
     * Array order fixes the tab positions. Index 0, MusicFragment, is the page that back
     * navigation returns to.
     */
    private static final TabInfo[] tabs = new TabInfo[]{
            new TabInfo(MusicFragment.class, R.string.main_tab_name_top),
            new TabInfo(CategoryFragment.class, R.string.main_tab_name_charts),
            new TabInfo(MeFragment.class, R.string.main_tab_name_me)
    };

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.indicator_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.indicator_content_viewPager)
    ViewPager mTabViewPager;

    /**
     * Rate dialog helper, created on first use in onItemClick and reused afterwards.
     */
    private FragmentTabAdapter pagerAdapter;
    private RateGuideManager rateGuide;
    private CommonRecyclerView navRecyclerView;
    private NavMenuAdapter navAdapter;

    // Used to confirm exit
    private long lastBackPressTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before the layout is set.
        MusicApplication.showInterstitialIfNeeded(this);

        // set content view
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // Init drawer menu
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                mDrawerLayout, mToolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // The toggle listens to the drawer so its indicator follows the drawer's slide.
        mDrawerLayout.addDrawerListener(toggle);
        setTitle(R.string.app_name);
        // Brings the indicator to the drawer's current state. It runs before the navigation icon
        // is set below, so that custom drawable is what the toolbar ends up showing.
        toggle.syncState();

        // Init toolbar nav icon
        mToolbar.setNavigationIcon(R.drawable.vector_toolbar_nav_icon);

        // Init navigation view
        navRecyclerView = mNavigationView.getHeaderView(0)
                .findViewById(R.id.recyclerView);
        // The menu list lives in the NavigationView's first header view rather than in a menu
        // resource.
        navRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        navAdapter = new NavMenuAdapter(NavMenuItems.createNavMenuItems(), activity);
        // Menu clicks come back to onItemClick below.
        navAdapter.setOnItemClickListener(this);
        navRecyclerView.setAdapter(navAdapter);

        // Listen to the opening of the drawer menu
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerOpened(View view) {
                // Tracked on every open, whether it comes from a swipe, the toolbar, or the
                // lock-screen path.
                TrackUtil.trackLeftMenuClick("show_leftmenu", "open");
            }
        });

        // Init tab and view pager
        pagerAdapter = new FragmentTabAdapter(activity, getSupportFragmentManager(), Arrays.asList(tabs));
        mTabViewPager.setAdapter(pagerAdapter);
        // The tab layout takes its titles and tab count from the adapter built over the tabs
        // array.
        mTabLayout.setupWithViewPager(mTabViewPager);

        PermissionManager.requestPermissions(this, null);

        // Handle the situation when started from the lock screen.
        handleLockScreenIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLockScreenIntent(intent);
    }

    /**
     * Handle the situation when started from the lock screen.
     */
    private void handleLockScreenIntent(Intent intent) {
        // A missing extra counts as false, so ordinary launches leave the drawer closed.
        if (intent.getBooleanExtra("key_from_lock_screen",
                false)) {
            // Show the drawer
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Items are matched by icon resource, not by position, so reordering the menu needs no
        // change here. An item whose icon has no case does nothing, but the drawer still closes.
        NavMenuItem item = navAdapter.getItem(position);
        switch (item.getIconRes()) {
            case R.drawable.vector_share:
                AppIntentUtil.shareApp(this);
                TrackUtil.trackShareClick("in_app_share");
                break;
            case R.drawable.vector_nav_rate:
                // Created lazily, so the manager exists only once the rate item has been used.
                if (rateGuide == null) {
                    rateGuide = new RateGuideManager(this);
                }
                rateGuide.show();
                TrackUtil.trackClick("rate_app");
                break;
            case R.drawable.vector_nav_version:
                AppIntentUtil.checkUpdate(this);
                TrackUtil.trackClick("check_update");
                break;
            case R.drawable.vector_nav_about:
                // The about page starts 100 ms later on the main handler, after the drawer close
                // below has already been requested.
                UiUtil.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.startActivityOfClass(activity,
                                AboutActivity.class);
                    }
                }, 100);
                TrackUtil.trackClick("about");
                break;
            case R.drawable.vector_nav_feedback:
                AppIntentUtil.sendFeedbackEmail(this);
                TrackUtil.trackClick("send_feedback");
                break;
        }
        // Close the drawer when item is clicked
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        // Each press performs only one of the three steps.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // Close the drawer
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            if (mTabViewPager.getCurrentItem() != 0) {
                // Jump back to the first tab page
                mTabViewPager.setCurrentItem(0);
            } else {
                confirmExit();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only forwards the result to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * @See {@link #onBackPressed()}

     */
    private void confirmExit() {
        // Exit needs two presses no more than 2000 ms apart. With lastBackPressTime at 10000, a
        // press at 11500 finishes, while a press at 12500 shows the toast again and restarts the
        // window. The very first press always shows the toast, because the field starts at 0.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // Display a toast to let user know
            Toast.makeText(this, R.string.exit_tips, Toast.LENGTH_SHORT)
                    .show();
            // The window starts at the toast, not at the press that finishes.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

}
