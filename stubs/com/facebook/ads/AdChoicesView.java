// Stand-in for Facebook Audience Network's com.facebook.ads.AdChoicesView: an empty view in place of the AdChoices icon.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
