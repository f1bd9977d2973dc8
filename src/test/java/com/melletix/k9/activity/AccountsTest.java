package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.nic.email.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    static AlertDialog openAddAccount(Accounts accounts) {
        accounts.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void fill(AlertDialog dialog, String email, String password) {
        ((EditText) dialog.findViewById(R.id.account_email)).setText(email);
        ((EditText) dialog.findViewById(R.id.account_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedAccountIsStoredAndListedAfterRestart() {
        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        fill(openAddAccount(accounts), "anna@example.org", "anna-secret");

        Application app = RuntimeEnvironment.getApplication();
        Preferences.getPreferences(app).loadAccounts();
        Account2 account = Preferences.getPreferences(app).getAccounts().get(0);
        assertEquals("anna@example.org", account.getEmail());
        assertEquals("anna-secret", account.getPassword());

        Accounts again = Robolectric.buildActivity(Accounts.class).setup().get();
        ListView list = again.findViewById(R.id.accounts_list);
        assertEquals(1, list.getCount());
        assertEquals("anna@example.org", ((Account2) ((com.melletix.k9.activity.adapter.AccountListAdapter.AccountListItem)
                list.getAdapter().getItem(0)).account).getEmail());
    }

    @Test
    public void invalidAddressIsRefused() {
        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        AlertDialog dialog = openAddAccount(accounts);
        fill(dialog, "not-an-address", "x");

        assertEquals(0, Preferences.getPreferences(accounts).getAccounts().size());
        assertEquals(accounts.getString(R.string.account_setup_invalid_email),
                ((EditText) dialog.findViewById(R.id.account_email)).getError().toString());
    }

    @Test
    public void unknownUuidGivesNoAccount() {
        Preferences preferences = Preferences.getPreferences(RuntimeEnvironment.getApplication());
        assertNull(preferences.getAccount("no-such-uuid"));
        assertNull(preferences.getAccount(null));
    }
}
