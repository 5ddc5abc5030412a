/*
 * Wraps a fixed dialog layout whose title, content area and buttons are bound by ButterKnife in
 * the constructor. Callers fill it through the setters and hear button presses and cancels through
 * one DialogStateListener. Neither button dismisses the dialog by itself, so the listener must
 * call dismiss when the dialog should close.
 */
package com.lanlevan.box.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;

/**
 * The app's dialog: a title, a content view and a cancel and an OK button. The state listener
 * hears the OK button as onPositiveClick and the cancel button or a cancel (back key) as
 * onDialogClose.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.parent_layout)
    View mParentLayout;
    @BindView(R.id.title)
    TextView mTitleTextView;
    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.dialog_base_ok)
    Button mOkButton;
    @BindView(R.id.dialog_base_cancel)
    Button mCancelButton;

    private DialogStateListener dialogStateListener;

    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super is called because this class's own setContentView(View) writes into
        // mContentLayout, which is not bound yet at this point.
        super.setContentView(R.layout.dialog_base);
        ButterKnife.bind(this);
        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        // On a cancel, Dialog also dismisses itself; the cancel button path leaves the dialog
        // showing.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogStateListener != null) {
                    dialogStateListener.onDialogClose(BaseDialog.this);
                }
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        mTitleTextView.setText(titleId);
    }

    /**
     * Puts the view into the content area, between the title and the buttons.
     */
    @Override
    public void setContentView(View view) {
        // Removing the old views first makes each call replace the content rather than add to it.
        // Only this overload is redirected; the layout-id overload still goes to Dialog and
        // replaces the whole layout.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
    }

    public void setPositiveText(int textId) {
        mOkButton.setText(textId);
    }

    public void setNegativeText(int textId) {
        mCancelButton.setText(textId);
    }

    /**
     * Shows or hides the button row (View.VISIBLE, INVISIBLE or GONE).
     */
    public void setButtonsVisibility(int visibility) {
        // Hides or shows the whole bottom row, both buttons together.
        mBottomLayout.setVisibility(visibility);
    }

    public void setDialogStateListener(DialogStateListener listener) {
        this.dialogStateListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the OK button is treated as close; only these two buttons are
        // given this listener.
        if (v == mOkButton) {
            dialogStateListener.onPositiveClick(this);
        } else {
            dialogStateListener.onDialogClose(this);
        }
    }
}
