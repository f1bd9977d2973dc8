package com.melletix.k9.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.adapter.AccountListAdapter;
import com.melletix.k9.activity.setup.Prefs;
import com.melletix.k9.attendance.AttendanceActivity;
import com.melletix.k9.service.CallApiService;
import com.melletix.k9.settings.AccountConfigs;
import com.melletix.k9.settings.ServerSettings;
import com.nic.email.R;

/**
 * The main screen: the accounts, and the button that adds one.
 */
public class Accounts extends K9Activity {

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.progress)
    RelativeLayout progress;

    private ListView accountList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accounts);
        ButterKnife.bind(this);
        accountList = findViewById(R.id.accounts_list);
        accountList.setEmptyView(findViewById(R.id.accounts_empty));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAccount();
            }
        });
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAccountActions(((AccountListAdapter.AccountListItem) parent.getItemAtPosition(position)).account);
            }
        });
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (!settings.getBoolean("permissions_explained", false)) {
            // the first start explains the permissions that the app will ask for
            settings.edit().putBoolean("permissions_explained", true).apply();
            startActivity(new Intent(this, ActivityPermissionExplanation.class));
            finish();
        } else if (SplashActivity.actionOpenFirstAccount.equals(getIntent().getAction())
                && !Preferences.getPreferences(this).getAccounts().isEmpty()) {
            showAccountActions(Preferences.getPreferences(this).getAccounts().get(0));
        }
    }

    /** The account's entry: the screens that work on that account. */
    void showAccountActions(final Account2 account) {
        new AlertDialog.Builder(this)
                .setTitle(account.getDescription())
                .setItems(R.array.account_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                ActivityAccountInfo.start(Accounts.this, account);
                                break;
                            case 1:
                                ActivityWebLogin.launch(Accounts.this, false, account.getUuid());
                                break;
                            case 2:
                                ActivityContactUs.start(Accounts.this, account.getUuid());
                                break;
                            case 3:
                                ActivityCheckNotification.start(Accounts.this, account.getUuid());
                                break;
                            case 4:
                                ActivityGroupMail.start(Accounts.this, account.getUuid());
                                break;
                            case 5:
                                ActivitySyncSettings.start(Accounts.this, account);
                                break;
                            case 6:
                                ActivityXgenSense.start(Accounts.this, account.getUuid());
                                break;
                            case 7:
                                AttendanceActivity.start(Accounts.this, account);
                                break;
                            case 8:
                                // the account leaves the app once its push token is unregistered
                                CallApiService.enqueue(Accounts.this, new Intent(Accounts.this, CallApiService.class)
                                        .setAction("UN_REGISTER_TOKEN").putExtra("UUID", account.getUuid()));
                                ((AccountListAdapter) accountList.getAdapter()).remove(account);
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        accountList.setAdapter(new AccountListAdapter(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accounts_option, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notifications:
                startActivity(new Intent(this, NotificationListActivity.class));
                return true;
            case R.id.about:
                startActivity(new Intent(this, ActivityAboutUs.class));
                return true;
            case R.id.settings:
                startActivity(new Intent(this, Prefs.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showAddAccount() {
        View form = getLayoutInflater().inflate(R.layout.add_account, null);
        final EditText email = form.findViewById(R.id.account_email);
        final EditText password = form.findViewById(R.id.account_password);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.add_account_action)
                .setView(form)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel_action, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = email.getText().toString().trim();
                if (!address.matches("[^@\\s]+@[^@\\s]+")) {
                    email.setError(getString(R.string.account_setup_invalid_email));
                } else if (TextUtils.isEmpty(password.getText())) {
                    password.setError(getString(R.string.account_setup_invalid_password));
                } else {
                    addAccount(address, password.getText().toString());
                    dialog.dismiss();
                }
            }
        });
    }

    private void addAccount(String email, String password) {
        Preferences preferences = Preferences.getPreferences(this);
        Account2 account = preferences.newAccount();
        account.setEmail(email);
        account.setPassword(password);
        AccountConfigs.setServerSettings(account.getUuid(), new ServerSettings(email, password));
        account.save(preferences);
        // the start fills in the new account's domain details
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
