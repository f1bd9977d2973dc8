/*
 * Provides a compose screen that mails one member group from one of the account's sender
 * addresses. onCreate resolves the account from the "acc_uuid" extra and asks GroupPresenter for
 * the groups, which arrive in showResult and fill the recipient spinner; the sender spinner lists
 * the account's aliases merged with its own address. Attachments are picked and tracked by
 * AttachmentManager, whose listener keeps one row view per attachment URI. trySend checks the
 * selections and the network, then posts to the server's sendmail.jsp in one of two ways: as
 * multipart through OkHttp on an AsyncTask when there are attachments, otherwise as a plain form
 * through Volley. Both paths close the screen when the server answers "SUCCESS".
 */
package com.melletix.k9.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.compose.AttachmentManager;
import com.melletix.k9.activity.compose.ComposePresenter;
import com.melletix.k9.activity.misc.Attachment;
import com.melletix.k9.adapter.GroupListAdapter;
import com.melletix.k9.api.presenter.GroupPresenter;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.callback.ViewCallbacks;
import com.melletix.k9.fragment.WaitingDialogFragment;
import com.melletix.k9.helper.FileSizeFormatter;
import com.melletix.k9.ui.EolConvertingEditText;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.MessageHelper;
import com.melletix.k9.utility.PermissionHelper;
import com.melletix.k9.utility.XgenUtil;
import com.melletix.k9.utility.network.RequestFactory;
import com.melletix.k9.utility.pojo.GroupMailPojo;
import com.google.gson.Gson;
import com.nic.email.R;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGroupMail extends K9Activity implements AttachmentManager.AttachmentCallbacks, ViewCallbacks.ListViewCallback {

    /**
     * Opens this screen; onCreate reads the account UUID back from the "acc_uuid" extra, and
     * finishes at once if no account matches it.
     */
    public static void start(Context context, String accUuid) {
        Intent intent = new Intent(context, ActivityGroupMail.class);
        intent.putExtra("acc_uuid", accUuid);
        context.startActivity(intent);
    }

    /**
     * Backs the recipient spinner and is indexed by spinner position, so it must stay the same
     * list the adapter was built from; showResult replaces both together.
     */
    private ArrayList<GroupMailPojo.GroupData> groups = new ArrayList<>();
    @BindView(R.id.spinnerToGroups)
    Spinner spinnerToGroups;

    @BindView(R.id.spinnerFromAlias)
    Spinner spinnerFromAlias;

    @BindView(R.id.subject)
    EditText subject;


    @BindView(R.id.message_content)
    EolConvertingEditText messageContent;
    @BindView(R.id.progress)
    RelativeLayout progress;
    private Account2 account;
    /**
     * Set only by the sender spinner listener; trySend refuses to send while it is empty.
     */
    private String selectedFromAddress;

    private AttachmentManager attachmentManager;
    /**
     * True from the moment the attachment chooser is launched until any activity result arrives.
     */
    private boolean waitingForAttachment = false;

    private Activity activity;

    private ResultCallbacks.AccountResultCallback groupLoader;
    /**
     * When non-empty, trySend skips the sender and group checks and goes straight to the network
     * check.
     */
    private String pendingMessage;
    /**
     * Stays null until the recipient spinner reports a selection, which needs a non-empty group
     * list from showResult.
     */
    private GroupMailPojo.GroupData selectedGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_mail);
        ButterKnife.bind(this);

        activity = this;


        // Without a resolvable account nothing below can work, so the screen finishes and returns
        // before any code dereferences account.
        String accountUuid = getIntent().getStringExtra("acc_uuid");
        account = Preferences.getPreferences(this).getAccount(accountUuid);
        if (account == null) {
            finish();
            return;
        }


        // Group sending is allowed when the account reports group mail enabled or its account type
        // is 1; otherwise the user is told and the screen is finished.
        if (!(account.isGroupMailEnabled() || account.getAccountType() == 1)) {
            MessageHelper.showToast(activity, "Group mail not supported on this account.");
            finish();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // This activity is passed as the presenter's view callback, so the fetched group list
        // comes back through showResult and failures through showError.
        groupLoader = new GroupPresenter(this);
        String emailId = account.getEmail();
        // The account address is needed both to fetch groups and, later, to derive the group
        // domain in extractDomain, so an empty one closes the screen.
        if (!TextUtils.isEmpty(emailId)) {
            groupLoader.fetch(emailId, account.getServerUrl());
        } else {
            finish();
        }


        fromAliases.clear();
        // The sender adapter below reads this exact list, so spinner positions map one-to-one onto
        // its entries.
        fromAliases = mergeFromAffs(emailId);

        spinnerFromAlias.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, fromAliases));
        spinnerFromAlias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner normally reports its initial position after layout, so the first alias
                // becomes the default sender without a user tap.
                selectedFromAddress = fromAliases.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // attachmentListener is initialised at its declaration, which runs before onCreate, so it
        // is already non-null when handed to the manager here.
        attachmentManager =
                new AttachmentManager(getApplicationContext(), attachmentListener, getLoaderManager(), this);

        spinnerToGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedGroup = groups.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Asks for storage read and write under request code 12 when either is missing;
        // sendMultipart later opens attachments as files by path.
        if (!PermissionHelper.hasPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            PermissionHelper.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
        }
    }

    private ArrayList<String> fromAliases = new ArrayList<>();
    /**
     * Merges the account's aliases with the given address into the list shown as sender choices.
     */
    private ArrayList<String> mergeFromAffs(String fromEmail) {

        return XgenUtil.mergeAddresses(account.getAliases(), fromEmail);

    }

    private String extractDomain(String username) {
        String domain = "";

        String[] parts = username.split("@");
        if (parts != null && parts.length == 2)
            domain = parts[1];

        if (!TextUtils.isEmpty(domain) && !domain.contains("@")) {
            domain = "@" + domain;
        }

        return domain;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onCreate may already have called finish, in which case no menu is inflated.
        if (isFinishing()) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_group_mail, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.send:
                CommonUtils.hideKeyboard(activity, subject);
                trySend();
                break;
            case R.id.add_attachment:
                // The cast fixes which onClickAddAttachment overload the null argument binds to.
                attachmentManager.onClickAddAttachment((ComposePresenter) null);
                break;
            default:
                return super.onOptionsItemSelected(item);

        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every result, whether or not it belongs to the attachment chooser.
        waitingForAttachment = false;
        // attachment chooser requests are tagged with 0x400
        if ((requestCode & 0x400) == 0x400) {
            // XOR removes the tag added in launchAttachmentChooser so the manager gets its own
            // code back, e.g. 3 | 0x400 = 0x403, and 0x403 ^ 0x400 = 3.
            attachmentManager.onActivityResult(resultCode, requestCode ^ 0x400, data);
        }
    }

    @BindView(R.id.attachmentsView)
    LinearLayout attachmentsView;

    /**
     * Checks run in order (sender, group, member count, network), and the first failure shows a
     * toast and stops; the send path is chosen by whether any attachment exists.
     */
    private void trySend() {


        if (!TextUtils.isEmpty(pendingMessage)) {
            if (CommonUtils.isNetworkConnected(activity)) {
                if (attachmentManager.getAttachments().size() > 0) {
                    sendMultipart();
                } else {
                    sendViaVolley();
                }
            } else {
                MessageHelper.showToast(activity, getString(R.string.no_internet));
            }
            return;
        }

        if (TextUtils.isEmpty(selectedFromAddress)) {
            MessageHelper.showToast(activity, getString(R.string.select_from_addrs));
            return;
        }

        if (selectedGroup == null) {
            MessageHelper.showToast(activity, getString(R.string.select_group));
            return;
        }

        // A group that reports zero members is rejected before any request is made.
        if (selectedGroup.getCount() == 0) {
            MessageHelper.showToast(activity, getString(R.string.select_group_zero_memb));
            return;
        }

        if (CommonUtils.isNetworkConnected(activity)) {
            if (attachmentManager.getAttachments().size() > 0) {
                sendMultipart();
            } else {
                sendViaVolley();
            }
        } else {
            MessageHelper.showToast(activity, getString(R.string.no_internet));
        }

    }

    /**
     * Gson maps the JSON onto GroupMailPojo; only a true status with at least one group replaces
     * the list and spinner adapter, so an empty list keeps whatever was shown before, and a false
     * status shows the server message or a generic error.
     */
    @Override
    public void showResult(JSONObject result) {
        if (result != null) {
            GroupMailPojo groupdata = new Gson().fromJson(result.toString(), GroupMailPojo.class);
            if (groupdata != null) {
                if (groupdata.getStatus()) {
                    if (groupdata.getData().size() > 0) {
                        groups = (ArrayList<GroupMailPojo.GroupData>) groupdata.getData();
                        spinnerToGroups.setAdapter(new GroupListAdapter(groups));
                    }
                } else {
                    MessageHelper.showToast(activity, !TextUtils.isEmpty(groupdata.getMessage()) ? groupdata.getMessage() : getString(R.string.err));

                }
            }
        }
    }

    @Override
    public void showError(String error) {
        MessageHelper.showToast(activity, TextUtils.isEmpty(error) ? getString(R.string.err) : error);

    }

    @Override
    public void onPickerCancelled() {

    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * Shows the overlay that covers the form while a request is running.
     */
    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Builds and posts the multipart request off the UI thread; the parsed reply is handed to
     * onPostExecute through the response field, which stays null on any failure.
     */
    private void sendMultipart() {

        (new AsyncTask<Void, Void, Void>() {

            JSONObject response;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    OkHttpClient client = new OkHttpClient();

                    // The server URL is used as a prefix with no separator added, so it is
                    // expected to end with "/".
                    String url = account.getServerUrl() + "webapi/mail/sendmail.jsp";


                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"));
                    builder.addFormDataPart("from", new String(selectedFromAddress));
                    builder.addFormDataPart("to", selectedGroup.getGname() + extractDomain(account.getEmail()));
                    builder.addFormDataPart("body", messageContent.getText().toString());
                    builder.addFormDataPart("pass", account.getPassword());
                    builder.addFormDataPart("sub", subject.getText().toString());


                    // Each file goes into a part named "data" plus its list index (data0, data1,
                    // …), typed from its extension with application/octet-stream as fallback; a
                    // path that does not exist is skipped, which leaves a gap in the numbering.
                    ArrayList<Attachment> attachments = attachmentManager.getAttachments();
                    if (attachments.size() > 0)
                        for (Attachment attachment : attachments) {

                            try {
                                String path = CommonUtils.getPathFromUri(activity, attachment.uri);

                                String mime = getMimeType(path);
                                File file = new File(path);

                                if (file.exists())
                                    builder.addFormDataPart("data" + attachments.indexOf(attachment), file.getName(), RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));

                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                // Rethrowing aborts the whole send in the outer catch instead of
                                // posting a partial set of attachments.
                                throw e;
                            }
                        }

                    RequestBody requestBody = builder.build();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .addHeader("send-type", "GroupMail")
                            .addHeader("cache-control", "no-cache")
                            .build();


                    // Blocking execute is acceptable here because doInBackground runs off the UI
                    // thread.
                    okhttp3.Response response1 = client.newCall(request).execute();

                    String res = response1.body().string();
                    Log.e("Response", res);

                    // A network failure or a non-JSON body lands in the catch below and leaves
                    // response null, which onPostExecute reports as a generic error.
                    response = new JSONObject(res);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void groups) {
                super.onPostExecute(groups);
                hideProgress();
                try {

                    if (response != null) {
                        // A case-insensitive "SUCCESS" closes the screen; the toast below shows
                        // either way, with the server's message or a generic error. A reply with
                        // no "response" key throws JSONException, which shows no toast at all.
                        if (response.getString("response").equalsIgnoreCase("SUCCESS")) {
                            hideProgress();
                            finish();
                        }
                        MessageHelper.showToast(activity, response.optString("message", getString(R.string.err)));
                    } else {
                        MessageHelper.showToast(activity, getString(R.string.err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    private AttachmentManager.AttachmentListener attachmentListener = new AttachmentManager.AttachmentListener() {

        // Maps attachment URI to its row. updateAttachmentView throws when a URI has no entry, so
        // addAttachmentView stores the row before calling it.
        private HashMap<Uri, View> attachmentViews = new HashMap<>();

        @Override
        public void dismissWaitingForAttachmentDialog() {
            WaitingDialogFragment f = (WaitingDialogFragment) getFragmentManager()
                    .findFragmentByTag("waitingForAttachment");
            if (f != null) {
                f.dismiss();
            }
        }

        @Override
        public void showWaitingForAttachmentDialog(AttachmentManager.FetchAction action) {
            String title;
            // Only SEND and SAVE show a dialog; any other action returns without one.
            switch (action) {
                case SEND:
                    title = getString(R.string.fetching_attachment_dialog_title_send);
                    break;
                case SAVE:
                    title = getString(R.string.fetching_attachment_dialog_title_save);
                    break;
                default:
                    return;
            }
            WaitingDialogFragment fragment = WaitingDialogFragment.newInstance(title,
                    getString(R.string.fetching_attachment_dialog_message));
            // dismissWaitingForAttachmentDialog finds the dialog again through this tag.
            fragment.show(getFragmentManager(), "waitingForAttachment");
        }

        @Override
        @SuppressLint("InlinedApi")
        public void launchAttachmentChooser(int requestCode) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            // Lets the user pick several openable files of any type in one go.
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            waitingForAttachment = true;
            // The 0x400 bit marks the result so onActivityResult can route it back to the
            // attachment manager.
            startActivityForResult(Intent.createChooser(i, null), requestCode | 0x400);
        }

        @Override
        public void addAttachmentView(final Attachment attachment) {
            View view = getLayoutInflater().inflate(R.layout.message_compose_attachment, attachmentsView,
                    false);
            attachmentViews.put(attachment.uri, view);
            view.findViewById(R.id.attachment_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion goes through the manager rather than removing the row directly.
                    attachmentManager.removeAttachment(attachment.uri);
                }
            });

            updateAttachmentView(attachment);
            attachmentsView.addView(view);
        }

        @Override
        public void onAttachmentListChanged() {

        }

        @Override
        public void updateAttachmentView(Attachment attachment) {
            View view = attachmentViews.get(attachment.uri);

            if (view == null) {
                throw new IllegalArgumentException();
            }

            // True for any state other than URI_ONLY; only then are the name, size and preview
            // shown, otherwise the row shows a loading label.
            boolean empty = attachment.state != Attachment.LoadingState.URI_ONLY;

            ImageView preview = (ImageView) view.findViewById(R.id.image_preview);
            TextView attachmentSizeView = (TextView) view.findViewById(R.id.attachment_size);
            // Previews images by file-name suffix (.jpeg, .jpg, .png, case-sensitive) or by a GIF
            // content type, and loads them from the URI with Glide.
            if (empty && (attachment.name.endsWith(".jpeg") || attachment.name.endsWith(".jpg") || attachment.name.endsWith(".png"))) {
                preview.setVisibility(View.VISIBLE);
                Glide.with(view.getContext()).load(attachment.uri).into(preview);
            } else if (empty && attachment.contentType.equalsIgnoreCase("image/gif")) {
                preview.setVisibility(View.VISIBLE);
                Glide.with(view.getContext()).load(attachment.uri).into(preview);
            } else {
                preview.setVisibility(View.GONE);
            }
            if (empty) {
                attachmentSizeView.setText(FileSizeFormatter.formatSize(view.getContext(), attachment.size));
                attachmentSizeView.setVisibility(View.VISIBLE);
            }

            TextView nameView = (TextView) view.findViewById(R.id.attachment_name);
            if (empty) {
                nameView.setText(attachment.name);
            } else {
                nameView.setText(R.string.loading_attachment);
            }


            View progressBarView = view.findViewById(R.id.progressBar);
            // The progress bar stays until the state is COMPLETE, so a row can show its name and
            // size while still loading.
            progressBarView.setVisibility((attachment.state != Attachment.LoadingState.COMPLETE) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAttachmentLoadFinished() {
        }

        @Override
        public void removeAttachmentView(Attachment attachment) {
            View view = attachmentViews.get(attachment.uri);
            attachmentsView.removeView(view);
            attachmentViews.remove(attachment.uri);
        }

        @Override
        public void showAttachmentsSkippedWarning() {
            Toast.makeText(activity, getString(R.string.message_compose_attachments_skipped_toast),
                    Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Takes the extension from the path through MimeTypeMap and returns null when none is found or
     * it is not known, e.g. "/sdcard/a.pdf" gives "application/pdf".
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Sends the same fields as sendMultipart, without attachments, as a form post carrying only
     * the "send-type" header.
     */
    private void sendViaVolley() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", selectedFromAddress);
        params.put("to", "" + selectedGroup.getGname() + extractDomain(account.getEmail()));
        params.put("body", messageContent.getText().toString());
        params.put("pass", account.getPassword());
        params.put("sub", subject.getText().toString());


        final Map<String, String> headers = new HashMap<>();
        headers.put("send-type", "GroupMail");

        RequestFactory.postFormWithHeaders(account.getServerUrl() + "webapi/mail/sendmail.jsp",
                params, headers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(String body) {

                        hideProgress();
                        try {
                            // An empty body hides progress but shows no message.
                            if (!TextUtils.isEmpty(body)) {
                                JSONObject response = new JSONObject(body);
                                // Same outcome rule as the multipart path: "SUCCESS" closes the
                                // screen, and the message toast follows either way.
                                if (response.getString("response").equalsIgnoreCase("SUCCESS")) {
                                    hideProgress();
                                    finish();
                                }
                                MessageHelper.showToast(activity, response.optString("message", getString(R.string.err)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        // Turns the Volley failure into a message through CommonUtils and shows
                        // it.
                        MessageHelper.showToast(activity, CommonUtils.getVolleyErrorMessage(error));

                    }
                }
        );
    }
}
