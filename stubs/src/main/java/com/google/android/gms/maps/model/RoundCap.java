package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK (a renderer that cannot run here): a round line end. */
public final class RoundCap {
}
