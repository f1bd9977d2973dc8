package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for Play services location (it needs the Play services app): the fix delivered. */
public final class LocationResult {

    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
