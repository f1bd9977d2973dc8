/*
 * Finds the required listViewAccounts list in the source view and assigns it to the activity.
 * unbind clears it, nulling the stored target first, so a second unbind throws
 * IllegalStateException instead of running twice.
 */
package com.melletix.k9.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

/**
 * Web Login Account choosing Activity View Binder
 */
public class ActivityChooseAccountForWebLogin_ViewBinding implements Unbinder {
    private ActivityChooseAccountForWebLogin target;


    public ActivityChooseAccountForWebLogin_ViewBinding(ActivityChooseAccountForWebLogin target, View source) {
        this.target = target;

        target.listViewAccounts = Utils.findRequiredViewAsType(source, R.id.listViewAccounts, "field 'listViewAccounts'", ListView.class);
    }

    @Override
    public void unbind() {
        ActivityChooseAccountForWebLogin target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listViewAccounts = null;
    }
}
