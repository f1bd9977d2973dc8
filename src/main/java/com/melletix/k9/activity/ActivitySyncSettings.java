/*
 * Shows two checkboxes that switch calendar and contact sync on or off for one stored account,
 * picked by the UUID passed through start. onCreate copies the account's stored flags into the
 * boxes and then attaches a listener to each. A toggle checks the network and runtime permissions,
 * may ask for permissions, and ends in setCalendarSync or setContactSync. Those report both flags
 * through XgenUtil and may offer to delete local data on a worker thread. When code changes a box,
 * it goes through updateCalendarCheckBox or updateContactCheckBox, which detach the listener so
 * the change does not run the toggle logic again.
 */
package com.melletix.k9.activity;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravitia.calendar.DatabaseManager;
import com.melletix.k9.Account2;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.belverex.ContactsUtils.GenericAccountService;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.MessageHelper;
import com.melletix.k9.utility.XgenUtil;
import com.nic.email.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySyncSettings extends K9Activity {
    @BindView(R.id.checkBox_contact_sync)
    CheckBox checkBoxContactSync;

    @BindView(R.id.checkBox_calendar_sync)
    CheckBox checkBoxCalendarSync;
    /**
     * Kept as fields so that updateCalendarCheckBox and updateContactCheckBox can re-attach the
     * same listener instance after a silent change.
     */
    private CompoundButton.OnCheckedChangeListener contactCheckedListener;
    private CompoundButton.OnCheckedChangeListener calendarCheckedListener;
    /**
     * Holds this activity, used as the Context inside the anonymous listeners and the worker
     * threads.
     */
    private Activity activity;
    private Account2 account;
    /**
     * Display name from the intent's "name" extra, passed on to sendContactSyncStatus; it is null
     * if the extra is absent.
     */
    String accountName = null;

    /**
     * The extras are keyed "acount_uuid" (spelled as here) and "name", and onCreate reads the same
     * keys back, so both places must change together.
     */
    public static void start(Context context, Account2 account) {
        Intent intent = new Intent(context, ActivitySyncSettings.class);
        intent.putExtra("acount_uuid", account.getUuid());
        intent.putExtra("name", account.getName());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_settings);
        ButterKnife.bind(this);
        activity = this;
        styleCheckBoxLabels();
        setTitle(R.string.sync_settings_action);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both database managers are initialised here, before any delete path can call
        // deleteByEmail or deleteContactsByEmail.
        DatabaseManager.initialize(this);
        com.belverex.contact.DatabaseManager.initialize(this);

        accountName = getIntent().getStringExtra("name");
        // When no account matches the UUID, the block below is skipped and the boxes keep their
        // layout defaults.
        account = (Preferences.getInstance(this).getAccount(getIntent().getStringExtra("acount_uuid")));

        if (account != null) {
            Log.d("ActivitySyncSettings", "onCreate : " + account.getCalendarSync());
            // Only the exact string "1" counts as on; any other stored value leaves the box
            // unchecked.
            if (account.getCalendarSync().equals("1")) {
                checkBoxCalendarSync.setChecked(true);
            }else {
                checkBoxCalendarSync.setChecked(false);
            }
            if (account.getContactSync().equals("1")) {
                checkBoxContactSync.setChecked(true);
            }else {
                checkBoxContactSync.setChecked(false);
            }

        }
        // Turning calendar sync on with both permissions goes straight to setCalendarSync. Without
        // them, a permission request is made only when online, and the flow continues in
        // onRequestPermissionsResult; offline, the box is flipped back. Turning it off needs only
        // the network, because the new status is reported.
        calendarCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(hasCalendarPermissions()) {
                        setCalendarSync(isChecked);
                    } else {
                        if(CommonUtils.isNetworkConnected(activity)) {
                            requestCalendarPermissions();
                        } else {
                            revertCalendarSync();
                        }
                    }
                } else {
                    if(CommonUtils.isNetworkConnected(activity)) {
                        setCalendarSync(isChecked);
                    } else {
                        revertCalendarSync();
                    }
                }
            }
        };

        // Same decision tree as the calendar listener, using the contact permissions and request
        // code 24.
        contactCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(hasContactPermissions()) {
                        setContactSync(isChecked);
                    } else {
                        if(CommonUtils.isNetworkConnected(activity)) {
                            requestContactPermissions();
                        } else {
                            revertContactSync();
                        }
                    }
                } else {
                    if(CommonUtils.isNetworkConnected(activity)) {
                        setContactSync(isChecked);
                    } else {
                        revertContactSync();
                    }
                }
            }
        };
        // The listeners are attached only after the stored state has been applied above, so
        // restoring that state fires no toggle logic.
        checkBoxCalendarSync.setOnCheckedChangeListener(calendarCheckedListener);
        checkBoxContactSync.setOnCheckedChangeListener(contactCheckedListener);

    }

    // Undoes the user's toggle when there is no network connection.
    public void revertCalendarSync(){
        MessageHelper.showToast(activity,getResources().getString(R.string.no_internet));
        // The listener runs after the box has already changed, so inverting the current state
        // restores the previous one. For example, a box checked while offline is checked here and
        // gets set back to false without firing the listener.
        if(checkBoxCalendarSync.isChecked()){
            updateCalendarCheckBox(false);
        }
        else {
            updateCalendarCheckBox(true);
        }
    }

    // Undoes the user's toggle when there is no network connection.
    public void revertContactSync(){
        MessageHelper.showToast(activity,getResources().getString(R.string.no_internet));
        // Inverts the current state silently, as in revertCalendarSync.
        if(checkBoxContactSync.isChecked()){
            updateContactCheckBox(false);
        }
        else {
            updateContactCheckBox(true);
        }
    }



    /**
     * In each label, everything after the heading (its length includes the trailing " \n") is
     * drawn at 70% size in grey, so only the second line is styled.
     */
    private void styleCheckBoxLabels() {
        {
            SpannableString ss = new SpannableString("Enable Calender Sync \n" +
                    "Sync all your calendar events");
            ss.setSpan(new RelativeSizeSpan(.7f), "Enable Calender Sync \n".length(), ss.length(), 0);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), "Enable Calender Sync \n".length(), ss.length(), 0);
            checkBoxCalendarSync.setText(ss);
        }
        {
            SpannableString ss = new SpannableString("Enable Contact Sync \n" +
                    "Sync all your contacts");
            ss.setSpan(new RelativeSizeSpan(.7f), "Enable Contact Sync \n".length(), ss.length(), 0);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), "Enable Contact Sync \n".length(), ss.length(), 0);
            checkBoxContactSync.setText(ss);
        }


    }


    /**
     * Request code 23 must match the calendar branch in onRequestPermissionsResult.
     */
    private void requestCalendarPermissions() {

        ActivityCompat.requestPermissions(this,

                new String[]{Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR}

                , 23);
    }
    /**
     * Request code 24 must match the contact branch in onRequestPermissionsResult.
     */
    private void requestContactPermissions() {

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS}
                , 24);

    }
    /**
     * True only when both read and write are granted; if either is missing, the listener asks for
     * both.
     */
    private boolean hasCalendarPermissions(){
       return  ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) &&
        (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED));
    }
    private boolean hasContactPermissions(){
        return  ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Pairs each permission with grantResults by index; 0 is PERMISSION_GRANTED. A denied
     * permission for which Android shows no rationale (its state after "don't ask again") sets
     * dontAskAgain, which leads to the settings dialog instead of a new prompt. Both requests ask
     * for exactly two permissions, so a size of 2 means all were granted. For example, READ
     * granted and WRITE denied with a rationale still available gives a size of 1 and dontAskAgain
     * false, so the re-ask dialog appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 23) {
            List<String> permitted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            int i = 0;
            for (String permission : permissions) {
                if (grantResults[i] == 0) {
                    permitted.add(permission);
                } else {
                    denied.add(permission);
                }
                i++;
            }
            boolean dontAskAgain = false;
            for (String permission : denied) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!(shouldShowRequestPermissionRationale(permission))) {
                        dontAskAgain = true;
                    }
                }
            }

            if (permitted.size() == 2)
                setCalendarSync(true);
            else if (dontAskAgain) {
                showCalendarSettingsDialog();
            } else {
                showCalendarPermissionDialog();
            }
        } else if (requestCode == 24) {
            List<String> permitted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            int i = 0;
            for (String permission : permissions) {
                if (grantResults[i] == 0) {
                    permitted.add(permission);
                } else {
                    denied.add(permission);
                }
                i++;
            }
            boolean dontAskAgain = false;
            for (String permission : denied) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!(shouldShowRequestPermissionRationale(permission))) {
                        dontAskAgain = true;
                    }
                }
            }

            if (permitted.size() == 2)
                setContactSync(true);
            else if (dontAskAgain) {
                showContactSettingsDialog();
            } else {
                showContactPermissionDialog();
            }
        }
    }

    /**
     * Not cancelable, so the user must choose a button. Ok asks again, which returns to
     * onRequestPermissionsResult; Cancel unchecks the box without firing its listener.
     */
    private void showContactPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("Please provide necessary permissions to turn on Contact syncing.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestContactPermissions();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateContactCheckBox(false);
                    }
                })
                .show();
    }

    /**
     * Calendar counterpart of showContactPermissionDialog: Ok asks again and Cancel silently
     * unchecks.
     */
    private void showCalendarPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("Please provide necessary permissions to turn on Calendar syncing.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCalendarPermissions();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateCalendarCheckBox(false);
                    }
                })
                .show();
    }

    /**
     * Shown when a new prompt would not appear. Ok opens the system settings page for this app;
     * Cancel silently unchecks the calendar box.
     */
    private void showCalendarSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("Please provide necessary permissions to turn on Calendar syncing.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateCalendarCheckBox(false);
                    }
                })
                .show();
    }

    /**
     * Contact counterpart of showCalendarSettingsDialog.
     */
    private void showContactSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("Please provide necessary permissions to turn on Contact syncing.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateContactCheckBox(false);
                    }
                })
                .show();
    }


    /**
     * Targets this app's details page through a "package:" URI. NO_HISTORY and
     * EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the recents list.
     */
    private void openAppSettings() {
        Intent intentToLaunch = new Intent();
        intentToLaunch.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intentToLaunch.addCategory(Intent.CATEGORY_DEFAULT);
        intentToLaunch.setData(Uri.parse("package:" + getPackageName()));
        intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intentToLaunch);
    }

    /**
     * Checks the network again because the permission-result path also calls this. When enabling,
     * the calendar flag is sent as "1" with the contact flag taken from the other box; with
     * contacts checked, that is ("1","1"). When disabling, a dialog asks whether to delete the
     * local calendar. The first listener deletes it in the background; the second reports "0" and
     * only cancels the sync. Both refresh the accounts.
     */
    private void setCalendarSync(boolean b) {
        if(CommonUtils.isNetworkConnected(activity)) {
            if (b) {
                synchronized (this) {
                    if (checkBoxContactSync.isChecked())
                        XgenUtil.sendCalendarSyncStatus(activity, account.getUuid(),"1","1");
                    else
                        XgenUtil.sendCalendarSyncStatus(activity, account.getUuid(),"1","0");
                }
                Log.e("ActivitySyncSettings", "onPreferenceClick: server to local sync starting: account settings");
            } else {
                XgenUtil.createAlertDialog(this, "info", "Do you want to delete local calendar?", "Yes", "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting also cancels the sync and reports "0".
                        deleteCalendarInBackground();
                        ((K9) getApplicationContext()).refreshAccounts(activity);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkBoxContactSync.isChecked())
                            XgenUtil.sendCalendarSyncStatus(activity, account.getUuid(), "0", "1");
                        else
                            XgenUtil.sendCalendarSyncStatus(activity, account.getUuid(), "0", "0");
                        cancelCalendarSync();
                        ((K9) getApplicationContext()).refreshAccounts(activity);
                        dialog.dismiss();
                    }
                }).show();
            }
        }else {
            revertCalendarSync();
        }
    }

    /**
     * Detaching the listener before setChecked keeps the revert and Cancel paths from re-entering
     * the toggle logic; it is re-attached right after.
     */
    public void updateCalendarCheckBox(boolean checked){
        checkBoxCalendarSync.setOnCheckedChangeListener(null);
        checkBoxCalendarSync.setChecked(checked);
        checkBoxCalendarSync.setOnCheckedChangeListener(calendarCheckedListener);
    }

    public void updateContactCheckBox(boolean checked){
        checkBoxContactSync.setOnCheckedChangeListener(null);
        checkBoxContactSync.setChecked(checked);
        checkBoxContactSync.setOnCheckedChangeListener(contactCheckedListener);
    }

    //Calendar
    private void deleteCalendarInBackground() {
        // The non-cancelable progress dialog blocks the screen while a worker thread waits one
        // second, then cancels the sync and deletes the calendar off the UI thread. If that
        // throws, "0" is still reported for the calendar with the current contact flag. The dialog
        // is dismissed through runOnUiThread because dialogs must be touched on the UI thread.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Deleting local calendar", "Please wait...");

        progressDialog.setCancelable(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    cancelCalendarSync();
                    deleteLocalCalendar();

                } catch (Exception e) {

                    e.printStackTrace();
                    XgenUtil.sendCalendarSyncStatus(activity, account.getUuid(), "0", checkBoxContactSync.isChecked() ? "1" : "0");

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the Android account from the email. The calendar sync is cancelled only when one is
     * pending or running; a null account does nothing.
     */
    private void cancelCalendarSync() {
        Account mAccount = GenericAccountService.createAccount(account.getEmail());

        if (mAccount != null) {
            if (ContentResolver.isSyncPending(mAccount, CalendarContract.AUTHORITY)
                    || ContentResolver.isSyncActive(mAccount, CalendarContract.AUTHORITY)) {
                Log.i("ContentResolver", "SyncPending, canceling");
                ContentResolver.cancelSync(mAccount, CalendarContract.AUTHORITY);
            }
        }
    }

    /**
     * Runs on the worker thread. It deletes the provider's calendars whose ACCOUNT_NAME equals the
     * account email. Without write permission, c stays 0, so the local database is left untouched.
     * For example, 2 removed calendars give c = 2, which triggers deleteByEmail.
     */
    public void deleteLocalCalendar() {
        ContentResolver cr = getContentResolver();
        final boolean canWrite = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
        if (!canWrite) {
            // This request is made on the UI thread and does not block; the delete below is skipped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(ActivitySyncSettings.this,
                            new String[]{Manifest.permission.WRITE_CALENDAR},
                            2);
                }
            });
        }

        int c = canWrite ? cr.delete(CalendarContract.Calendars.CONTENT_URI, CalendarContract.Calendars.ACCOUNT_NAME + "= ?", new String[]{account.getEmail()}) : 0;

        // Local rows are deleted only when the provider removed something; "0" is reported either
        // way, since the sync is off.
        if (c > 0) {
            DatabaseManager.deleteByEmail(account.getEmail());
        }
        if (checkBoxContactSync.isChecked()) {
            XgenUtil.sendCalendarSyncStatus(activity, account.getUuid(),"0","1");
        } else
            XgenUtil.sendCalendarSyncStatus(activity, account.getUuid(),"0","0");
        Log.e("ActivitySyncSettings", "delete calendar count is " + c);
    }


    //Contact
    private void setContactSync(boolean b) {
        // Unlike the calendar path, the status is sent before any dialog. The argument order is
        // calendar flag, then contact flag: enabling contacts with calendar unchecked sends
        // ("0","1"). When disabling, the first listener deletes local contacts in the background
        // and the second only cancels the sync.
        Log.d("ActivitySyncSettings", "onPreferenceClick: isChecked: " + b);
        if(CommonUtils.isNetworkConnected(activity)) {
            if (b) {
                if (checkBoxCalendarSync.isChecked())
                    XgenUtil.sendContactSyncStatus(activity, account.getUuid(),"1","1", accountName);
                else
                    XgenUtil.sendContactSyncStatus(activity, account.getUuid(),"0","1", accountName);
            } else {
                if (checkBoxCalendarSync.isChecked())
                    XgenUtil.sendContactSyncStatus(activity, account.getUuid(),"1","0", accountName);
                else
                    XgenUtil.sendContactSyncStatus(activity, account.getUuid(),"0","0", accountName);
                XgenUtil.createAlertDialog(this, "info", "Do you want to delete local contacts?", "Yes", "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteContactsInBackground();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelContactSync();
                        dialog.dismiss();
                    }
                }).show();
            }
        }else {
            revertContactSync();
        }
    }

    /**
     * Same as cancelCalendarSync, but for the contacts authority.
     */
    private void cancelContactSync() {
        Account mAccount = GenericAccountService.createAccount(account.getEmail());
        if (mAccount != null) {
            if (ContentResolver.isSyncPending(mAccount, ContactsContract.AUTHORITY)
                    || ContentResolver.isSyncActive(mAccount, ContactsContract.AUTHORITY)) {
                Log.i("ContentResolver", "SyncPending, canceling");
                ContentResolver.cancelSync(mAccount, ContactsContract.AUTHORITY);
            }
        }
    }

    /**
     * CALLER_IS_SYNCADAPTER=true makes the provider remove the account's raw contacts outright
     * rather than only marking them deleted. The local store is cleared only when the provider
     * removed at least one row.
     */
    private void deleteLocalContacts() {
        ContentResolver cr = getContentResolver();
        Uri uri = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                .build();
        int c = cr.delete(uri, ContactsContract.RawContacts.ACCOUNT_NAME + "= ?", new String[]{account.getEmail()});

        if (c > 0) {
            com.belverex.contact.DatabaseManager.deleteContactsByEmail(account.getEmail());
        }
        Log.e("Contact Delete Count ", "" + c);
    }

    /**
     * Same worker-thread pattern as deleteCalendarInBackground. Any exception from the delete is
     * only printed, and the dialog is still dismissed.
     */
    private void deleteContactsInBackground() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Deleting local contacts", "Please wait...");

        progressDialog.setCancelable(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    deleteLocalContacts();
                } catch (Exception e) {

                    e.printStackTrace();

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Up navigation goes through onBackPressed, which just finishes this screen.
     */
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
