package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services location (it needs the Play services app on the device): hands on
 * to the platform's LocationManager.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
