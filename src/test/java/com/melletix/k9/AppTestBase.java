package com.melletix.k9;

import android.app.Application;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Base of the tests that run the app: Robolectric keeps one class loader for all tests, so the
 * singletons that the app keeps in static fields are dropped before each test, as a new process
 * would have them; the backend stand-in runs for each test, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String[][] SINGLETONS = {
            {"com.melletix.k9.Preferences", "preferences"},
            {"com.melletix.k9.utility.AppPreferences", "sharedPrefs"},
            {"com.melletix.k9.utility.NotificationDb", "instance", "contextInstance", "contactDbHelper"},
            {"com.dravitia.calendar.DatabaseManager", "instance", "helper"},
            {"com.belverex.contact.DatabaseManager", "instance", "helper"},
            {"com.melletix.k9.service.ContactSyncService", "syncAdapter"},
            {"com.melletix.k9.storage.StorageEventHandler", "instance"},
            {"com.melletix.k9.controller.MailSyncManager", "instance"},
    };

    protected BackendServer server;
    protected Application app;

    @Before
    public void freshApp() throws Exception {
        for (String[] singleton : SINGLETONS) {
            for (int i = 1; i < singleton.length; i++) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[i]);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // ButterKnife's click debouncer stays shut if a test ends before its re-opening runs
        Field debouncer = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncer.setAccessible(true);
        debouncer.set(null, true);
        ShadowJobIntentService.enqueued.clear();
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer().pointAppHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
