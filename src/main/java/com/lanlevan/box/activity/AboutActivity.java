/*
 * Shows the about screen: a toolbar with a back arrow, the app version, and three text views whose
 * text holds a clickable span. The contact span opens a mail app chooser for the configured email,
 * and the user agreement and privacy policy spans open their URLs from string resources. onCreate
 * inflates and binds the layout before it touches any field, then sets up the toolbar and calls
 * the three setup methods. The activity is itself the toolbar's navigation listener, so a tap on
 * the arrow acts as back, and finish adds a slide-out animation.
 */
package com.lanlevan.box.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.base.BaseActivity;
import com.lanlevan.box.util.DeviceInfo;
import com.lanlevan.box.util.Logger;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_version)
    TextView mVersion;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.contact)
    TextView mContact;
    @BindView(R.id.user_agreement)
    TextView mUserAgreement;
    @BindView(R.id.about_privacy_policy)
    TextView mPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, because the lookup searches the inflated layout; any
        // field used before this line is still null.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // Both the toolbar title and the action bar title are blanked so the bar shows no text;
        // the visible heading goes into mTitle instead.
        mToolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Routes the arrow to onClick below, which calls onBackPressed.
        mToolbar.setNavigationOnClickListener(this);
        mToolbar.setNavigationIcon(R.drawable.vector_toolbar_back);

        mVersion.setText(getString(R.string.app_version, DeviceInfo.getInstance().getVersionName()));
        mTitle.setText(R.string.about);

        setupContactText();
        setupUserAgreement();
        setupPrivacyPolicy();
    }

    /**
     * The span covers only the last email.length() characters, so the formatted about_contact text
     * must end with the email; for a 30-character text and a 12-character email it covers indexes
     * 18 to 30.
     */
    private void setupContactText() {
        final String email = getString(R.string.email);
        final String contactText = getString(R.string.about_contact, email);
        SpannableStringBuilder ssb = new SpannableStringBuilder(contactText);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                final Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + email));
                // A null title gives the system chooser no heading; the ACTION_SENDTO mailto data
                // limits the choices to apps that handle mail.
                Intent chooser = Intent.createChooser(intent, null);
                startActivity(chooser);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = getResources().getColor(R.color.basic_color);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, contactText.length() - email.length(), contactText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContact.setText(ssb);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        mContact.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupUserAgreement() {
        final String agreementText = getString(R.string.about_user_agreement);
        SpannableStringBuilder ssb = new SpannableStringBuilder(agreementText);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A failed start, such as no installed app able to open the URL, is logged rather
                // than crashing the screen.
                try {
                    final Uri uri = Uri.parse(getString(R.string.about_user_agreement_url));
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = getResources().getColor(R.color.basic_color);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserAgreement.setText(ssb);
        mUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Works like setupUserAgreement, with the privacy policy text and URL.
     */
    private void setupPrivacyPolicy() {
        final String policyText = getString(R.string.about_privacy_policy);
        SpannableStringBuilder ssb = new SpannableStringBuilder(policyText);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    final Uri uri = Uri.parse(getString(R.string.about_privacy_policy_url));
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = getResources().getColor(R.color.basic_color);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyPolicy.setText(ssb);
        mPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only the toolbar navigation registers this listener, so every call here means back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Plays the slide-out pair on every finish, including the one triggered by back.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
