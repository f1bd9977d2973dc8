/*
 * Binds the two checkbox fields of an ActivitySyncSettings from a view tree and clears them again.
 * findRequiredViewAsType fails if a view with either id is missing or has another type.
 */
package com.melletix.k9.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

public class ActivitySyncSettings_ViewBinding implements Unbinder {
  private ActivitySyncSettings target;

  public ActivitySyncSettings_ViewBinding(ActivitySyncSettings target, View source) {
    this.target = target;

    target.checkBoxContactSync = Utils.findRequiredViewAsType(source, R.id.checkBox_contact_sync, "field 'checkBoxContactSync'", CheckBox.class);
    target.checkBoxCalendarSync = Utils.findRequiredViewAsType(source, R.id.checkBox_calendar_sync, "field 'checkBoxCalendarSync'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ActivitySyncSettings target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxContactSync = null;
    target.checkBoxCalendarSync = null;
  }
}
