/*
 * Wires the placeholder's six view fields to children of a source view, and clears them again on
 * unbind. The constructor looks up each id and checks the class for the typed fields, so a layout
 * missing any of these ids fails at bind time rather than on first use.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class CommonEmptyView_ViewBinding<T extends CommonEmptyView> implements Unbinder {
    protected T target;

    public CommonEmptyView_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only used to label the error when the id is absent.
        target.mLoadingContainer = Utils.findRequiredView(source, R.id.loading_container, "field 'mLoadingContainer'");
        target.mLoadingFailedContainer = Utils.findRequiredView(source, R.id.loading_failed_container, "field 'mLoadingFailedContainer'");
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", TextView.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed, "field 'mLoadFailedView'", TextView.class);
        target.mLoadFailedDescribeView = Utils.findRequiredViewAsType(source, R.id.loading_failed_describe, "field 'mLoadFailedDescribeView'", TextView.class);
        target.mLoadFailedImage = Utils.findRequiredViewAsType(source, R.id.load_failed_image, "field 'mLoadFailedImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one nulls the target reference at its end.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLoadingContainer = null;
        target.mLoadingFailedContainer = null;
        target.mLoadingView = null;
        target.mLoadFailedView = null;
        target.mLoadFailedDescribeView = null;
        target.mLoadFailedImage = null;

        // Clearing the target drops the reference to the view and marks this binding as already
        // unbound.
        this.target = null;
    }
}
