package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Preferences;
import com.melletix.k9.Screens;
import com.nic.email.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WebLoginTest extends AppTestBase {

    private Activity chooser() {
        return Robolectric.buildActivity(ActivityChooseAccountForWebLogin.class).setup().get();
    }

    @Test
    public void codeIsShownAndTheCountdownClosesTheScreen() {
        Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();

        Activity login = Screens.next(chooser());

        TextView code = login.findViewById(R.id.text_code);
        Screens.runUntil(() -> code.getText().length() > 0, 10000);
        assertEquals(server.received("otp").get(0).get("otp").getAsString(), code.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.codeView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(!login.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedCodeShowsTheServersMessage() {
        Screens.addAccount("eve@example.org", "eve-secret");
        Screens.startApp();

        Activity login = Screens.next(chooser());

        Screens.runUntil(() -> "Web login is not available for eve@example.org".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("", ((TextView) login.findViewById(R.id.text_code)).getText().toString());
    }

    @Test
    public void severalAccountsAreListedAndOneWithoutWebLoginIsRefused() {
        Screens.addAccount("anna@example.org", "anna-secret");
        Screens.addAccount("carl@example.net", "carl-secret");
        Screens.startApp();
        Activity chooser = chooser();
        ListView list = chooser.findViewById(R.id.listViewAccounts);
        assertEquals(2, list.getCount());

        list.performItemClick(null, 1, 1);

        assertEquals("Web Login for carl@example.net is not enabled/supported.", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        assertTrue(Screens.next(chooser) instanceof ActivityWebLogin);
    }

    @Test
    public void unknownWebLoginStateIsAskedOfTheDomainLookup() {
        Account2 account = Screens.addAccount("anna@example.org", "anna-secret");
        ActivityWebLogin login = launch(account);

        TextView code = login.findViewById(R.id.text_code);
        Screens.runUntil(() -> code.getText().length() > 0, 10000);
        assertEquals(1, account.getWebLoginStatus());
        assertEquals(server.url, Preferences.getPreferences(app).getAccount(account.getUuid()).getWebUrl());
    }

    @Test
    public void lookupReplyNeitherYesNorNoEndsTheScreen() {
        Account2 account = Screens.addAccount("dora@example.com", "dora-secret");
        ActivityWebLogin login = launch(account);

        Screens.runUntil(login::isFinishing, 10000);
        assertEquals("WebLogin is not supported on this email account=dora@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(0, account.getWebLoginStatus());
    }

    @Test
    public void launcherShortcutAndQuickActionReachTheChooser() {
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getDynamicShortcuts().stream()
                .filter(info -> info.getId().equals("webLogin")).findFirst().get();
        assertTrue(Screens.start(shortcut.getIntent()) instanceof ActivityChooseAccountForWebLogin);

        // the app's start shows the quick actions
        Screens.startApp();
        Notification quickActions = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(159988);
        View buttons = quickActions.contentView.apply(app, new FrameLayout(app));
        buttons.findViewById(R.id.quick_webLogin).performClick();
        assertEquals(ActivityChooseAccountForWebLogin.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private ActivityWebLogin launch(Account2 account) {
        Intent intent = new Intent(app, ActivityWebLogin.class).putExtra("auto", true).putExtra("account_id", account.getUuid());
        return Robolectric.buildActivity(ActivityWebLogin.class, intent).setup().get();
    }
}
