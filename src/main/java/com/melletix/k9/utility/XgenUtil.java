/*
 * Static helpers for a mail app. They merge address lists, classify the script of typed input, and
 * start or schedule contact and calendar sync through ContentResolver for the account
 * GenericAccountService builds from an email. They also remove synced calendar and contact rows,
 * build dialogs, format greetings and times, manage a daily alarm, decide whether a tracked
 * location is due, and toggle a Firebase topic subscription. The class keeps no mutable state.
 * scheduleDailyAlarm calls cancelAlarm first, and both build their PendingIntent with request code
 * 22, so cancelling finds the alarm that scheduling created.
 */
package com.melletix.k9.utility;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncRequest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dravitia.calendar.DatabaseManager;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.service.CallApiService;
import com.belverex.ContactsUtils.GenericAccountService;
import com.melletix.k9.tracking.AlarmService;
import com.melletix.k9.utility.pojo.TrackDetail;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nic.email.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Pattern;

public class XgenUtil {

    private static final String TAG = "XgenUtil";

    /**
     * Topic name shared by the subscribe and unsubscribe branches of
     * updateGovMailTopicSubscription.
     */
    private static final String GOV_TOPIC_NAME = "govMailTopic";

    /**
     * Returns parrAddress first, followed by the distinct entries of the comma-separated
     * srcAddress. For example, "a,b,a,c" with "b" gives b first and then a and c. An empty or null
     * parrAddress yields an empty list even when srcAddress has entries, and a null srcAddress
     * yields just parrAddress.
     */
    public static ArrayList mergeAddresses(String srcAddress, String parrAddress) {
        ArrayList addresses = new ArrayList();
        if ((srcAddress != null) && !TextUtils.isEmpty(parrAddress)) {
            ArrayList<String> srcList = CommonUtils.parseCommaList(srcAddress);
            if (srcList.contains(parrAddress)) {
                srcList.remove(parrAddress);
            }
            // The HashSet removes duplicates but keeps no input order, so the entries after the
            // first come out in hash order rather than in the order they were typed.
            HashSet set = new HashSet();
            set.addAll(srcList);
            addresses.addAll(set);
            // Inserting at index 0 after the set contents are added is what puts parrAddress at
            // the head of the result.
            addresses.add(0, parrAddress);
        } else if (!TextUtils.isEmpty(parrAddress)) {
            addresses.add(parrAddress);
        }

        return addresses;
    }

    // Returns a script type code for input written in one of the Indic script ranges, or -1.
    public static int detectNumeralScript(String input) {

        // Stays -1 for null or empty input and for input that no script pattern below accepts.
        int type = -1;
        if (!TextUtils.isEmpty(input)) {

            Pattern latinNumeral = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}");
            // Each pattern must match the whole input: 1 to 256 characters drawn from ASCII
            // digits, one Unicode script block, and the symbols + . _ % -.
            Pattern hindi = Pattern.compile("[0-9\u0900-\u097F\\+\\.\\_\\%\\-\\+]{1,256}");
            Pattern telugu = Pattern.compile("[0-9\u0C00-\u0C7F\\+\\.\\_\\%\\-\\+]{1,256}");
            Pattern gujrati = Pattern.compile("[0-9\u0A80-\u0AFF\\+\\.\\_\\%\\-\\+]{1,256}");
            Pattern kannada = Pattern.compile("[0-9\u0C80-\u0CFF\\+\\.\\_\\%\\-\\+]{1,256}");
            Pattern tamil = Pattern.compile("[0-9\u0B80-\u0BFF\\+\\.\\_\\%\\-\\+]{1,256}");
            Pattern bengali = Pattern.compile("[0-9\u0980-\u09FF\\+\\.\\_\\%\\-\\+]{1,256}");
            Pattern punjabi = Pattern.compile("[0-9\u0A00-\u0A7F\\+\\.\\_\\%\\-\\+]{1,256}");

            // The order of checks decides ties because every pattern also accepts ASCII digits. A
            // digits-only input such as "12345" matches the first pattern and returns 0 without
            // reaching the later ones.
            if (hindi.matcher(input).matches()) {
                type = 0;

            } else if (gujrati.matcher(input).matches()) {
                type = 1;

            } else if (kannada.matcher(input).matches()) {
                type = 2;

            } else if (tamil.matcher(input).matches()) {
                // The returned codes are not consecutive (0, 1, 2, 4, 5, 8, 10), so callers must
                // compare against these exact values.
                type = 4;

            } else if (telugu.matcher(input).matches()) {
                type = 5;

            } else if (bengali.matcher(input).matches()) {
                type = 8;
            } else if (punjabi.matcher(input).matches()) {
                type = 10;
            } else {
                if (latinNumeral.matcher(input).matches()) {
                    type = -1;
                } else {
                    type = -1;
                }
            }
        }

