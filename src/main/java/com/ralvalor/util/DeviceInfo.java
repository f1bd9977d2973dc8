/*
 * Gives app-wide lookups that rest on one shared Context: the package name, a display name for a
 * numeric language id, and the telephony device id. The constructor stores the Context in a static
 * field. An instance must therefore be created before the static getters are called, and every
 * getter uses the Context of the latest instance.
 */
package com.ralvalor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * Helpers for device and app related data: package name, language names and device ID.
 */

public class DeviceInfo {
    private static Context context;

    /**
     * Replaces the shared Context for all callers; nothing else in this class assigns it.
     */
    public DeviceInfo(Context c) {
        context = c;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
    /**
     * Ids run from 0 to 20 in this order, and FontLoader.detectScript returns script ids on the
     * same numbering, for example 2 for Punjabi. Any other value, including a negative one, falls
     * through to unknown.
     */
    public static String getLanguageName(int language)
    {
        switch (language)
        {
            case 0:
                return "Hindi";
            case 1:
                return "Gujarati";
            case 2:
                return "Punjabi";
            case 3:
                return "Malayalam";
            case 4:
                return "Tamil";
            case 5:
                return "Telugu";
            case 6:
                return "Kannada";
            case 7:
                return "Odia";
            case 8:
                return "Bengali";
            case 9:
                return "Assamese";
            case 10:
                return "Marathi";
            case 11:
                return "Nepali";
            case 12:
                return "Bodo";
            case 13:
                return "Dogri";
            case 14:
                return "Konkani";
            case 15:
                return "Kashmiri";
            case 16:
                return "Maithili";
            case 17:
                return "Manipuri";
            case 18:
                return "Sanskrit";
            case 19:
                return "Sindhi";
            case 20:
                return "English";

        }
        return "unknown";
    }

  public static String getDeviceId2() {
    String deviceId;
        try {
            // getDeviceId throws a SecurityException when READ_PHONE_STATE is not granted. Any
            // exception is caught, so the caller gets UNKNOWN instead.
            deviceId = ((TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
        }catch (Exception e) {
            // the licence request asks from a background thread: the toast shows on the main one
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(),"Required READ_PHONE_STATE permission",Toast.LENGTH_LONG).show();
                }
            });
            deviceId = "UNKNOWN";
        }

        // Calling equalsIgnoreCase on the constant keeps a null deviceId from throwing. Only the
        // text null, in any case, becomes UNKNOWN.
        if("null".equalsIgnoreCase(deviceId))
            deviceId="UNKNOWN";
        return deviceId;
    }
}
