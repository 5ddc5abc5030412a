/*
 * Shows a rating prompt in a BaseDialog that has its standard buttons hidden, and reacts to the
 * user's choice. show builds the dialog, inflates the rate_guide layout, and binds the face views
 * and click handlers to this object. It also registers this object as the dialog's state listener.
 * Tapping either face, or closing the dialog, dismisses the same stored dialog and records a
 * tracking event. A cry tap also opens a feedback email, and a smile tap opens app rating.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevan.box.R;
import com.lanlevan.box.util.AppIntentUtil;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.util.UiUtil;

public class RateGuideManager implements DialogStateListener {

    /**
     * Set by show; it is the dialog that the close and click handlers dismiss.
     */
    private BaseDialog dialog;

    private Context context;

    @BindView(R.id.smile)
    ImageView mSmailView;

    @BindView(R.id.cry)
    ImageView mCryView;
    private View contentView;

    public RateGuideManager(Context context){
        this.context = context;
    }

    public void show(){
        dialog = new BaseDialog(context);
        dialog.setTitle(R.string.rate_us);
        // createContentView also binds this object's fields and click handlers, so it must run
        // before the dialog is shown.
        dialog.setContentView(createContentView());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The buttons are hidden, so the user's choice comes only from the two face layouts or
        // from closing the dialog.
        dialog.setButtonsVisibility(View.GONE);
        dialog.setDialogStateListener(this);
        UiUtil.showDialog(dialog);
    }

    private View createContentView() {
        contentView = View.inflate(context, R.layout.rate_guide, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onPositiveClick(BaseDialog dialog) {

    }

    @Override
    public void onDialogClose(BaseDialog dialog) {
        // Dismisses the dialog stored by show, not the one passed in.
        UiUtil.dismissDialog(this.dialog);
        TrackUtil.trackLeftMenuClick("rate_app", "close");
    }

    @OnClick({R.id.cry_layout, R.id.smile_layout})
    public void onClick(View v) {
        if (v != null) {
            // Both cases dismiss the dialog before starting the outside action. A view whose id
            // matches neither layout does nothing.
            switch (v.getId()) {
                case R.id.cry_layout:
                    UiUtil.dismissDialog(this.dialog);
                    AppIntentUtil.sendFeedbackEmail(context);
                    TrackUtil.trackLeftMenuClick("rate_app", "cry face");
                    break;
                case R.id.smile_layout:
                    UiUtil.dismissDialog(this.dialog);
                    AppIntentUtil.rateApp(context);
                    TrackUtil.trackLeftMenuClick("rate_app", "happy face");
                    break;

            }
        }
    }
}
