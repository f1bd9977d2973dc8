package com.melletix.k9.tracking;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * The location request for marking attendance: one precise fix, soon.
 */
public class LocationConfig {

    public static LocationRequest getLocationRequest() {
        return LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(5000);
    }

    public static LocationSettingsRequest getLocationSettingsRequest() {
        return new LocationSettingsRequest.Builder().addLocationRequest(getLocationRequest()).build();
    }
}
