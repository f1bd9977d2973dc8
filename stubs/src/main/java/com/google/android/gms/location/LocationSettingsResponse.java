package com.google.android.gms.location;

/** Stand-in for Play services location (it needs the Play services app): the settings are met. */
public final class LocationSettingsResponse {
}
