/*
 * Binds AboutActivity's view fields: the constructor looks up each view by id in the source view,
 * checks its type and assigns it to the matching field on the target. The quoted field names in
 * the calls appear in the error raised when a view is missing or of the wrong type. unbind sets
 * every field and the stored target to null.
 */
package com.lanlevan.box.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    public AboutActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mVersion'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mContact'", TextView.class);
        target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'mUserAgreement'", TextView.class);
        target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.about_privacy_policy, "field 'mPrivacyPolicy'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mVersion = null;
        target.mTitle = null;
        target.mContact = null;
        target.mUserAgreement = null;
        target.mPrivacyPolicy = null;

        this.target = null;
    }
}
