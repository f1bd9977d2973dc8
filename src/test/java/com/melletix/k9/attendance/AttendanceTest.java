package com.melletix.k9.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Screens;
import com.melletix.k9.activity.Accounts;
import com.melletix.k9.receivers.AttendanceAlarmReceiver;
import com.melletix.k9.utility.AppPreferences;
import com.nic.email.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class AttendanceTest extends AppTestBase {

    private Accounts accounts;

    @Before
    public void trackedAccount() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Screens.addAccount("anna@example.org", "anna-secret");
        accounts = Screens.startApp();
        Screens.runUntil(() -> AppPreferences.getTrackDetail(app, "anna@example.org") != null, 10000);
    }

    /** Opens the screen from the main screen; it asks for a fix, which the device then has. */
    private AttendanceActivity open(double latitude, double longitude) {
        ((ListView) accounts.findViewById(R.id.accounts_list)).performItemClick(null, 0, 0);
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(7);
        AttendanceActivity screen = (AttendanceActivity) Screens.next(accounts);
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAndEndAreMarkedAndShownInTheHistory() {
        AttendanceActivity screen = open(26.91, 75.78);
        click(screen.btnJoinWorkYes);
        click(screen.btnMarkMyAttendance);
        Screens.runUntil(() -> screen.llThankYou.getVisibility() == View.VISIBLE, 10000);

        AttendanceActivity later = open(26.95, 75.81);
        assertEquals(View.VISIBLE, later.llParentStartedView.getVisibility());
        click(later.btnRecordMyTiming);
        Screens.runUntil(() -> later.llSuccessNote.getVisibility() == View.VISIBLE, 10000);

        assertEquals(2, server.received("locations").size());
        JsonObject end = server.received("locations").get(1);
        assertEquals("2", end.get("attance_start_stop").getAsString());
        assertEquals("26.95", end.get("lat").getAsString());
        shadowOf(later).clickMenuItem(R.id.menu_show_att_history);
        click(later.btnSearchAttndnceHistory);
        Screens.runUntil(() -> later.containerHistoryTimings.getVisibility() == View.VISIBLE, 10000);
        assertTrue(later.tvHistoryStart.getText().toString(), later.tvHistoryStart.getText().toString().startsWith("Started at\n"));
        assertEquals(View.VISIBLE, later.tvHistoryEnd.getVisibility());
        click(later.btnViewOnMap);
        assertEquals(2, shadowOf(later).getNextStartedActivity().getParcelableArrayListExtra("map_data").size());
    }

    @Test
    public void aRefusedMarkHidesTheProgressAndSaysWhy() {
        AttendanceActivity screen = open(26.91, 75.78);
        // the server no longer knows the user id the app keeps
        server.users.getAsJsonObject("anna@example.org").getAsJsonObject("tracking").addProperty("User_id", "999");
        click(screen.btnJoinWorkYes);
        click(screen.btnMarkMyAttendance);

        Screens.runUntil(() -> screen.progress.getVisibility() == View.GONE, 10000);
        assertEquals("location refused", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.llThankYou.getVisibility());
    }

    @Test
    public void theReminderFiresAtTheSetTime() {
        AttendanceActivity screen = open(26.91, 75.78);
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        click(screen.btnJoinWorkRemindMe);
        click(screen.btnReminderTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(screen.btnSetReminder);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AttendanceAlarmReceiver.class.getName())) {
                reminder = alarm;
            }
        }
        soon.set(Calendar.SECOND, 0);
        soon.set(Calendar.MILLISECOND, 0);
        assertEquals(soon.getTimeInMillis() / 1000, reminder.triggerAtTime / 1000);
        alarms.fireAlarm(reminder);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // shown beside the quick actions that the start shows
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(notification -> "Time to mark your attendance.".equals(notification.extras.getString("android.text"))));
    }
}
