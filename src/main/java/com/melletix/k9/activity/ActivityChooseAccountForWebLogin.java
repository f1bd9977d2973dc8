/*
 * Picks an account for web login. loadAccounts reads every stored account. With exactly one
 * account it goes straight to startWebLogin; otherwise it inflates the chooser list and starts the
 * login for the tapped item. startWebLogin launches ActivityWebLogin and finishes only when the
 * account's web login status is 1, and shows a toast otherwise. A new intent runs the whole
 * selection again.
 */
package com.melletix.k9.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.adapter.AccountListAdapter;
import com.melletix.k9.utility.MessageHelper;
import com.nic.email.R;

/**
 * Web Login Account choosing Activity
 */
public class ActivityChooseAccountForWebLogin extends K9Activity {

    @BindView(R.id.listViewAccounts)
    ListView listViewAccounts;

    AccountListAdapter accountAdapter;

    /**
     * A zero-length array used only as the type template for toArray.
     */
    final Account2[] emptyAccounts = new Account2[]{};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadAccounts();
    }

    /**
     * Loading the accounts; with a single account the web login starts directly
     */
    private void loadAccounts() {

        Account2[] Accounts = Preferences.getPreferences(this).getAccounts().toArray(
                emptyAccounts);

        // with a single account, directly launch the web login.
        if (Accounts.length == 1) {
            startWebLogin(Accounts[0]);

        } else {
            setContentView(R.layout.account_chooser_auto_login);

            ButterKnife.bind(this);

            accountAdapter = new AccountListAdapter(this);

            listViewAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Items are wrapped as AccountListItem, so the account is read from its
                    // account field.
                    AccountListAdapter.AccountListItem selectedAccount = (AccountListAdapter.AccountListItem) accountAdapter
                            .getItem(position);

                    startWebLogin(selectedAccount.account);
                }
            });

            listViewAccounts.setAdapter(accountAdapter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloading makes the chooser reflect the stored accounts as they are when the new intent
        // arrives.
        loadAccounts();
    }

    /**
     * Starts the web login for the selected account
     */
    private void startWebLogin(Account2 selectedAccount) {
        //make sure an account was selected
        if (selectedAccount != null) {
            // A status of 1 allows web login. This activity finishes only in that case, so a
            // refused choice leaves the chooser open.
            if (selectedAccount.getWebLoginStatus() == 1) {
                ActivityWebLogin.launch(this,true, selectedAccount.getUuid());
                finish();
            } else {
                MessageHelper.showToast(this, "Web Login for " + selectedAccount.getEmail() + " is not enabled/supported.");
            }
        } else {
            MessageHelper.showToast(this, "Web Login is not enabled/supported.");
        }
    }
}
