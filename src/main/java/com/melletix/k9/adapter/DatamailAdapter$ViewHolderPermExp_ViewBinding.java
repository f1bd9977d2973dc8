/*
 * Fills the permission name and explanation text views of a ViewHolderPermExp from its row view
 * and nulls them again in unbind.
 */
package com.melletix.k9.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

public class DatamailAdapter$ViewHolderPermExp_ViewBinding implements Unbinder {
    private DatamailAdapter.ViewHolderPermExp target;

    public DatamailAdapter$ViewHolderPermExp_ViewBinding(DatamailAdapter.ViewHolderPermExp target, View source) {
        this.target = target;

        // The layout ids are tv_perm_name and tv_perm_explnation while the holder fields are
        // camelCase; only the id decides which view is found.
        target.tvPermName = Utils.findRequiredViewAsType(source, R.id.tv_perm_name, "field 'tvPermName'", TextView.class);
        target.tvPermExplnation = Utils.findRequiredViewAsType(source, R.id.tv_perm_explnation, "field 'tvPermExplnation'", TextView.class);
    }

    @Override
    public void unbind() {
        DatamailAdapter.ViewHolderPermExp target = this.target;
        // A null target means unbind has already run, and the exception makes a double unbind
        // visible.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvPermName = null;
            target.tvPermExplnation = null;
        }
    }
}
