/*
 * Binds the fab and progress views of an Accounts activity from a source view when constructed,
 * and clears them again in unbind. The stored target acts as a one-shot flag: unbind nulls it
 * before clearing the fields, so a second unbind call throws IllegalStateException instead of
 * clearing twice.
 */
package com.melletix.k9.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

/**
 * Accounts Activity View Binder
 */
public class Accounts_ViewBinding implements Unbinder {
    private Accounts target;

    public Accounts_ViewBinding(Accounts target, View source) {
        this.target = target;

        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        Accounts target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;
        target.progress = null;
    }
}
