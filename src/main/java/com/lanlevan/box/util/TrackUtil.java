/*
 * Event reporting helpers. Every event is written to the debug log and sent to the Google
 * Analytics tracker. It also goes to Firebase Analytics under the single event name "event", with
 * category, action and label as bundle values. Some events are additionally sent to the app's own
 * server through TrackRequest. The public methods fix the category and action for each screen
 * area, and the load methods first bucket a size into labelled ranges.
 */
package com.lanlevan.box.util;

import android.os.Bundle;
import android.util.Log;

import com.lanlevan.box.app.MusicApplication;
import com.lanlevan.box.request.TrackRequest;
import com.google.android.gms.analytics.HitBuilders;

public class TrackUtil {

    private static void trackEvent(String category, String event, String label) {
        Log.d("TrackUtil", String.format("Track category:%s, action:%s, label:%s", category, event, label));
        MusicApplication.getTracker().send(
                new HitBuilders.EventBuilder(category, event)
                        .setLabel(label)
                        .build());
        //Firebase:
        Bundle bundle = new Bundle();
        bundle.putString("event_category", category);
        bundle.putString("event_action", event);
        bundle.putString("event_label", label);
        MusicApplication.getFirebaseAnalytics().logEvent("event", bundle);
    }

    private static void trackServerEvent(String category, String event, String label) {
        Log.d("TrackUtil", String.format("Server Track category:%s, action:%s, label:%s", category, event, label));
        TrackRequest.track(category,event,label);
    }

    /**
     * Upper bounds are inclusive: 300 gives "0~300", 301 gives "301~600", 5000 gives "3001~5000"
     * and 5001 gives "5000+"; zero and negative sizes land in "0~300".
     */
    public static void trackLoadMusic(long size){
        String eventName = "";
        if(size <= 300){
            eventName = "0~300";
        }else if (size <= 600){
            eventName = "301~600";
        }else if (size <= 1000){
            eventName = "601~1000";
        }else if (size <= 2000){
            eventName = "1001~2000";
        }else if (size <= 3000){
            eventName = "2001~3000";
        }else if (size <= 5000){
            eventName = "3001~5000";
        }else{
            eventName = "5000+";
        }
        trackEvent("MusicList","load_Music",eventName);
    }

    /**
     * Same buckets as trackLoadMusic, reported under the load_MusicList action.
     */
    public static void trackLoadMusicList(long size){
        String eventName = "";
        if(size <= 300){
            eventName = "0~300";
        }else if (size <= 600){
            eventName = "301~600";
        }else if (size <= 1000){
            eventName = "601~1000";
        }else if (size <= 2000){
            eventName = "1001~2000";
        }else if (size <= 3000){
            eventName = "2001~3000";
        }else if (size <= 5000){
            eventName = "3001~5000";
        }else{
            eventName = "5000+";
        }
        trackEvent("MusicList","load_MusicList",eventName);
    }

    public static void trackClickMusicList(String category, String mediaId) {
        trackEvent("MusicList","click_MusicList",category);
        // Analytics receive only the category, while the server label joins category and media id
        // with a hyphen, e.g. "pop" and "42" give "pop-42".
        trackServerEvent("MusicList","click_MusicList",category + "-" + mediaId);
    }

    public static void trackLeftMenuClick(String category, String event) {
        // The category argument becomes the action and the event argument the label, all under
        // LeftMenu.
        trackEvent("LeftMenu", category, event);
    }

    /**
     * Reports "click" as the label.
     */
    public static void trackClick(String category) {
        trackLeftMenuClick(category, "click");
    }

    public static void trackClick(String category, String event) {
        trackLeftMenuClick(category, event);
    }

    public static void trackListMenuClick(String event, String label) {
        // event serves as a format string with label as its argument, e.g. "sheet_%s" and "top"
        // give "sheet_top"; the server gets the label alone.
        trackEvent("ListMenu", "click_ListMenu", String.format(event, label));
        trackServerEvent("ListMenu", "click_ListMenu", label);
    }

    public static void trackPlayControl(String event, String label) {
        trackEvent("PlayControl", event, label);
    }

    public static void trackShareClick(String app) {
        trackEvent("Share", "click", app);
    }

    public static void trackListControl(String event) {
        // Sent to both analytics and the server with the fixed label "click".
        trackEvent("ListControl", event, "click");
        trackServerEvent("ListControl",event,"click");
    }
}
