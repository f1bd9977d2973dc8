package com.melletix.k9.tracking;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.utility.AppPreferences;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.FileLogger;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.crypto.Hasher;
import com.melletix.k9.utility.network.RequestFactory;
import com.melletix.k9.utility.pojo.TrackDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the device's location for the tracking email (AppPreferences.getEmailTrackingEnabled) to
 * the tracking service ("sl", flg 1). Fixes that could not be sent are kept as the account's
 * offline data and go with the next one.
 */
public class AlarmService extends JobIntentService {

    public static void startAlarm(Context context, Intent intent) {
        enqueueWork(context, AlarmService.class, 26, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final Context context = getApplicationContext();
        final String email = AppPreferences.getEmailTrackingEnabled(context);
        TrackDetail trackDetail = AppPreferences.getTrackDetail(context, email);
        Account2 account = Preferences.getPreferences(context).getAccountByUserId(email);
        if (trackDetail == null || account == null) {
            FileLogger.getInstance().logDebug("AlarmService", "no tracking details for " + email);
            return;
        }
        try {
            Location location = Tasks.await(LocationServices.getFusedLocationProviderClient(context).getLastLocation());
            if (location == null) {
                FileLogger.getInstance().logDebug("AlarmService", "no location fix");
                return;
            }
            SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            JSONArray locations = new JSONArray(AppPreferences.getOfflineData(context, email))
                    .put(location.getLatitude() + "," + location.getLongitude());
            JSONArray times = new JSONArray(AppPreferences.getOfflineTime(context, email))
                    .put(gmt.format(new Date(location.getTime())));
            AppPreferences.saveOfflineData(context, email, locations.toString());
            AppPreferences.saveOfflineTime(context, email, times.toString());

            JSONObject request = new JSONObject();
            request.put("sFlag", "sl");
            request.put("uid", trackDetail.getUserId());
            request.put("flg", "1");
            request.put("loc", locations);
            request.put("ct", times);
            request.put("source", "mo");
            request.put("key", Hasher.hash("sl" + trackDetail.getUserId() + locations + times + "1mo"));
            RequestFactory.postJson(account.getServerUrl() + WebApiPaths.trackPath, request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response.optBoolean("status")) {
                        AppPreferences.saveOfflineData(context, email, "[]");
                        AppPreferences.saveOfflineTime(context, email, "[]");
                        AppPreferences.setLastLocationTimestamp(context, System.currentTimeMillis());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    FileLogger.getInstance().logDebug("AlarmService", "send location: " + CommonUtils.getVolleyErrorMessage(error));
                }
            });
        } catch (Exception e) {
            FileLogger.getInstance().logError("AlarmService", "send location: " + e);
        }
    }
}
