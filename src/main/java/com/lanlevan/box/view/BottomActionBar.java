/*
 * Builds a row of equal-width action buttons at the bottom of a list screen, then switches them
 * between enabled and disabled looks. populateActions picks an XML resource by list type and reads
 * its action tags. For each tag, addActionView makes a vertical icon-over-label item tagged with
 * its action type string. Items start unclickable with disabled icons. setActionsEnabled later
 * walks the row's children and relies on that tag, on the icon being child 0 and on the label
 * being child 1.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.util.AdLock;
import com.lanlevan.box.util.Logger;

import org.xmlpull.v1.XmlPullParser;

public class BottomActionBar {

    /**
     * Only TYPE_DOWNLOAD and TYPE_FAVORITE get their own resource; TYPE_CUSTOM_SONG_SHEET_MUSIC
     * and any other type fall to the normal one. Items are appended to bottomMenu without clearing
     * it, so a second call on the same bar adds every action again.
     */
    public static void populateActions(Context context, LinearLayout bottomMenu, SongSheetType type, View.OnClickListener clickListener) {
        XmlResourceParser xmlResourceParser;
        switch (type) {
            default:
            case TYPE_CUSTOM_SONG_SHEET_MUSIC:
                xmlResourceParser = context.getResources().getXml(R.xml.normal_manager_bottom_action);
                break;
            case TYPE_DOWNLOAD:
                xmlResourceParser = context.getResources().getXml(R.xml.download_manager_bottom_action);
                break;
            case TYPE_FAVORITE:
                xmlResourceParser = context.getResources().getXml(R.xml.favorite_manager_bottom_action);
                break;
        }
        try {
            // Walks the pull parser one event at a time, and only start tags named action add a
            // view, so the order of the XML is the left-to-right order of the bar.
            while (xmlResourceParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmlResourceParser.getEventType() == XmlPullParser.START_TAG) {
                    if (xmlResourceParser.getName().equals("action")) {
                        String action = xmlResourceParser.getAttributeValue(null, "type");
                        // Download is added only while AdLock.isAdFree() returns true; every other
                        // type is added regardless. A missing type attribute gives null, and the
                        // string switch in setActionIcon throws on null, which ends parsing
                        // through the catch below.
                        if ("Download".equals(action)) {
                            if (AdLock.isAdFree()) {
                                addActionView(context, bottomMenu, action, clickListener);
                            }
                        } else {
                            addActionView(context, bottomMenu, action, clickListener);
                        }
                    }
                }
                xmlResourceParser.next();
            }
        } catch (Exception e) {
            // A parse or view error is logged and ends the loop; actions added before it stay in
            // the bar, and finally still closes the parser.
            Logger.logError(e);
        } finally {
            xmlResourceParser.close();
        }
    }

    /**
     * Builds one item as a centered vertical LinearLayout with the icon added first and the label
     * second, tagged with the action type so the click listener and setActionsEnabled can tell
     * items apart.
     */
    private static void addActionView(Context context, LinearLayout viewGroup, String actionType, View.OnClickListener clickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.bottom_action_view_bg);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView icon = new ImageView(context);
        setActionIcon(false, actionType, icon);
        linearLayout.addView(icon, lp);

        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.common_text_color_third));
        // getDimensionPixelSize already returns pixels, so the size is given in px units to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.song_sheet_manager_bottom_textSize));
        setActionText(actionType, textView);
        linearLayout.addView(textView, lp);
        linearLayout.setTag(actionType);
        linearLayout.setOnClickListener(clickListener);
        // setOnClickListener makes a view clickable, so this must come after it to start the item
        // disabled, matching the disabled icon and third text color until setActionsEnabled(true).
        linearLayout.setClickable(false);

        // Zero width with weight 1 shares the bar evenly: with three actions, each item takes a
        // third of the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        viewGroup.addView(linearLayout, params);
    }

    /**
     * An action type not listed here leaves the icon unset. setActionText does the same for the text.
     */
    private static void setActionIcon(boolean enable, String actionType, ImageView icon) {
        switch (actionType) {
            case "DeleteDownload":
            case "DeleteFavorite":
                if (enable)
                    icon.setImageResource(R.drawable.vector_bottom_action_delete);
                else
                    icon.setImageResource(R.drawable.vector_bottom_action_delete_disable);
                break;
            case "PlayNext":
                if (enable)
                    icon.setImageResource(R.drawable.vector_bottom_action_playnext);
                else
                    icon.setImageResource(R.drawable.vector_bottom_action_playnext_disable);
                break;
            case "Favorite":
                if (enable)
                    icon.setImageResource(R.drawable.vector_bottom_action_favorite);
                else
                    icon.setImageResource(R.drawable.vector_bottom_action_favorite_disable);
                break;
            case "Download":
                if (enable)
                    icon.setImageResource(R.drawable.vector_download);
                else
                    icon.setImageResource(R.drawable.vector_download_disable);
                break;
        }
    }

    private static void setActionText(String actionType, TextView text) {
        switch (actionType) {
            case "DeleteDownload":
            case "DeleteFavorite":
                text.setText(R.string.delete);
                break;
            case "PlayNext":
                text.setText(R.string.play_next);
                break;
            case "Favorite":
                text.setText(R.string.favorite);
                break;
            case "Download":
                text.setText(R.string.download);
                break;
        }
    }

    /**
     * Sets clickability, icon variant and label color for every item in the bar. Each child must
     * be an item built by addActionView, because the code casts it to LinearLayout, calls toString
     * on its tag, and casts child 0 to ImageView and child 1 to TextView.
     */
    public static void setActionsEnabled(boolean enable, LinearLayout bottomMenu) {
        for (int i = 0, size = bottomMenu.getChildCount(); i < size; i++) {
            LinearLayout actionItem = (LinearLayout) bottomMenu.getChildAt(i);
            actionItem.setClickable(enable);
            String actionType = actionItem.getTag().toString();
            ImageView icon = (ImageView) actionItem.getChildAt(0);
            setActionIcon(enable, actionType, icon);
            TextView text = (TextView) actionItem.getChildAt(1);
            if (enable) {
                text.setTextColor(AppContext.getInstance().getResources().getColor(R.color.common_text_color_primary));
            } else {
                text.setTextColor(AppContext.getInstance().getResources().getColor(R.color.common_text_color_third));
            }
        }
    }
}
