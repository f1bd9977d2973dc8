package com.melletix.k9.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Trigger;
import com.melletix.k9.tracking.LocationJobService;
import com.melletix.k9.utility.pojo.TrackDetail;

/**
 * This util class invokes an alarm for exact trigger time and schedules the location job.
 */
public class AlarmUtils {
    /** to set alarm to be triggered in future for exact milli second time*/
    public static void scheduleExactAlarm(Context ctx, long triggerTime, PendingIntent pendingIntent) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        // API 23+ also fires during Doze; API 19-22 needs setExact() because set() became inexact
        // there.
        if (Build.VERSION.SDK_INT >= 23) {
            // Like setExact(), but the alarm may also fire while the device is idle (Doze).
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            // Before API 19, set() already fires at the exact time.
            am.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }


    }

    /**
     * Method to fetch location at regular interval
     */
    public static void scheduleLocationJob2(Context context) {
        //To cancel the existing job, if already scheduled.
        try {
            cancelLocationJob(context);
        } catch (Exception e) {
            // A failed cancel is only printed, so scheduling still goes ahead.
            e.printStackTrace();
        }

        FileLogger.getInstance().logDebug("AlarmUtils", "scheduleLocationJob(): ");


        String prefix = AppPreferences.getEmailTrackingEnabled(context);
        TrackDetail trackDetail = AppPreferences.getTrackDetail(context, prefix);

        // This branch also runs when the interval is empty, not only when trackDetail is null.
        if (trackDetail != null && !TextUtils.isEmpty(trackDetail.getDataCaptureInterval())) {
            // The interval is stored as minutes text, e.g. "15" becomes 900 seconds; non-numeric
            // text throws NumberFormatException here.
            int trackingFrequencyInSeconds = Integer.parseInt(trackDetail.getDataCaptureInterval()) * 60; // min to seconds

            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            // The job may run at any point from now until the interval ends.
            JobTrigger.ExecutionWindowTrigger trigger = Trigger.executionWindow(0, trackingFrequencyInSeconds);

            dispatcher.mustSchedule(dispatcher.newJobBuilder()
                    .setService(LocationJobService.class)
                    .setTag("LocationJobService")
                    .setLifetime(2)
                    .setRecurring(true)
                    .setConstraints(new int[]{2})
                    .setTrigger(trigger)
                    .setReplaceCurrent(true)
                    .build());
        } else {
            FileLogger.getInstance().logDebug("AlarmUtils", "scheduleLocationJob(): trackDetail is null");
        }
    }

    /**
     * Method to cancel the scheduled job.
     */
    public static void cancelLocationJob(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        dispatcher.cancelAll();

        FileLogger.getInstance().logDebug("AlarmUtils", "cancelLocationJob: job cancelled");
    }
}
