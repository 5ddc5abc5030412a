/*
 * Tests MainActivity's drawer and back handling, with the music service bound before each test.
 * Each test opens the drawer through the toolbar's button, then taps the drawer rows in order
 * (share, feedback, update, rate, the lock-screen switch, about) and checks the intent or dialog
 * each gives. Then it checks the back key step by step: close the drawer, return to the first tab,
 * show the exit tip, then finish.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanlevan.box.R;
import com.lanlevan.box.host.TestHost;
import com.lanlevan.box.util.AdLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected from both the update row and the rate dialog.
     */
    private static final Uri STORE_PAGE = Uri.parse("market://details?id=com.lanlevan.box");

    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        TestHost.bindMusicService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        shadowOf(activity).clearNextStartedActivities(); // the permission request of onCreate
    }

    /** Taps the toolbar's menu button. */
    private void openDrawer() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; the menu button is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Opening is animated, so it is polled, each poll drawing a frame in drawerOpen.
        waitFor("the drawer", this::drawerOpen);
    }

    /** Draws a frame, as Android does on each vsync (the drawer slides in computeScroll), then looks. */
    private boolean drawerOpen() {
        activity.getWindow().getDecorView().draw(new Canvas());
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private View menuRow(int position) {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        RecyclerView menu = (RecyclerView) nav.getHeaderView(0).findViewById(R.id.recyclerView);
        // Rows are looked up by adapter position among bound views, so the row must be laid out;
        // the drawer's menu list sits in the navigation header.
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a drawer row and returns what it started. */
    private Intent tap(int position) {
        menuRow(position).performClick();
        // Runs main-looper tasks for 100 ms, so a start posted after the click is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Null when the row started nothing, as for rate, which shows a dialog instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share and feedback wrap their intent in a chooser; this checks the wrapper and returns
        // the intent inside.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theDrawerItemsActAndBackStepsOutOfTheScreen() {
        openDrawer();
        Intent share = chosen(tap(0));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text holds the app link formatted with the argument "gp".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.share_app_url, "gp")));
        waitFor("the drawer to close", () -> !drawerOpen());

        Intent feedback = chosen(tap(1));
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals(Uri.parse("mailto:" + activity.getString(R.string.email)), feedback.getData());
        // The feedback body carries the device model and Android release, one per line.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("Model: " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE));

        // no store app on this device: the store's page opens in whatever shows it
        Intent update = tap(2);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(STORE_PAGE, update.getData());

        // rate asks first: the smiling face leads to the store
        assertNull(tap(3));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.smile_layout).performClick();
        assertFalse(rate.isShowing());
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getData());

        // the lock-screen switch is on until turned off, and turns on again
        ViewGroup lockRow = (ViewGroup) menuRow(4);
        // The switch is the last child of its row.
        SwitchButton lockScreen = (SwitchButton) lockRow.getChildAt(lockRow.getChildCount() - 1);
        // AdLock's flag follows the switch: on at start, off after one click, on again after the
        // next.
        assertTrue(lockScreen.isChecked() && AdLock.isAdsLocked());
        lockScreen.performClick();
        assertFalse(AdLock.isAdsLocked());
        lockScreen.performClick();
        assertTrue(AdLock.isAdsLocked());

        // About starts its activity directly, without a chooser.
        assertEquals(AboutActivity.class.getName(), tap(5).getComponent().getClassName());

        // back: closes the drawer, then returns to the first tab, then asks before leaving
        openDrawer();
        activity.onBackPressed();
        waitFor("the drawer to close", () -> !drawerOpen());
        ((TabLayout) activity.findViewById(R.id.indicator_tab_layout)).getTabAt(2).select();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.indicator_content_viewPager);
        assertEquals(2, pager.getCurrentItem());
        activity.onBackPressed();
        // Back on another page returns to page 0 without finishing.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // On the first page the first back only shows the exit tip; the second one finishes.
        assertEquals(activity.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
