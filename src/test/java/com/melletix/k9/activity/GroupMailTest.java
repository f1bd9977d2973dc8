package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Screens;
import com.melletix.k9.ShadowJobIntentService;
import com.nic.email.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class GroupMailTest extends AppTestBase {

    private ActivityGroupMail open(String group) {
        Account2 account = Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();
        ShadowJobIntentService.runEnqueuedWork();
        Screens.runUntil(() -> !server.received("addUsersInGrp").isEmpty(), 10000);
        Intent intent = new Intent(app, ActivityGroupMail.class).putExtra("acc_uuid", account.getUuid());
        ActivityGroupMail screen = Robolectric.buildActivity(ActivityGroupMail.class, intent).setup().get();
        Spinner groups = screen.findViewById(R.id.spinnerToGroups);
        Screens.runUntil(() -> groups.getAdapter() != null, 10000);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            if (((TextView) groups.getAdapter().getView(i, null, groups)).getText().toString().startsWith(group + "(")) {
                groups.setSelection(i);
            }
        }
        ((EditText) screen.findViewById(R.id.subject)).setText("Team lunch");
        ((EditText) screen.findViewById(R.id.message_content)).setText("Friday at one.");
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void mailToAGroupReachesEveryMember() {
        ActivityGroupMail screen = open("SALES");
        assertEquals("Group mail", screen.getTitle().toString());
        Spinner groups = screen.findViewById(R.id.spinnerToGroups);
        // the start's GROUPJOIN put anna into her domain's group
        assertEquals("EXAMPLE(1)", ((TextView) groups.getAdapter().getView(0, null, groups)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.send);

        Screens.runUntil(screen::isFinishing, 10000);
        List<JsonObject> mails = server.received("mail");
        assertEquals(2, mails.size());
        assertEquals("anna@example.org", mails.get(0).get("to").getAsString());
        assertEquals("bob@example.org", mails.get(1).get("to").getAsString());
        assertEquals("Team lunch", mails.get(1).get("sub").getAsString());
        assertEquals("anna@example.org", mails.get(1).get("from").getAsString());
    }

    @Test
    public void attachedFileArrivesWithTheMail() throws Exception {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        File file = new File(app.getFilesDir(), "agenda.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("1. food\n2. drinks");
        }
        // and one of a type that the device has no MIME type for
        File plan = new File(app.getFilesDir(), "seating.plan");
        try (FileWriter writer = new FileWriter(plan)) {
            writer.write("table 4");
        }
        ActivityGroupMail screen = open("SALES");

        screen.onActivityResult(1 | 0x400, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        screen.onActivityResult(1 | 0x400, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        LinearLayout shown = screen.findViewById(R.id.attachmentsView);
        Screens.runUntil(() -> shown.getChildCount() == 2
                && "seating.plan".equals(((TextView) shown.getChildAt(1).findViewById(R.id.attachment_name)).getText().toString()), 10000);
        shadowOf(screen).clickMenuItem(R.id.send);

        Screens.runUntil(() -> server.received("mail").size() == 2, 10000);
        JsonArray attachments = server.received("mail").get(1).getAsJsonArray("attachments");
        assertEquals(2, attachments.size());
        JsonObject attachment = attachments.get(0).getAsJsonObject();
        assertEquals("agenda.txt", attachment.get("name").getAsString());
        assertEquals("1. food\n2. drinks", attachment.get("content").getAsString());
        assertEquals("table 4", attachments.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("Friday at one.", server.received("mail").get(1).get("body").getAsString());
    }

    @Test
    public void groupWithoutMembersIsRefused() {
        ActivityGroupMail screen = open("EMPTY");

        shadowOf(screen).clickMenuItem(R.id.send);

        assertEquals("The chosen group has no members", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("mail").isEmpty());
    }
}
