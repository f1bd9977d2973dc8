package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Screens;
import com.melletix.k9.ShadowJobIntentService;
import com.nic.email.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class XgenSenseTest extends AppTestBase {

    private ActivityXgenSense screen;

    @Before
    public void openFromTheMainScreen() {
        // bob's phone reported three fixes (GMT)
        fix("bob@example.org", "2026-12-01 08:00:00", "26.90", "75.78", "Office");
        fix("bob@example.org", "2026-12-03 09:30:00", "26.95", "75.80", "");
        fix("bob@example.org", "2026-12-09 10:00:00", "27.00", "75.90", "Depot");
        Screens.addAccount("anna@example.org", "anna-secret");
        Accounts accounts = Screens.startApp();
        ((ListView) accounts.findViewById(R.id.accounts_list)).performItemClick(null, 0, 0);
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(6);
        screen = (ActivityXgenSense) Screens.next(accounts);
        // the title on the screen's own toolbar only, not over the date buttons
        assertEquals("XGen Sense", screen.toolbar.getTitle().toString());
        assertFalse(screen.collapsingToolbar.isTitleEnabled());
        Screens.runUntil(() -> screen.spinnerEmails.getAdapter() != null, 10000);
        // the own address first, then the addresses the user may track
        assertEquals(2, screen.spinnerEmails.getAdapter().getCount());
        screen.spinnerEmails.setSelection(1);
    }

    private void fix(String email, String date, String lat, String lon, String address) {
        JsonObject fix = new JsonObject();
        fix.addProperty("email", email);
        fix.addProperty("date", date);
        fix.addProperty("lat", lat);
        fix.addProperty("lon", lon);
        fix.addProperty("address", address);
        server.keep("locations", fix);
    }

    private void search(String from, String to) {
        screen.fromDate.setText(from);
        screen.toDate.setText(to);
        screen.searchUserLocation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView listed() {
        Screens.runUntil(() -> screen.rvList.getAdapter() != null, 10000);
        RecyclerView list = screen.rvList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void locationsBetweenTheDatesAreListed() {
        search("01/12/2026", "05/12/2026");

        RecyclerView list = listed();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Office", ((TextView) list.getChildAt(0).findViewById(R.id.tvLocName)).getText().toString());
        assertEquals("Latitude : 26.95", ((TextView) list.getChildAt(1).findViewById(R.id.tvLatitude)).getText().toString());
    }

    @Test
    public void fromAfterToIsRefused() {
        search("05/12/2026", "01/12/2026");

        assertEquals("From date must not be greater than To date", ShadowToast.getTextOfLatestToast());
        assertEquals(null, screen.rvList.getAdapter());
    }

    @Test
    public void csvHasALinePerLocation() throws Exception {
        search("01/12/2026", "31/12/2026");
        listed();

        shadowOf(screen).clickMenuItem(0);

        Intent[] chooser = new Intent[1];
        Screens.runUntil(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null, 10000);
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.nic.email.provider", csv.getAuthority());
        // the provider's "external" root is the external storage
        List<String> lines = Files.readAllLines(new File(Environment.getExternalStorageDirectory(), csv.getPath().substring("/external/".length())).toPath());
        assertEquals(4, lines.size());
        assertEquals("Address,Latitude,Longitude,Date", lines.get(0));
        assertTrue(lines.get(2), lines.get(2).startsWith("no address,26.95,75.80,"));
    }

    @Test
    public void mapHasAMarkerPerPoint() {
        search("01/12/2026", "31/12/2026");
        listed();

        shadowOf(screen).clickMenuItem(R.id.nav_view_map);

        ActivityViewMap map = (ActivityViewMap) Screens.next(screen);
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> shown[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shown[0].getMarkers().size());
        assertEquals(3, shown[0].getPolylines().get(0).getPoints().size());
        assertEquals(26.90, shown[0].getCamera().target.latitude, 0);
        assertEquals("bob@example.org", map.toolbar.getSubtitle());
    }

    @Test
    public void xgenSenseStatusIsKeptAndAnnounced() {
        ShadowJobIntentService.runEnqueuedWork();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // announced beside the quick actions that the start shows
        Screens.runUntil(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(notification -> "corpMail".equals(notification.getChannelId())), 10000);
        assertTrue(app.getSharedPreferences("accounts", Context.MODE_PRIVATE).getAll().toString().contains("\"xgenStatus\":1"));
    }
}
