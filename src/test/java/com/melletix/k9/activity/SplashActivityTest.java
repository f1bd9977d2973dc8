package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Preferences;
import com.melletix.k9.Screens;
import com.melletix.k9.tracking.LocationJobService;
import com.melletix.k9.utility.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void startWithoutAccountsOpensAccounts() {
        assertEquals(0, ((ListView) Screens.startApp().findViewById(com.nic.email.R.id.accounts_list)).getCount());
    }

    @Test
    public void startFillsInTheDomainDetailsAndSchedulesTracking() {
        String uuid = Screens.addAccount("anna@example.org", "anna-secret").getUuid();

        Screens.startApp();

        Account2 account = Preferences.getPreferences(app).getAccount(uuid);
        assertEquals(server.url, account.getWebUrl());
        assertEquals("EXAMPLE", account.getDefaultGroup());
        assertEquals(1, account.getWebLoginStatus());
        assertEquals("anna-secret", account.getPassword());
        Screens.runUntil(() -> AppPreferences.getTrackDetail(app, "anna@example.org") != null, 10000);
        assertEquals("101", AppPreferences.getTrackDetail(app, "anna@example.org").getUserId());
        assertEquals("anna@example.org", AppPreferences.getEmailTrackingEnabled(app));
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertTrue(jobs.toString(), jobs.stream().anyMatch(job ->
                job.getService().getClassName().equals(LocationJobService.class.getName()) && job.getIntervalMillis() == 15 * 60000));
    }

    @Test
    public void trackingWithCaptureDisabledSchedulesNoJob() {
        Screens.addAccount("bob@example.org", "bob-secret");

        Screens.startApp();

        Screens.runUntil(() -> AppPreferences.getTrackDetail(app, "bob@example.org") != null, 10000);
        assertEquals(0, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().stream()
                .filter(job -> job.getService().getClassName().equals(LocationJobService.class.getName())).count());
    }

    @Test
    public void startWithSeveralAccountsOpensTheFirstAccountsEntry() {
        Screens.addAccount("anna@example.org", "anna-secret");
        Screens.addAccount("bob@example.org", "bob-secret");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("permissions_explained", true).commit();

        Accounts accounts = Screens.startApp();

        assertEquals(SplashActivity.actionOpenFirstAccount, accounts.getIntent().getAction());
        Dialog entry = ShadowDialog.getLatestDialog();
        assertTrue(entry.isShowing());
        assertEquals("anna@example.org", ((TextView) entry.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void unknownDomainLeavesTheAccountAsItWas() {
        String uuid = Screens.addAccount("dan@unknown.example", "dan-secret").getUuid();

        Screens.startApp();

        Account2 account = Preferences.getPreferences(app).getAccount(uuid);
        assertNotNull(account);
        assertEquals("", account.getWebUrl());
        assertEquals("", account.getDefaultGroup());
        assertEquals(0, account.getWebLoginStatus());
    }
}
