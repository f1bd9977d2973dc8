/*
 * Attaches ActivityPermissionExplanation's recyclerView, buttonNext and title to their layout
 * views and routes Next clicks to onViewClicked. unbind clears the fields and detaches the click
 * listener, and works only once.
 */
package com.melletix.k9.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nic.email.R;

public class ActivityPermissionExplanation_ViewBinding implements Unbinder {
  private ActivityPermissionExplanation target;

  /**
   * Kept separately so unbind can still detach the listener after the target's buttonNext field
   * has been nulled.
   */
  private View buttonNextView;

  public ActivityPermissionExplanation_ViewBinding(final ActivityPermissionExplanation target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'onViewClicked'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not start Accounts
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityPermissionExplanation target = this.target;
    // target is nulled first, so a second unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.buttonNext = null;
    target.title = null;

    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
  }
}
