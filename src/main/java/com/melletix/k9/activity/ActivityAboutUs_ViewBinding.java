/*
 * Looks up the required wvAbout web view in the source view and assigns it to the activity, then
 * clears the field on unbind. The target is nulled first, so a repeated unbind throws
 * IllegalStateException.
 */
package com.melletix.k9.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

/**
 * About page Activity View Binder
 */
public class ActivityAboutUs_ViewBinding implements Unbinder {
    private ActivityAboutUs target;

    public ActivityAboutUs_ViewBinding(ActivityAboutUs target, View source) {
        this.target = target;

        target.wvAbout = Utils.findRequiredViewAsType(source, R.id.wv_about, "field 'wvAbout'", WebView.class);
    }

    @Override
    public void unbind() {
        ActivityAboutUs target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvAbout = null;
    }
}
