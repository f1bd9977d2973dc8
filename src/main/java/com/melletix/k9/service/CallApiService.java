/*
 * Runs background account jobs chosen by the intent action. Most handlers look up an Account2 by
 * the intent's UUID extra, send one request to that account's server through RequestFactory, and
 * write the reply onto the account before saving it to Preferences. Most requests are JSON posts
 * to the account base URL plus WebApiPaths.signupPath, carrying eid, source "mo", a flag naming
 * the operation and a key hashed from the flag, the email and other fields. Push token
 * registration instead posts an AES-encrypted, pipe-delimited form field to a separate endpoint.
 * Results reach the account only through the listener callbacks, and only the XGen and sync-update
 * handlers also change the account on error.
 */
package com.melletix.k9.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.Account2;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.settings.AccountConfigs;
import com.melletix.k9.utility.AppPreferences;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.FileLogger;
import com.melletix.k9.utility.NotificationHelper;
import com.melletix.k9.utility.PermissionHelper;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.XgenUtil;
import com.melletix.k9.utility.network.RequestFactory;
import com.melletix.k9.utility.crypto.Hasher;
import com.melletix.k9.utility.crypto.AesCipher;
import com.melletix.k9.utility.pojo.AllTrackEmail;
import com.melletix.k9.utility.pojo.UserAliasPojo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.nic.email.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends JobIntentService, so onHandleWork runs off the main thread and receives each intent
 * queued through enqueue in turn.
 */
public class CallApiService extends JobIntentService {

    /**
     * Mode strings passed as subscribeType to registerUnRegisterToken2. It compares the value
     * case-insensitively with registerMode, and any other value builds the unregister payload.
     */
    private final String registerMode = "register", unregisterMode = "unregister";

    public CallApiService() {
    }

