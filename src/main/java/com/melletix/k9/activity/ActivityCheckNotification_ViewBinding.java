/*
 * Assigns ActivityCheckNotification's Lottie animation view and progress overlay from a source
 * view. findRequiredViewAsType throws if either id is missing or has the wrong type. unbind clears
 * both fields.
 */
package com.melletix.k9.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nic.email.R;

/**
 * Notification check activity View Binder
 */
public class ActivityCheckNotification_ViewBinding implements Unbinder {
    private ActivityCheckNotification target;

    public ActivityCheckNotification_ViewBinding(ActivityCheckNotification target, View source) {
        this.target = target;

        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActivityCheckNotification target = this.target;
        // A null target means unbind already ran; the target is nulled before the fields are
        // cleared, so repeat calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animationView = null;
        target.progress = null;
    }
}
