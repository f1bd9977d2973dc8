/*
 * Shows an about page. onCreate inflates the layout, binds the web view, enables the up arrow and
 * then renders an HTML page into the web view, built from the app name string and the installed
 * version name. Up navigation simply finishes the activity.
 */
package com.melletix.k9.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nic.email.R;

/**
 * About page activity
 */
public class ActivityAboutUs extends K9Activity {

    @BindView(R.id.wv_about)
    WebView wvAbout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView because the web view is looked up in the inflated
        // layout, and loadAboutContent needs that field set.
        ButterKnife.bind(this);
        setTitle(R.string.label_about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadAboutContent();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Loads the about text into the web view
     */
    private void loadAboutContent() {
        String txtAppName = getString(R.string.app_name);
        String txtVersion = getAppVersion();
        StringBuilder body = new StringBuilder();
        body.append("Powered By<br/>");
        body.append("Orbit Stack");
        // The base URL makes relative resource references resolve against the app's drawable
        // folder, and the meta tag together with the utf-8 encoding argument keeps non-ASCII text
        // intact.
        wvAbout.loadDataWithBaseURL("file:///android_res/drawable/",
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                        "<h1>About " + txtAppName + "</a></h1>" +
                        "<p>" + txtAppName + " Version: " + txtVersion + "</p>" +
                        "<hr/>" +
                        "<p>We at Acme Post believe in the concept of constant Innovation, Growth and Development.We believe that in this swiftly changing world of technology, the only way to succeed is to evolve, and evolve often.That's the way we approach Acme Post and this approach has led Acme Post to be the most advanced Email Enterprise Solution available in market.",
                "text/html", "utf-8", null);
    }

    /**
     * Reads the app's version name from the package info
     */
    private String getAppVersion() {
        // If the package manager cannot find this package, the exception is swallowed and "?" is
        // returned, so the page shows a placeholder instead of failing.
        String result = "?";
        try {
            result = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }
}