    /**
     * Static entry point for callers. Every job uses id 25, since JobIntentService expects one job
     * id per service class.
     */
    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, CallApiService.class, 25, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Each case reads its own extras. The UUID may be null, and every account-based handler
        // rejects an empty UUID itself before using it.
        String action = intent.getAction();
        String accountUuid = intent.getStringExtra("UUID");
        FileLogger.getInstance().logDebug("CallApiService", "account uuid=" + accountUuid);
        FileLogger.getInstance().logDebug("CallApiService", "action=" + intent.getAction());
        // An intent with no action is logged above and then dropped. An action that matches no
        // case below is ignored without any log.
        if (TextUtils.isEmpty(action))
            return;
        switch (intent.getAction()) {
            case "GROUPJOIN":
                addUserToGroup(accountUuid);
                break;
            case "REGISTER_TOKEN":
                // The topic subscription call with argument 0 runs before the token is registered,
                // on the same worker thread.
                XgenUtil.updateGovMailTopicSubscription(0);
                registerUnRegisterToken2(registerMode, accountUuid);
                break;
            case "UN_REGISTER_TOKEN":
                // The token is unregistered first because registerUnRegisterToken2 looks the
                // account up in Preferences. The account and its server settings are removed only
                // after that request has been built and handed to RequestFactory.
                registerUnRegisterToken2(unregisterMode, accountUuid);
                // its account is being removed: the app keeps nothing of it
                Preferences.getInstance(this).deleteAccount(accountUuid);
                AccountConfigs.removeServerSettings(accountUuid);
                break;
            case "USER_ALISES":
                getUserAliases(accountUuid);
                break;
            case "DELETE_LOGS":
                deleteOlderLogs2();
                break;
            case "update_sync_status":
                /* The WCHICH_STATUS_SYNC extra tells whether the contact sync or the calendar sync status is updated. */
                String webUrl = intent.getStringExtra("CONTACT_SYNC");
                String flag = intent.getStringExtra("CALENDAR_SYNC");
                String name = intent.getStringExtra("WCHICH_STATUS_SYNC");
                if (name.equals("con_status")) {

                    // Only the contact branch passes the NAME extra, which startContactSync takes;
                    // the calendar branch passes an empty name. Values of WCHICH_STATUS_SYNC other
                    // than these two do nothing.
                    updateSyncStatus2(accountUuid, webUrl, flag, intent.getStringExtra("NAME"), "con_status");
                } else if (name.equals("cal_status")) {
                    updateSyncStatus2(accountUuid, webUrl, flag, "", "cal_status");
                }
                break;
            case "get_sync_status":
                // The NAME extra is passed on so it can be handed to startContactSync if the
                // server reports contact sync as 1.
                getSyncStatus2(accountUuid, intent.getStringExtra("NAME"));
                break;
            case "XGEN_SENSE":
                checkXgenSense2(accountUuid);
                break;
        }
    }

    /**
     * Asks the server for the account's tracking email addresses and stores the outcome as the
     * XGen status. The status is 1 when the reply has status true and at least one address, and 2
     * for any other parsed reply or a network error. Example: status true with an empty list gives
     * 2 and no notification, while status true with one address gives 1 and the notification. If
     * Gson yields null, the status is left alone.
     */
    private void checkXgenSense2(String accountUuid) {
        if (TextUtils.isEmpty(accountUuid)) {
            FileLogger.getInstance().logDebug("CallApiService", "checkXgenSense(): accountUuid is empty");
            return;
        }
        Preferences prefs = Preferences.getInstance(this);
        final Account2 account = prefs.getAccount(accountUuid);
        if (account != null) {
            final String email = account.getEmail();
            try {
                String key = Hasher.hash("getAllTrackingEmailAdd" + email + "mo");
                JSONObject params = new JSONObject();
                params.put("eid", email);
                params.put("source", "mo");
                params.put("flag", "getAllTrackingEmailAdd");
                params.put("key", key);

                String url = account.getBaseUrl() + WebApiPaths.signupPath;

                RequestFactory.postJson(url, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AllTrackEmail emails = new Gson().fromJson(response.toString(), AllTrackEmail.class);
                        if (emails != null) {
                            if (emails.getStatus() && emails.getEmailIds().size() > 0) {
                                account.setXgenStatus(1);
                                account.save(Preferences.getInstance(getApplicationContext()));
                                // The notification is shown on every qualifying reply, including
                                // when the stored status was already 1.
                                NotificationHelper.showNotification(getApplicationContext(), getString(R.string.app_name), "XGen Sense is enabled on your account.", "corpMail", NotificationHelper.NotificationType.TYPE_INFO);
                            } else {
                                account.setXgenStatus(2);
                                account.save(Preferences.getInstance(getApplicationContext()));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        account.setXgenStatus(2);
                        account.save(Preferences.getInstance(getApplicationContext()));
                        FileLogger.getInstance().logDebug("CallApiService", "checkXgenSense(): " + CommonUtils.getVolleyErrorMessage(error));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FileLogger.getInstance().logDebug("CallApiService", "checkXgenSense(): couldn't get the account with uuid=" + accountUuid);
        }
    }

    /**
     * Deletes old log files only when both external-storage read and write permissions are
     * granted; without them it just logs. Any exception from the deletion is caught, so a failed
     * cleanup never ends the job with an error.
     */
    private void deleteOlderLogs2() {
        if (PermissionHelper.hasPermissions(getApplicationContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            try {
                FileLogger.getInstance().logDebug("CallApiService", "deleteOlderLogs(): deleting older log files...");
                // The fixed name and the limit of 30 are passed straight to
                // CommonUtils.deleteOlderLogFiles2, which decides which files count as older.
                CommonUtils.deleteOlderLogFiles2("gov.in Mail", 30);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.getInstance().logDebug("CallApiService", "deleteOlderLogs(): unable to delete logs.");
            }
        } else {
            FileLogger.getInstance().logDebug("CallApiService", "deleteOlderLogs(): storage permission not granted to delete older logs.");
        }
    }

    /**
     * Asks the server to add the account's own address to the group from account.getGroupName().
     * The reply is only logged, and nothing on the account changes.
     */
    private void addUserToGroup(String accountUuid) {
        if (TextUtils.isEmpty(accountUuid)) {
            FileLogger.getInstance().logDebug("CallApiService", "adduserInGrp(): accountUuid is empty");
            return;
        }
        Preferences prefs = Preferences.getInstance(this);
        final Account2 account = prefs.getAccount(accountUuid);
        if (account != null) {
            FileLogger.getInstance().logDebug("CallApiService", "adduserInGrp():");
            final String mUrl = account.getBaseUrl();
            final String mGroupName = account.getGroupName();

            try {
                String url = mUrl + WebApiPaths.signupPath;
                String key = Hasher.hash("addUsersInGrp" + account.getEmail() + mGroupName + account.getEmail());
                JSONObject params = new JSONObject();
                params.put("flag", "addUsersInGrp");
                params.put("eid", account.getEmail());
                params.put("mn", "");
                params.put("grpnm", mGroupName);
                params.put("ugrp", account.getEmail());
                params.put("key", key);
                params.put("source", "mo");
                RequestFactory.postJson(url, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        FileLogger.getInstance().logDebug("CallApiService", "adduserInGrp()->onResponse :" + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FileLogger.getInstance().logDebug("CallApiService", "adduserInGrp()->onErrorResponse :" + CommonUtils.getVolleyErrorMessage(error));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FileLogger.getInstance().logDebug("CallApiService", "adduserInGrp(): couldn't get the account with uuid=" + accountUuid);
        }
    }

    /**
     * Fetches the account's aliases and alias domains and saves them on the account when the
     * server answers with status true. Errors are only logged.
     */
    private void getUserAliases(String accountUuid) {
        if (TextUtils.isEmpty(accountUuid)) {
            FileLogger.getInstance().logDebug("CallApiService", "getUserAlises(): accountUuid is empty");
            return;
        }
        Preferences prefs = Preferences.getInstance(this);
        final Account2 account = prefs.getAccount(accountUuid);
        if (account != null) {
            FileLogger.getInstance().logDebug("CallApiService", "getUserAlises(): ");
            String email = account.getEmail();
            String key = Hasher.hash("getAlias" + email + "mo");
            String url = account.getBaseUrl() + WebApiPaths.signupPath;
            try {
                JSONObject params = new JSONObject();
                params.put("eid", email);
                params.put("source", "mo");
                params.put("flag", "getAlias");
                params.put("key", key);
                RequestFactory.postJson(url, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            FileLogger.getInstance().logDebug("CallApiService", "getUserAlises()->onResponse=" + response);
                            if (response == null)
                                return;
                            UserAliasPojo userAliasPojo = new Gson().fromJson(response.toString(), UserAliasPojo.class);
                            // A missing or false status leaves the account untouched. With status
                            // true the account is saved even if neither list is present.
                            if (userAliasPojo != null && userAliasPojo.getStatus()) {
                                // Each alias address goes into a comma-joined list stored as
                                // aliasList. When several aliases have defaultalias 1, the last
                                // one in the loop wins; when none has it, the previous default
                                // alias stays. A cast or parse failure is caught below, and
                                // nothing is saved.
                                ArrayList<UserAliasPojo.Alias> aliasList = (ArrayList<UserAliasPojo.Alias>) userAliasPojo.getAliasList();
                                if (aliasList != null) {
                                    ArrayList<String> aliasEmailList = new ArrayList<String>();
                                    for (UserAliasPojo.Alias alias : aliasList) {
                                        aliasEmailList.add(alias.getAliasEmail());
                                        if (alias.getDefaultalias() == 1) {
                                            account.setDefaultAlias(alias.getAliasEmail());
                                        }
                                    }
                                    String aliases = CommonUtils.joinCommaList(aliasEmailList);
                                    account.setAliasList(aliases);
                                }
                                // The domain list arrives as one comma-separated string and is
                                // stored re-encoded as a Gson JSON array string, so two domains
                                // become a JSON array of two strings. An empty or missing value
                                // keeps the stored domains.
                                String aliasdomainlist = userAliasPojo.getAliasDomainList();
                                if (!TextUtils.isEmpty(aliasdomainlist)) {
                                    ArrayList<String> list = CommonUtils.parseCommaList(aliasdomainlist);
                                    Gson gson = new Gson();
                                    String s = gson.toJson(list);
                                    account.setAliasDomains(s);
                                }
                                account.save(Preferences.getInstance(getApplicationContext()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FileLogger.getInstance().logDebug("CallApiService", "getUserAlises()->onErrorResponse=" + CommonUtils.getVolleyErrorMessage(error));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FileLogger.getInstance().logDebug("CallApiService", "getUserAlises(): couldn't get the account with uuid=" + accountUuid);
        }
    }

    /**
     * Sends both sync flags to the server and, on a successful reply, changes only the local flag
     * chosen by statusType. cal_status updates the calendar flag, and any other value updates the
     * contact flag. A network error sets that same flag to 0, so a failed change leaves that sync
     * off locally.
     */
    private void updateSyncStatus2(String accountUuid, String constatus, String calstatus, String name, String statusType) {
        if (TextUtils.isEmpty(accountUuid)) {
            FileLogger.getInstance().logDebug("CallApiService", "updateSyncStatus(): accountUuid is empty");
            return;
        }
        Preferences prefs = Preferences.getInstance(this);
        final Account2 account = prefs.getAccount(accountUuid);
        if (account != null) {
            FileLogger.getInstance().logDebug("CallApiService", "updateSyncStatus(): ");
            String email = account.getEmail();
            String key = Hasher.hash("upsyncset" + email + constatus + calstatus + "mo");
            String url = account.getBaseUrl() + WebApiPaths.signupPath;
            try {
                JSONObject params = new JSONObject();
                params.put("eid", email);
                params.put("source", "mo");
                params.put("csync", constatus);
                params.put("calsync", calstatus);
                params.put("flag", "upsyncset");
                params.put("key", key);
                RequestFactory.postJson(url, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        FileLogger.getInstance().logDebug("CallApiService", "updateSyncStatus()->onResponse=" + response);
                        try {
                            // equals(true) passes only for a JSON boolean true, not for the string
                            // "true". A reply without status throws JSONException, which the catch
                            // below swallows, so nothing changes.
                            if (response.get("status").equals(true)) {
                                if (statusType.equals("cal_status")) {
                                    // Only the exact string 1 enables the sync; any other value,
                                    // including 0, stores 0. Enabling starts a calendar sync with
                                    // mode BOTH, schedules the periodic one and notifies the
                                    // application object, which this cast requires to be K9.
                                    if (calstatus.equals("1")) {
                                        account.setCalendarSync("1");
                                        XgenUtil.startCalendarSync(getApplicationContext(), account.getBaseUrl(), account.getEmail(), account.getPassword(), "BOTH");
                                        XgenUtil.schedulePeriodicCalendarSync(getApplicationContext(), account.getEmail(), 3600, 180);
                                        ((K9) getApplicationContext()).onCalendarSyncEnabled(getApplicationContext());
                                    } else {
                                        account.setCalendarSync("0");
                                    }
                                } else {
                                    // The contact branch starts one sync with the name passed in
                                    // from the intent. It schedules no periodic run and makes no
                                    // K9 callback.
                                    if (constatus.equals("1")) {
                                        account.setContactSync("1");
                                        XgenUtil.startContactSync(getApplicationContext(), account.getBaseUrl(), name, account.getEmail(), account.getPassword(), "BOTH");
                                    } else {
                                        account.setContactSync("0");
                                    }
                                }
                                account.save(Preferences.getInstance(getApplicationContext()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FileLogger.getInstance().logDebug("CallApiService", "updateSyncStatus()->onErrorResponse=" + CommonUtils.getVolleyErrorMessage(error));
                        if (account != null) {
                            // The flag is reset even when the request was to turn sync off, so
                            // after an error both cases end at 0.
                            if (statusType.equals("cal_status")) {
                                account.setCalendarSync("0");
                            } else {
                                account.setContactSync("0");
                            }
                            account.save(Preferences.getInstance(getApplicationContext()));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FileLogger.getInstance().logDebug("CallApiService", "updateSyncStatus(): couldn't get the account with uuid=" + accountUuid);
        }
    }

    /**
     * Reads both sync flags from the server, stores them on the account and starts each sync the
     * server reports as 1. A network error is only logged, and the stored flags stay as they were.
     */
    private void getSyncStatus2(String accountUuid, final String name) {
        if (TextUtils.isEmpty(accountUuid)) {
            FileLogger.getInstance().logDebug("CallApiService", "getSyncStatus(): accountUuid is empty");
            return;
        }
        Preferences prefs = Preferences.getInstance(this);
        final Account2 account = prefs.getAccount(accountUuid);
        if (account != null) {
            FileLogger.getInstance().logDebug("CallApiService", "getSyncStatus(): ");
            String email = account.getEmail();
            String key = Hasher.hash("gdsyncset" + email + "mo");
            String url = account.getBaseUrl() + WebApiPaths.signupPath;
            try {
                JSONObject params = new JSONObject();
                params.put("eid", email);
                params.put("source", "mo");
                params.put("flag", "gdsyncset");
                params.put("key", key);
                // This request line goes to logcat, not to the FileLogger file.
                Log.d("CallApiService", "GetSyncRequestParam : " + url + " - " + params.toString());
                RequestFactory.postJson(url, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            FileLogger.getInstance().logDebug("CallApiService", "getSyncStatus()->onResponse= " + response);
                            if (response.get("status").equals(true)) {
                                FileLogger.getInstance().logDebug("CallApiService", "suffix :" + response.toString());
                                try {
                                    // Both values are read before either is stored, so a reply
                                    // missing cal_sync or con_sync throws JSONException here and
                                    // leaves the account unchanged. The account is saved before
                                    // any sync starts. Example: cal_sync 1 and con_sync 0 store
                                    // both values and start only the calendar sync.
                                    String cal_sync = response.getString("cal_sync");
                                    String con_sync = response.getString("con_sync");
                                    account.setCalendarSync(cal_sync);
                                    account.setContactSync(con_sync);
                                    account.save(Preferences.getInstance(getApplicationContext()));
                                    if (cal_sync.equals("1")) {
                                        XgenUtil.startCalendarSync(getApplicationContext(), account.getBaseUrl(), account.getEmail(), account.getPassword(), "BOTH");
                                    }
                                    if (con_sync.equals("1")) {
                                        XgenUtil.startContactSync(getApplicationContext(), account.getBaseUrl(), name, account.getEmail(), account.getPassword(), "BOTH");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FileLogger.getInstance().logDebug("CallApiService", "getSyncStatus()->onErrorResponse" + CommonUtils.getVolleyErrorMessage(error));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FileLogger.getInstance().logDebug("CallApiService", "getSyncStatus(): couldn't get the account with uuid=" + accountUuid);
        }
    }

    /**
     * Registers or unregisters the device's Firebase token with the server's push endpoint. It
     * needs both a token and an account UUID, and getToken returns null while no token has been
     * generated yet.
     */
    private void registerUnRegisterToken2(String subscribeType, String accountUuid) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(accountUuid)) {
            FileLogger.getInstance().logDebug("CallApiService", "registerUnRegisterToken(): accountUuid/token is empty");
            return;
        }

        Preferences prefs = Preferences.getInstance(this);
        final Account2 account = prefs.getAccount(accountUuid);
        if (account != null) {
            FileLogger.getInstance().logDebug("CallApiService", "registerUnRegisterToken(): mode=" + subscribeType);
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                String[] emailArray = account.getEmail().split("@");
                String emailName = "";
                if (emailArray.length > 0) {
                    emailName = emailArray[0];
                }
                String emailParam;
                // Both payloads are the same pipe-delimited text except the fifth field, which is
                // 1 for register and 0 for unregister. The text carries the token, platform,
                // email, local part, the value from AppPreferences.getOrCreateImei and the package
                // name, and is AES-encrypted into the single form field p.
                if (subscribeType.equalsIgnoreCase(registerMode)) {
                    emailParam = AesCipher.encrypt(token + "|Android|" + account.getEmail() + "|" + emailName + "|1|4|"
                            + AppPreferences.getOrCreateImei(getApplicationContext()) + "|" + getPackageName()
                            + "|2");
                } else {
                    emailParam = AesCipher.encrypt(token + "|Android|" + account.getEmail() + "|" + emailName + "|0|4|"
                            + AppPreferences.getOrCreateImei(getApplicationContext()) + "|" + getPackageName()
                            + "|2");
                }
                params.put("p", emailParam);
                // This is the only handler that posts a form rather than JSON. It goes to a fixed
                // push path under the account's base URL and expects a string reply.
                String url = account.getBaseUrl() + "webapi/push/pn.jsp";
                RequestFactory.postForm(url, params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            FileLogger.getInstance().logDebug("CallApiService", "registerUnRegisterToken()-> onResponse=" + response);
                            JSONObject jsonResponse = new JSONObject(response);
                            // The reply is parsed as JSON and, if it has s, that string replaces
                            // the account token and is saved; this happens for unregister too. A
                            // non-JSON reply throws, and the exception is printed.
                            if (jsonResponse.has("s")) {
                                account.setToken(jsonResponse.optString("s", ""));
                                account.save(Preferences.getInstance(getApplicationContext()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FileLogger.getInstance().logDebug("CallApiService", "registerUnRegisterToken()-> onErrorResponse=" + CommonUtils.getVolleyErrorMessage(error));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FileLogger.getInstance().logDebug("CallApiService", "registerUnRegisterToken():couldn't get the account with uuid=" + accountUuid);
        }
    }
}
