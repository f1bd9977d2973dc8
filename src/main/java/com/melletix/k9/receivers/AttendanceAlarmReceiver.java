package com.melletix.k9.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.attendance.AttendanceActivity;
import com.melletix.k9.utility.AppPreferences;
import com.melletix.k9.utility.NotificationHelper;
import com.melletix.k9.utility.XgenUtil;
import com.nic.email.R;

import java.util.Calendar;

/**
 * The daily attendance reminder: shows the notification that opens the attendance screen of the
 * tracked account, and sets the alarm again for the same time tomorrow.
 */
public class AttendanceAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, AttendanceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Account2 account = Preferences.getPreferences(context).getAccountByUserId(AppPreferences.getEmailTrackingEnabled(context));
        if (account != null) {
            open.putExtra("account", account.getUuid());
        }
        NotificationHelper.showNotificationWithIntent(context, context.getString(R.string.attendance),
                context.getString(R.string.attendance_reminder), PendingIntent.getActivity(context, 22, open, PendingIntent.FLAG_UPDATE_CURRENT),
                "corpMail", null, NotificationHelper.NotificationType.TYPE_INFO);

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(AppPreferences.getAttendanceReminderTime(context));
        XgenUtil.scheduleDailyAlarm(context, AttendanceAlarmReceiver.class, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }
}
