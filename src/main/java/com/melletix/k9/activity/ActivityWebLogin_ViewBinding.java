/*
 * Connects the web login screen's fields to views in its layout and wires the generate button to
 * onViewClicked; unbind undoes every assignment and removes the click listener.
 */
package com.melletix.k9.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletix.k9.utility.CustomTimerView;
import com.nic.email.R;

public class ActivityWebLogin_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the bindings as already released.
   */
  private ActivityWebLogin target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View buttonGenerateCodeView;

  public ActivityWebLogin_ViewBinding(final ActivityWebLogin target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so the layout and the fields must match.
    target.textCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'textCode'", TextView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", CustomTimerView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", RelativeLayout.class);
    target.linearLayout2 =
        Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.textHeading = Utils.findRequiredViewAsType(source, R.id.text_heading, "field 'textHeading'", TextView.class);
    target.textHeading1 =
        Utils.findRequiredViewAsType(source, R.id.text_heading_, "field 'textHeading1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_generate_code, "field 'buttonGenerateCode' and method 'onViewClicked'");
    target.buttonGenerateCode = Utils.castView(view, R.id.button_generate_code, "field 'buttonGenerateCode'", Button.class);
    buttonGenerateCodeView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.textAfterCode =
        Utils.findRequiredViewAsType(source, R.id.text_after_code, "field 'textAfterCode'", TextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityWebLogin target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCode = null;
    target.timerView = null;
    target.codeView = null;
    target.linearLayout2 = null;
    target.textHeading = null;
    target.textHeading1 = null;
    target.buttonGenerateCode = null;
    target.progress = null;
    target.textAfterCode = null;
    target.codeLayout = null;

    // Removing the listener drops the button's reference to the activity.
    buttonGenerateCodeView.setOnClickListener(null);
    buttonGenerateCodeView = null;
  }
}
