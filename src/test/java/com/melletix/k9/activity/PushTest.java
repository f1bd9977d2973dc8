package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Preferences;
import com.melletix.k9.Screens;
import com.melletix.k9.ShadowJobIntentService;
import com.nic.email.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class PushTest extends AppTestBase {

    private ActivityCheckNotification check(Account2 account) {
        Intent intent = new Intent(app, ActivityCheckNotification.class).putExtra("account_id", account.getUuid());
        return Robolectric.buildActivity(ActivityCheckNotification.class, intent).setup().get();
    }

    private List<String> notificationTexts() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .filter(notification -> !"Quick_Action".equals(notification.getChannelId()))
                .map(notification -> String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))
                .collect(Collectors.toList());
    }

    private static List<String> listed(NotificationListActivity list) {
        ListView rows = list.findViewById(R.id.notification_list);
        Screens.runUntil(() -> rows.getAdapter().getCount() > 0 || list.findViewById(R.id.tv_empty_view).isShown(), 10000);
        List<String> messages = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TextView message = rows.getAdapter().getView(i, null, rows).findViewById(R.id.txtMessage);
            messages.add(message.getText().toString());
        }
        return messages;
    }

    @Test
    public void checkWithARegisteredTokenShowsAndListsTheTestMessage() {
        Account2 account = Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();

        ActivityCheckNotification screen = check(account);

        Screens.runUntil(() -> notificationTexts().contains("just a dummy message"), 10000);
        Screens.runUntil(screen::isFinishing, 10000);
        assertTrue(ShadowToast.showedToast("Notifications are working"));
        ShadowJobIntentService.runEnqueuedWork();
        Screens.runUntil(() -> !server.received("pn").isEmpty(), 10000);
        JsonObject registration = server.received("pn").get(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("token").getAsString());
        assertEquals("1", registration.get("register").getAsString());
        assertTrue(app.getSharedPreferences("com.google.firebase.messaging", 0).getStringSet("topics", null).contains("govMailTopic"));
        Screens.runUntil(() -> Preferences.getPreferences(app).getAccount(account.getUuid()).getToken().startsWith("srv-"), 10000);

        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        assertEquals("[just a dummy message]", listed(list).toString());
    }

    @Test
    public void unregisteredTokenIsRepaired() {
        Account2 account = Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();
        String stale = FirebaseInstanceId.getInstance().getToken();
        server.revokedPushTokens.add(stale);

        ActivityCheckNotification screen = check(account);

        Screens.runUntil(() -> ShadowToast.showedToast("We have fixed your notification issue"), 10000);
        String fresh = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(stale, fresh);
        Screens.runUntil(screen::isFinishing, 10000);
        // the repair runs once: the finished screen does not renew the token again
        long later = SystemClock.uptimeMillis() + 3000;
        Screens.runUntil(() -> SystemClock.uptimeMillis() > later, 10000);
        assertEquals(fresh, FirebaseInstanceId.getInstance().getToken());
    }

    @Test
    public void listFilterShowsOnlyTheChosenKind() {
        for (String msg : new String[]{"New : mail from bob", "read: bob read your mail", "delivered to: bob"}) {
            JsonObject data = new JsonObject();
            data.addProperty("Msg", msg);
            data.addProperty("From", "bob@example.org");
            data.addProperty("Type", "1");
            server.deliver(data);
        }
        Screens.runUntil(() -> notificationTexts().size() == 3, 10000);

        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        assertEquals(3, listed(list).size());
        shadowOf(list).clickMenuItem(R.id.action_filter);
        android.support.v7.app.AlertDialog filter = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(filter.getListView()).performItemClick(3);

        assertEquals("[read: bob read your mail]", listed(list).toString());
    }
}
