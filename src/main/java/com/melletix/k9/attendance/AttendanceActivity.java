/*
 * Lets the user record today's work start and end with their location, set a daily reminder, and
 * look up a past day's record. When today's start or end is still missing, onCreate gets location
 * permission, then fetchLocation checks the device settings and requests one fix. The callback for
 * that fix geocodes an address and decides whether the next submission is a start ("1") or a stop
 * ("2"). Button clicks pass the location, state and address to sendAttendance, which posts a
 * signed JSON request. A successful reply stores the time and address in AppPreferences, which
 * updateAttendanceViews reads to choose panels and backgrounds. The history panel posts a date,
 * keeps the parsed reply in history, and reuses it for the map and share actions.
 */
package com.melletix.k9.attendance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.ActivityViewMap;
import com.melletix.k9.activity.K9Activity;
import com.melletix.k9.receivers.AttendanceAlarmReceiver;
import com.melletix.k9.tracking.LocationConfig;
import com.melletix.k9.utility.AppPreferences;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.FileLogger;
import com.melletix.k9.utility.MessageHelper;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.XgenUtil;
import com.melletix.k9.utility.network.RequestFactory;
import com.melletix.k9.utility.crypto.Hasher;
import com.melletix.k9.utility.pojo.AttendanceHistoryPojo;
import com.melletix.k9.utility.pojo.TrackDetail;
import com.melletix.k9.utility.pojo.UserLocationPojo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.nic.email.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ButterKnife.bind in onCreate injects the annotated views, so none of them can be used before
 * that call. setTimeLayout, remindMeLayout and recordTimeLayout are not annotated and are found by
 * hand in initViews.
 */
public class AttendanceActivity extends K9Activity {


    /**
     * onOptionsItemSelected and onBackPressed check its visibility to decide whether up or back
     * closes the history panel or the whole activity.
     */
    @BindView(R.id.layoutHistory)
    LinearLayout layoutHistory;
    @BindView(R.id.mainContainer)
    FrameLayout mainContainer;
    @BindView(R.id.btnSelectDate)
    Button btnSelectDate;
    @BindView(R.id.btnSearchAttndnceHistory)
    ImageButton btnSearchAttndnceHistory;
    @BindView(R.id.btnViewOnMap)
    ImageButton btnViewOnMap;
    @BindView(R.id.btnShare)
    ImageButton btnShare;
    @BindView(R.id.btnJoinWorkYes)
    Button btnJoinWorkYes;
    @BindView(R.id.llJoinOrNot)
    LinearLayout llJoinOrNot;
    @BindView(R.id.btnJoinWorkNo)
    Button btnJoinWorkNo;
    @BindView(R.id.ivWish)
    ImageView ivWish;
    @BindView(R.id.tvWish)
    TextView tvWish;
    @BindView(R.id.tvCurrentDate)
    TextView tvCurrentDate;
    @BindView(R.id.tvStartingTime)
    TextView tvStartingTime;
    @BindView(R.id.tvEndingTime)
    TextView tvEndingTime;
    @BindView(R.id.tvStartingAt)
    TextView tvStartingAt;
    @BindView(R.id.tvEndingAt)
    TextView tvEndingAt;
    @BindView(R.id.tvAddressStart)
    TextView tvAddressStart;
    @BindView(R.id.tvAddressEnd)
    TextView tvAddressEnd;
    @BindView(R.id.btnApplyNow)
    Button btnApplyNow;
    @BindView(R.id.llSuccessNote)
    LinearLayout llSuccessNote;

