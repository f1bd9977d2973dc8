/*
 * Looks up the language row's name text and card container in a ViewHolderLanguage's item view and
 * stores them in its fields. unbind nulls both fields and the stored target, and any further
 * unbind throws.
 */
package com.melletix.k9.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

public class DatamailAdapter$ViewHolderLanguage_ViewBinding implements Unbinder {
    private DatamailAdapter.ViewHolderLanguage target;

    public DatamailAdapter$ViewHolderLanguage_ViewBinding(DatamailAdapter.ViewHolderLanguage target, View source) {
        this.target = target;

        target.nameLanguage = Utils.findRequiredViewAsType(source, R.id.nameLanguage, "field 'nameLanguage'", TextView.class);
        // findRequiredViewAsType throws if the id is absent from the row layout or the view is not
        // a CardView, so a mismatched layout fails when the holder is built rather than on first
        // use.
        target.conatiner = Utils.findRequiredViewAsType(source, R.id.conatiner, "field 'conatiner'", CardView.class);
    }

    @Override
    public void unbind() {
        DatamailAdapter.ViewHolderLanguage target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.nameLanguage = null;
            target.conatiner = null;
        }
    }
}
