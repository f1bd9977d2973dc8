package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melletix.k9.AppTestBase;
import com.nic.email.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class EmlViewerTest extends AppTestBase {

    @Before
    public void storageAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private ActivtiyEMLViewer open(File eml) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(eml)).setClass(app, ActivtiyEMLViewer.class);
        return Robolectric.buildActivity(ActivtiyEMLViewer.class, view).setup().get();
    }

    private File eml(String name, String text) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text.replace("\n", "\r\n"));
        }
        return file;
    }

    private static String shown(ActivtiyEMLViewer screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String body(ActivtiyEMLViewer screen) {
        return shadowOf((WebView) screen.findViewById(R.id.message_content)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void plainTextMessageIsShown() throws IOException {
        ActivtiyEMLViewer screen = open(eml("plain.eml", "From: Anna Andersen <anna@example.org>\n"
                + "To: bob@example.org\nSubject: Minutes\nDate: Tue, 15 Dec 2026 10:00:00 +0000\n"
                + "Content-Type: text/plain; charset=UTF-8\n\nFirst line\nA < B\n"));

        assertEquals("Minutes", shown(screen, R.id.subject_title));
        assertEquals("From: Anna Andersen <anna@example.org>", shown(screen, R.id.from));
        assertEquals("To: bob@example.org", shown(screen, R.id.to));
        assertTrue(shown(screen, R.id.date), shown(screen, R.id.date).contains("2026"));
        assertEquals("First line<br>A &lt; B<br>", body(screen));
    }

    @Test
    public void htmlMessageWithAnAttachmentIsShown() throws IOException {
        ActivtiyEMLViewer screen = open(eml("report.eml", "From: bob@example.org\nTo: Anna <anna@example.org>, carl@example.net\n"
                + "Subject: Report\nDate: Tue, 15 Dec 2026 10:00:00 +0000\nMIME-Version: 1.0\n"
                + "Content-Type: multipart/mixed; boundary=\"outer\"\n\n"
                + "--outer\nContent-Type: multipart/alternative; boundary=\"inner\"\n\n"
                + "--inner\nContent-Type: text/plain\n\nSee the report.\n"
                + "--inner\nContent-Type: text/html\n\n<p>See the <b>report</b>.</p>\n--inner--\n"
                + "--outer\nContent-Type: application/pdf\nContent-Disposition: attachment; filename=\"report.pdf\"\n"
                + "Content-Transfer-Encoding: base64\n\nJVBERi0xLjQK\n--outer--\n"));

        assertEquals("Report", shown(screen, R.id.subject_title));
        assertEquals("To: Anna <anna@example.org>, carl@example.net", shown(screen, R.id.to));
        assertEquals("<p>See the <b>report</b>.</p>", body(screen).trim());
        LinearLayout attachments = screen.findViewById(R.id.attachments);
        assertEquals(1, attachments.getChildCount());
        assertEquals("report.pdf  9 B", ((TextView) attachments.getChildAt(0)).getText().toString());
    }

    /** Keeps the page that a web view was last given, so that the off-screen print page can be read. */
    @Implements(WebView.class)
    public static class LastPageWebView extends ShadowWebView {
        static String lastPage;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            lastPage = data;
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Test
    @Config(shadows = LastPageWebView.class)
    public void printedHeaderTakesTheHourOfTheDayAndAMessageWithoutDate() throws IOException {
        String oneFortyFive = ZonedDateTime.of(2026, 12, 15, 13, 45, 0, 0, ZoneId.systemDefault()).format(DateTimeFormatter.RFC_1123_DATE_TIME);
        ActivtiyEMLViewer dated = open(eml("dated.eml", "From: anna@example.org\nTo: bob@example.org\nSubject: Lunch\n"
                + "Date: " + oneFortyFive + "\nContent-Type: text/plain\n\nAt one?\n"));
        shadowOf(dated).clickMenuItem(R.id.print);
        assertTrue(LastPageWebView.lastPage, LastPageWebView.lastPage.contains("<h6>Date :2026-Dec-15 13:45:00</h6>"));

        // a draft has no Date header
        ActivtiyEMLViewer draft = open(eml("draft.eml", "From: anna@example.org\nSubject: Draft\n\nNot sent yet\n"));
        shadowOf(draft).clickMenuItem(R.id.print);
        assertTrue(LastPageWebView.lastPage, LastPageWebView.lastPage.contains("<h3>Draft</h3>"));
    }

    @Test
    public void unreadableFileShowsTheError() {
        open(new File(app.getFilesDir(), "missing.eml"));

        assertEquals("Unable to read eml file.", ShadowToast.getTextOfLatestToast());
    }
}
