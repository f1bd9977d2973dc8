/*
 * Binds ActivityAccountInfo's four text input layouts and its share button from a source view, and
 * routes share-button clicks to onViewClicked. unbind nulls the target first, so a second call
 * throws IllegalStateException; it then clears each field and detaches the click listener.
 */
package com.melletix.k9.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nic.email.R;

/**
 * Account Details page View Binder
 */
public class ActivityAccountInfo_ViewBinding implements Unbinder {
    private ActivityAccountInfo target;

    /**
     * Kept so that unbind can remove the click listener even after the activity's shareEmail field
     * has been cleared.
     */
    private View shareEmailView;

    public ActivityAccountInfo_ViewBinding(final ActivityAccountInfo target, View source) {
        this.target = target;

        target.userEmailAddress = Utils.findRequiredViewAsType(source, R.id.userEmailAddress, "field 'userEmailAddress'", TextInputLayout.class);
        target.displyName = Utils.findRequiredViewAsType(source, R.id.displyName, "field 'displyName'", TextInputLayout.class);
        target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextInputLayout.class);
        target.userSignature = Utils.findRequiredViewAsType(source, R.id.userSignature, "field 'userSignature'", TextInputLayout.class);
        View view;
        // The button is found as a plain View first, so one reference serves both the typed field
        // assignment and the listener registration.
        view = Utils.findRequiredView(source, R.id.shareEmail, "field 'shareEmail' and method 'onViewClicked'");
        target.shareEmail = Utils.castView(view, R.id.shareEmail, "field 'shareEmail'", ImageButton.class);
        shareEmailView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a burst of taps opens the
        // share chooser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityAccountInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userEmailAddress = null;
        target.displyName = null;
        target.accountName = null;
        target.userSignature = null;
        target.shareEmail = null;

        shareEmailView.setOnClickListener(null);
        shareEmailView = null;
    }
}
