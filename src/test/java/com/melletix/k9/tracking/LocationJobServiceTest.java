package com.melletix.k9.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Screens;
import com.melletix.k9.ShadowJobIntentService;
import com.melletix.k9.utility.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocationJobServiceTest extends AppTestBase {

    @Test
    public void theTrackingJobSendsTheLocationOfTheCaptureEnabledAccount() {
        Screens.addAccount("anna@example.org", "anna-secret");
        Screens.addAccount("bob@example.org", "bob-secret");
        for (int start = 1; start <= 2; start++) {
            Screens.startApp();
            Screens.runUntil(() -> AppPreferences.getTrackDetail(app, "anna@example.org") != null
                    && AppPreferences.getTrackDetail(app, "bob@example.org") != null, 10000);
            assertEquals("anna@example.org", AppPreferences.getEmailTrackingEnabled(app));
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        Robolectric.setupService(LocationJobService.class).onStartJob((com.firebase.jobdispatcher.JobParameters) null);
        ShadowJobIntentService.runEnqueuedWork();

        Screens.runUntil(() -> !server.received("locations").isEmpty(), 10000);
        JsonObject sent = server.received("locations").get(0);
        assertEquals("anna@example.org", sent.get("email").getAsString());
        assertEquals("12.5", sent.get("lat").getAsString());
        assertEquals("77.25", sent.get("lon").getAsString());
        Screens.runUntil(() -> AppPreferences.getLastLocationTimestamp(app) > 0, 10000);
        assertEquals("[]", AppPreferences.getOfflineData(app, "anna@example.org"));
    }
}
