/*
 * A custom toolbar with a title, a navigation icon, and left and right text actions, inflated from
 * toolbar_view. Each constructor inflates and binds the children, so every setter can use them
 * right after construction. The left action and the navigation icon share a position: showing one
 * hides the other. The right action is shown and hidden separately, and callers set its text and
 * listeners.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;

public class ToolBarView extends RelativeLayout {

    /**
     * Shown instead of the navigation icon after showLeftAction.
     */
    @BindView(R.id.left_action)
    TextView mLeftActionView;

    @BindView(R.id.right_action)
    TextView mRightActionView;

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.nav_icon)
    ImageView mNavIcon;

    public ToolBarView(Context context) {
        super(context);
        // Every constructor calls initView, so the fields are bound however the view is created,
        // from code or from XML.
        initView(context);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.toolbar_view, this);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * The int is passed to TextView.setText(int), so it must be a string resource id.
     */
    public void setTitle(int title) {
        mTitleView.setText(title);
    }


    public void setNavigationIcon(int navigationIcon) {
        mNavIcon.setImageResource(navigationIcon);
    }

    public void setNavigationOnClickListener(OnClickListener l) {
        // The listener goes on the icon only, so it does nothing while showLeftAction has hidden
        // the icon.
        mNavIcon.setOnClickListener(l);
    }

    public void showLeftAction(){
        // Switches the left slot to the text action. showNavigationIcon switches it back.
        mLeftActionView.setVisibility(VISIBLE);
        mNavIcon.setVisibility(GONE);
    }

    public void showNavigationIcon(){
        mLeftActionView.setVisibility(GONE);
        mNavIcon.setVisibility(VISIBLE);
    }

    public void showRightAction() {
        // Changes only a GONE view. An INVISIBLE right action stays INVISIBLE.
        if (mRightActionView.getVisibility() == GONE) {
            mRightActionView.setVisibility(VISIBLE);
        }
    }

    public void hideRightAction() {
        // Hides only a VISIBLE view, so an INVISIBLE action is left as it is.
        if (mRightActionView.getVisibility() == VISIBLE) {
            mRightActionView.setVisibility(GONE);
        }
    }

    public void setLeftActionText(String text) {
        mLeftActionView.setText(text);
    }

    public void setRightActionText(String text) {
        mRightActionView.setText(text);
    }

    public void setRightActionOnClickListener(OnClickListener onClickListener) {
        mRightActionView.setOnClickListener(onClickListener);
    }

    public void setLeftActionOnClickListener(OnClickListener onClickListener) {
        mLeftActionView.setOnClickListener(onClickListener);
    }
}