        return type;

    }

    /**
     * The sync adapter receives the name, email, password and web URL only through the extras
     * bundle. A null account from createAccount makes the call a no-op.
     */
    public static void startContactSync(Context mContext, String sync_url, String sync_name
            , String sync_email, String sync_pass, String syncEmailFor) {
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("SYNC_EMAIL", sync_email);
        settingsBundle.putString("SYNC_PASSWORD", sync_pass);
        settingsBundle.putString("SYNC_NAME", sync_name);
        settingsBundle.putString("SYNC_WEBURL", sync_url);
        Account account = GenericAccountService.createAccount(sync_email);
        if (account != null) {
            // A pending or running contacts sync is cancelled first, so the request issued below,
            // carrying the new extras, is the one that runs.
            if (ContentResolver.isSyncPending(account, "com.android.contacts") || ContentResolver.isSyncActive(account, "com.android.contacts")) {
                ContentResolver.cancelSync(account, "com.android.contacts");
            }
            // The account is marked syncable for the contacts authority before the request, so the
            // framework will run the adapter for it.
            ContentResolver.setIsSyncable(account, "com.android.contacts", 1);
            ContentResolver.requestSync(account, "com.android.contacts", settingsBundle);
            Log.e("XgenUtil", "startBelveRex: server to local sync starting");
        }

    }

    /**
     * Same flow as startContactSync but against the calendar authority. The bundle carries
     * syncEmailFor as SYNC_FLAG and has no name entry.
     */
    public static void startCalendarSync(Context mContext, String sync_url
            , String sync_email, String sync_pass, String syncEmailFor) {
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("SYNC_FLAG", syncEmailFor);
        settingsBundle.putString("SYNC_EMAIL", sync_email);
        settingsBundle.putString("SYNC_PASSWORD", sync_pass);
        settingsBundle.putString("SYNC_WEBURL", sync_url);
        Account account = GenericAccountService.createAccount(sync_email);
        if (account != null) {
            if (ContentResolver.isSyncPending(account, "com.android.calendar") || ContentResolver.isSyncActive(account, "com.android.calendar")) {
                ContentResolver.cancelSync(account, "com.android.calendar");
            }
            ContentResolver.setIsSyncable(account, "com.android.calendar", 1);
            ContentResolver.requestSync(account, "com.android.calendar", settingsBundle);
            Log.e("XgenUtil", "startDraviTia: server to local sync starting");
        }

    }

    /**
     * Interval and window are in seconds. On KitKat and later the window lets the system shift
     * each run inside that flex period, while the older path uses only the interval.
     */
    public static void schedulePeriodicCalendarSync(Context context, String sync_email, int interval, int window) {
        Account account = GenericAccountService.createAccount(sync_email);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SyncRequest request = new SyncRequest.Builder().
                    syncPeriodic(interval, window).
                    setSyncAdapter(account, "com.android.calendar").
                    setExtras(Bundle.EMPTY).build();
            ContentResolver.requestSync(request);
        } else {
            ContentResolver.addPeriodicSync(account,
                    "com.android.calendar",
                    Bundle.EMPTY,
                    interval);
        }
    }

    /**
     * type must be non-null because equalsIgnoreCase is called on it. "err" and "info", in any
     * case, choose a fixed title and icon; any other type becomes the title with the info icon.
     * The dialog is returned unshown.
     */
    public static AlertDialog createAlertDialog(Context context, String type, String Message,
                                                String str_positive_twice, String str_negative,
                                                DialogInterface.OnClickListener pos,
                                                DialogInterface.OnClickListener neg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (type.equalsIgnoreCase("err")) {
            builder.setTitle("Error!");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        } else if (type.equalsIgnoreCase("info")) {
            builder.setTitle("Info!");
            builder.setIcon(android.R.drawable.ic_dialog_info);
        } else {
            builder.setTitle(type);
            builder.setIcon(android.R.drawable.ic_dialog_info);
        }
        builder.setMessage(Message).setCancelable(false);
        // A null positive label falls back to "OK", so the dialog always has a positive button.
        if (str_positive_twice != null) {

            builder.setPositiveButton(str_positive_twice, pos);
        } else {

            builder.setPositiveButton("OK", pos);
        }
        // The negative button appears only when both its label and its listener are given.
        if (str_negative != null && neg != null) {

            builder.setNegativeButton(str_negative, neg);
        }

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        return alertDialog;


    }


    /**
     * Returns true only when both read and write calendar permissions are granted.
     */
    public static boolean hasCalendarPermissions(Context ctx) {
        boolean val = false;
        int resultStatusWrite = android.support.v4.content.ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.WRITE_CALENDAR);
        int resultStatusRead = android.support.v4.content.ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_CALENDAR);
        if (resultStatusWrite == PackageManager.PERMISSION_GRANTED && resultStatusRead == PackageManager.PERMISSION_GRANTED) {
            val = true;
        }
        return val;


    }


    /**
     * Returns true only when the account had to be added, and false when an account with the same
     * type and name already exists. Because the retry loop sleeps on the calling thread until the
     * add succeeds, this must be called off the main thread.
     */
    public static boolean ensureAccountExists(Context context, String emailId) {
        boolean val = false;
        boolean found = false;
        Account accountC = GenericAccountService.createAccount(emailId);
        AccountManager acm = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account[] accounts = acm.getAccounts();
        int c = accounts.length;
        for (int i = 0; i < c; i++) {
            // Type and name are compared ignoring case, so an existing account differing only in
            // letter case counts as found.
            if (accounts[i].type.equalsIgnoreCase(accountC.type) && accounts[i].name.equalsIgnoreCase(accountC.name)) {
                found = true;
                break;
            }

        }
        if (!found) {
            // Keeps retrying until the account has been added.
            while (!acm.addAccountExplicitly(accountC, null, null)) {

                try {
                    // Each failed add waits 5 seconds before the next attempt. An interrupt is
                    // printed and the loop carries on.
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            val = true;

        }
        return val;
    }


    public static void cancelAllNotifications(Context context) {
        NotificationManager nc = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nc.cancelAll();
    }

    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager nc = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nc.cancel(notifyId);
    }


    /**
     * Matches the email exactly, case included, against the app's stored accounts. Returns the
     * first match's description, or "" when none matches.
     */
    public static String getAccountDescription(Context context, String email) {
        Preferences prefs = Preferences.getPreferences(context);
        String desc = "";
        for (Account2 acc : prefs.getAccounts()) {
            if (acc.getEmail().equals(email)) {
                desc = acc.getDescription();
                break;
            }
        }
        return desc;

    }

    /**
     * Queues an update_sync_status job for CallApiService that carries both sync states. The
     * WCHICH_STATUS_SYNC value "cal_status" tells the service this report came from the calendar
     * side.
     */
    public static void sendCalendarSyncStatus(Context context, String UUID, String calenderSync, String contactSync) {
        Intent intent = new Intent(context, CallApiService.class);
        intent.setAction("update_sync_status");
        intent.putExtra("UUID", UUID);
        intent.putExtra("CONTACT_SYNC", contactSync);
        intent.putExtra("CALENDAR_SYNC", calenderSync);
        intent.putExtra("WCHICH_STATUS_SYNC", "cal_status");
        CallApiService.enqueue(context, intent);
    }

    /**
     * Same job as sendCalendarSyncStatus but tagged "con_status" and with an extra NAME value.
     */
    public static void sendContactSyncStatus(Context context, String UUID, String calenderSync, String contactSync, String name) {
        Intent intent = new Intent(context, CallApiService.class);
        intent.setAction("update_sync_status");
        intent.putExtra("UUID", UUID);
        intent.putExtra("CONTACT_SYNC", contactSync);
        intent.putExtra("CALENDAR_SYNC", calenderSync);
        intent.putExtra("WCHICH_STATUS_SYNC", "con_status");
        intent.putExtra("NAME", name);
        CallApiService.enqueue(context, intent);
    }


    /**
     * Does nothing unless both calendar permissions are held. Otherwise it deletes every provider
     * calendar whose ACCOUNT_NAME equals the email, and it clears the local DatabaseManager
     * records only when the provider deleted at least one row.
     */
    public static void deleteCalendarAccount(Context context, String email) {
        String[] permission = new String[]{android.Manifest.permission.READ_CALENDAR
                , android.Manifest.permission.WRITE_CALENDAR};
        boolean hasPermission = PermissionHelper.hasPermissions(context, permission);
        if (hasPermission) {
            try {
                // A failed initialize is only printed; the provider delete still runs.
                DatabaseManager.initialize(context);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            int deleted = context.getContentResolver().delete(CalendarContract.Calendars.CONTENT_URI, CalendarContract.Calendars.ACCOUNT_NAME + "= ?", new String[]{email});
            if (deleted > 0) {
                DatabaseManager.deleteByEmail(email);
            }

            Log.e("XgenUtil", "delete calendar count is " + deleted);
        }

    }

    /**
     * Contacts counterpart of deleteCalendarAccount: it needs both contacts permissions and
     * removes local records only when some raw contacts were deleted.
     */
    public static void deleteContactsAccount(Context context, String email) {
        String[] permission = new String[]{android.Manifest.permission.READ_CONTACTS
                , android.Manifest.permission.WRITE_CONTACTS};
        boolean hasPermission = PermissionHelper.hasPermissions(context, permission);
        if (hasPermission) {
            try {
                com.belverex.contact.DatabaseManager.initialize(context);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            int deleted = context.getContentResolver().delete(
                    ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                            .build()
                    , ContactsContract.RawContacts.ACCOUNT_NAME + "= ?", new String[]{email});

            if (deleted > 0) {
                com.belverex.contact.DatabaseManager.deleteContactsByEmail(email);

                Log.e("Contact Delete Count ", deleted + "");

            }


        }

    }


    /**
     * type must be non-null. "time" gives a 12-hour clock with AM or PM taken from Calendar.AM_PM,
     * so 14:05 becomes "02:05 PM". "date" gives the weekday name, a two-digit day and a short
     * month name. Any other value gives a greeting by hour; for example, hour 16 falls in the 12
     * to 16 range and returns "Good Afternoon".
     */
    public static String getGreetingText(String type) {
        Calendar cal = Calendar.getInstance();
        String str = "";
        if (type.equalsIgnoreCase("time")) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            str = sdf.format(cal.getTime()) + " " + (cal.get(Calendar.AM_PM) == 0 ? "AM" : "PM");

        } else if (type.equalsIgnoreCase("date")) {
            str = (String) DateFormat.format("EEEE", cal.getTime()) + ", " + (String) DateFormat.format("dd", cal.getTime()) + " " + (String) DateFormat.format("MMM", cal.getTime());
        } else {
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // The four ranges together cover hours 0 to 23, so the fallback greeting is never left
            // empty.
            if (hour >= 0 && hour < 12) {
                str = "Good Morning";
            } else if (hour >= 12 && hour < 17) {
                str = "Good Afternoon";
            } else if (hour >= 17 && hour < 21) {
                str = "Good Evening";
            } else if (hour >= 21 && hour < 24) {
                str = "Good Night";
            }
        }
        return str;
    }


    public static void startLeftAnimation(Context context, View view) {

        // The slide is defined by the left_animation resource and plays on the given view
        // immediately.
        Animation slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.left_animation);
        view.startAnimation(slideLeftIn);
    }

    public static void startRightAnimation(Context context, View view) {

        Animation slideRightIn = AnimationUtils.loadAnimation(context, R.anim.right_animation);
        view.startAnimation(slideRightIn);
    }


    /**
     * Returns today at hour:minute with seconds set to 0. If either argument is -1, it returns the
     * current time with seconds set to 0. Milliseconds are not reset, so the result keeps the
     * current millisecond.
     */
    public static long getTimeInMillisOfDay(int hour, int minute) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (hour != -1 && minute != -1) {
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            return cal.getTimeInMillis();
        } else {
            cal.set(Calendar.SECOND, 0);
            return cal.getTimeInMillis();
        }
    }

    /**
     * Formats in the default time zone and locale as hours 01 to 12, minutes and the AM/PM marker.
     */
    public static String formatTime12Hour(long timeMills) {
        SimpleDateFormat secondFormat = new SimpleDateFormat("hh:mm a");
        Date date = new Date(timeMills);
        return secondFormat.format(date);
    }

    // Drops the time of day by formatting the timestamp as a date and parsing it back.
    public static long normalizeToDateMillis(long timestamp) {

        // format receives the long as a Number, which DateFormat treats as epoch millis. Parsing
        // the date back yields local midnight of that day in the default time zone, and a failed
        // parse returns 0.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = formatter.format(timestamp);
        Date d = null;
        long millis = 0;
        try {
            d = formatter.parse(dateString);
            millis = d.getTime();
            System.out.println("Date in milli :: " + millis);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    /**
     * Targets today at hours:mins:00 and moves to the next day if that moment has already passed;
     * for example, at 10:30 a request for 09:00 fires tomorrow at 09:00. The receiver class is
     * re-enabled because cancelAlarm disables it.
     */
    public static void scheduleDailyAlarm(Context context,Class<?> cls, int hours,int mins){
        Calendar calendar = Calendar.getInstance();
        Calendar calendarWithTime = Calendar.getInstance();
        calendarWithTime.set(Calendar.HOUR_OF_DAY, hours);
        calendarWithTime.set(Calendar.MINUTE, mins);
        calendarWithTime.set(Calendar.SECOND, 0);
        // This must come before the enable call below, since cancelAlarm disables the component
        // and reversing the order would leave the receiver disabled.
        cancelAlarm(context,cls);
        if (calendarWithTime.before(calendar)) {
            calendarWithTime.add(Calendar.DATE, 1);
        }
        ComponentName componentName = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent alarmIntent = new Intent(context, cls);
        // Request code 22 and the explicit class must match cancelAlarm, so the next call can find
        // and cancel this alarm.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 22, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmUtils.scheduleExactAlarm(context, calendarWithTime.getTimeInMillis(), alarmPendingIntent);
    }

    /**
     * Disables the receiver component, then rebuilds the PendingIntent with the same class and
     * request code so AlarmManager.cancel matches the scheduled one, and finally cancels the
     * PendingIntent itself.
     */
    public static void cancelAlarm(Context context, Class<?> _class) {
        ComponentName componentName = new ComponentName(context, _class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Intent alarmIntent = new Intent(context, _class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 22, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        pendingIntent.cancel();


    }



    /**
     * Only acts when an email has tracking enabled and its TrackDetail is stored. A location is
     * triggered once more than the configured interval has passed since the last recorded
     * location; otherwise each exit path just logs why.
     */
    public static void sendLocationIfNeeded2(Context context) {
        long lastLocTimestamp = AppPreferences.getLastLocationTimestamp(context);
        FileLogger.getInstance().logDebug(TAG,"sendLocationIfNeeded() :last location timestamp="+lastLocTimestamp);
        String tarckingEmail = AppPreferences.getEmailTrackingEnabled(context);
        if (!TextUtils.isEmpty(tarckingEmail)) {
            TrackDetail trackDetail = AppPreferences.getTrackDetail(context, tarckingEmail);
            if (trackDetail != null) {
               // The capture interval is stored in minutes as a string, so "15" becomes 15 × 60 ×
               // 1000 = 900000 ms. A non-numeric value makes parseInt throw NumberFormatException.
               long interval = Integer.parseInt(trackDetail.getDataCaptureInterval()) * 60  * 1000 ;
               FileLogger.getInstance().logDebug(TAG,"sendLocationIfNeeded() :user interval in mills="+interval);
               if ((Calendar.getInstance().getTimeInMillis() - lastLocTimestamp )> interval) {
                   FileLogger.getInstance().logDebug(TAG,"sendLocationIfNeeded() send a location:");
                   Intent serviceIntent = new Intent(context, AlarmService.class);
                   // Starts AlarmService to capture a location now and schedules the next location
                   // job.
                   AlarmService.startAlarm(context,serviceIntent);
                   AlarmUtils.scheduleLocationJob2(context);
               }else {
                   FileLogger.getInstance().logDebug(TAG,"sendLocationIfNeeded(): last loc time is not more than user track time.");
               }
            } else {
               FileLogger.getInstance().logDebug(TAG,"sendLocationIfNeeded() : tracking detail not found");
            }
        } else {
            FileLogger.getInstance().logDebug(TAG,"sendLocationIfNeeded() : tracking not enabled on any account");
        }
    }

    /**
     * action 0 subscribes and action 1 unsubscribes; any other value does nothing. The outcome is
     * delivered asynchronously and only logged, so callers get no result back.
     */
    public static void updateGovMailTopicSubscription(final int action){
        FirebaseMessaging fm = FirebaseMessaging.getInstance();
        if(action==0) {
            fm.subscribeToTopic(GOV_TOPIC_NAME).addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                    boolean status = task.isSuccessful();
                    FileLogger.getInstance().logDebug(TAG, "subscribeUnSubscribeToTopic(): subscribe topic " + (status ? "success" : "failed"));
                }
            });
        }else if(action==1) {
            fm.unsubscribeFromTopic(GOV_TOPIC_NAME).addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                    boolean status = task.isSuccessful();
                    FileLogger.getInstance().logDebug(TAG,"subscribeUnSubscribeToTopic(): un-subscribe topic "+(status?"success":"failed"));
                }
            });
        }
    }

    /**
     * All times are parsed with only hour, minute and second, so they share the same base date and
     * compare by time of day alone. Comparisons are strict. Morning covers times after 00:00:00
     * and before 12:00:00, afternoon after 12:01:00 and before 17:00:00, and evening after
     * 17:01:00 and before 23:59:00. For example, "14:30:00" gets the afternoon image and
     * "12:00:30" returns 0.
     */
    public static int getTimeOfDayBackground(String strTime) {
        int _drawable = 0;
        SimpleDateFormat stringFormate = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        try {

            Calendar sCalendar = Calendar.getInstance();
            sCalendar.setTime(stringFormate.parse(strTime));

            Calendar startMorningTimeCal = Calendar.getInstance();
            startMorningTimeCal.setTime(stringFormate.parse("00:00:00"));

            Calendar _11AM = Calendar.getInstance();
            _11AM.setTime(stringFormate.parse("12:00:00"));

            Calendar _01AM = Calendar.getInstance();
            _01AM.setTime(stringFormate.parse("12:01:00"));

            Calendar _4PM = Calendar.getInstance();
            _4PM.setTime(stringFormate.parse("17:00:00"));

            Calendar _5PM = Calendar.getInstance();
            _5PM.setTime(stringFormate.parse("17:01:00"));

            Calendar __7PM = Calendar.getInstance();
            __7PM.setTime(stringFormate.parse("23:59:00"));

            if (sCalendar.after(startMorningTimeCal) && sCalendar.before(_11AM))
                _drawable = R.drawable.morning_bg;
            else if (sCalendar.after(_01AM) && sCalendar.before(_4PM))
                _drawable = R.drawable.afternoon_bg;
            else if (sCalendar.after(_5PM) && sCalendar.before(__7PM))
                _drawable = R.drawable.evening_bg;


        } catch (Exception e) {
            // A time string that does not parse as HH:mm:ss lands here, and the method returns 0
            // instead of a drawable id.
            e.printStackTrace();
        }
        return _drawable;
    }

}
