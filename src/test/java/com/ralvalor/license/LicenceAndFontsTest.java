package com.ralvalor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Screens;
import com.ralvalor.util.FontLoader;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.ThreadPoolExecutor;

public class LicenceAndFontsTest extends AppTestBase {

    private int result;

    @Before
    public void checkAgainstTheLicenceServer() {
        LicenseFetchTask.licenseUrl = server.url + "laaslm/getLicenseInfoJSON";
        // no phone-state permission: the device id cannot be read
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        result = new LicenseChecker(app).checkLicense("app-key");
        // until the request is answered and its task done
        Screens.runUntil(() -> !server.received("licence").isEmpty()
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0, 10000);
    }

    @Test
    public void refusedLicenceBehavesAsWritten() {
        JsonObject sent = server.received("licence").get(0);
        assertEquals("app-key", sent.get("apiKey").getAsString());
        assertEquals(app.getPackageName(), sent.get("appId").getAsString());
        assertEquals("UNKNOWN", sent.get("deviceId").getAsString());
        // the check passes whatever the server says, and enables the languages it lists
        assertEquals(1, result);
        assertTrue(LicenseChecker.isLicensed());
        assertTrue(LicenseChecker.isLanguageEnabled(8));
        // a refused licence is not kept (a failed request would keep a temporary one)
        assertFalse(app.getFileStreamPath("LC_config.txt").exists());
    }

    @Test
    public void textGetsTheTypefaceOfItsScript() {
        assertEquals(0, FontLoader.detectTextScript("  नमस्ते दुनिया"));
        assertEquals(1, FontLoader.detectTextScript("ગુજરાત"));
        assertEquals("fonts/DroidSansHindi.ttf", shadowOf(FontLoader.getTypeface(0, app)).getFontDescription().getFamilyName());
        assertEquals("fonts/DroidSansGujarati.ttf", shadowOf(FontLoader.getTypeface(1, app)).getFontDescription().getFamilyName());
    }
}
