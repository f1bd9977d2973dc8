/*
 * Shows a one-time explanation screen that lists four permission groups with reasons in a
 * RecyclerView, then moves on to Accounts when Next is pressed. The list is built in a fixed order
 * from string resources, and item clicks are ignored. Pressing Next finishes this screen, so Back
 * from Accounts does not return here.
 */
package com.melletix.k9.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletix.k9.adapter.DatamailAdapter;
import com.melletix.k9.utility.PermissionItem;
import com.nic.email.R;

import java.util.ArrayList;

public class ActivityPermissionExplanation extends K9Activity implements DatamailAdapter.ItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.buttonNext)
    Button buttonNext;
    private Activity activity;

    @BindView(R.id.title)
    TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permision_explanation);
        ButterKnife.bind(this);
        activity = this;
        setTitle("App Permissions");
        // The lead-in text is built at runtime around the app name resource.
        title.setText(getString(R.string.app_name) + " will request the following permissions whenever needed. Why we need them is explained below.");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new DatamailAdapter<>(buildPermissionList(), this));

    }

    /**
     * Entries appear in this order: Calendar, Contacts, Location, Storage; each pairs a display
     * label with its explanation string.
     */
    private ArrayList<PermissionItem> buildPermissionList() {
        ArrayList<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem("Calendar", getString(R.string.calendar_permi_exp)));
        permissions.add(new PermissionItem("Contacts", getString(R.string.contact_permi_exp)));
        permissions.add(new PermissionItem("Location", getString(R.string.location_permi_exp)));
        permissions.add(new PermissionItem("Storage", getString(R.string.storage_permi_exp)));
        return permissions;
    }

    /**
     * Rows are informational only, so clicks do nothing.
     */
    @Override
    public void onItemClick(Object dataObject, int position, int view) {

    }

    @OnClick(R.id.buttonNext)
    public void onViewClicked() {
        startActivity(new Intent(activity, Accounts.class));
        // Finishing removes this screen from the back stack after Accounts is started.
        finish();
    }
}