    @BindView(R.id.btnRecordMyTiming)
    Button btnRecordMyTiming;
    @BindView(R.id.llOpenPortal)
    LinearLayout llOpenPortal;
    @BindView(R.id.llMarkAttendance)
    LinearLayout llMarkAttendance;
    @BindView(R.id.btnMarkMyAttendance)
    Button btnMarkMyAttendance;
    @BindView(R.id.btnReminderTime)
    Button btnReminderTime;
    @BindView(R.id.btnSetReminder)
    Button btnSetReminder;
    @BindView(R.id.llStartedView)
    LinearLayout llStartedView;
    @BindView(R.id.llEndingView)
    LinearLayout llEndingView;
    @BindView(R.id.llThankYou)
    LinearLayout llThankYou;
    @BindView(R.id.btnJoinWorkRemindMe)
    Button btnJoinWorkRemindMe;
    /**
     * Overlay shown while location or network work is pending. The location callback, the request
     * listeners and the failure branches of fetchLocation and sendAttendance hide it again.
     */
    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.llParentStartedView)
    LinearLayout llParentStartedView;
    @BindView(R.id.llParentEndingView)
    LinearLayout llParentEndingView;
    /**
     * Holds the start and end history cards. fetchAttendanceHistory hides it when a search begins
     * and showHistoryTimings shows it when a reply with status true arrives.
     */
    @BindView(R.id.containerHistoryTimings)
    LinearLayout containerHistoryTimings;
    @BindView(R.id.tvHistoryStart)
    TextView tvHistoryStart;
    @BindView(R.id.tvHistoryEnd)
    TextView tvHistoryEnd;


    /**
     * Resolved in onCreate from the uuid extra that start() puts in the intent. It stays null when
     * that extra is absent, and postLocationToServer can then still get a URL from the account
     * found for userId.
     */
    private Account2 account;
    /**
     * Read in initViews from AppPreferences.getEmailTrackingEnabled. It is the key for the stored
     * TrackDetail and for looking up the account whose server URL receives attendance.
     */
    private String userId;
    /**
     * Created in showHistory with today's date and changed by the date picker. The history request
     * sends the button text that mirrors it, not this field.
     */
    private Calendar selectedDate;

    /**
     * Last parsed history reply, kept even when its status is false; viewOnMap and shareHistory
     * read its locations, times and addresses.
     */
    private AttendanceHistoryPojo history;
    /**
     * Registered with the fused provider in fetchLocation and removed both on its first result and
     * in onDestroy, so it must exist before either runs.
     */
    private LocationCallback locationCallback;

    /**
     * Only the location callback sets it: empty while a result is handled, then "1" for a start or
     * "2" for a stop. It is passed unchanged to the server as attance_start_stop.
     */
    String attendanceState;


    /**
     * Only the account uuid travels in the intent; onCreate turns it back into an Account2 through
     * Preferences.
     */
    public static void start(Context context, Account2 account) {
        Intent intent = new Intent(context, AttendanceActivity.class);
        intent.putExtra("account", account.getUuid());
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        setTitle(R.string.attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enables 'up'

        // Binding has to come before initViews, which reads and toggles the bound views at once.
        ButterKnife.bind(this);
        // When the extra is missing, account stays null.
        String account_uuid = getIntent().getStringExtra("account");
        if (account_uuid != null) {
            account = Preferences.getPreferences(this).getAccount(account_uuid);

        }

        initViews();

        // A location fix is only needed while today's start or end is unrecorded. Once both are
        // stored, the screen shows them without using location services.
        if (AppPreferences.getAttendanceStartTime(this) <= 0 || AppPreferences.getAttendanceEndTime(this) <= 0) {
            // With permission the fix is requested now. Otherwise the request dialog runs, and
            // onRequestPermissionsResult starts the fetch once both permissions come back granted.
            if (hasLocationPermission()) {
                FileLogger.getInstance().logError("AttendanceActivity", "fetch location");
                fetchLocation();
            } else {

                requestLocationPermission();
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the menu that holds the entry for opening the attendance history panel.
        getMenuInflater().inflate(R.menu.menu_att_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes an open history panel first, so the activity finishes only from the main view.
        if (item.getItemId() == android.R.id.home) {//up

            if (layoutHistory.getVisibility() == View.VISIBLE) {
                hideHistory();
            } else {
                finish();
            }
        } else if (item.getItemId() == R.id.menu_show_att_history) {
            // A second tap while the panel is open does nothing, so selectedDate and the date
            // button are not reset to today.
            if (layoutHistory.getVisibility() == View.GONE) {
                showHistory();
            }
        }

        return true;

    }

    @Override
    public void onBackPressed() {
        // Back does nothing only while the join question is hidden, the mark-attendance panel is
        // shown and the progress overlay is visible at the same time, which is the state while a
        // start submission waits for its reply.
        if (llJoinOrNot.getVisibility() != View.GONE || llMarkAttendance.getVisibility() != View.VISIBLE || progress.getVisibility() != View.VISIBLE) {

            // Each of the first three branches closes one sub-panel opened from the join question,
            // hides setTimeLayout, and brings back the join question and the remind-me button with
            // their slide animations.
            if (llJoinOrNot.getVisibility() == View.GONE && llMarkAttendance.getVisibility() == View.VISIBLE) {

                llMarkAttendance.setVisibility(View.GONE);
                setTimeLayout.setVisibility(View.GONE);
                llJoinOrNot.setVisibility(View.VISIBLE);
                btnJoinWorkRemindMe.setVisibility(View.VISIBLE);
                XgenUtil.startLeftAnimation(AttendanceActivity.this, btnJoinWorkRemindMe);
                XgenUtil.startRightAnimation(AttendanceActivity.this, llJoinOrNot);


            } else if (llJoinOrNot.getVisibility() == View.GONE && llOpenPortal.getVisibility() == View.VISIBLE) {

                llOpenPortal.setVisibility(View.GONE);
                setTimeLayout.setVisibility(View.GONE);
                llJoinOrNot.setVisibility(View.VISIBLE);
                btnJoinWorkRemindMe.setVisibility(View.VISIBLE);
                XgenUtil.startRightAnimation(AttendanceActivity.this, btnJoinWorkRemindMe);
                XgenUtil.startLeftAnimation(AttendanceActivity.this, llJoinOrNot);


            } else if (llJoinOrNot.getVisibility() == View.GONE && remindMeLayout.getVisibility() == View.VISIBLE) {

                remindMeLayout.setVisibility(View.GONE);
                setTimeLayout.setVisibility(View.GONE);
                llJoinOrNot.setVisibility(View.VISIBLE);
                btnJoinWorkRemindMe.setVisibility(View.VISIBLE);
                XgenUtil.startLeftAnimation(AttendanceActivity.this, btnJoinWorkRemindMe);
                XgenUtil.startRightAnimation(AttendanceActivity.this, llJoinOrNot);

            } else if (layoutHistory.getVisibility() == View.VISIBLE) {
                hideHistory();
            } else {
                finish();
            }
        }
    }


    @OnClick({
            R.id.btnJoinWorkNo, R.id.btnJoinWorkYes, R.id.btnApplyNow, R.id.btnMarkMyAttendance, R.id.btnReminderTime, R.id.btnSetReminder, R.id.btnRecordMyTiming, R.id.btnJoinWorkRemindMe
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRecordMyTiming:
                // The same button first records the stop. After a successful stop,
                // postLocationToServer relabels it to the back-to-home text, so the next tap
                // finishes instead of submitting again.
                if (btnRecordMyTiming.getText().toString().equals(getString(R.string.record_my_timings))) {
                    showProgress();
                    // Sends whatever the location callback last stored. If no fix has arrived,
                    // location is null and sendAttendance only hides the progress and shows a
                    // message.
                    sendAttendance(location, attendanceState, address);


                    FileLogger.getInstance().logError("AttendanceActivity", "Click on Record my Timings");

                } else
                    finish();
                break;
            case R.id.btnJoinWorkNo:
                // Declining work swaps the join question for the portal panel, whose apply-now
                // button opens the attendance portal.
                setTimeLayout.setVisibility(View.VISIBLE);
                llJoinOrNot.setVisibility(View.GONE);
                btnJoinWorkRemindMe.setVisibility(View.GONE);
                llOpenPortal.setVisibility(View.VISIBLE);
                XgenUtil.startRightAnimation(AttendanceActivity.this, llOpenPortal);

                break;
            case R.id.btnApplyNow:
                try {

                    // Opens WebApiPaths.attendancePortalUrl in any app that handles ACTION_VIEW.
                    // If no app can, ActivityNotFoundException leads to the toast below.
                    Intent defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(WebApiPaths.attendancePortalUrl));
                    startActivity(defaultBrowser);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();

                    Toast.makeText(AttendanceActivity.this, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.btnJoinWorkYes:
                // Accepting work shows the mark-attendance panel. onBackPressed treats this panel
                // specially while the progress overlay is up.
                setTimeLayout.setVisibility(View.VISIBLE);
                llJoinOrNot.setVisibility(View.GONE);
                btnJoinWorkRemindMe.setVisibility(View.GONE);
                llMarkAttendance.setVisibility(View.VISIBLE);
                XgenUtil.startLeftAnimation(AttendanceActivity.this, llMarkAttendance);
                break;
            case R.id.btnJoinWorkRemindMe:

                // Only the remind-me panel is shown here. setTimeLayout stays as it was, unlike
                // the yes and no branches.
                llJoinOrNot.setVisibility(View.GONE);
                btnJoinWorkRemindMe.setVisibility(View.GONE);
                remindMeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSetReminder:
                // reminderSet is true only after a valid pick in this session. A reminder restored
                // in initViews appears on the button but leaves reminderSet false, so it falls to
                // the last branch and asks for a time again.
                if (btnReminderTime.getText().toString().equals(getString(R.string.set_time))) {
                    MessageHelper.showToast(AttendanceActivity.this, getString(R.string.select_time));
                } else if (reminderSet) {
                    // reminderHour is still the 24-hour value here, because showTimePicker writes
                    // it back after building the label. The stored millis and the daily alarm
                    // therefore use the 24-hour clock, for example 18 and 30 for a 6:30 PM pick.
                    AppPreferences.setAttendanceReminderTime(AttendanceActivity.this, XgenUtil.getTimeInMillisOfDay(reminderHour, reminderMinute));
                    XgenUtil.scheduleDailyAlarm(AttendanceActivity.this, AttendanceAlarmReceiver.class, reminderHour, reminderMinute);
                    // Reduced to 12-hour form only for the toast. For a 12:05 PM pick, 12 % 12
                    // gives 0, which is printed as 12, giving "12:05 PM"; 18:30 gives 6, printed
                    // as "06:30 PM".
                    reminderHour = reminderHour % 12;
                    MessageHelper.showToast(AttendanceActivity.this,
                            "We will remind you at " + String.format("%02d", reminderHour != 0 ? reminderHour : 12) + ":" + String.format("%02d", reminderMinute) + " " + amPm);
                    FileLogger.getInstance().logDebug("AttendanceActivity", " : " + "Attendance Alarm Scheduled");
                    // Cleared before finishing, so the state never carries a scheduled pick
                    // forward.
                    reminderSet = false;
                    finish();


                } else {
                    MessageHelper.showToast(AttendanceActivity.this, getString(R.string.select_time));
                }
                break;
            case R.id.btnReminderTime:
                showTimePicker();
                break;
            case R.id.btnMarkMyAttendance:
                // Same submission path as the record button. attendanceState tells the server
                // whether this is a start or a stop.
                showProgress();
                FileLogger.getInstance().logError("AttendanceActivity", "Click on Mark my attendance");

                sendAttendance(location, attendanceState, address);

                break;


        }

    }


    /**
     * Selector strings passed to XgenUtil.getGreetingText. dateFormat fills the date label,
     * hourFormat fills the greeting and drives updateWishIcon, and timeFormat fills the pending
     * end-time card.
     */
    String timeFormat = "time", dateFormat = "date", hourFormat = "hour";
    /**
     * Found with findViewById in initViews rather than injected, then shared by the click, back
     * and update code.
     */
    LinearLayout setTimeLayout, recordTimeLayout, remindMeLayout;
    /**
     * Order matters. The three layouts must be resolved before updateAttendanceViews toggles them,
     * and createLocationCallback must run before fetchLocation, which onCreate calls only after
     * this method returns.
     */
    public void initViews() {

        reminderSet = false;
        setTimeLayout = findViewById(R.id.viewAttendanceSetTime);
        remindMeLayout = findViewById(R.id.viewRemindMe);
        recordTimeLayout = findViewById(R.id.viewAttendanceRecordTime);

        updateWishIcon();
        tvCurrentDate.setText(XgenUtil.getGreetingText(dateFormat));
        tvWish.setText(XgenUtil.getGreetingText(hourFormat));

        userId = AppPreferences.getEmailTrackingEnabled(AttendanceActivity.this);
        // getTimeInMillisOfDay(-1, -1) is the value this class stores for a start or stop and
        // compares against fixed times of day. A saved reminder is kept only when it is not below
        // that value. Otherwise it is zeroed and the button returns to the default label, which
        // onClick treats as no time chosen.
        if (AppPreferences.getAttendanceReminderTime(this) > 0 && AppPreferences.getAttendanceReminderTime(this) >= XgenUtil.getTimeInMillisOfDay(-1, -1)) {
            btnReminderTime.setText(XgenUtil.formatTime12Hour(AppPreferences.getAttendanceReminderTime(this)));
        } else {
            AppPreferences.setAttendanceReminderTime(this, 0);
            btnReminderTime.setText(getString(R.string.set_time));
        }

        updateAttendanceViews();
        createLocationCallback();

    }

    public void updateAttendanceViews() {
        // resetStaleAttendance runs first so that times saved on an earlier day are zeroed before
        // they decide which panels appear.
        resetStaleAttendance();
        // A nonzero start time means today's start is recorded. The join question gives way to the
        // record panel, which shows the start card and an end card.
        if (AppPreferences.getAttendanceStartTime(this) != 0) {

            llJoinOrNot.setVisibility(View.GONE);
            btnJoinWorkRemindMe.setVisibility(View.GONE);
            recordTimeLayout.setVisibility(View.VISIBLE);
            llParentStartedView.setVisibility(View.VISIBLE);
            tvStartingTime.setText(XgenUtil.formatTime12Hour(AppPreferences.getAttendanceStartTime(this)));
            tvAddressStart.setText(AppPreferences.getAttendanceStartAddress(this));
            llParentEndingView.setVisibility(View.VISIBLE);

            //starting view background
            if (XgenUtil.getTimeInMillisOfDay(1, 0) <= AppPreferences.getAttendanceStartTime(this) && XgenUtil.getTimeInMillisOfDay(11, 59) >= AppPreferences.getAttendanceStartTime(this)) {
                llStartedView.setBackground(getResources().getDrawable(R.drawable.morning_bg));
            } else if (XgenUtil.getTimeInMillisOfDay(12, 0) <= AppPreferences.getAttendanceStartTime(this) && XgenUtil.getTimeInMillisOfDay(16, 59) >= AppPreferences.getAttendanceStartTime(this)) {
                llStartedView.setBackground(getResources().getDrawable(R.drawable.afternoon_bg));
            } else if (XgenUtil.getTimeInMillisOfDay(17, 0) <= AppPreferences.getAttendanceStartTime(this) && XgenUtil.getTimeInMillisOfDay(23, 59) >= AppPreferences.getAttendanceStartTime(this)) {
                llStartedView.setBackground(getResources().getDrawable(R.drawable.evening_bg));
                tvStartingAt.setTextColor(getResources().getColor(R.color.white));
                tvStartingTime.setTextColor(getResources().getColor(R.color.white));

            }

            // Both times are recorded, so the end card shows the saved stop and the record button
            // is hidden because nothing is left to submit today.
            if (AppPreferences.getAttendanceEndTime(this) != 0) {

                tvEndingTime.setText(XgenUtil.formatTime12Hour(AppPreferences.getAttendanceEndTime(this)));
                tvAddressEnd.setText(AppPreferences.getAttendanceEndAddress(this));
                btnRecordMyTiming.setVisibility(View.GONE);
                if (XgenUtil.getTimeInMillisOfDay(1, 0) <= AppPreferences.getAttendanceEndTime(this) && XgenUtil.getTimeInMillisOfDay(11, 59) >= AppPreferences.getAttendanceEndTime(this)) {
                    llEndingView.setBackground(getResources().getDrawable(R.drawable.morning_bg));
                } else if (XgenUtil.getTimeInMillisOfDay(12, 0) <= AppPreferences.getAttendanceEndTime(this) && XgenUtil.getTimeInMillisOfDay(16, 59) >= AppPreferences.getAttendanceEndTime(this)) {
                    llEndingView.setBackground(getResources().getDrawable(R.drawable.afternoon_bg));
                } else if (XgenUtil.getTimeInMillisOfDay(17, 0) <= AppPreferences.getAttendanceEndTime(this) && XgenUtil.getTimeInMillisOfDay(23, 59) >= AppPreferences.getAttendanceEndTime(this)) {
                    llEndingView.setBackground(getResources().getDrawable(R.drawable.evening_bg));
                    tvEndingAt.setTextColor(getResources().getColor(R.color.white));
                    tvEndingTime.setTextColor(getResources().getColor(R.color.white));

                }

            } else {

                // No stop yet. The end card shows the timeFormat greeting text, and its band comes
                // from getTimeInMillisOfDay(-1, -1) rather than a stored time. The record button
                // stays visible to submit the stop.
                tvEndingTime.setText(XgenUtil.getGreetingText(timeFormat));
                btnRecordMyTiming.setVisibility(View.VISIBLE);
                if (XgenUtil.getTimeInMillisOfDay(1, 0) <= XgenUtil.getTimeInMillisOfDay(-1, -1) && XgenUtil.getTimeInMillisOfDay(11, 59) >= XgenUtil.getTimeInMillisOfDay(-1, -1)) {
                    llEndingView.setBackground(getResources().getDrawable(R.drawable.morning_bg));
                } else if (XgenUtil.getTimeInMillisOfDay(12, 0) <= XgenUtil.getTimeInMillisOfDay(-1, -1) && XgenUtil.getTimeInMillisOfDay(16, 59) >= XgenUtil.getTimeInMillisOfDay(-1, -1)) {
                    llEndingView.setBackground(getResources().getDrawable(R.drawable.afternoon_bg));
                } else if (XgenUtil.getTimeInMillisOfDay(17, 0) <= XgenUtil.getTimeInMillisOfDay(-1, -1) && XgenUtil.getTimeInMillisOfDay(23, 59) >= XgenUtil.getTimeInMillisOfDay(-1, -1)) {
                    llEndingView.setBackground(getResources().getDrawable(R.drawable.evening_bg));
                    tvEndingAt.setTextColor(getResources().getColor(R.color.white));
                    tvEndingTime.setTextColor(getResources().getColor(R.color.white));

                }


            }


        } else {

            // No start today, so only the join question and the remind-me button are shown.
            llJoinOrNot.setVisibility(View.VISIBLE);
            btnJoinWorkRemindMe.setVisibility(View.VISIBLE);
            recordTimeLayout.setVisibility(View.GONE);
            llParentStartedView.setVisibility(View.GONE);
            llParentEndingView.setVisibility(View.GONE);


        }

    }

    public void updateWishIcon() {
        // Compares the greeting case-insensitively. Good Night reuses the evening icon, and any
        // other text leaves the icon from the layout.
        if (XgenUtil.getGreetingText(hourFormat).equalsIgnoreCase("Good Morning")) {
            ivWish.setImageDrawable(getResources().getDrawable(R.drawable.morning_icon));
        } else if (XgenUtil.getGreetingText(hourFormat).equalsIgnoreCase("Good Afternoon")) {
            ivWish.setImageDrawable(getResources().getDrawable(R.drawable.afternoon_icon));
        } else if (XgenUtil.getGreetingText(hourFormat).equalsIgnoreCase("Good Evening")) {

            ivWish.setImageDrawable(getResources().getDrawable(R.drawable.evening_icon));
        } else if (XgenUtil.getGreetingText(hourFormat).equalsIgnoreCase("Good Night")) {
            ivWish.setImageDrawable(getResources().getDrawable(R.drawable.evening_icon));
        }
    }

    /**
     * Carried from showTimePicker to the set-reminder click: the AM/PM marker, the 24-hour hour
     * and minute of the last valid pick, and reminderSet to show that such a pick exists.
     */
    String amPm;
    int reminderHour, reminderMinute;
    boolean reminderSet = false;

    public void showTimePicker() {

        // The dialog opens at the current hour and minute in 12-hour mode.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // The picked hour and minute are set on today's date, so a time earlier than now
                // is rejected rather than moved to tomorrow.
                Calendar date = Calendar.getInstance();
                Calendar current = Calendar.getInstance();

                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);

                // At 14:20, a pick of 18:30 passes: the button shows "06:30 PM", amPm becomes PM
                // and reminderSet turns true. A pick of 09:00 fails, clears reminderSet and shows
                // the invalid-time toast.
                if (date.getTimeInMillis() >= current.getTimeInMillis()) {
                    // The 12-hour value exists only while the label is built. reminderHour is
                    // overwritten with the 24-hour hourOfDay right after.
                    reminderHour = hourOfDay % 12;
                    reminderMinute = minute;
                    if (hourOfDay < 12) {
                        amPm = "AM";
                    } else {
                        amPm = "PM";
                    }

                    btnReminderTime.setText(
                            String.format("%02d:%02d %s", reminderHour == 0 ? 12 : reminderHour, minute, hourOfDay < 12 ? "AM" : "PM"));

                    reminderHour = hourOfDay;
                    reminderSet = true;
                } else {
                    reminderSet = false;
                    MessageHelper.showToastWithDuration(getApplicationContext(), "Invalid Time", true);

                }
            }
        }, hour, minute, false);
        mTimePicker.show();


    }

    /**
     * Results of the latest fix. The click handlers hand location and address to sendAttendance.
     * address starts empty and falls back to a fixed "No address found." text when geocoding
     * returns no line.
     */
    Geocoder geocoder;
    List<Address> addresses;
    String address = "";
    Location location;


    /**
     * Shows progress and checks device location settings against LocationConfig's settings request
     * before any updates are requested. The overlay stays up on the success path until
     * locationCallback hides it.
     */
    private void fetchLocation() {
        showProgress();
        LocationServices.getSettingsClient(this)
                .checkLocationSettings(LocationConfig.getLocationSettingsRequest())
                .addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onComplete(Task<LocationSettingsResponse> task) {
                        try {
                            // getResult throws ApiException when the settings are not satisfied,
                            // which sends control to the catch block.
                            LocationSettingsResponse response = task.getResult(ApiException.class);
                            // All location settings are satisfied. The client can initialize location requests here.
                            if (ActivityCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                    ActivityCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                                // Results arrive on the looper of the thread running this
                                // listener. The callback removes itself on its first result, so
                                // only one fix is taken per call.
                                LocationServices.getFusedLocationProviderClient(AttendanceActivity.this).requestLocationUpdates(LocationConfig.getLocationRequest(),
                                        locationCallback, Looper.myLooper());

                            }
                        } catch (ApiException exception) {
                            FileLogger.getInstance().logDebug("AttendanceActivity", "ApiException: ");
                            switch (exception.getStatusCode()) {
                                // The system dialog result comes back to onActivityResult under
                                // request code 1515. Any other status code hides the progress and shows a message.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied. But could be fixed by showing the user
                                    // a dialog.
                                    try {
                                        // Cast to a resolvable exception.
                                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                                        // Show the dialog by calling startResolutionForResult(),
                                        // and check the result in onActivityResult().
                                        resolvable.startResolutionForResult(AttendanceActivity.this, 1515);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                        hideProgress();
                                        MessageHelper.showToast(AttendanceActivity.this, getString(R.string.unable_to_fetch_location));
                                    } catch (ClassCastException e) {
                                        e.printStackTrace();
                                        hideProgress();
                                        MessageHelper.showToast(AttendanceActivity.this, getString(R.string.unable_to_fetch_location));
                                    }
                                    break;
                                default:
                                    hideProgress();
                                    MessageHelper.showToast(AttendanceActivity.this, getString(R.string.unable_to_fetch_location));
                                    break;
                            }

                        }


                    }
                });
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // The state is cleared on every result. If geocoding throws IOException,
                // attendanceState is still decided from the stored start time.
                attendanceState = "";
                FileLogger.getInstance().logError("AttendanceActivity", " -- createlocationCallback -- " + result.getLastLocation());
                //stop location updates after a fix was found
                LocationServices.getFusedLocationProviderClient(AttendanceActivity.this).removeLocationUpdates(locationCallback);
                if (result.getLastLocation() != null) {
                    try {
                        // Stored in the field so the mark and record buttons send this exact fix.
                        location = result.getLastLocation();

                        geocoder = new Geocoder(AttendanceActivity.this, Locale.getDefault());
                        // Asks for at most one address. Geocoder.getFromLocation is a blocking
                        // call and throws IOException when the lookup fails, which is handled
                        // below.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                        if (addresses != null && addresses.size() > 0) {
                            try {
                                // Only the first address line is used. An IllegalArgumentException
                                // from getAddressLine falls back to the placeholder text.
                                address = addresses.get(0).getAddressLine(0);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                address = "No address found.";

                            }
                        } else {
                            address = "No address found.";
                        }

                        // The next submission is a start when no start is stored for today,
                        // otherwise a stop. The address is shown early on the matching card.
                        if (AppPreferences.getAttendanceStartTime(AttendanceActivity.this) == 0) {
                            attendanceState = "1";//attendance start
                            tvAddressStart.setText(address);
                        } else {
                            attendanceState = "2";// attendance stop
                            tvAddressEnd.setText(address);
                        }


                        hideProgress();

                    } catch (IOException e) {

                        // Here location is already assigned, but address keeps whatever it held
                        // before, which is empty if no earlier fix produced one.
                        attendanceState = AppPreferences.getAttendanceStartTime(AttendanceActivity.this) == 0 ? "1" : "2";
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    // A result without a location closes the screen, since no attendance could be
                    // sent without one.
                    hideProgress();
                    MessageHelper.showToast(AttendanceActivity.this, getString(R.string.unable_to_fetch_location));
                    finish();
                }

            }

        };
    }

    /**
     * Check before the network call: a null location or no connection hides the progress and shows
     * a toast instead of posting. The third parameter carries the address text and is sent as-is.
     */
    private void sendAttendance(Location location, String attance_start_stop, String charByteString) {
        FileLogger.getInstance().logError("AttendanceActivity", " -- onLocationChanged -- " + location + " -- attance_start_stop -- " + attance_start_stop);

        if (location != null) {
            if (CommonUtils.isNetworkConnected(AttendanceActivity.this)) {
                postLocationToServer(location, attance_start_stop, charByteString);
            } else {
                hideProgress();
                MessageHelper.showToast(AttendanceActivity.this, getString(R.string.no_internet));
            }
        } else {
            hideProgress();
            MessageHelper.showToast(AttendanceActivity.this, getString(R.string.unable_to_fetch_location));
        }
    }


    /**
     * send location data to server
     *
     * @param location              current location
     * @param attendance_start_stop "1" for start, "2" for stop
     * @param charByteString        address of the location
     */
    private void postLocationToServer(Location location, String attendance_start_stop, final String charByteString) {

        FileLogger.getInstance().logDebug("AttendanceActivity", "Version 2");

        try {
            // The TrackDetail saved for userId supplies the uid. Any exception while building or
            // sending the request, including from this lookup, is caught at the end, logged, and
            // only hides the progress.
            TrackDetail trackDetail = AppPreferences.getTrackDetail(AttendanceActivity.this, userId);

            // loc, ct and address are each arrays of one element: "lat,lon" as text, the current
            // time converted to GMT, and the address text.
            JSONArray jsonArray = new JSONArray();
            JSONArray addressJsonArray = new JSONArray();
            JSONArray jsonTimeArray = new JSONArray();
            jsonArray.put(location.getLatitude() + "," + location.getLongitude());

            Calendar currentTime = Calendar.getInstance();
            // Built without zero padding and with Calendar's zero-based month plus one, so month
            // 3, hour 9 and minute 7 appear as 3, 9 and 7. The pattern passed below must still
            // parse this text.
            String dateStr = currentTime.get(Calendar.YEAR) + "-"
                    + (currentTime.get(Calendar.MONTH) + 1)
                    + "-" + currentTime.get(Calendar.DATE) + " " + currentTime.get(Calendar.HOUR_OF_DAY)
                    + ":" + currentTime.get(Calendar.MINUTE) + ":" + currentTime.get(Calendar.SECOND);
            // Converts from the device's time zone id to GMT using the yyyy-MM-dd HH:mm:ss
            // pattern.
            jsonTimeArray.put(CommonUtils.convertDateTimeZone(dateStr, "yyyy-MM-dd HH:mm:ss",
                    Calendar.getInstance().getTimeZone().getID(), TimeZone.getTimeZone("GMT").getID()));

            FileLogger.getInstance().logError("AttendanceActivity", "Address - " + charByteString);
            addressJsonArray.put(charByteString);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sFlag", "sl");
            jsonObject.put("uid", trackDetail.getUserId());
            jsonObject.put("flg", "2");
            jsonObject.put("loc", jsonArray);
            jsonObject.put("ct", jsonTimeArray);
            jsonObject.put("source", "mo");
            jsonObject.put("attance_start_stop", attendance_start_stop);
            jsonObject.put("address", addressJsonArray);
            // The key hashes "sl", the uid, the JSON text of loc, the JSON text of ct, "2" and
            // "mo" joined in that order, matching sFlag, uid, loc, ct, flg and source. Changing
            // any of those values, or how the arrays print, changes the key.
            jsonObject.put("key", Hasher.hash("sl" + trackDetail.getUserId() + jsonArray + jsonTimeArray + "2mo"));

            FileLogger.getInstance().logDebug("AttendanceActivity", "sendLocationToServer(): request=" + jsonObject.toString());
            // Enqueue a new http post request



            String webApiUrl = null;
            // URL choice: the account from the intent is used first, then replaced by the account
            // found for userId when that account has a nonempty server URL. With neither,
            // webApiUrl stays null.
            if (account != null) {
                webApiUrl = account.getServerUrl() + "webapi/track/track.jsp";
            }
            Account2 currentAccount = Preferences.getPreferences(this).getAccountByUserId(userId);
            if (currentAccount != null &&
                    !TextUtils.isEmpty(currentAccount.getServerUrl())) {
                webApiUrl = currentAccount.getServerUrl() + "webapi/track/track.jsp";
            }

            RequestFactory.postJson(webApiUrl, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            FileLogger.getInstance().logDebug("AttendanceActivity", "sendLocationToServer()-> onRespose :=" + response);
                            // Stored times change only when the response has status true. A null
                            // response or status false leaves them as they were and shows why.
                            hideProgress();
                            if (response != null)
                                if (response.optBoolean("status")) {

                                    // Saves today's date so resetStaleAttendance can tell, on a
                                    // later day, that the stored times belong to an old day.
                                    AppPreferences.setAttendanceStartDateTime(AttendanceActivity.this, XgenUtil.getTimeInMillisOfDay(0, 0));

                                    // Same test as in the location callback: no stored start means
                                    // this reply confirms a start, otherwise a stop. The stored
                                    // time is computed when the reply arrives, separately from the
                                    // ct value that was sent.
                                    if (AppPreferences.getAttendanceStartTime(AttendanceActivity.this) == 0) {
                                        AppPreferences.setAttendanceStartTime(AttendanceActivity.this, XgenUtil.getTimeInMillisOfDay(-1, -1));
                                        AppPreferences.setAttendanceStartAddress(AttendanceActivity.this, charByteString);
                                        // After a start, the mark panel gives way to the thank-you
                                        // panel. The record panel appears only when
                                        // updateAttendanceViews next runs.
                                        llMarkAttendance.setVisibility(View.GONE);
                                        btnJoinWorkRemindMe.setVisibility(View.GONE);
                                        llThankYou.setVisibility(View.VISIBLE);

                                    } else {
                                        AppPreferences.setAttendanceEndTime(AttendanceActivity.this, XgenUtil.getTimeInMillisOfDay(-1, -1));
                                        AppPreferences.setAttendanceEndAddress(AttendanceActivity.this, charByteString);
                                        llSuccessNote.setVisibility(View.VISIBLE);
                                        // Relabelling is what makes the same button finish the
                                        // activity on its next tap in onClick.
                                        btnRecordMyTiming.setText(getString(R.string.back_to_home));
                                    }

                                } else {
                                    MessageHelper.showToast(AttendanceActivity.this, response.optString("message"));
                                }

                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure only hides the progress, logs, and shows
                            // CommonUtils' message for the error. Stored times stay unchanged.
                            hideProgress();
                            FileLogger.getInstance().logDebug("AttendanceActivity", "sendLocationToServer()-> onErrorResponse :=" + CommonUtils.getVolleyErrorMessage(error));
                            MessageHelper.showToast(AttendanceActivity.this, CommonUtils.getVolleyErrorMessage(error));
                        }
                    }
            );


        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.getInstance().logError("AttendanceActivity", "From - sendLocationToServer" + " - " + e.getMessage());

            hideProgress();
        }


    }

    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    private boolean hasLocationPermission() {
        // Both permissions must be granted. onCreate uses this to decide whether to fetch now or
        // ask first.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestLocationPermission() {
        // 24 is the request code that onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                24);
    }


    @Override
    public void onDestroy() {
        // Stops updates when the screen closes before any result has arrived. The callback exists
        // because initViews always creates it in onCreate.
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1515 from the settings resolution is handled. Other request codes, and
        // result codes other than OK and CANCELED, are ignored.
        switch (requestCode) {
            case 1515:
                switch (resultCode) {
                    case RESULT_OK:
                        //enable get location code
                        fetchLocation();

                        break;
                    case RESULT_CANCELED:
                        // Refusing to change location settings ends the screen, as no fix can be
                        // taken.
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults lines up with permissions index by index, so i walks both arrays together.
        if (requestCode == 24) {

            List<String> permissionsGranted = new ArrayList<>();
            List<String> permissionsDenied = new ArrayList<>();
            boolean denied = false;
            int i = 0;
            for (String permission : permissions) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted.add(permission);
                } else {
                    permissionsDenied.add(permission);
                }
                i++;
            }

            // On API 23 and above, a denied permission with no rationale to show counts as
            // permanently denied. That leads to the settings dialog instead of another request.
            for (String s : permissionsDenied) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(s)) {
                        // user denied flagging NEVER ASK AGAIN
                        denied = true;
                    }
                }
            }

            // Both requested permissions must be granted. Any denial leads to one of the two
            // dialogs.
            if (permissionsGranted.size() == 2) {
                fetchLocation();
            } else {
                if (denied) {
                    showSettingsDialog();
                } else {
                    showPermissionRationaleDialog();
                }

            }

        }
    }


    private void showPermissionRationaleDialog() {
        // Not cancelable, so the user must choose: Ok asks for the permissions again, and Cancel
        // closes the screen.
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("Please provide necessary permissions to mark your attendance")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestLocationPermission();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();

    }

    // navigating user to app settings
    private void showSettingsDialog() {
        // Not cancelable. Ok opens this app's system settings and finishes the activity, while
        // Cancel only dismisses and leaves the screen open without a location.
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("Please provide necessary permissions to mark your attendance")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .show();
    }

    // navigating user to app settings
    private void openAppSettings() {
        // The package: URI selects this app's details page. NO_HISTORY and EXCLUDE_FROM_RECENTS
        // keep that page out of the back stack and the recents list.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    /**
     * Compares the saved start date with today at day precision through normalizeToDateMillis. On
     * a different day, both stored times are zeroed so the join question returns. Addresses and
     * the saved date stay as they are, and a saved date of 0 skips the check.
     */
    public void resetStaleAttendance() {
        if (AppPreferences.getAttendanceStartDateTime(AttendanceActivity.this) != 0) {
            if (XgenUtil.normalizeToDateMillis(AppPreferences.getAttendanceStartDateTime(AttendanceActivity.this)) != XgenUtil.normalizeToDateMillis(XgenUtil.getTimeInMillisOfDay(0, 0))) {

                AppPreferences.setAttendanceStartTime(AttendanceActivity.this, 0);
                AppPreferences.setAttendanceEndTime(AttendanceActivity.this, 0);
            }
        }

    }

    @OnClick({R.id.btnSearchAttndnceHistory, R.id.btnSelectDate, R.id.btnViewOnMap, R.id.btnShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSelectDate:
                // The picker opens on selectedDate, which showHistory set to today, and setMaxDate
                // stops it from picking a future day.
                DatePickerDialog mDatePicker = new DatePickerDialog(AttendanceActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // fetchAttendanceHistory reads only the button text, so the button is
                        // updated here in the same yyyy-MM-dd pattern that showHistory uses.
                        selectedDate.set(Calendar.YEAR, selectedyear);
                        selectedDate.set(Calendar.MONTH, selectedmonth);
                        selectedDate.set(Calendar.DAY_OF_MONTH, selectedday);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.getDefault());
                        btnSelectDate.setText(sdf.format(selectedDate.getTime()));

                    }
                }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                mDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                mDatePicker.show();

                break;
            case R.id.btnSearchAttndnceHistory:

                fetchAttendanceHistory();
                break;
            case R.id.btnViewOnMap:
                viewOnMap();
                break;
            case R.id.btnShare:
                shareHistory();
                break;


        }
    }

    private void fetchAttendanceHistory() {
        // Old cards are hidden at once so they don't show while a new search is pending.
        showProgress();
        containerHistoryTimings.setVisibility(View.GONE);
        try {
            // eid and the date text from the button identify the day. The key hashes the flag,
            // eid, dt and "mo" joined in that order.
            String eid = account.getEmailId();
            String date = btnSelectDate.getText().toString().trim();

            String key = Hasher.hash("getAttendanceStandEntime" + eid + date + "mo");

            JSONObject postParams = new JSONObject();
            postParams.put("flag", "getAttendanceStandEntime");
            postParams.put("eid", eid);
            postParams.put("dt", date);
            postParams.put("source", "mo");
            postParams.put("key", key);

            // Sent to the account's server URL joined with WebApiPaths.signupPath.
            RequestFactory.postJson(account.getServerUrl() + WebApiPaths.signupPath, postParams, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleHistory(response);
                        }

                        private void handleHistory(JSONObject object) {
                            hideProgress();

                            // Gson maps the whole reply onto AttendanceHistoryPojo. With status
                            // false, the object is still kept in history, but its message is shown
                            // instead of the cards.
                            history = new Gson().fromJson(object.toString(), AttendanceHistoryPojo.class);
                            if (history != null) {

                                if (history.getStatus()) {
                                    showHistoryTimings(history);
                                } else {
                                    MessageHelper.showToast(AttendanceActivity.this, history.getMessage());

                                }

                            }

                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error only hides the progress and logs it; no message
                            // reaches the user.
                            hideProgress();
                            FileLogger.getInstance().logError("AttendanceActivity", " -- VolleyError" + " getAttendenceHistoryFromServer" + " - " + error.getMessage());

                        }
                    }

            );
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }


    }

    private void showHistoryTimings(AttendanceHistoryPojo history) {
        // Server times are parsed as GMT, and outputFormat and finalFormat keep the device zone,
        // so the cards show local time.
        SimpleDateFormat databaseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        databaseFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
        SimpleDateFormat finalFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        containerHistoryTimings.setVisibility(View.VISIBLE);
        // An empty or unparseable start time hides its card rather than showing half-filled text.
        if (!TextUtils.isEmpty(history.getStartTime())) {

            try {
                tvHistoryStart.setVisibility(View.VISIBLE);
                String startedAt = getString(R.string.started_at) + "\n";
                Calendar cal = Calendar.getInstance();
                cal.setTime(databaseFormat.parse(history.getStartTime()));
                String startedTime = outputFormat.format(cal.getTime()) + "\n";
                String startedAddress = history.getStartAddress().trim();

                SpannableString sb = new SpannableString(startedAt + startedTime + startedAddress);
                // With n as the label length, bold and 1.2x apply from n to the end, and 0.5x
                // applies from n plus the time length to the end. Relative sizes multiply, so the
                // address ends at 0.6x the base size and the time at 1.2x.
                sb.setSpan(new StyleSpan(Typeface.BOLD), startedAt.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(1.2f), startedAt.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.5f), (startedAt.length() + startedTime.length()), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHistoryStart.setText(sb);
                // XgenUtil picks the background from the local HH:mm:ss time.
                tvHistoryStart.setBackgroundResource(XgenUtil.getTimeOfDayBackground(finalFormat.format(cal.getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
                tvHistoryStart.setVisibility(View.GONE);
            }
        } else {
            tvHistoryStart.setVisibility(View.GONE);

        }
        // Built the same way as the start card, using the end fields and the ending-at label.
        if (!TextUtils.isEmpty(history.getEndTime())) {
            try {
                tvHistoryEnd.setVisibility(View.VISIBLE);

                String endingAt = getString(R.string.ending_at) + "\n";
                Calendar cal = Calendar.getInstance();
                cal.setTime(databaseFormat.parse(history.getEndTime()));
                String endingTime = outputFormat.format(cal.getTime()) + "\n";
                String endingAddress = history.getEndAddress().trim();


                SpannableString sb = new SpannableString(endingAt + endingTime + endingAddress);
                sb.setSpan(new StyleSpan(Typeface.BOLD), endingAt.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(1.2f), endingAt.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.5f), (endingAt.length() + endingTime.length()), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHistoryEnd.setText(sb);
                tvHistoryEnd.setBackgroundResource(XgenUtil.getTimeOfDayBackground(finalFormat.format(cal.getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
                tvHistoryEnd.setVisibility(View.GONE);
            }
        } else {
            tvHistoryEnd.setVisibility(View.GONE);

        }

    }

    private void showHistory() {
        // Each opening resets the picked date to today, then slides the panel up from the bottom
        // edge.
        selectedDate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        btnSelectDate.setText(sdf.format(selectedDate.getTime()));
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.BOTTOM);
        TransitionManager.beginDelayedTransition(mainContainer, slide);
        layoutHistory.setVisibility(View.VISIBLE);
    }

    private void hideHistory() {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.BOTTOM);
        TransitionManager.beginDelayedTransition(mainContainer, slide);
        // Old timings are hidden too, so reopening shows no cards until a new search completes.
        containerHistoryTimings.setVisibility(View.GONE);
        layoutHistory.setVisibility(View.GONE);

    }

    private void viewOnMap() {
        // Builds at most two points. Each side needs a stored location and time, and the location
        // must split at the comma into exactly two parts: "10.5,20.25" gives lat "10.5" and lon
        // "20.25".
        String startLoc = history.getStartLocation();
        String endLoc = history.getEndLocation();
        ArrayList<UserLocationPojo> iflMapPojos = new ArrayList<>();
        if (!TextUtils.isEmpty(startLoc) && !TextUtils.isEmpty(history.getStartTime())) {
            UserLocationPojo startMapPojo = new UserLocationPojo();
            startMapPojo.setDate(history.getStartTime());
            String[] latlon = startLoc.split(",");
            startMapPojo.setUseradd(history.getStartAddress());
            if (latlon != null && latlon.length == 2) {
                startMapPojo.setLat(latlon[0]);
                startMapPojo.setLon(latlon[1]);
                iflMapPojos.add(startMapPojo);
            }
        }


        if (!TextUtils.isEmpty(endLoc) && !TextUtils.isEmpty(history.getEndTime())) {
            UserLocationPojo endMapPojo = new UserLocationPojo();
            endMapPojo.setDate(history.getEndTime());
            String[] latlon = endLoc.split(",");
            endMapPojo.setUseradd(history.getEndAddress());
            if (latlon != null && latlon.length == 2) {

                endMapPojo.setLat(latlon[0]);
                endMapPojo.setLon(latlon[1]);
                iflMapPojos.add(endMapPojo);
            }
        }
        // With no valid point, a toast is shown instead of opening the map screen.
        if (iflMapPojos.size() > 0) {
            ActivityViewMap.start(this, iflMapPojos, account.getEmailId());
        } else {
            MessageHelper.showToast(this, "No location data to view on map");
        }


    }

    private void shareHistory() {


        // Shares plain text: each side's address followed by a maps directions link that uses the
        // raw stored location as the destination.
        String startLoc = history.getStartLocation();
        String endLoc = history.getEndLocation();
        String sharAdd = "";

        String sharedStartLoc = "";
        String sharedEndLoc = "";
        if (!TextUtils.isEmpty(startLoc)) {
            sharedStartLoc = history.getStartAddress() + "\n" + "http://maps.google.com/maps?daddr="
                    + startLoc;
        }

        if (!TextUtils.isEmpty(endLoc)) {

            sharedEndLoc = history.getEndAddress() + "\n" + "http://maps.google.com/maps?daddr="
                    + endLoc;
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // A side with no location adds an empty string, but the newline between the two parts is
        // always present.
        sharAdd = sharedStartLoc + "\n" + sharedEndLoc;
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharAdd);
        sendIntent.setType("text/plain");
        // The chooser lets the user pick the target app. If no app can take it, the toast below is
        // shown.
        Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            MessageHelper.showToast(this, "No app found to share.");

        }


    }


}
