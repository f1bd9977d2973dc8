/*
 * Stores and reads app settings in the default SharedPreferences file through one cached instance
 * that every accessor shares. Typed private helpers wrap each get and put, and the public methods
 * fix the key names and default values. Per-account values are keyed by putting the account email
 * in front of a suffix. JSON objects are serialized with Gson, and the clear methods remove fixed
 * groups of keys in one editor transaction. A getter and its setter must build identical key
 * strings, so a key's spelling can only change in both places at once.
 */
package com.melletix.k9.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.melletix.k9.utility.model.UserModel;
import com.melletix.k9.utility.pojo.TrackDetail;
import com.google.gson.Gson;

import java.util.UUID;

@SuppressLint("CommitPrefEdits")
public class AppPreferences {

    /**
     * Filled lazily by getPreferences and never reset, so it lives for the whole process.
     */
    private static SharedPreferences sharedPrefs = null;

    /**
     * Synchronized so two threads racing on first use create only one instance. Only the first
     * caller's context is used; later contexts are ignored once the field is set.
     */
    public static synchronized SharedPreferences  getPreferences(Context context) {
        if (sharedPrefs == null)
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPrefs;
    }

    /**
     * Each call opens a new editor, so changes chained on one returned editor are written together
     * on commit or apply.
     */
    private static SharedPreferences.Editor getEditor(Context context)
    {
        return getPreferences(context).edit();
    }

