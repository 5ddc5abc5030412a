/*
 * Builds and fires Intents that leave the app: a feedback email, plain-text sharing, and store
 * links for rating and updates. The feedback email takes its subject and body from string
 * resources filled with version, device, network and current-track details. rateApp and
 * checkUpdate follow one pattern. On the Google Play channel they first try the Play Store app
 * with a store URL, and if that throws ActivityNotFoundException they fall back to a generic
 * ACTION_VIEW of the same URL. Other channels go straight to a share URL with the lowercased
 * channel name inserted. Failures on the fallback path are logged and swallowed.
 */
package com.lanlevan.box.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevan.box.R;
import com.lanlevan.box.model.ChannelConfig;
import com.lanlevan.box.player.MediaControllerHelper;

public class AppIntentUtil {
    private static String buildFeedbackSubject(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.feedback_subject, getAppVersionName()));
        return builder.toString();
    }

    /**
     * The body lists version name, device model, OS release, device id, build fingerprint and
     * network type, one per line. The current media id follows only when one is set, then the tips
     * and the image guide, each set off by blank lines.
     */
    private static String buildFeedbackContent(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.feedback_content_version_name, getAppVersionName()));
        builder.append('\n');
        builder.append(context.getString(R.string.feedback_content_model, Build.MODEL));
        builder.append('\n');
        builder.append(context.getString(R.string.feedback_content_os, Build.VERSION.RELEASE));
        builder.append('\n');
        builder.append(context.getString(R.string.feedback_code, DeviceInfo.getInstance().getDeviceId()));
        builder.append('\n');
        builder.append(context.getString(R.string.feedback_content_fingerprint, Build.FINGERPRINT));
        builder.append('\n');
        builder.append(context.getString(R.string.feedback_content_network, NetworkUtil.getNetworkTypeName(context)));
        String musicId = MediaControllerHelper.getCurrentMediaId(context);
        if (!TextUtils.isEmpty(musicId)) {
            builder.append('\n');
            builder.append(context.getString(R.string.feedback_content_music_id, musicId));
        }
        builder.append('\n');
        builder.append('\n');
        builder.append(context.getString(R.string.feedback_content_tips));
        builder.append('\n');
        builder.append('\n');
        builder.append(context.getString(R.string.feedback_content_image_guide));
        builder.append('\n');
        builder.append('\n');
        return builder.toString();
    }

    private static String getAppVersionName() {
        return DeviceInfo.getInstance().getVersionName();
    }

    public static void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        // The mailto URI is built by filling the address string resource into the
        // send_email_mail_to format string.
        intent.setData(Uri.parse(String.format(context.getString(R.string.send_email_mail_to), context.getString(R.string.email))));
        intent.putExtra(Intent.EXTRA_SUBJECT, buildFeedbackSubject(context));
        intent.putExtra(Intent.EXTRA_TEXT, buildFeedbackContent(context));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_tips)));
    }

    private static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
    }

    public static void shareMusic(Context context, String musicName, String artist) {
        // The channel name is lowercased before it goes into the URL, so a channel "ABC" is
        // inserted as "abc".
        String shareUrl = context.getString(R.string.share_music_url, ChannelConfig.getChannel().toLowerCase());
        String shareText = String.format(context.getString(R.string.share_music_content), musicName, artist, shareUrl);
        shareText(context, shareText);
    }

    public static void shareApp(Context context) {
        String shareUrl = context.getString(R.string.share_app_url, ChannelConfig.getChannel().toLowerCase());
        String shareText = String.format(context.getString(R.string.share_app_content), shareUrl);
        shareText(context, shareText);
    }

    public static void rateApp(Context context) {
        String finalUrl;
        if (ChannelConfig.isGooglePlay()) {
            finalUrl = getMarketUrl();
            // The Play Store app is tried only for a URL that isMarketUrl accepts. If the store is
            // missing, the catch drops through to the generic viewer with the same market URL.
            if (isMarketUrl(finalUrl)) {
                try {
                    launchGooglePlay(context, finalUrl);
                    TrackUtil.trackClick("rate_app", "enter_googleplay");
                    // Returning here skips the fallback, so only one screen opens and only the
                    // enter_googleplay event is tracked.
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.w("LaunchAppUtil", "launch google market occure exception.");
                }
            }
        } else {
            finalUrl = context.getString(R.string.share_app_url, ChannelConfig.getChannel().toLowerCase());
        }

        try {
            // ACTION_VIEW lets any app that handles the URL open it; enter_market is tracked only
            // when startActivity returns without throwing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
            TrackUtil.trackClick("rate_app", "enter_market");
        } catch (Exception ex) {
            Log.w("LaunchAppUtil", "launch browser failed. ex:", ex);
        }
    }

    public static void checkUpdate(Context context) {
        String finalUrl = null;
        if (ChannelConfig.isGooglePlay()) {
            // The update URL comes from stored version data and may be a web link. A URL that
            // isMarketUrl rejects skips the Play Store app and goes straight to the generic viewer
            // below.
            finalUrl = VersionPrefs.getLatestVersionDownloadUrl(context);
            if (isMarketUrl(finalUrl)) {
                try {
                    launchGooglePlay(context, finalUrl);
                    TrackUtil.trackClick("check_update", "enter_googleplay");
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.w("LaunchAppUtil", "launch google market occure exception.");
                }
            }
        } else {
            finalUrl = context.getString(R.string.share_app_url, ChannelConfig.getChannel().toLowerCase());
        }

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
            TrackUtil.trackClick("check_update", "enter_market");
        } catch (Exception ex) {
            Log.w("LaunchAppUtil", "launch browser failed. ex:", ex);
        }

    }

    public static String getMarketUrl() {
        return "market://details?id=" + DeviceInfo.getInstance().getPackageName();
    }

    private static boolean isMarketUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;

        if (url.startsWith("market://details?id=")) {
            return true;
        } else {
            return TextUtils.equals(Uri.parse(url).getHost(), "play.google.com");
        }
    }

    private static void launchGooglePlay(Context context, String url) throws ActivityNotFoundException {
        String packageName = "com.android.vending";
        PackageManager pm = context.getPackageManager();
        // A null launch intent means the store package is not installed or not launchable. It is
        // reported as ActivityNotFoundException so that callers use their fallback.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException();
        }
        // The launch intent is retargeted to the store's URL handler activity and given the URL as
        // data, so the store opens that page rather than its home screen.
        intent.setComponent(new ComponentName(packageName, "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

}
