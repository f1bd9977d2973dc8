/*
 * Opens an EML file given as the intent's data URI and shows it in the message view, with a print
 * action. handleIntent checks READ_EXTERNAL_STORAGE first. When the permission is already held it
 * loads at once; otherwise it asks, and onRequestPermissionsResult loads only when no permission
 * was denied. loadMessage parses the stream into a ParsedMessage, builds its MessageContent and
 * passes both to the view. content stays null until that succeeds, and printing depends on it.
 */
package com.melletix.k9.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.melletix.k9.controller.MailSyncManager;
import com.melletix.k9.mail.mime.ParsedMessage;
import com.melletix.k9.message.MessageContent;
import com.melletix.k9.messagecontent.MessageContentFactory;
import com.melletix.k9.ui.messageview.MessageTopView;
import com.melletix.k9.utility.MessageHelper;
import com.melletix.k9.utility.PermissionHelper;
import com.melletix.k9.utility.PrintUtils;
import com.nic.email.R;

import java.io.InputStream;

public class ActivtiyEMLViewer extends K9Activity {

    private final String filePathKey = "eml_file_path";
    /**
     * Ties the request made in handleIntent to the result handled in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 110;
    MailSyncManager controller;
    private Activity activity;
    private MessageTopView messageView;
    private DownloadManager downloadManager;
    private Uri fileUri;
    /**
     * Set only after a successful parse; the print action checks it.
     */
    private MessageContent content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        ButterKnife.bind(this);
        activity = this;
        messageView = (MessageTopView) findViewById(R.id.message_view);

        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            fileUri = intent.getData();
            if (fileUri != null) {
                if (PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    loadMessage();
                } else {
                    PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                }
            } else {
                MessageHelper.showToast(activity, "Couldn't get the eml file path");
            }
        } else {
            MessageHelper.showToast(activity, "Couldn't get the intent");
        }
    }

    private void loadMessage() {
        try {
            controller = MailSyncManager.getInstance(activity);
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // The content resolver opens the URI, so both content and file URIs can be read.
            InputStream inputStream = getContentResolver().openInputStream(fileUri);
            ParsedMessage parsedMessage;
            try {
                parsedMessage = ParsedMessage.parse(inputStream, true);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }

            if (parsedMessage != null) {
                MessageContent mc = MessageContentFactory.getInstance().create(parsedMessage, null);
                content = mc;
                messageView.setMessage(parsedMessage, null);
                messageView.setMessageContent(null, mc);
            } else {
                MessageHelper.showToast(activity, "Unable to read");
            }

        } catch (Exception e) {
            e.printStackTrace();
            MessageHelper.showToast(activity, "Unable to read eml file.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Print is handled here only once content exists; otherwise the item goes to K9Activity's
        // default handling.
        if (item.getItemId() == R.id.print && content != null) {
            PrintUtils.printMessage(activity, content);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Counts denied permissions: any denial shows the dialog instead of loading, and an
            // empty result array also counts as zero.
            int grantcount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    grantcount++;
                }
            }
            if (grantcount == 0)
                loadMessage();
            else {
                // The first listener dismisses the dialog and opens the app's settings page; the
                // second only dismisses it.
                PermissionHelper.showPermissionDeniedDialog(activity,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PermissionHelper.openAppSettings(activity);
                            }
                        }
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }
}
