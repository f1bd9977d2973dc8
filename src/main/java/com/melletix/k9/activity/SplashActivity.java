package com.melletix.k9.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.setup.Prefs;
import com.melletix.k9.settings.AccountConfigs;
import com.melletix.k9.settings.ServerSettings;
import com.melletix.k9.service.CallApiService;
import com.melletix.k9.utility.AlarmUtils;
import com.melletix.k9.utility.AppPreferences;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.FileLogger;
import com.melletix.k9.utility.PermissionHelper;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.XgenUtil;
import com.melletix.k9.utility.crypto.Hasher;
import com.melletix.k9.utility.model.UserModel;
import com.melletix.k9.utility.network.RequestFactory;
import com.melletix.k9.utility.pojo.DomainDataPojo;
import com.melletix.k9.utility.pojo.TrackDetail;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.nic.email.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.net.IDN;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.textVersion)
    TextView textVersion;
    @BindView(R.id.progress)
    ProgressBar progress;

    public static String actionOpenFirstAccount = "action_open_first_account";
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        activity = this;
        textVersion.setText("Version 2");
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(activity);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        try{
            FirebaseInstanceId.getInstance().getToken();
        }catch (Exception e){
            e.printStackTrace();
        }
        checkAccountsAndMigrate();
        cancelNotifications();

        Intent intent = new Intent(activity, CallApiService.class);
        intent.setAction("DELETE_LOGS");
        CallApiService.enqueue(activity, intent);
    }


    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    private void navigateAfterDelay(int size, long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FileLogger.getInstance().logDebug("SplashActivity", "toNextActivity(): ");
                Intent intent = new Intent(activity, Accounts.class);
                if (size > 1)
                    intent.setAction(actionOpenFirstAccount);
                startActivity(intent);
                finish();
            }
        }, delay);
    }

    private void cancelNotifications() {
        //Cancel all notifications, but the quick actions while they are on
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Prefs.showQuickActions(activity);
    }

    private void checkAccountsAndMigrate() {
        List<Account2> accounts = new ArrayList<>(Preferences.getInstance(activity).getAccounts());
        if (accounts.size() > 0) {
            migrateUserModels(accounts);
        } else {
            navigateAfterDelay(0, 1000);
        }
    }

    private void migrateUserModels(final List<Account2> accounts) {

        FileLogger.getInstance().logDebug("SplashActivity", "doUserModelToAccountMigration(): configured account size=" + accounts.size());

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (Account2 account : accounts) {
                    FileLogger.getInstance().logDebug("SplashActivity", "doInBackground(): account=" + account.getEmail());
                    if (TextUtils.isEmpty(account.getWebUrl())) {
                        UserModel userModel = AppPreferences.getUserModel(activity, account.getEmail());

                        if (userModel == null) {
                            FileLogger.getInstance().logDebug("SplashActivity", "doInBackground(): user model is null, fetching domain details from server");
                            account.setPassword(fetchPassword(account));
                            account.setCalendarSync("-1");
                            account.setContactSync("-1");
                            fetchDomainDetails(account, accounts.size());
                        } else {
                            FileLogger.getInstance().logDebug("SplashActivity", "doInBackground(): user model is not null, importing available data from this");

                            account.setSnoozeSupport(account.getSnoozeSupport() == 1);
                            account.setWebLoginSupported(!userModel.getWebLoginEnabled() ? 2 : 1);

                            if (!TextUtils.isEmpty(userModel.getPassword()))
                                account.setPassword(userModel.getPassword());
                            else
                                account.setPassword(fetchPassword(account));

                            String contactSync = userModel.getContactSync();
                            String calendarSync = userModel.getCalendarSync();


                            if (!TextUtils.isEmpty(contactSync)) {
                                if (contactSync.equalsIgnoreCase("true") || contactSync.equalsIgnoreCase("false")) {
                                    boolean isTrue = contactSync.equalsIgnoreCase("true");
                                    account.setContactSync(isTrue ? "1" : "0");
                                } else {
                                    account.setContactSync(userModel.getContactSync());
                                }
                            } else {
                                account.setContactSync("-1");
                            }

                            if (!TextUtils.isEmpty(calendarSync)) {
                                if (calendarSync.equalsIgnoreCase("true") || calendarSync.equalsIgnoreCase("false")) {
                                    boolean isTrue = calendarSync.equalsIgnoreCase("true");
                                    account.setCalendarSync(isTrue ? "1" : "0");
                                } else {
                                    account.setCalendarSync(userModel.getCalendarSync());
                                }
                            } else {
                                account.setCalendarSync("-1");
                            }


                            if (!TextUtils.isEmpty(userModel.getAutoDowngradingEmail()))
                                account.setAutoDowngradingEmail(userModel.getAutoDowngradingEmail());

                            if (!TextUtils.isEmpty(userModel.getEmailAliases()))
                                account.setEmailAliases(userModel.getEmailAliases());

                            if (!TextUtils.isEmpty(userModel.getDomainAliases()))
                                account.setDomainAliases(userModel.getDomainAliases());

                            if (TextUtils.isEmpty(userModel.getWebUrl()) || TextUtils.isEmpty(userModel.getDefaultGroup())) {
                                fetchDomainDetails(account, accounts.size());
                            } else {
                                account.setWebUrl(userModel.getWebUrl());
                                account.setDefaultGroup(userModel.getDefaultGroup());
                            }
                        }

                        FileLogger.getInstance().logDebug("SplashActivity", "doInBackground(): mSnoozeSupport=>" + account.getSnoozeSupport() + ",mCalendarSync=>" + account.getCalendarSync()
                                + ",mContactSync=>" + account.getContactSync() + ",mIsXgenAccount=>" + account.isHostedAccount()
                                + ",mWebUrl=>" + account.getWebUrl() + ",mDefaultGroup=>" + account.getDefaultGroup()
                                + ",mAutoDowngradingEmail=>" + account.getAutoDowngradingEmail() + ",mEmailAlises=>" + account.getEmailAliases()
                                + ",mDomainAliases=>" + account.getDomainAliases() + ",mReadRcptSuffix=>" + account.getReadRcptSuffix()
                                + ",mPasswordLenght=>" + account.getPassword().length() + ",mWeboginSupported=>" + account.getWebLoginSupported());

                        account.save(Preferences.getInstance(activity));
                        if (!TextUtils.isEmpty(account.getWebUrl())) {
                            // with its domain known, the account gets its sync account on the device,
                            // joins its group and takes its sync settings, XGen Sense status and
                            // aliases from the server
                            XgenUtil.ensureAccountExists(activity, account.getEmail());
                            for (String action : new String[]{"GROUPJOIN", "get_sync_status", "XGEN_SENSE", "USER_ALISES"}) {
                                CallApiService.enqueue(activity, new Intent(activity, CallApiService.class).setAction(action)
                                        .putExtra("UUID", account.getUuid()).putExtra("NAME", account.getName()));
                            }
                        }
                    } else {
                        FileLogger.getInstance().logDebug("SplashActivity", "doInBackground(): all good.");
                    }
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                FileLogger.getInstance().logDebug("SplashActivity", "onPostExecute(): ");


                hideProgress();
                // start global sync
                for (Account2 account : accounts) {
                    if (account != null) {
                        if (account.getCalendarSync().equals("1") && PermissionHelper.hasPermissions(activity, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"})){
                            FileLogger.getInstance().logDebug("SplashActivity", "onPostExecute(): starting calendar syncing");
                            XgenUtil.startCalendarSync(activity, account.getWebUrl(), account.getEmail(), account.getPassword(), "ALL");
                        }

                        if (account.getContactSync().equals("1") && PermissionHelper.hasPermissions(activity, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"})){
                            XgenUtil.startContactSync(activity, account.getWebUrl(), account.getName(), account.getEmail(), account.getPassword(), "BOTH");
                            FileLogger.getInstance().logDebug("SplashActivity", "onPostExecute(): starting contact syncing");
                        }
                    }
                }

                if(AppPreferences.getAppVersion(activity) < 2)
                    fetchTrackingDetails2(accounts);
                else
                    navigateAfterDelay(accounts.size(), 500);
            }
        }.execute();
    }


    private String fetchPassword(Account2 account) {
        String password = "";
        try {
            ServerSettings serverSettings = AccountConfigs.getServerSettings(account.getUuid());
            if (serverSettings != null)
                password = serverSettings.password;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }


    private Account2 fetchDomainDetails(Account2 account, int accounts) {

        String email = account.getEmail();
        String emailSplit[] = email.split("\\@");

        String PARAM_DOMAIN = emailSplit[1];

        String responseStr = "";
        OkHttpClient httpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url(WebApiPaths.domainLookupUrl + "?domain_name=" + PARAM_DOMAIN)
                .get()
                .build();

        try {
            responseStr = httpClient.newCall(request).execute().body().string();

            FileLogger.getInstance().logDebug("SplashActivity", "getDomainDetails()-> onResponse=" + responseStr);

            if (!TextUtils.isEmpty(responseStr)) {

                try {
                    JSONObject object = new JSONObject(responseStr);
                    int status = object.optInt("status");

                    if (status == 1) {
                        DomainDataPojo pojo = new Gson().fromJson(object.getJSONObject("data").toString(), DomainDataPojo.class);

                        String webUrl;
                        String group;

                        boolean snoozeSupport = false;
                        int passwordType = 2;

                        if (pojo != null) {

                            String login = pojo.getWebLogin().trim();

                            String prefix = "http://";
                            if (pojo.getWebSsl().trim().equalsIgnoreCase("Yes"))
                                prefix = "https://";

                            if (!pojo.getWebUrl().startsWith("http")) {
                                webUrl = prefix + IDN.toASCII(pojo.getWebUrl()) + (pojo.getWebPort().trim().length() > 0 ? ":" + pojo.getWebPort() : "") + "/";
                            } else {
                                webUrl = IDN.toASCII(pojo.getWebUrl()) + (pojo.getWebPort().trim().length() > 0 ? ":" + pojo.getWebPort() : "") + "/";
                            }

                            group = pojo.getDomainGroup();
                            if (TextUtils.isEmpty(group)) {
                                group = pojo.getDomainName();
                            }

                            if (login.equalsIgnoreCase("yes")) {
                                passwordType = 1;
                                snoozeSupport = true;
                            }

                        } else {
                            webUrl = "https://mail.provider.example/";
                            group = PARAM_DOMAIN;
                        }


                        account.setWebUrl(webUrl);
                        account.setDefaultGroup(group);
                        account.setWebLoginSupported(passwordType);
                        account.setPasswordType(passwordType);
                        account.setSnoozeSupport(snoozeSupport);

                    }

                    FileLogger.getInstance().logDebug("SplashActivity", "getDomainDetails(): mSnoozeSupport=>" + account.getSnoozeSupport() + ",mCalendarSync=>" + account.getCalendarSync()
                            + ",mContactSync=>" + account.getContactSync() + ",mIsXgenAccount=>" + account.isHostedAccount()
                            + ",mWebUrl=>" + account.getWebUrl() + ",mDefaultGroup=>" + account.getDefaultGroup()
                            + ",mAutoDowngradingEmail=>" + account.getAutoDowngradingEmail() + ",mEmailAlises=>" + account.getEmailAliases()
                            + ",mDomainAliases=>" + account.getDomainAliases() + ",mReadRcptSuffix=>" + account.getReadRcptSuffix()
                            + ",mPasswordLenght=>" + account.getPassword().length() + ",mWeboginSupported=>" + account.getWebLoginSupported());
                } catch (JSONException e) {
                    e.printStackTrace();
                    FileLogger.getInstance().logDebug("SplashActivity", "getDomainDetails()-> JSONException");

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return account;
    }

    private void fetchTrackingDetails2(final List<Account2> accounts) {

        FileLogger.getInstance().logDebug("SplashActivity", "fetchTrackingDetails(): configured account size=" + accounts.size());

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (Account2 account : accounts) {
                    FileLogger.getInstance().logDebug("SplashActivity", "fetchTrackingDetails(): account=" + account.getEmail());

                    try {
                        final String email = account.getEmail();

                        JSONObject params2 = new JSONObject();
                        params2.put("sFlag", "gut");
                        params2.put("eid", email);
                        params2.put("source", "mo");
                        params2.put("key", Hasher.hash("gut" + email + "mo"));

                        RequestFactory.postJson(WebApiPaths.trackingHost + WebApiPaths.trackPath, params2, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                FileLogger.getInstance().logDebug("SplashActivity", "fetchTrackingDetails()-> onResponse" + response);
                                if (response != null && response.optBoolean("status")) {
                                    FileLogger.getInstance().logDebug("SplashActivity", "response=" + response.toString());

                                    TrackDetail detail = new Gson().fromJson(response.toString(), TrackDetail.class);
                                    FileLogger.getInstance().logDebug("SplashActivity", "fetchTrackingDetails(): track info " + detail.toString());
                                    if (detail != null) {
                                        AppPreferences.setAppVersion(activity, 2);
                                        AppPreferences.saveTrackDetail(activity, detail, email);
                                        if ("enable".equalsIgnoreCase(detail.getCaptureLocation()))
                                            AppPreferences.setEmailTrackingEnabled(activity, email);
                                        if (AppPreferences.getEmailTrackingEnabled(activity).equalsIgnoreCase(email)) {
                                            if(detail.getCaptureLocation().equalsIgnoreCase("enable"))
                                                AlarmUtils.scheduleLocationJob2(activity);
                                        }
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                FileLogger.getInstance().logDebug("SplashActivity", "fetchTrackingDetails()->onErrorResponse= " + CommonUtils.getVolleyErrorMessage(volleyError));
                            }
                        });

                    } catch (Exception e) {
                        FileLogger.getInstance().logDebug("SplashActivity", "Exception: " + (e.getMessage() != null ? e.getMessage() : "Error"));
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                FileLogger.getInstance().logDebug("SplashActivity", "fetchTrackingDetails(): onPostExecute");

                hideProgress();
                XgenUtil.sendLocationIfNeeded2(activity);
                navigateAfterDelay(accounts.size(), 500);
            }
        }.execute();
    }
}
