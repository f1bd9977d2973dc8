package com.google.android.gms.location;

/** Stand-in for Play services location (it needs the Play services app): told of new fixes. */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
