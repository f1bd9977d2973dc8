/*
 * Binds the progress and toolbar fields of an ActivityViewMap from a view tree and clears them on
 * unbind. A missing or mistyped view fails the lookup. Because target is nulled first, a second
 * unbind throws IllegalStateException.
 */
package com.melletix.k9.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nic.email.R;

public class ActivityViewMap_ViewBinding implements Unbinder {
  private ActivityViewMap target;

  public ActivityViewMap_ViewBinding(ActivityViewMap target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityViewMap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.toolbar = null;
  }
}
