/*
 * Links the views of the screen to ActivityXgenSense's fields and click handlers, and later
 * removes those links. The constructor looks up each view by id in the given source view;
 * ButterKnife's Utils throws an exception naming the field when a view is missing or has the wrong
 * type. The four clickable views are kept so that unbind can detach their listeners. unbind clears
 * the target's fields and may run only once per binding.
 */
package com.melletix.k9.activity;

import android.support.annotation.CallSuper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletix.k9.view.EmptyRecyclerView;
import com.nic.email.R;

public class ActivityXgenSense_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private ActivityXgenSense target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View viewFromDate;

  private View viewToDate;

  private View viewSearchUserLocation;

  private View viewButtonEmptyClick;

  public ActivityXgenSense_ViewBinding(final ActivityXgenSense target, View source) {
    this.target = target;

    View view;
    target.spinnerEmails = Utils.findRequiredViewAsType(source, R.id.spinnerEmails, "field 'spinnerEmails'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.fromDate, "field 'fromDate' and method 'onViewClicked'");
    target.fromDate = Utils.castView(view, R.id.fromDate, "field 'fromDate'", Button.class);
    viewFromDate = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap on a date button
    // does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toDate, "field 'toDate' and method 'onViewClicked'");
    target.toDate = Utils.castView(view, R.id.toDate, "field 'toDate'", Button.class);
    viewToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchUserLocation, "field 'searchUserLocation' and method 'onViewClicked'");
    target.searchUserLocation = Utils.castView(view, R.id.searchUserLocation, "field 'searchUserLocation'", ImageButton.class);
    viewSearchUserLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", EmptyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageEmptyView = Utils.findRequiredViewAsType(source, R.id.image_empty_view, "field 'imageEmptyView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_empty_click, "field 'buttonEmptyClick' and method 'onViewClicked'");
    target.buttonEmptyClick = Utils.castView(view, R.id.button_empty_click, "field 'buttonEmptyClick'", Button.class);
    viewButtonEmptyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The empty-view button calls the no-argument onViewClicked overload, unlike the three
        // buttons above.
        target.onViewClicked();
      }
    });
    target.emptyViewContainer = Utils.findRequiredViewAsType(source, R.id.emptyViewContainer, "field 'emptyViewContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityXgenSense target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerEmails = null;
    target.fromDate = null;
    target.toDate = null;
    target.searchUserLocation = null;
    target.progress = null;
    target.collapsingToolbar = null;
    target.rvList = null;
    target.toolbar = null;
    target.imageEmptyView = null;
    target.buttonEmptyClick = null;
    target.emptyViewContainer = null;

    // Listeners are removed along with the references, so the views no longer reach the activity
    // through the anonymous listeners.
    viewFromDate.setOnClickListener(null);
    viewFromDate = null;
    viewToDate.setOnClickListener(null);
    viewToDate = null;
    viewSearchUserLocation.setOnClickListener(null);
    viewSearchUserLocation = null;
    viewButtonEmptyClick.setOnClickListener(null);
    viewButtonEmptyClick = null;
  }
}
