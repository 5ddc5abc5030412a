/*
 * Base for the library screen tests. Before each test it starts the music server on port 8765,
 * binds the music service, takes the AppContext and sets the channel meta-data; after each test it
 * stops the server. Its helpers act as a user would: build the activity a screen started, open
 * song sheet screens, find list rows and dialog texts by the text they show and tap them, and read
 * the playing title from the media session. Lists go through TestHost.layout before their children
 * are read.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.host.TestHost.layout;
import static com.lanlevan.box.host.TestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.fragment.MeFragment;
import com.lanlevan.box.host.TestHost;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.MusicServer;

/**
 * The library tests' host (the music server, MusicService to bind, a channel with downloads) and
 * what they do as the user would: open screens, find rows by their text, tap.
 */
public abstract class Screens {
    /**
     * A new server per test, started in startHost and stopped in stopHost, always on the same
     * port.
     */
    MusicServer server;
    protected AppContext app;
    /**
     * Built by song, with the ids and titles the server's catalogue lists.
     */
    final Music paper = song("m001", "Paper Hearts"), iron = song("m002", "Iron Roads"),
            blue = song("m003", "Blue Avenue"), prelude = song("m004", "Prelude in C");

    @Before
    public void startHost() throws Exception {
        server = MusicServer.start(8765);
        TestHost.bindMusicService();
        app = AppContext.getInstance();
        setChannel("MOBO");
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** A catalog song as the server lists it (stubs/server/catalog.txt). */
    static Music song(String id, String title) {
        Music music = new Music();
        music.setMusicId(id);
        music.setSong(title);
        // The singer and both URLs come from the id: for "m002" the singer is "Singer m002" and
        // the audio URL ends in /audio/m002.wav.
        music.setSinger("Singer " + id);
        music.setMediaUrl("http://127.0.0.1:8765/audio/" + id + ".wav");
        music.setPicUrl("http://127.0.0.1:8765/pic/" + id + ".png");
        return music;
    }

    /** The manifest's CHANNEL meta-data, as a build for that channel has it. */
    void setChannel(String channel) {
        // Changes the package info Robolectric hands out, so code reading the application
        // meta-data sees this channel; the meta-data bundle must already exist.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", channel);
    }

    String text(int id) {
        return app.getString(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitFor(String what, Callable<Boolean> condition) {
        // Delegates so subclasses can call waitFor without a static import.
        TestHost.waitFor(what, condition);
    }

    /** Creates, starts and resumes the activity the given one started last (also a posted start). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        // system requests (the permission dialog) name no component of the app
        waitFor("start of " + type.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null
                && intent[0].getComponent() != null);
        // The start must be of exactly this class.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Opens a song sheet screen the way ActivityNavigator does. */
    <T extends BaseSongSheetActivity> T open(Class<T> type, SongSheet sheet) {
        // The sheet travels under the "key_song_sheet" extra.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("key_song_sheet", sheet)).setup().get();
    }

    /** The Me tab's list, shown as the user swipes to it. */
    static RecyclerView meTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.indicator_content_viewPager)).setCurrentItem(2);
        // Returns the list of the first attached MeFragment; throws AssertionError when none is
        // attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no Me tab");
    }

    public static RecyclerView songs(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.music_recyclerView);
    }

    /** The screen's song list once it holds at least count items (songs and adverts). */
    public static RecyclerView songs(Activity screen, int count) {
        RecyclerView list = songs(screen);
        // Returns once the count is reached or passed, so extra rows do not fail it.
        waitFor("the songs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list;
    }

    /** The title in the metadata of the screen's media controller. */
    public static String playing(AppCompatActivity screen) {
        MediaControllerCompat controller = MediaControllerHelper.getMediaController(screen);
        // Null when the screen has no controller yet or the session has no metadata.
        MediaMetadataCompat metadata = controller == null ? null : controller.getMetadata();
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    /** Skips to the next song; gives the title of the song the session reports first. */
    static String skipped(AppCompatActivity screen) {
        List<String> titles = new ArrayList<>();
        // Collects every title the session reports after registration; only the first one is
        // returned.
        MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                titles.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }
        };
        // Registered before the skip, so the change is not missed.
        MediaControllerHelper.getMediaController(screen).registerCallback(callback);
        MediaControllerHelper.skipToNext(screen);
        waitFor("the next song", () -> !titles.isEmpty());
        // Unregistered so the callback stops collecting after this call.
        MediaControllerHelper.getMediaController(screen).unregisterCallback(callback);
        return titles.get(0);
    }

    /**
     * The texts shown in the view, top to bottom: those of the views of that id (a list's song
     * titles, menu names), or all of them for id 0.
     */
    static List<String> texts(View view, int id) {
        if (view instanceof RecyclerView) {
            // Laid out first so its rows exist as children to read.
            layout((RecyclerView) view);
        }
        List<String> texts = new ArrayList<>();
        // Only shown TextViews count; id 0 matches any id.
        if (view instanceof TextView && view.isShown() && (id == 0 || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, children in index order, so a vertical layout reads top to bottom.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /** The list's row showing text; fails when there is none. */
    public static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static boolean hasRow(RecyclerView list, String text) {
        return texts(list, R.id.music_title).contains(text);
    }

    static boolean hasText(View view, String text) {
        boolean has = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // A match found in a child counts only if that child returned true, which needs it to
            // be visible, so the text must lie on a path of visible views.
            has |= hasText(((ViewGroup) view).getChildAt(i), text);
        }
        return has && view.getVisibility() == View.VISIBLE;
    }

    /** Opens the bottom menu of the song or sheet with this title (its more button); gives its rows. */
    public static List<String> menuOf(RecyclerView list, String title) {
        tap(row(list, title).findViewById(R.id.music_more));
        // The menu's rows are read by their menu_name texts.
        return texts((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list), R.id.menu_name);
    }

    /** Taps the row that shows text in the bottom menu or sheet picker shown last. */
    public static void choose(String text) {
        // The same list id serves the bottom menu and the sheet picker.
        tap(row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list), text));
    }

    /** Whether the dialog shown last shows the text. */
    static boolean asks(String text) {
        // False once the dialog is dismissed, even if its views still hold the text.
        return ShadowDialog.getLatestDialog().isShowing()
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the OK button of the confirm dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_ok).performClick();
    }
}
