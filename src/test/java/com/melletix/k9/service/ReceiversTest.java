package com.melletix.k9.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.K9;
import com.melletix.k9.Screens;
import com.melletix.k9.utility.FileLogger;

import org.junit.Test;

import java.io.File;

public class ReceiversTest extends AppTestBase {

    @Test
    public void requestAccountsAnswersEveryAccount() {
        Account2 anna = Screens.addAccount("anna@example.org", "anna-secret");
        Account2 bob = Screens.addAccount("bob@example.org", "bob-secret");
        Bundle[] answer = new Bundle[1];

        app.sendOrderedBroadcast(new Intent("com.nic.email.K9RemoteControl.requestAccounts").setPackage(app.getPackageName()), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        answer[0] = getResultExtras(true);
                    }
                }, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new String[]{anna.getUuid(), bob.getUuid()}, answer[0].getStringArray("com.nic.email.K9RemoteControl.accountUuids"));
        assertArrayEquals(new String[]{"anna@example.org", "bob@example.org"}, answer[0].getStringArray("com.nic.email.K9RemoteControl.accountDescriptions"));
    }

    @Test
    public void setChangesTheNamedAccountsSetting() {
        Account2 anna = Screens.addAccount("anna@example.org", "anna-secret");
        Account2 bob = Screens.addAccount("bob@example.org", "bob-secret");

        app.sendBroadcast(new Intent("com.nic.email.K9RemoteControl.set").setPackage(app.getPackageName())
                .putExtra("com.nic.email.K9RemoteControl.accountUuid", bob.getUuid())
                .putExtra("com.nic.email.K9RemoteControl.signature", "Bob, sales")
                .putExtra("com.nic.email.K9RemoteControl.file_logging", true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bob, sales", bob.getSignature());
        assertEquals("", anna.getSignature());
        assertTrue(K9.isFileLoggingEnabled());
    }

    @Test
    public void ejectingTheLogStorageStopsFileLogging() throws ReflectiveOperationException {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("file_logging", true).apply();

        // a folder whose name only begins the log folder's
        deliver(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(new File(new File(FileLogger.LOG_DIR).getParentFile(), "gov"))));
        assertTrue(K9.isFileLoggingEnabled());

        deliver(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(new File(FileLogger.LOG_DIR).getParentFile())));
        assertFalse(K9.isFileLoggingEnabled());
    }

    /**
     * Hands the broadcast to the receivers that the manifest registers for it, as the system does
     * (Robolectric's own delivery leaves out the manifest's data filters).
     */
    private void deliver(Intent intent) throws ReflectiveOperationException {
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }
}
