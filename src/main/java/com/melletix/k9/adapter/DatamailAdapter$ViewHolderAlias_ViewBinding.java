/*
 * Fills the nameAlias text view of a DatamailAdapter.ViewHolderAlias from its row view, and clears
 * it again in unbind.
 */
package com.melletix.k9.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

public class DatamailAdapter$ViewHolderAlias_ViewBinding implements Unbinder {
    private DatamailAdapter.ViewHolderAlias target;

    public DatamailAdapter$ViewHolderAlias_ViewBinding(DatamailAdapter.ViewHolderAlias target, View source) {
        this.target = target;

        target.nameAlias = Utils.findRequiredViewAsType(source, R.id.nameAlias, "field 'nameAlias'", TextView.class);
    }

    @Override
    public void unbind() {
        DatamailAdapter.ViewHolderAlias target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.nameAlias = null;
        }
    }
}
