/*
 * Plots a list of UserLocationPojo points on a Google map. start packs the list and an email into
 * the intent. onCreate shows a progress view and asks the map fragment for the map asynchronously.
 * onMapReady hides the progress, adds a numbered marker for each point and joins the points with a
 * blue polyline in list order. Latitude and longitude come as strings read with
 * Double.parseDouble, so a non-numeric value throws.
 */
package com.melletix.k9.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.pojo.UserLocationPojo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.nic.email.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivityViewMap extends AppCompatActivity implements OnMapReadyCallback {

    @BindView(R.id.progress)
    RelativeLayout progress;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private GoogleMap googleMap;
    private Activity activity;


    SupportMapFragment mapFragment;
    /**
     * Read from the intent's "map_data" extra in onCreate; it can be null.
     */
    private ArrayList<UserLocationPojo> userLocations;

    public static void start(Activity activity, ArrayList<UserLocationPojo> userLocations, String email) {
        Intent intent = new Intent(activity, ActivityViewMap.class);
        intent.putParcelableArrayListExtra("map_data", userLocations);
        intent.putExtra("extra_email", email);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_user);
        ButterKnife.bind(this);
        activity = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("Location Map");

        mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map));

        userLocations = getIntent().getExtras().getParcelableArrayList("map_data");
        String email = getIntent().getStringExtra("extra_email");
        // The map loads if either the list or the email is present. With no list, only the fixed
        // starting camera position is shown.
        if (userLocations != null || !TextUtils.isEmpty(email)) {
            toolbar.setSubtitle(email);
            showProgress();
            mapFragment.getMapAsync(ActivityViewMap.this);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        hideProgress();
        this.googleMap = googleMap;

        // Sets a fixed position at zoom 0 so the map has a camera even without points;
        // moveCameraToRoute replaces it when points exist.
        LatLng location_indore = new LatLng(26.9124, 75.7873);
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                location_indore, 0));

        if (userLocations != null) {
            addMarkers(userLocations);
            moveCameraToRoute(userLocations);
        }
    }

    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Each marker shows its 0-based position in the list, drawn onto ic_loc, and its formatted
     * date as the title; the first point is labelled "0".
     */
    private void addMarkers(ArrayList<UserLocationPojo> dataset) {
        if (this.googleMap != null && dataset.size() > 0) {
            for (UserLocationPojo data : dataset) {
                LatLng pos = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()));
                googleMap.addMarker(new MarkerOptions()
                        .position(pos)
                        .title(formatDate(data.getDate()))
                        .icon(BitmapDescriptorFactory.fromBitmap(CommonUtils.drawTextOnBitmap(activity, R.drawable.ic_loc, "" + dataset.indexOf(data)))));

            }
        }
    }

    /**
     * Parses the string as a GMT date-time and reformats it as day, short month, four-digit year
     * and 24-hour time in the device's default zone. On a ParseException, the input comes back
     * unchanged.
     */
    private String formatDate(String date) {
        SimpleDateFormat outputDateFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        try {
            Date date1 = CommonUtils.parseGmtDateTime(date);
            return outputDateFormatter.format(date1);
        } catch (ParseException e) {
            // fall back to the unformatted value
        }
        return date;
    }


    /**
     * Centres on the first point at zoom 10 and caps zoom at 20. An empty list leaves the camera
     * unchanged and draws no line.
     */
    private void moveCameraToRoute(ArrayList<UserLocationPojo> dataset) {
        ArrayList<LatLng> polylineBounds = new ArrayList<>();
        for (UserLocationPojo data : dataset) {
            polylineBounds.add(new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon())));
        }
        if (!polylineBounds.isEmpty()) {
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(polylineBounds.get(0), 10));
        }
        googleMap.setMaxZoomPreference(20f);
        drawPolyline(polylineBounds);

    }

    /**
     * The line joins the points in list order; nothing is drawn for an empty list.
     */
    private void drawPolyline(ArrayList<LatLng> polylineBounds) {
        if (googleMap != null && polylineBounds.size() > 0) {
            Polyline polyline = googleMap.addPolyline(new PolylineOptions().
                    clickable(true)
                    .add(polylineBounds.toArray(new LatLng[polylineBounds.size()]))
            );
            stylePolyline(polyline);
        }
    }

    /**
     * Gives the line a round end cap, a width of 4 and a blue colour.
     */
    private void stylePolyline(Polyline polyline) {
        String type = "";
        if (polyline.getTag() != null) {
            type = polyline.getTag().toString();
        }
        polyline.setEndCap(new RoundCap());
        polyline.setWidth(4f);
        polyline.setColor(Color.BLUE);
        polyline.setJointType(2);
    }

}
