package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Preferences;
import com.melletix.k9.Screens;
import com.nic.email.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AccountScreensTest extends AppTestBase {

    @Test
    public void firstStartExplainsFourPermissionsThenOpensAccounts() {
        Activity screen = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!(screen instanceof ActivityPermissionExplanation)) screen = Screens.next(screen);

        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals(4, rows.getAdapter().getItemCount());
        screen.findViewById(R.id.buttonNext).performClick();
        assertTrue(Screens.next(screen) instanceof Accounts);
        assertTrue(screen.isFinishing());
        // only the first start shows it
        assertFalse(Screens.startApp().isFinishing());
    }

    @Test
    public void addedAliasJoinsTheAccountsAliases() {
        Account2 account = Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();
        // the start fetched the aliases the server knows
        com.melletix.k9.ShadowJobIntentService.runEnqueuedWork();
        Screens.runUntil(() -> "office@example.org".equals(account.getAliases()), 10000);
        ActivityAccountInfo info = Robolectric.buildActivity(ActivityAccountInfo.class,
                new Intent(app, ActivityAccountInfo.class).putExtra("account", account.getUuid())).setup().get();

        info.findViewById(R.id.addAlias).performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        Screens.views(ask.getWindow().getDecorView()).stream().filter(view -> view instanceof android.widget.EditText)
                .map(view -> (android.widget.EditText) view).findFirst().get().setText("sales@example.org");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView aliases = info.findViewById(R.id.aliasList);
        Screens.runUntil(() -> aliases.getAdapter().getItemCount() == 2, 10000);
        assertEquals("office@example.org,sales@example.org", account.getAliases());
        assertEquals("The alias sales@example.org is added", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountInfoEditsAreSavedAndSurviveARestart() {
        Account2 account = Screens.addAccount("anna@example.org", "anna-secret");
        Accounts accounts = Screens.startApp();
        ((ListView) accounts.findViewById(R.id.accounts_list)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog();
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent started = shadowOf(accounts).getNextStartedActivity();
        ActivityController<ActivityAccountInfo> info = Robolectric.buildActivity(ActivityAccountInfo.class, started).setup();

        TextInputLayout email = info.get().findViewById(R.id.userEmailAddress);
        assertEquals("anna@example.org", email.getEditText().getText().toString());
        assertFalse(email.isEnabled());
        ((TextInputLayout) info.get().findViewById(R.id.accountName)).getEditText().setText("Work");
        ((TextInputLayout) info.get().findViewById(R.id.displyName)).getEditText().setText("Anna A.");
        ((TextInputLayout) info.get().findViewById(R.id.userSignature)).getEditText().setText("  ");
        info.pause().stop().destroy();

        Preferences.getPreferences(app).loadAccounts();
        Account2 saved = Preferences.getPreferences(app).getAccount(account.getUuid());
        assertEquals("Work", saved.getAccountName());
        assertEquals("Anna A.", saved.getDisplayName());
        assertEquals("", saved.getSignature());

        ActivityAccountInfo again = Robolectric.buildActivity(ActivityAccountInfo.class, started).setup().get();
        again.findViewById(R.id.shareEmail).performClick();
        Intent share = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My Email Address is anna@example.org. Shared via Acme Post app.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void chooseAccountReturnsThePickedUuid() {
        Screens.addAccount("anna@example.org", "anna-secret");
        Account2 bob = Screens.addAccount("bob@example.org", "bob-secret");
        ChooseAccount chooser = Robolectric.buildActivity(ChooseAccount.class).setup().get();

        ((ListView) chooser.findViewById(R.id.account_list)).performItemClick(null, 1, 1);

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(bob.getUuid(), shadowOf(chooser).getResultIntent().getStringExtra("com.melletix.k9.ChooseAccount_account_uuid"));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Accounts accounts = Screens.startApp();
        shadowOf(accounts).clickMenuItem(R.id.about);
        Activity about = Screens.start(shadowOf(accounts).getNextStartedActivity());

        String html = shadowOf((WebView) about.findViewById(R.id.wv_about)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>About Acme Post</a></h1>"));
        assertTrue(html, html.contains("Acme Post Version: 2</p>"));
        assertEquals("About", about.getTitle().toString());
    }
}
