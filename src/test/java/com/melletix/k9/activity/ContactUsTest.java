package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;

import com.google.gson.JsonObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Screens;
import com.nic.email.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactUsTest extends AppTestBase {

    private ActivityContactUs open(Account2 account) {
        Screens.startApp();
        Intent intent = new Intent(app, ActivityContactUs.class).putExtra("account_id", account.getUuid());
        return Robolectric.buildActivity(ActivityContactUs.class, intent).setup().get();
    }

    private void submit(ActivityContactUs screen, String query) {
        ((TextInputLayout) screen.findViewById(R.id.et_contactus_query)).getEditText().setText(query);
        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queryReachesSupportWithTheDeviceDetails() {
        ActivityContactUs screen = open(Screens.addAccount("anna@example.org", "anna-secret"));

        submit(screen, "The calendar does not sync");

        Screens.runUntil(() -> "Your query has been sent".equals(ShadowToast.getTextOfLatestToast()), 10000);
        JsonObject mail = server.received("mail").get(0);
        assertEquals("anna@example.org", mail.get("from").getAsString());
        assertEquals("support@mail.example", mail.get("to").getAsString());
        assertEquals("Query", mail.get("sub").getAsString());
        assertEquals("The calendar does not sync ##gcm_token:- " + FirebaseInstanceId.getInstance().getToken()
                + " ##appVersionName:- 2 ##appVersionCode:- 2 ##deviceName:- " + Build.MODEL
                + " ##deviceManufacturer:- " + Build.MANUFACTURER + " ##androidVersion:- " + Build.VERSION.RELEASE,
                mail.get("body").getAsString());
        assertEquals("", ((TextInputLayout) screen.findViewById(R.id.et_contactus_query)).getEditText().getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        ActivityContactUs screen = open(Screens.addAccount("anna@example.org", "not-her-password"));

        submit(screen, "Hello");

        Screens.runUntil(() -> "Authentication failed for anna@example.org".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Hello", ((TextInputLayout) screen.findViewById(R.id.et_contactus_query)).getEditText().getText().toString());
        assertTrue(server.received("mail").isEmpty());
    }

    @Test
    public void emptyQueryIsRefusedBeforeAnyRequest() {
        ActivityContactUs screen = open(Screens.addAccount("anna@example.org", "anna-secret"));

        submit(screen, "   ");

        assertEquals("Write your query", ShadowToast.getTextOfLatestToast());
        Screens.runUntil(() -> true, 1000);
        assertTrue(server.received("mail").isEmpty());
    }
}
