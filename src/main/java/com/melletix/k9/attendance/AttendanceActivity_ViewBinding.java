/*
 * Connects an AttendanceActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's field. For twelve buttons it also installs a debounced click
 * listener that forwards to the activity's onClick or onViewClicked. Each of those buttons is also
 * kept in a private field here, because unbind nulls the activity's fields first and must still
 * remove the listeners afterwards. The binding is built once over a fully inflated layout and can
 * be unbound once; a second unbind throws.
 */
package com.melletix.k9.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nic.email.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is non-null from construction until unbind, and its null state is
     * the guard against unbinding twice.
     */
    private AttendanceActivity target;

    /**
     * Untyped references to the clickable buttons, kept apart from the activity's typed fields and
     * used only by unbind to detach the click listeners.
     */
    private View joinWorkYesView;
    private View joinWorkNoView;
    private View markMyAttendanceView;
    private View applyNowView;
    private View joinWorkRemindMeView;
    private View reminderTimeView;
    private View setReminderView;
    private View recordMyTimingView;
    private View selectDateView;
    private View searchAttendanceHistoryView;
    private View viewOnMapView;
    private View shareView;

    /**
     * target is final so the anonymous listeners below can call its handlers; each listener
     * therefore holds the activity until unbind removes it from its view.
     */
    public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
        this.target = target;

        target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tvCurrentDate, "field 'tvCurrentDate'", TextView.class);
        // Clickable views are first found as a plain View, with a description naming both the
        // field and the handler, and then cast to the field's type. Either step throws
        // IllegalStateException if the id is absent or the view has another class.
        View view = Utils.findRequiredView(source, R.id.btnJoinWorkYes, "field 'btnJoinWorkYes' and method 'onClick'");
        target.btnJoinWorkYes = Utils.castView(view, R.id.btnJoinWorkYes, "field 'btnJoinWorkYes'", Button.class);
        joinWorkYesView = view;
        // DebouncingOnClickListener hands the click to doClick but drops further clicks that
        // arrive before the first has been handled, so a quick double tap does not run onClick
        // twice.
        joinWorkYesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so the activity tells the buttons apart by
                // their id inside one shared handler.
                target.onClick(p0);
            }
        });
        // The local view variable is reused for each button, so only the saved field keeps a
        // reference to that button for unbind.
        view = Utils.findRequiredView(source, R.id.btnJoinWorkNo, "field 'btnJoinWorkNo' and method 'onClick'");
        target.btnJoinWorkNo = Utils.castView(view, R.id.btnJoinWorkNo, "field 'btnJoinWorkNo'", Button.class);
        joinWorkNoView = view;
        joinWorkNoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Containers and text views that take no clicks are found and cast in one call and need no
        // saved View field.
        target.llJoinOrNot = Utils.findRequiredViewAsType(source, R.id.llJoinOrNot, "field 'llJoinOrNot'", LinearLayout.class);
        // Mark attendance, apply now, remind me, both reminder buttons and record timing all
        // follow the same three steps as the join buttons: find, cast, save and attach a listener.
        view = Utils.findRequiredView(source, R.id.btnMarkMyAttendance, "field 'btnMarkMyAttendance' and method 'onClick'");
        target.btnMarkMyAttendance = Utils.castView(view, R.id.btnMarkMyAttendance, "field 'btnMarkMyAttendance'", Button.class);
        markMyAttendanceView = view;
        markMyAttendanceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llMarkAttendance = Utils.findRequiredViewAsType(source, R.id.llMarkAttendance, "field 'llMarkAttendance'", LinearLayout.class);
        target.llThankYou = Utils.findRequiredViewAsType(source, R.id.llThankYou, "field 'llThankYou'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnApplyNow, "field 'btnApplyNow' and method 'onClick'");
        target.btnApplyNow = Utils.castView(view, R.id.btnApplyNow, "field 'btnApplyNow'", Button.class);
        applyNowView = view;
        applyNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llOpenPortal = Utils.findRequiredViewAsType(source, R.id.llOpenPortal, "field 'llOpenPortal'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnJoinWorkRemindMe, "field 'btnJoinWorkRemindMe' and method 'onClick'");
        target.btnJoinWorkRemindMe = Utils.castView(view, R.id.btnJoinWorkRemindMe, "field 'btnJoinWorkRemindMe'", Button.class);
        joinWorkRemindMeView = view;
        joinWorkRemindMeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvWish = Utils.findRequiredViewAsType(source, R.id.tvWish, "field 'tvWish'", TextView.class);
        target.ivWish = Utils.findRequiredViewAsType(source, R.id.ivWish, "field 'ivWish'", ImageView.class);
        // Both reminder buttons forward to the same onClick as the attendance buttons, each with
        // its own view as the argument.
        view = Utils.findRequiredView(source, R.id.btnReminderTime, "field 'btnReminderTime' and method 'onClick'");
        target.btnReminderTime = Utils.castView(view, R.id.btnReminderTime, "field 'btnReminderTime'", Button.class);
        reminderTimeView = view;
        reminderTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSetReminder, "field 'btnSetReminder' and method 'onClick'");
        target.btnSetReminder = Utils.castView(view, R.id.btnSetReminder, "field 'btnSetReminder'", Button.class);
        setReminderView = view;
        setReminderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The start and end time views and their layouts are stored only in the activity; unbind
        // nulls them but has no listener to remove for them.
        target.tvStartingTime = Utils.findRequiredViewAsType(source, R.id.tvStartingTime, "field 'tvStartingTime'", TextView.class);
        target.llStartedView = Utils.findRequiredViewAsType(source, R.id.llStartedView, "field 'llStartedView'", LinearLayout.class);
        target.tvEndingTime = Utils.findRequiredViewAsType(source, R.id.tvEndingTime, "field 'tvEndingTime'", TextView.class);
        target.llEndingView = Utils.findRequiredViewAsType(source, R.id.llEndingView, "field 'llEndingView'", LinearLayout.class);
        target.llSuccessNote = Utils.findRequiredViewAsType(source, R.id.llSuccessNote, "field 'llSuccessNote'", LinearLayout.class);
        // Record timing is the last button that forwards to onClick.
        view = Utils.findRequiredView(source, R.id.btnRecordMyTiming, "field 'btnRecordMyTiming' and method 'onClick'");
        target.btnRecordMyTiming = Utils.castView(view, R.id.btnRecordMyTiming, "field 'btnRecordMyTiming'", Button.class);
        recordMyTimingView = view;
        recordMyTimingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEndingAt = Utils.findRequiredViewAsType(source, R.id.tvEndingAt, "field 'tvEndingAt'", TextView.class);
        target.tvStartingAt = Utils.findRequiredViewAsType(source, R.id.tvStartingAt, "field 'tvStartingAt'", TextView.class);
        // From here on, the date, history, map and share buttons forward to onViewClicked instead
        // of onClick, so click handling is split between the two activity methods by group of
        // buttons.
        view = Utils.findRequiredView(source, R.id.btnSelectDate, "field 'btnSelectDate' and method 'onViewClicked'");
        target.btnSelectDate = Utils.castView(view, R.id.btnSelectDate, "field 'btnSelectDate'", Button.class);
        selectDateView = view;
        selectDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSearchAttndnceHistory, "field 'btnSearchAttndnceHistory' and method 'onViewClicked'");
        // btnSearchAttndnceHistory is cast to ImageButton, not Button, so the layout must declare
        // an ImageButton or a subclass for this id, or castView throws.
        target.btnSearchAttndnceHistory = Utils.castView(view, R.id.btnSearchAttndnceHistory, "field 'btnSearchAttndnceHistory'", ImageButton.class);
        searchAttendanceHistoryView = view;
        searchAttendanceHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHistoryStart = Utils.findRequiredViewAsType(source, R.id.tvHistoryStart, "field 'tvHistoryStart'", TextView.class);
        target.tvHistoryEnd = Utils.findRequiredViewAsType(source, R.id.tvHistoryEnd, "field 'tvHistoryEnd'", TextView.class);
        target.containerHistoryTimings = Utils.findRequiredViewAsType(source, R.id.containerHistoryTimings, "field 'containerHistoryTimings'", LinearLayout.class);
        target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layoutHistory, "field 'layoutHistory'", LinearLayout.class);
        // progress is typed as RelativeLayout and mainContainer as FrameLayout, and the layout's
        // views for these ids must have matching classes.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", FrameLayout.class);
        // The map and share buttons are ImageButtons and, like the history button, go to
        // onViewClicked with their own view.
        view = Utils.findRequiredView(source, R.id.btnViewOnMap, "field 'btnViewOnMap' and method 'onViewClicked'");
        target.btnViewOnMap = Utils.castView(view, R.id.btnViewOnMap, "field 'btnViewOnMap'", ImageButton.class);
        viewOnMapView = view;
        viewOnMapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageButton.class);
        shareView = view;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The address texts and the parent start and end containers are bound last; like the other
        // views without a handler, they are referenced only from the activity.
        target.tvAddressStart = Utils.findRequiredViewAsType(source, R.id.tvAddressStart, "field 'tvAddressStart'", TextView.class);
        target.tvAddressEnd = Utils.findRequiredViewAsType(source, R.id.tvAddressEnd, "field 'tvAddressEnd'", TextView.class);
        target.llParentStartedView = Utils.findRequiredViewAsType(source, R.id.llParentStartedView, "field 'llParentStartedView'", LinearLayout.class);
        target.llParentEndingView = Utils.findRequiredViewAsType(source, R.id.llParentEndingView, "field 'llParentEndingView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AttendanceActivity target = this.target;
        // The null check comes before the listener-removal block, which relies on the saved views
        // being non-null as they are after construction; after the first unbind those fields are
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding forgets the activity first, and the local copy is used to null each of
            // its view fields, so the activity no longer holds the layout's views through them.
            this.target = null;
            target.tvCurrentDate = null;
            target.btnJoinWorkYes = null;
            target.btnJoinWorkNo = null;
            target.llJoinOrNot = null;
            target.btnMarkMyAttendance = null;
            target.llMarkAttendance = null;
            target.llThankYou = null;
            target.btnApplyNow = null;
            target.llOpenPortal = null;
            target.btnJoinWorkRemindMe = null;
            target.tvWish = null;
            target.ivWish = null;
            target.btnReminderTime = null;
            target.btnSetReminder = null;
            target.tvStartingTime = null;
            target.llStartedView = null;
            target.tvEndingTime = null;
            target.llEndingView = null;
            target.llSuccessNote = null;
            target.btnRecordMyTiming = null;
            target.tvEndingAt = null;
            target.tvStartingAt = null;
            target.btnSelectDate = null;
            target.btnSearchAttndnceHistory = null;
            target.tvHistoryStart = null;
            target.tvHistoryEnd = null;
            target.containerHistoryTimings = null;
            target.layoutHistory = null;
            target.progress = null;
            target.mainContainer = null;
            target.btnViewOnMap = null;
            target.btnShare = null;
            target.tvAddressStart = null;
            target.tvAddressEnd = null;
            target.llParentStartedView = null;
            target.llParentEndingView = null;

            // Setting each listener to null drops the anonymous DebouncingOnClickListener and,
            // with it, the captured activity; then the saved view itself is released. This is why
            // the twelve clickable views were kept in fields.
            joinWorkYesView.setOnClickListener(null);
            joinWorkYesView = null;
            joinWorkNoView.setOnClickListener(null);
            joinWorkNoView = null;
            markMyAttendanceView.setOnClickListener(null);
            markMyAttendanceView = null;
            applyNowView.setOnClickListener(null);
            applyNowView = null;
            joinWorkRemindMeView.setOnClickListener(null);
            joinWorkRemindMeView = null;
            reminderTimeView.setOnClickListener(null);
            reminderTimeView = null;
            setReminderView.setOnClickListener(null);
            setReminderView = null;
            recordMyTimingView.setOnClickListener(null);
            recordMyTimingView = null;
            selectDateView.setOnClickListener(null);
            selectDateView = null;
            searchAttendanceHistoryView.setOnClickListener(null);
            searchAttendanceHistoryView = null;
            viewOnMapView.setOnClickListener(null);
            viewOnMapView = null;
            shareView.setOnClickListener(null);
            shareView = null;
        }
    }
}
