package com.google.android.gms.maps.model;

import java.util.List;

/** Stand-in for the Google Maps SDK (a renderer that cannot run here): a line on the map and its style. */
public final class Polyline {

    private final List<LatLng> points;
    private Object tag;
    private RoundCap endCap;
    private float width;
    private int color;
    private int jointType;

    public Polyline(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public Object getTag() {
        return tag;
    }

    public void setEndCap(RoundCap endCap) {
        this.endCap = endCap;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setJointType(int jointType) {
        this.jointType = jointType;
    }
}
