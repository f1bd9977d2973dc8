/*
 * An account picker that returns the chosen account's UUID to the caller in the
 * ChooseAccount_account_uuid extra with RESULT_OK, rather than opening the account, and it always
 * runs in single-select mode.
 */
package com.melletix.k9.activity;

import android.app.Activity;
import android.content.Intent;

import com.melletix.k9.AccountRef;

public class ChooseAccount extends AccountList {

    @Override
    protected void onAccountSelected(AccountRef account) {
        Intent data = new Intent();
        data.putExtra("com.melletix.k9.ChooseAccount_account_uuid", account.getUuid());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected boolean isSingleSelectMode() {
        return true;
    }
}
