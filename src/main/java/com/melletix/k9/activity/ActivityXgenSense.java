/*
 * Shows the stored locations of one tracked address for the signed-in account between two dates,
 * and lets the user map, share or export them. onCreate finds the account from the "uuid" extra.
 * It fills the address spinner from the per-account cache, or from the server through
 * fetchTrackedEmails, which rewrites that cache. The search button checks the two dd/MM/yyyy
 * button texts and calls fetchLocations, which replaces both the locations list and the list
 * adapter. The menu actions and row clicks then read locations and the spinner position, so they
 * work on the last search that finished.
 */
package com.melletix.k9.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.adapter.DatamailAdapter;
import com.melletix.k9.utility.AppPreferences;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.DateUtils;
import com.melletix.k9.utility.MessageHelper;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.crypto.AesCipher;
import com.melletix.k9.utility.crypto.Hasher;
import com.melletix.k9.utility.network.RequestFactory;
import com.melletix.k9.utility.pojo.AllTrackEmail;
import com.melletix.k9.utility.pojo.UserLocationPojo;
import com.melletix.k9.view.EmptyRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nic.email.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import de.siegmar.fastcsv.writer.CsvWriter;

/**
 * Serves as its own row listener: fetchLocations hands this activity, through itemClickListener,
 * to each DatamailAdapter it builds.
 */
