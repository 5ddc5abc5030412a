/*
 * Base list row for a native ad. The constructor stores the ad type and list type, has the
 * subclass inflate its layout into this view, then looks up the views that every ad layout shares
 * and styles them by list type. Subclasses extend initViews to register those views with their ad
 * SDK and implement bindAdvert to fill them. buildBodyText prefixes the body with a scaled AD mark
 * image.
 */
package com.lanlevan.box.advert.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.view.CenteredImageSpan;

public abstract class BaseAdItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * These fields are package-private so subclasses use them directly. They are null until
     * initViews assigns them.
     */
    RelativeLayout root;
    ImageView contentImage;
    ImageView iconImage;
    TextView headlineText;
    TextView subtitleText;
    TextView actionText;
    TextView bodyText;
    FrameLayout adChoicesContainer;

    protected AdType adType;
    protected SongSheetType listType;

    public BaseAdItemView(Context context, AdType adType, SongSheetType listType) {
        super(context);

        // listType must be set before initViews, because applyStyle reads it from there.
        this.adType = adType;
        this.listType = listType;

        // Inflation must come first, because initViews finds its views in the layout the subclass
        // adds here. Both calls run before subclass field initializers, so any subclass field
        // assigned in initViews must have no initializer.
        inflateLayout(context);
        initViews(context);
    }

    public abstract void inflateLayout(Context context);

    protected void initViews(Context context) {
        root = (RelativeLayout) findViewById(R.id.ad_root);
        contentImage = (ImageView) findViewById(R.id.advert_content_image);
        iconImage = (ImageView) findViewById(R.id.advert_content_icon);
        headlineText = (TextView) findViewById(R.id.advert_title_text);
        subtitleText = (TextView) findViewById(R.id.sub_title);
        actionText = (TextView) findViewById(R.id.advert_action);
        bodyText = (TextView) findViewById(R.id.ad_body);
        adChoicesContainer = (FrameLayout) findViewById(R.id.advert_adChoices_container);

        actionText.setBackgroundResource(R.drawable.music_list_item_advert_action_corners);
        // Adds extra spacing from a dimension resource. The multiplier of 1 keeps the normal line
        // height.
        bodyText.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.text_line_space), 1f);

        root.setOnClickListener(this);
        applyStyle();
    }

    protected void applyStyle() {
        // The fullscreen play list gets its own colors and background. Any other type, including
        // null, gets the normal list style.
        if (listType == SongSheetType.TYPE_FULLSCREEN_PLAY_LIST) {
            bodyText.setTextColor(getResources().getColor(R.color.fullscreen_list_title_color));
            actionText.setTextColor(getResources().getColor(R.color.fullscreen_list_title_color));
            setBackgroundResource(R.drawable.fullscreen_music_list_item_bg);
        } else {
            bodyText.setTextColor(getResources().getColor(R.color.music_item_title_text_color));
            actionText.setTextColor(getResources().getColor(R.color.common_text_color_second));
            setBackgroundResource(R.drawable.music_list_item_bg);
        }
    }

    public abstract void bindAdvert(BaseAdvert advert);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_root) {
            // A click anywhere on the row is forwarded as a click on the content image, which
            // subclasses register with their ad SDK. This makes the whole row act as the ad.
            if (contentImage != null) {
                contentImage.performClick();
            }
        }
    }

    // Prefixes the body with an "AD" mark image scaled to the text height.
    protected SpannableStringBuilder buildBodyText(String body) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("AD");
        final int start = 0, end = ssb.length();
        // Example: a text size of 42.3px gives 42.8, truncated to a height of 42. A 60x30 mark
        // keeps its 2:1 ratio, so newW is 84.5 truncated to 84.
        int imageHeight = (int) (bodyText.getPaint().getTextSize() + 0.5f);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_advert_mark);
        int origW = drawable.getIntrinsicWidth();
        int origH = drawable.getIntrinsicHeight();
        float scale = 1.0f * origW / origH;
        int newW = (int) (scale * imageHeight + 0.5f);
        drawable.setBounds(0, 0, newW, imageHeight);
        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
        // The span draws the image in place of the two AD characters. Because the span excludes
        // its end, text appended next falls outside it.
        ssb.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A null body is appended as the text null.
        ssb.append(" " + body);
        return ssb;
    }
}
