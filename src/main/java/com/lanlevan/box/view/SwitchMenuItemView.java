/*
 * Navigation menu row with a switch at its end that mirrors and toggles the ad lock. The switch
 * starts checked when ads are locked, and each toggle locks or unlocks ads and recolours the thumb
 * to match.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.lanlevan.box.R;
import com.lanlevan.box.util.AdLock;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchMenuItemView extends NavMenuItemView implements CompoundButton.OnCheckedChangeListener {

    private SwitchButton switchButton;

    public SwitchMenuItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        switchButton = new SwitchButton(context);
        if (AdLock.isAdsLocked()) {
            switchButton.setThumbColorRes(R.color.basic_color);
        } else {
            switchButton.setThumbColorRes(R.color.common_text_color_third);
        }
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        endParams.addRule(RelativeLayout.CENTER_VERTICAL);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // One dimension sets both the end margin and the switch's horizontal padding, with half of
        // it used as vertical padding.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.nav_menu_margin_end);
        endParams.rightMargin = margin;
        switchButton.setPadding(margin, margin / 2, margin, margin / 2);
        addView(switchButton, endParams);
        // State is set before the listener is attached, so showing the initial value does not call
        // lockAds or unlockAds.
        switchButton.setChecked(AdLock.isAdsLocked());
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keep these thumb colours in step with the ones chosen in initView.
        if (isChecked) {
            AdLock.lockAds();
            switchButton.setThumbColorRes(R.color.basic_color);
        } else {
            AdLock.unlockAds();
            switchButton.setThumbColorRes(R.color.common_text_color_third);
        }
    }
}