public class ActivityXgenSense extends AppCompatActivity implements DatamailAdapter.ItemClickListener<UserLocationPojo> {
    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.rvList)
    EmptyRecyclerView rvList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinnerEmails)
    Spinner spinnerEmails;
    @BindView(R.id.fromDate)
    Button fromDate;
    @BindView(R.id.toDate)
    Button toDate;
    @BindView(R.id.searchUserLocation)
    ImageButton searchUserLocation;
    @BindView(R.id.image_empty_view)
    ImageView imageEmptyView;
    @BindView(R.id.button_empty_click)
    Button buttonEmptyClick;
    @BindView(R.id.emptyViewContainer)
    RelativeLayout emptyViewContainer;
    private Gson gson;

    private Activity activity;
    private Account2 account;
    /**
     * Holds this activity, set in onCreate, so the anonymous Volley listener in fetchLocations can
     * pass it to the adapter.
     */
    private DatamailAdapter.ItemClickListener itemClickListener;
    /**
     * Backs the spinner, and each spinner adapter is built directly on this list, so a spinner
     * position can be used as an index into it.
     */
    private ArrayList<String> emailIds = new ArrayList<>();
    /**
     * Results of the last location search, read by the map, share and export actions;
     * fetchLocations clears it and a successful response replaces it.
     */
    private ArrayList<UserLocationPojo> locations = new ArrayList<>();

    /**
     * Starts this screen; the account UUID travels in the "uuid" extra that onCreate reads.
     */
    public static void start(Activity activity, String accountUuid) {
        Intent intent = new Intent(activity, ActivityXgenSense.class);
        intent.putExtra("uuid", accountUuid);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xgen_sense);
        ButterKnife.bind(this);

        activity = this;
        itemClickListener = this;

        setSupportActionBar(toolbar);
        setTitle(R.string.xgen_sense);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gson = new Gson();
        // If no account matches the extra, onCreate returns here and the list, spinner and date
        // buttons are never set up.
        account = Preferences.getInstance(activity).getAccount(getIntent().getStringExtra("uuid"));

        if (account == null)
            return;

        rvList.setLayoutManager(new LinearLayoutManager(activity));

        loadEmailIds();

        // Both date buttons start on today's date in dd/MM/yyyy form; onViewClicked and
        // showDatePicker later read this text back through DateUtils.parseDate.
        String date = DateUtils.formatDate(Calendar.getInstance().getTime(), "dd/MM/yyyy");
        fromDate.setText(date);
        toDate.setText(date);
    }

    /**
     * Fills the spinner from the JSON list that fetchTrackedEmails cached for this account, and
     * asks the server instead when that list is missing or empty.
     */
    private void loadEmailIds() {
        String savedEmailIds = AppPreferences.getSenseUserList(this, account.getEmail());

        TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
        };
        typeToken.getType();
        emailIds.clear();
        // When nothing has been stored the value is null, Gson returns null, and the branch below
        // goes to the network.
        ArrayList<String> userList = new Gson().fromJson(savedEmailIds, ArrayList.class);

        if (userList == null || userList.size() <= 0) {
            fetchTrackedEmails();
        } else {
            emailIds.clear();
            // emailIds now refers to the cached list, which the spinner adapter below also uses,
            // so positions in the two stay aligned.
            emailIds = userList;
            if (emailIds == null || emailIds.size() <= 0)
                fetchTrackedEmails();
            else {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, emailIds);
                spinnerEmails.setAdapter(adapter);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_xgen_sense, menu);
        return true;
    }

    /**
     * Every branch returns true, so this method always consumes the event; any item other than
     * home, map or refresh falls through to the CSV share.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.nav_view_map) {
            // The map gets every location from the last result, together with the address now
            // selected in the spinner.
            if (locations.size() > 0)
                ActivityViewMap.start(activity, locations, emailIds.get(spinnerEmails.getSelectedItemPosition()));
            else
                MessageHelper.showToast(activity, "Nothing to view on Map");
        } else if (item.getItemId() == R.id.menu_refresh_list) {
            // Refresh skips the cache and asks the server again, which also rewrites the cached
            // list.
            fetchTrackedEmails();
        } else {
            //To share
            if (locations.size() > 0) {
                exportCsv();
            } else {
                MessageHelper.showToast(activity, "Nothing to share");
            }
        }

        return true;
    }

    /**
     * Writes locations to a CSV file on a background thread and then offers the file through the
     * share sheet; the progress overlay stays visible for the whole run.
     */
    private void exportCsv() {
        AsyncTask<Void, Void, Void> updateAsyncTask = new AsyncTask<Void, Void, Void>() {

            // The path is chosen when the task object is built, on the UI thread, and both
            // doInBackground and onPostExecute use it.
            String path = CommonUtils.createCsvFilePath("XgenSense");
            // Only a failed write sets this to false; onPostExecute shares the file only while it
            // is still true.
            boolean success = true;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected Void doInBackground(Void... params) {
                File f = new File(path);
                CsvWriter csvWriter = new CsvWriter();

                Collection<String[]> data = new ArrayList<>();
                // Header row; each location then adds one row in the same column order.
                data.add(new String[]{"Address", "Latitude", "Longitude", "Date"});

                for (UserLocationPojo user : locations) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                    String dt = "";
                    try {
                        // A date that CommonUtils.parseGmtDateTime can parse is rewritten as dd
                        // MMM yyyy HH:mm:ss; if parsing throws, the raw server string goes into
                        // the row.
                        dt = dateFormat.format(CommonUtils.parseGmtDateTime(user.getDate()));
                    } catch (ParseException e) {
                        dt = user.getDate();
                    }
                    // A blank address is written as "no address", so that column is never empty.
                    String address = TextUtils.isEmpty(user.getUseradd()) ? "no address" : user.getUseradd();
                    data.add(new String[]{address, user.getLat(), user.getLon(), dt});
                }

                try {
                    // try-with-resources closes the writer even when the CSV write throws; the
                    // outer catch then marks the export as failed.
                    try (FileWriter fileWriter = new FileWriter(f)) {
                        csvWriter.write(fileWriter, data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideProgress();
                if (success)
                    shareFile(path);
            }

        };
        updateAsyncTask.execute();
    }

    /**
     * Shares the CSV through a FileProvider content URI with a temporary read grant, so the
     * receiving app can open it without a raw file path.
     */
    private void shareFile(String path) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        File file = new File(path);
        // The authority must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(activity,
                "com.nic.email" + ".provider", file);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setType("text/*");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Location CSV Report");
        i.putExtra(Intent.EXTRA_STREAM, fileUri);
        startActivity(Intent.createChooser(i, getString(R.string.share)));
    }

    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Asks the server which addresses this account can track, fills the spinner with them, and
     * caches the list for this account.
     */
    private void fetchTrackedEmails() {
        showProgress();
        try {
            String email = account.getEmail();
            // The key is a hash of the flag, the email and the source value, joined in that order;
            // the same three values go into the body below.
            String hash = Hasher.hash("getAllTrackingEmailAdd" + email + "mo");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eid", email);
            jsonObject.put("source", "mo");
            jsonObject.put("flag", "getAllTrackingEmailAdd");
            jsonObject.put("key", hash);

            RequestFactory.postJson(account.getApiUrl() + WebApiPaths.signupPath, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    hideProgress();
                    AllTrackEmail allTrackEmail = new Gson().fromJson(response.toString(), AllTrackEmail.class);
                    if (allTrackEmail != null) {
                        emailIds.clear();

                        // With a false status the server list is skipped and the account status is
                        // set to 2 and saved, so the spinner holds only the account's own address.
                        if (allTrackEmail.getStatus()) {
                            emailIds = (ArrayList<String>) allTrackEmail.getEmailIds();
                        } else {
                            account.setStatus(2);
                            account.save(Preferences.getInstance(activity));
                        }

                        // The account's own address is always the first entry
                        emailIds.add(0, account.getEmail());
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, emailIds);
                        spinnerEmails.setAdapter(adapter);

                        // Cached so that the next onCreate can fill the spinner through
                        // loadEmailIds without a request.
                        String json = gson.toJson(emailIds);
                        AppPreferences.saveSenseUserList(ActivityXgenSense.this, json, account.getEmail());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgress();

                    // A failed request also sets status 2 and shows the empty view, whose Retry
                    // button calls this method again.
                    account.setStatus(2);
                    account.save(Preferences.getInstance(activity));

                    showEmptyView();

                    MessageHelper.showToast(activity, CommonUtils.getVolleyErrorMessage(error));
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request shows the empty view without the
            // status change or toast of the error listener.
            hideProgress();
            showEmptyView();
            e.printStackTrace();
        }
    }

    /**
     * A single handler covers both date buttons and the search button; the view id tells them
     * apart.
     */
    @OnClick({R.id.fromDate, R.id.toDate, R.id.searchUserLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fromDate:
                String frmDate = fromDate.getText().toString();
                showDatePicker(frmDate, "from");
                break;
            case R.id.toDate:
                String to = toDate.getText().toString();
                showDatePicker(to, "to");
                break;
            case R.id.searchUserLocation:
                Date frmDt = DateUtils.parseDate(fromDate.getText().toString());
                Date tDt = DateUtils.parseDate(toDate.getText().toString());
                // A From date after the To date is rejected; equal dates pass and search a single
                // day.
                if (frmDt.after(tDt))
                    MessageHelper.showToast(activity, "From date must not be greater than To date");
                else {
                    // A search is blocked while the address list is empty; otherwise the spinner
                    // selection chooses the address.
                    if (emailIds != null && emailIds.size() == 0)
                        MessageHelper.showToast(activity, "There are no users for location tracking");
                    else {
                        // The server receives yyyy-MM-dd, while the buttons show dd/MM/yyyy.
                        String f = DateUtils.formatDate(frmDt, "yyyy-MM-dd");
                        String t = DateUtils.formatDate(tDt, "yyyy-MM-dd");
                        showProgress();
                        fetchLocations(f, t);
                    }
                }
                break;
        }
    }

    /**
     * Requests the selected address's locations for the given yyyy-MM-dd range and rebuilds the
     * list adapter from the reply; with no connection it only shows a toast.
     */
    private void fetchLocations(String fd, String td) {
        if (CommonUtils.isNetworkConnected(activity)) {
            showProgress();
            // Cleared before the request, so the map and export actions see no old rows while the
            // request is pending or after it fails.
            locations.clear();
            try {
                String email = emailIds.get(spinnerEmails.getSelectedItemPosition());
                JSONObject json = new JSONObject();
                json.put("sFlag", "gul");
                json.put("source", "mo");
                json.put("eid", email);
                json.put("fd", fd);
                json.put("td", td);
                // The key is the AES encryption of the flag, email, both dates and source, joined
                // in that order; fd and td must be the same strings sent in the body.
                String key = AesCipher.encrypt("gul" + email + fd + td + "mo");
                json.put("key", key);


                RequestFactory.postJson(account.getApiUrl() + WebApiPaths.trackPath, json, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress();
                        boolean status = response.optBoolean("status");
                        if (status) {
                            try {
                                // The message field holds the location array as a JSON string. A
                                // missing field gives "[]" and so an empty list, and a parse
                                // exception leaves the cleared list in place.
                                locations = new Gson().fromJson(response.optString("message", "[]"),
                                        new TypeToken<List<UserLocationPojo>>() {
                                        }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            MessageHelper.showToast(activity, response.optString("message", "error occured"));
                        }
                        // The adapter is rebuilt on every response, including a false status, so
                        // the list shows the current locations even when there are none.
                        DatamailAdapter<UserLocationPojo> adapter = new DatamailAdapter<>(locations, itemClickListener);
                        rvList.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        MessageHelper.showToast(activity, CommonUtils.getVolleyErrorMessage(error));
                    }
                });

            } catch (Exception e) {
                hideProgress();
            }
        } else {
            MessageHelper.showToast(activity, getString(R.string.no_internet));
        }
    }

    /**
     * Opens a picker on the date in the button's text and writes the chosen day back in
     * dd/MM/yyyy: a field of "to" sets toDate, any other value sets fromDate.
     */
    private void showDatePicker(String date, final String field) {
        Date scheduledTime = DateUtils.parseDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(scheduledTime);
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, 0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Starts from the current time and replaces only year, month and day; the
                        // formatting below drops the time of day.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month);
                        cal.set(Calendar.DAY_OF_MONTH, day);
                        Date date = cal.getTime();
                        String date2 = DateUtils.formatDate(date, "dd/MM/yyyy");

                        if (field.equalsIgnoreCase("to"))
                            toDate.setText(date2);
                        else
                            fromDate.setText(date2);
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The latest day that can be picked is the moment the dialog opens, so no future date can
        // be chosen.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onItemClick(UserLocationPojo item, int adapterPosition, int viewId) {
        // The map button on a row opens that one location on the map; any other view id shares the
        // location as text.
        if (viewId == R.id.viewLocationOnMap) {
            if (item != null) {
                ArrayList<UserLocationPojo> views = new ArrayList<>();
                views.add(item);
                ActivityViewMap.start(activity, views, emailIds.get(spinnerEmails.getSelectedItemPosition()));
            }
        } else {
            if (item != null)
                shareLocation(item.getUseradd(), item.getLat(), item.getLon());
        }
    }

    /**
     * Shares the address followed by a map link whose destination is lat,lng; a blank address
     * gives the subject "location".
     */
    private void shareLocation(String address, String lat, String lng) {
        String uri = "http://maps.google.com/maps?daddr=" + lat + "," + lng;
        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        String subj = TextUtils.isEmpty(address) ? "location" : address;
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, subj);
        i.putExtra(android.content.Intent.EXTRA_TEXT, address + "\n" + uri);
        try {
            startActivity(Intent.createChooser(i, "Share via"));
        } catch (ActivityNotFoundException ex) {
            MessageHelper.showToast(activity, "No app found to share.");
        }
    }

    /**
     * Relabels the empty-view button as Retry; its click runs onViewClicked(), which hides this
     * view and calls fetchTrackedEmails again.
     */
    private void showEmptyView() {
        buttonEmptyClick.setText("Retry");
        emptyViewContainer.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyViewContainer.setVisibility(View.GONE);
    }

    /**
     * This no-argument overload is bound only to the empty-view button; the View overload above
     * handles the date and search buttons.
     */
    @OnClick(R.id.button_empty_click)
    public void onViewClicked() {
        hideEmptyView();
        fetchTrackedEmails();
    }
}
