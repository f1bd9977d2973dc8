/*
 * Displays and edits one stored account's details and aliases. onCreate loads the account by the
 * UUID in the intent. onResume copies its email, names and signature into the fields and lists its
 * aliases, and onPause writes non-blank edits back and saves. A new alias is typed into a dialog
 * and handed to AddAliasPresenter, which answers through the AliasViewCallback methods; showResult
 * appends the alias locally only when the reply's status is true.
 */
package com.melletix.k9.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.adapter.DatamailAdapter;
import com.melletix.k9.api.presenter.AddAliasPresenter;
import com.melletix.k9.callback.ViewCallbacks;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.MessageHelper;
import com.nic.email.R;

import org.json.JSONObject;

/**
 * Account Details page
 */
public class ActivityAccountInfo extends K9Activity implements ViewCallbacks.AliasViewCallback {
    private Account2 account;
    private AddAliasPresenter aliasPresenter;
    private RecyclerView aliasList;
    /**
     * Holds the alias typed in the dialog until showResult runs, so the same text that was sent to
     * the server is the text appended to the account.
     */
    private String newAlias;

    @BindView(R.id.shareEmail)
    ImageButton shareEmail;
    @BindView(R.id.userEmailAddress)
    TextInputLayout userEmailAddress;
    @BindView(R.id.displyName)
    TextInputLayout displyName;
    @BindView(R.id.accountName)
    TextInputLayout accountName;
    @BindView(R.id.userSignature)
    TextInputLayout userSignature;

    /**
     * Static start activity method
     *
     * @param caller  source activity
     * @param account account object
     */
    public static void start(Context caller, Account2 account) {
        Intent i = new Intent(caller, ActivityAccountInfo.class);
        // Only the UUID travels in the intent; onCreate reloads the account from Preferences with
        // it.
        i.putExtra("account", account.getUuid());
        caller.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        setTitle(R.string.label_account_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        String accountUuid = getIntent().getStringExtra("account");
        // Without the extra, account stays null, and onResume and onPause then skip their work.
        if (accountUuid != null) {
            account = Preferences.getPreferences(this).getAccount(accountUuid);
        }
        aliasPresenter = new AddAliasPresenter(this);
        aliasList = findViewById(R.id.aliasList);
        aliasList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.addAlias).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askNewAlias();
            }
        });
    }

    private void showAliases() {
        // Splits the stored comma-separated aliases with CommonUtils.parseCommaList, substituting
        // an empty string when none are set. A new adapter is set each time, so the list reflects
        // the latest alias string.
        aliasList.setAdapter(new DatamailAdapter<>(CommonUtils.parseCommaList(TextUtils.isEmpty(account.getAliases()) ? "" : account.getAliases()), null));
    }

    private void askNewAlias() {
        final EditText alias = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_alias_action)
                .setView(alias)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is kept in newAlias before the request so that
                        // showResult can append it when the server answers. The request uses the
                        // account's email and server URL.
                        newAlias = alias.getText().toString().trim();
                        aliasPresenter.createAlias(account.getEmail(), newAlias, account.getServerUrl());
                    }
                })
                .setNegativeButton(R.string.cancel_action, null)
                .show();
    }

    /** The reply to adding an alias: on success the alias joins the account's aliases. */
    @Override
    public void showResult(JSONObject object) {
        if (object.optBoolean("status")) {
            // The alias joins the comma list: for example, existing "a@x,b@x" plus "c@x" gives
            // "a@x,b@x,c@x". An empty list takes the new alias alone, which avoids a leading
            // comma. The account is saved before the list is redrawn.
            account.setAliasList(TextUtils.isEmpty(account.getAliases()) ? newAlias : account.getAliases() + "," + newAlias);
            account.save(Preferences.getPreferences(this));
            showAliases();
        }
        // The server's message is shown whether the status is true or not.
        MessageHelper.showToast(this, object.optString("message"));
    }

    @Override
    public void showError(String error) {
        MessageHelper.showToast(this, error);
    }

    @Override
    public void showProgress() {
        // The add button stays disabled while a request is in flight, so it cannot start a second
        // alias request; hideProgress enables it again.
        findViewById(R.id.addAlias).setEnabled(false);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.addAlias).setEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (account != null) {
            userEmailAddress.getEditText().setText(account.getEmail());
            // The email is shown but the field is disabled, and onPause never writes it back.
            userEmailAddress.setEnabled(false);
            accountName.getEditText().setText(account.getAccountName());
            displyName.getEditText().setText(account.getDisplayName());
            userSignature.getEditText().setText(account.getSignature());
            showAliases();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (account == null) {
            return;
        }
        // Each field is saved only when it is non-blank after trimming, so clearing a field keeps
        // the stored value instead of erasing it.
        if (!TextUtils.isEmpty(accountName.getEditText().getText().toString().trim())) {
            account.setAccountName(accountName.getEditText().getText().toString().trim());
        }
        if (!TextUtils.isEmpty(displyName.getEditText().getText().toString().trim())) {
            account.setDisplayName(displyName.getEditText().getText().toString().trim());
        }
        if (!TextUtils.isEmpty(userSignature.getEditText().getText().toString().trim())) {
            account.setSignature(userSignature.getEditText().getText().toString().trim());
        }

        // The account is saved on every pause, even when nothing changed.
        account.save(Preferences.getPreferences(this));
    }

    /**
     *
     * Shares user email to others
     */
    @OnClick
    public void onViewClicked() {
        // Builds a plain-text sentence around the account email and hands it to a system chooser.
        // The binder wires this method to the shareEmail button.
        StringBuilder sb = new StringBuilder();
        sb.append("My Email Address is ");
        sb.append(account.getEmail());
        sb.append(". Shared via Acme Post app.");
        String content = sb.toString();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Email Id");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
}
