/*
 * Fills the activity's toolbar and title fields from views found under source, and unbind clears
 * them again.
 */
package com.lanlevan.box.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class PlayingQueueActivity_ViewBinding<T extends PlayingQueueActivity> implements Unbinder {
    protected T target;

    public PlayingQueueActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at once if the id is missing or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // target is nulled on the first unbind, so a second unbind throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.mToolbar = null;
            t.mTitle = null;
            this.target = null;
        }
    }
}
