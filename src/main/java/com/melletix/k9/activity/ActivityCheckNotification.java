/*
 * Checks that push notifications reach this device for one account. onCreate loads the account by
 * the account_id extra, submits the current Firebase token to PushTestPresenter and also queues a
 * REGISTER_TOKEN job on CallApiService. The presenter answers through showResult. If the first
 * result's error mentions NotRegistered, the error animation plays and then the Firebase instance
 * ID is deleted and fetched again on a background thread. A result with no error, a reply without
 * results, or a parsing failure plays the success animation, which finishes the activity when it
 * ends.
 */
package com.melletix.k9.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.api.presenter.PushTestPresenter;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.callback.ViewCallbacks;
import com.melletix.k9.service.CallApiService;
import com.melletix.k9.utility.MessageHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nic.email.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notification check activity.<p>
 * This activity submits the FCM token and, if it is reported as not registered, refreshes the FCM token
 * using {@link ActivityCheckNotification#fixNotificationIssue()}.
 * So that the mobile user can receive FCM notifications
 */
public class ActivityCheckNotification extends K9Activity implements ViewCallbacks.DetailViewCallback {

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.progress)
    RelativeLayout progress;

    /**
     * Typed as the LoginResultCallback interface; only its submit method is used here.
     */
    private ResultCallbacks.LoginResultCallback presenter;

    private Account2 account;

    private Activity activity;

    /**
     * Static start activity method
     *
     * @param caller    source activity
     * @param accountId account id
     */
    public static void start(Context caller, String accountId) {
        Intent i = new Intent(caller, ActivityCheckNotification.class);
        i.putExtra("account_id", accountId);
        caller.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_notification);
        setTitle(R.string.label_check_notif);
        ButterKnife.bind(this);
        // Kept so that toasts inside anonymous listeners and runnables can use the activity as
        // their context.
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //presenter attached to activity
        presenter = new PushTestPresenter(this);

        /*get account object*/
        account = Preferences.getPreferences(this).getAccount(getIntent().getStringExtra("account_id"));

        // With no matching account, the activity stays open and nothing is submitted.
        if (account == null) {
            return;
        }

        // getToken can return null before Firebase has issued a token. In that case nothing is
        // sent and a toast reports the empty token.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(fcmToken)) {
            presenter.submit(fcmToken);

            //registering the FCM token through the API service
            Intent intent = new Intent(activity, CallApiService.class);
            // The registration job carries only the action name and the account UUID, and it is
            // enqueued with the application context.
            intent.setAction("REGISTER_TOKEN");
            intent.putExtra("UUID", account.getUuid());
            CallApiService.enqueue(getApplicationContext(), intent);
        } else {
            MessageHelper.showToast(activity, "Token is empty");
        }
    }

    /**
     * Shows error animation.
     *
     * @param fixIssue whether to fix notification issue or not
     */
    private void showErrorAnimation(final boolean fixIssue) {
        animationView.setAnimation(R.raw.notif_error);
        animationView.playAnimation();
        // Old listeners are removed before the new one is added, so an earlier success listener
        // cannot finish the activity when this animation ends.
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (fixIssue) {
                    MessageHelper.showToast(activity, "Now fixing the notification issue");
                    //refresh the FCM token
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fixNotificationIssue();
                        }
                    }, 300);
                }
            }
        });
    }

    /**
     * Shows success animation
     */
    private void showSuccessAnimation() {
        animationView.setAnimation(R.raw.notif_ok);
        animationView.playAnimation();
        // Listener replacement matters here too: when this animation ends, finish closes the
        // activity.
        animationView.removeAllAnimatorListeners();
        //showing animation, once done finishing activity
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Receive result from server and updating UI accordingly
     *
     * @param result result object
     */
    @Override
    public void showResult(JSONObject result) {
        try {
            //checking success or error message from result
            if (result.has("results")) {
                JSONArray results = result.getJSONArray("results");
                // Only the first element of results is inspected. An empty array throws, and the
                // catch treats that as success.
                JSONObject obj = results.getJSONObject(0);
                if (obj.has("error")) {
                    String error = obj.getString("error");
                    // An error other than NotRegistered produces no animation and no toast.
                    if (error.contains("NotRegistered")) {
                        showErrorAnimation(true);
                    }
                } else {
                    showSuccessAnimation();
                    MessageHelper.showToast(activity, getString(R.string.notif_string));
                }
            } else {
                // A reply without a results array counts as success.
                showSuccessAnimation();
                MessageHelper.showToast(activity, getString(R.string.notif_string));
            }
        } catch (Exception e) {
            // Any exception while the reply is read falls back to the success path.
            e.printStackTrace();
            showSuccessAnimation();
            MessageHelper.showToast(activity, getString(R.string.notif_string));
        }
    }

    @Override
    public void showError(String error) {
        MessageHelper.showToast(activity, error);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Deleting the FCM instance id token and again refresh the token.
     */
    private void fixNotificationIssue() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // deleteInstanceId and getToken are blocking network calls, so they run on a
                    // new thread. Deleting the ID invalidates the old token, and getToken then
                    // requests a fresh one.
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    FirebaseInstanceId.getInstance().getToken();
                    // UI work returns to the main thread through runOnUiThread. If
                    // deleteInstanceId throws IOException, only the stack trace is printed and no
                    // animation follows.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageHelper.showToast(activity, "We have fixed your notification issue");
                            showSuccessAnimation();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
