/*
 * Shows a placeholder that switches between a loading state and a load-failed state. It is built
 * from an inflated layout whose children ButterKnife binds into the fields. Callers can set the
 * failure image, texts and colors, then call showLoading, showLoadFailed or hide. Each show method
 * makes the view visible if it was GONE and shows exactly one of the two inner containers.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;

public class CommonEmptyView extends RelativeLayout {

    @BindView(R.id.loading_container)
    View mLoadingContainer;
    @BindView(R.id.loading_failed_container)
    View mLoadingFailedContainer;

    @BindView(R.id.loading_view)
    TextView mLoadingView;
    @BindView(R.id.load_failed)
    TextView mLoadFailedView;
    @BindView(R.id.loading_failed_describe)
    TextView mLoadFailedDescribeView;
    @BindView(R.id.load_failed_image)
    ImageView mLoadFailedImage;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must happen before bind, because the binding looks up these ids among the
        // inflated children.
        inflate(getContext(), R.layout.empty_view, this);
        ButterKnife.bind(this);

        // Default failure image until setLoadFailedInfo replaces it.
        mLoadFailedImage.setImageResource(R.drawable.vector_empty_common);
    }

    /**
     * All three arguments are resource ids, not literal strings.
     */
    public void setLoadFailedInfo(int titleId, int describeId, int imgResId) {
        mLoadFailedImage.setImageResource(imgResId);
        mLoadFailedView.setText(titleId);
        mLoadFailedDescribeView.setText(describeId);
    }

    /**
     * Both arguments are color ints, not resource ids; the loading text takes the title color.
     */
    public void setTextColors(int titleColor, int describeColor) {
        mLoadingView.setTextColor(titleColor);
        mLoadFailedView.setTextColor(titleColor);
        mLoadFailedDescribeView.setTextColor(describeColor);
    }

    public void showLoading() {
        // Only GONE is turned into VISIBLE here, so a view the caller made INVISIBLE stays
        // INVISIBLE.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        mLoadingFailedContainer.setVisibility(GONE);
        mLoadingContainer.setVisibility(VISIBLE);
        // Taps are not handled as clicks while loading, but they are after showLoadFailed.
        setClickable(false);
    }

    public void showLoadFailed() {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        mLoadingFailedContainer.setVisibility(VISIBLE);
        mLoadingContainer.setVisibility(GONE);
        setClickable(true);
    }

    public void hide() {
        // hide acts only on a VISIBLE view; an INVISIBLE one is left as it is.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }
}
