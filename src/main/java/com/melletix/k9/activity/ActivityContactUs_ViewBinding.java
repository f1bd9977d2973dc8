/*
 * Binds ActivityContactUs's query input, submit button and progress overlay from a source view,
 * and forwards submit clicks to onViewClicked. unbind nulls the stored target first, so a second
 * call throws IllegalStateException; it then clears the three fields and removes the click
 * listener.
 */
package com.melletix.k9.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nic.email.R;

/**
 * Contact Us page View Binder
 */
public class ActivityContactUs_ViewBinding implements Unbinder {
    private ActivityContactUs target;

    /**
     * The submit button, kept as a View so that unbind can detach its listener after the
     * activity's btnSubmit field is cleared.
     */
    private View buttonView;

    public ActivityContactUs_ViewBinding(final ActivityContactUs target, View source) {
        this.target = target;

        target.etContactusQuery = Utils.findRequiredViewAsType(source, R.id.et_contactus_query, "field 'etContactusQuery'", TextInputLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        buttonView = view;
        // The debouncing listener drops rapid repeat taps, which limits duplicate query
        // submissions from one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActivityContactUs target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContactusQuery = null;
        target.btnSubmit = null;
        target.progress = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
