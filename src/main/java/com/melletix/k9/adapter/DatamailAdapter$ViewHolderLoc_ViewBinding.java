/*
 * Resolves the six views of a location row into a ViewHolderLoc's fields and clears them in
 * unbind: place name, latitude, longitude, date-time and two image buttons. Binding happens once
 * per holder, in its constructor. The adapter later sets text and click listeners on these fields
 * each time a location is shown.
 */
package com.melletix.k9.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

public class DatamailAdapter$ViewHolderLoc_ViewBinding implements Unbinder {
    private DatamailAdapter.ViewHolderLoc target;

    public DatamailAdapter$ViewHolderLoc_ViewBinding(DatamailAdapter.ViewHolderLoc target, View source) {
        this.target = target;

        // Each lookup passes a field description that ButterKnife puts in its error message if the
        // id is missing or the view has another class.
        target.tvLocName = Utils.findRequiredViewAsType(source, R.id.tvLocName, "field 'tvLocName'", TextView.class);
        target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tvLatitude, "field 'tvLatitude'", TextView.class);
        target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tvLongitude, "field 'tvLongitude'", TextView.class);
        target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tvDatetime, "field 'tvDatetime'", TextView.class);
        target.shareLocation = Utils.findRequiredViewAsType(source, R.id.shareLocation, "field 'shareLocation'", ImageButton.class);
        target.viewLocationOnMap = Utils.findRequiredViewAsType(source, R.id.viewLocationOnMap, "field 'viewLocationOnMap'", ImageButton.class);
    }

    @Override
    public void unbind() {
        DatamailAdapter.ViewHolderLoc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped before the fields, so a repeated unbind hits the
            // null check above and throws instead of clearing twice.
            this.target = null;
            target.tvLocName = null;
            target.tvLatitude = null;
            target.tvLongitude = null;
            target.tvDatetime = null;
            target.shareLocation = null;
            target.viewLocationOnMap = null;
        }
    }
}
