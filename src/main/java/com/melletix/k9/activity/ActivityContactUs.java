/*
 * Sends a support query from one account. onCreate loads the account by the account_id extra and
 * finishes at once if it is missing. Tapping submit checks the trimmed text and the connection,
 * then passes the query, with device details appended, to QueryPresenter together with the
 * account's email, access token and server URL. The presenter reports back through
 * showQueryResult, showError and the progress methods.
 */
package com.melletix.k9.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.api.presenter.QueryPresenter;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.callback.ViewCallbacks;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.MessageHelper;
import com.melletix.k9.utility.pojo.SendQueryPojo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.nic.email.R;

/**
 * Contact Us page for sending a support query
 */
public class ActivityContactUs extends K9Activity implements ViewCallbacks.ErrorViewCallback {

    @BindView(R.id.et_contactus_query)
    TextInputLayout etContactusQuery;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.progress)
    RelativeLayout progress;

    /**
     * Typed as the result-callback interface; only submitQuery is called on it.
     */
    private ResultCallbacks.QueryResultCallback presenter;
    private Account2 account;
    private Activity activity;

    /**
     * Static start activity method
     *
     * @param caller    source activity
     * @param accountId account id
     */
    public static void start(Context caller, String accountId) {
        Intent i = new Intent(caller, ActivityContactUs.class);
        i.putExtra("account_id", accountId);
        caller.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        setTitle(R.string.label_contact_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        account = Preferences.getPreferences(this).getAccount(getIntent().getStringExtra("account_id"));
        // Finishing here keeps later methods from running with a null account; in this case the
        // presenter is never created.
        if (account == null) {
            finish();
            return;
        }
        // initializing contact us presenter
        presenter = new QueryPresenter(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Sends the entered query
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String query = etContactusQuery.getEditText().getText().toString().trim();
        // Blank or whitespace-only input shows a prompt toast and sends nothing.
        if (TextUtils.isEmpty(query)) {
            MessageHelper.showToast(activity, getString(R.string.txt_contact_query));
        } else {
            sendQuery(query);
        }
    }

    /**
     * Sends the query together with device info to support
     *
     * @param query message
     */
    private void sendQuery(String query) {
        // When offline, the query is not sent and a toast reports no connection; nothing is kept
        // for a later retry.
        if (CommonUtils.isNetworkConnected(activity)) {
            //extra query built and submitted
            presenter.submitQuery(account.getEmail(), account.getAccessToken(), "support@mail.example", buildQueryWithDeviceInfo(query), account.getServerUrl());
        } else {
            MessageHelper.showToast(activity, getString(R.string.no_internet));
        }

    }

    /**
     * Appends device details to the query
     */
    private String buildQueryWithDeviceInfo(String query) {
        // A null token from Firebase is concatenated as the text "null".
        String gcmToken= "##gcm_token:- " + FirebaseInstanceId.getInstance().getToken();
        String appVersionName =" ##appVersionName:- 2";
        //App Version Code
        String appVersionCode= " ##appVersionCode:- 2";
        String deviceName = " ##deviceName:- " + Build.MODEL;
        String deviceManufacturer= " ##deviceManufacturer:- " + Build.MANUFACTURER;
        String deviceOsVersion = " ##androidVersion:- " + Build.VERSION.RELEASE;
        // The fields are plain-text markers. For example, "Hello" on model "M1", manufacturer
        // "Maker" and release "9" yields "Hello ##gcm_token:- <token> ##appVersionName:- 2
        // ##appVersionCode:- 2 ##deviceName:- M1 ##deviceManufacturer:- Maker ##androidVersion:-
        // 9".
        return (query+" "+gcmToken+appVersionName+appVersionCode+deviceName+deviceManufacturer+deviceOsVersion);

    }

    /**
     * UI update from contact us presenter
     *
     * @param result JSON result returned by the server
     */
    @Override
    public void showQueryResult(String result) {
        // Gson maps the reply to SendQueryPojo. A null or empty string yields null, which the
        // check below handles.
        SendQueryPojo sendQueryPojo = new Gson().fromJson(result, SendQueryPojo.class);
        // Success is either a true status or a response equal to "SUCCESS" in any letter case. On
        // success the input is cleared for a new query.
        if (sendQueryPojo != null && (sendQueryPojo.getStatus() || (!TextUtils.isEmpty(sendQueryPojo.getResponse()) && sendQueryPojo.getResponse().equalsIgnoreCase("SUCCESS")))) {
            MessageHelper.showToast(activity, getResources().getString(R.string.query_sent_message));
            etContactusQuery.getEditText().setText("");
        } else {
            // On failure, the server message is shown when present; otherwise a generic text is
            // shown.
            MessageHelper.showToast(activity, (sendQueryPojo != null && !TextUtils.isEmpty(sendQueryPojo.getMessage())) ? sendQueryPojo.getMessage() : "error occured");
        }
    }

    /**
     * Updating UI accordingly from contact us presenter
     *
     * @param error error message
     */
    @Override
    public void showError(String error) {
        MessageHelper.showToast(activity, error);
    }

    /**
     * Showing progress from contact us presenter
     */
    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding progress from contact us presenter
     */
    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }
}
