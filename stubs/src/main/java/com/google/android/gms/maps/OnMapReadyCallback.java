package com.google.android.gms.maps;

/** Stand-in for the Google Maps SDK (a renderer that cannot run here): told when the map is ready. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
