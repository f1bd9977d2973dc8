/*
 * Attaches ActivityGroupMail's six view fields to their layout views by id and clears them again.
 * The constructor looks up each id in the source view and fails if one is missing or has the wrong
 * type. unbind nulls every field and works only once; a second call throws IllegalStateException.
 */
package com.melletix.k9.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletix.k9.ui.EolConvertingEditText;
import com.nic.email.R;

public class ActivityGroupMail_ViewBinding implements Unbinder {
  private ActivityGroupMail target;

  public ActivityGroupMail_ViewBinding(ActivityGroupMail target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.spinnerFromAlias = Utils.findRequiredViewAsType(source, R.id.spinnerFromAlias, "field 'spinnerFromAlias'", Spinner.class);
    target.spinnerToGroups = Utils.findRequiredViewAsType(source, R.id.spinnerToGroups, "field 'spinnerToGroups'", Spinner.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", EditText.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", EolConvertingEditText.class);
    target.attachmentsView = Utils.findRequiredViewAsType(source, R.id.attachmentsView, "field 'attachmentsView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityGroupMail target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind is detected here
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.spinnerFromAlias = null;
    target.spinnerToGroups = null;
    target.subject = null;
    target.messageContent = null;
    target.attachmentsView = null;
  }
}