    private static String getString2(Context context, String key,  String defValue)
    {
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * Uses commit, which writes to disk before returning. The int, long and boolean setters use
     * apply instead, which returns at once and writes in the background.
     */
    private static void putString2(Context context, String key, String value)
    {
        Log.d("Prefrence","setString : "+value);
        getEditor(context).putString(key, value).commit();
    }

    private static int getInt2(Context context, String key, int defValue)
    {
        return getPreferences(context).getInt(key, defValue);
    }

    private static void putInt2(Context context, String key, int value)
    {
        getEditor(context).putInt(key, value).apply();
    }

    private static long getLong2(Context context, String key, long defValue)
    {
        return getPreferences(context).getLong(key, defValue);
    }

    private static void putLong2(Context context, String key, long value)
    {
        getEditor(context).putLong(key, value).apply();
    }

    private static boolean getBoolean2(Context context, String key, boolean defValue)
    {
        return getPreferences(context).getBoolean(key, defValue);
    }

    private static void putBoolean2(Context context, String key, boolean value)
    {
        getEditor(context).putBoolean(key, value).apply();
    }

    /**
     * Falls back to "en" when no locale has been stored.
     */
    public static String getLocale(Context context) {
        return getString2(context, "locale", "en");
    }

    public static void saveImei(Context context, String imeiNo)
    {
        putString2(context, "imeiNo", imeiNo);
    }

    private static synchronized String generateUuid(Context context){
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the value stored under imeiNo. On first use (nothing stored, or an empty string) it
     * generates a random UUID and saves it right away, so later calls return the same identifier
     * until the key is removed, for example by clearAll.
     */
    public static String getOrCreateImei(Context context){
        String imei = getString2(context, "imeiNo",null);
        if(TextUtils.isEmpty(imei)) {
            imei = generateUuid(context);
            saveImei(context,imei);
        }
        return imei;
    }

    public static UserModel getUserModel(Context context,String email)
    {
        if(TextUtils.isEmpty(email))
        {
            throw new NullPointerException("You must provide an email to get UserModel");
        }

        String usermodelJson = getString2(context, "_userdata_"+email,"");
        if(!TextUtils.isEmpty(usermodelJson)){
            return new Gson().fromJson(usermodelJson,UserModel.class);
        }
        return null;
    }

    public static void setPasswordChanged(Context context, String email) {
        putBoolean2(context, email + "passwd_changed", true);
    }

    public static boolean isPasswordChanged(Context context, String email) {
        return getBoolean2(context, email + "passwd_changed", false);
    }

    public static void setSnoozeShowcaseShown(Context context, boolean isShown) {
        putBoolean2(context, "snooze_showcase_shown", isShown);
    }

    public static boolean isSnoozeShowcaseShown(Context context) {
        return getBoolean2(context, "snooze_showcase_shown", false);
    }

    /**
     * Silently skips a null detail or an empty email; otherwise the detail is stored as Gson JSON
     * under the email plus "_tracking".
     */
    public static void saveTrackDetail(Context context,TrackDetail trackDetail,String email) {
        if(trackDetail!=null && !TextUtils.isEmpty(email))
            putString2(context,email+"_tracking", new Gson().toJson(trackDetail));
    }

    /**
     * Returns null when nothing is stored. There is no email check here, so a null email builds
     * the key "null_tracking" through string concatenation.
     */
    public static TrackDetail getTrackDetail(Context context, String email) {
        TrackDetail trackDetail = null;
        String trackDetailJsonString = getString2(context, email + "_tracking","");
        if (!TextUtils.isEmpty(trackDetailJsonString)) {
            trackDetail = new Gson().fromJson(trackDetailJsonString, TrackDetail.class);
        }
        return trackDetail;
    }

    /**
     * Holds a single email for the whole app, not one per account. An empty email leaves the
     * stored value unchanged, so the value is cleared only through clearAttendanceData or
     * clearTrackingData.
     */
    public static void setEmailTrackingEnabled(Context context,String email) {
        if(!TextUtils.isEmpty(email)) {
            putString2(context, "email_tracking_enabled", email);
        }
    }

    public static String getEmailTrackingEnabled(Context context) {
        String email = getString2(context, "email_tracking_enabled", "");

        return email;
    }

    public static void saveOfflineData(Context context,String email,String data)
    {
        if(TextUtils.isEmpty(email))
            return;

        putString2(context,email+"_offlinedata",data);
    }

    /**
     * Returns "[]" when nothing is stored, as getOfflineTime and getOfflineAddress also do.
     */
    public static String getOfflineData(Context context,String email)
    {
        return getString2(context,email+"_offlinedata","[]");
    }

    public static void saveOfflineTime(Context context,String email,String data)
    {
        if(TextUtils.isEmpty(email))
            return;

        // The suffix "_offlinedtatime" is the key exactly as spelled and must match getOfflineTime
        // and both clear methods character for character.
        putString2(context,email+"_offlinedtatime",data);
    }

    public static String getOfflineAddress(Context context,String email)
    {
        return getString2(context,email+"_offlineaddress","[]");
    }

    public static void saveOfflineAddress(Context context,String email,String data)
    {
        if(TextUtils.isEmpty(email))
            return;

        putString2(context,email+"_offlineaddress",data);
    }

    public static String getOfflineTime(Context context,String email)
    {
        return getString2(context,email+"_offlinedtatime","[]");
    }

    /**
     * Removes all five per-account keys for the email in one commit. Shared keys such as
     * email_tracking_enabled are left in place.
     */
    public static void clearUserData(Context context,String email){
        getEditor(context)
                .remove(email + "passwd_changed")
                .remove(email + "_offlinedtatime")
                .remove(email + "_offlinedata")
                .remove(email + "_tracking")
                .remove(email + "_offlineaddress")
                .commit();
    }
    /**
     * Removes the tracking email and the start date-time, start time and end time. The start and
     * end addresses and the reminder time are kept.
     */
    public static void clearAttendanceData(Context context) {
        getEditor(context).remove("email_tracking_enabled")
                .remove("attendance_start_date_time")
                .remove("attendance_start_time")
                .remove("attendance_end_time")
                .commit();
    }
    public static void clearAttendanceReminder(Context context) {
        getEditor(context).remove("attendance_reminder_time").commit();
    }
    /**
     * Unlike clearUserData, this also removes the shared tracking email. It keeps the email's
     * _tracking and _offlineaddress entries.
     */
    public static void clearTrackingData(Context context,String email){
        getEditor(context).remove("email_tracking_enabled")
                .remove(email+"passwd_changed")
                .remove(email+"_offlinedtatime")
                .remove(email+"_offlinedata")
                .commit();
    }

    /**
     * Wipes every key in the default preferences file, including imeiNo, so a later
     * getOrCreateImei produces a new UUID.
     */
    public static void clearAll(Context context) {
        getEditor(context).clear().apply();
    }

    public static void setAttendanceReminderTime(Context context, long time) {
        putLong2(context, "attendance_reminder_time", time);
    }

    /**
     * All long getters here return 0 when the key was never set, so 0 also means "not set".
     */
    public static long getAttendanceReminderTime(Context context) {
        return getLong2(context, "attendance_reminder_time", 0);
    }

    public static void setAttendanceStartTime(Context context, long time) {
        putLong2(context, "attendance_start_time", time);
    }

    public static long getAttendanceStartTime(Context context) {
        return getLong2(context, "attendance_start_time", 0);
    }

    public static void setAttendanceStartAddress(Context context, String address) {
        putString2(context, "attendance_start_address", address);

    }

    public static String getAttendanceStartAddress(Context context) {

        return getString2(context, "attendance_start_address", "");
    }

    public static void setAttendanceEndAddress(Context context, String address) {
        putString2(context, "attendance_end_address", address);

    }

    public static String getAttendanceEndAddress(Context context) {

        return getString2(context, "attendance_end_address", "");
    }

    public static void setAttendanceStartDateTime(Context context, long time) {
        putLong2(context, "attendance_start_date_time", time);

    }

    public static long getAttendanceStartDateTime(Context context) {

        return getLong2(context, "attendance_start_date_time", 0);
    }


    public static void setAttendanceEndTime(Context context, long time) {
        putLong2(context, "attendance_end_time", time);
    }

    public static long getAttendanceEndTime(Context context) {
        return getLong2(context, "attendance_end_time", 0);
    }

    public static long getLastLocationTimestamp(Context context) {
        return getLong2(context, "last_loca_timestamp", 0);
    }

    public static void setLastLocationTimestamp(Context context, long l) {
        putLong2(context, "last_loca_timestamp", l);

    }

    public static void setAppVersion(Context context, int appVersion) {
        putInt2(context, "app_version", appVersion);
    }

    public static int getAppVersion(Context context) {
        return getInt2(context,"app_version",0);
    }

    /**
     * The senseId is put in front with no separator, so id "7" reads and writes the key
     * "7sense_user_list".
     */
    public static void saveSenseUserList(Context context,String json,String senseId) {
        putString2(context, senseId + "sense_user_list", json);
    }

    public static String getSenseUserList(Context context,String senseId) {
        return getString2(context, senseId + "sense_user_list", "");
    }
}
