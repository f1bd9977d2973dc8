/*
 * Shows a one-time web login code for a single stored mail account. launch starts the screen with
 * an account uuid and an auto flag, and both onCreate and onNewIntent hand over to startLoginFlow,
 * which checks the account's stored web login status. An unknown status triggers a domain lookup
 * whose reply sets and saves the status and web URL, then runs startLoginFlow again. An enabled
 * status lets the generate button ask the presenter for a code, and the button is clicked in code
 * when auto is set. A valid reply shows the code with a countdown, and the screen closes when the
 * countdown ends or on back.
 */
package com.melletix.k9.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.api.presenter.AccountListPresenter;
import com.melletix.k9.callback.ResultCallbacks.ComposeResultCallback;
import com.melletix.k9.callback.ViewCallbacks.GroupViewCallback;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.CustomTimerView;
import com.melletix.k9.utility.FileLogger;
import com.melletix.k9.utility.MessageHelper;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.crypto.AesCipher;
import com.melletix.k9.utility.network.RequestFactory;
import com.melletix.k9.utility.pojo.DomainDataPojo;
import com.google.gson.Gson;
import com.nic.email.R;

import java.net.IDN;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebLogin activity gives the auto login option to user .
 *
 * If the web login status of the email account is unknown, the domain settings are requested first ; if auto login is enabled on the account then the auto login screen is shown .
 */
public class ActivityWebLogin extends K9Activity implements GroupViewCallback {
  @BindView(R.id.text_code) TextView textCode;
  @BindView(R.id.timerView) CustomTimerView timerView;
  @BindView(R.id.codeView) RelativeLayout codeView;
  @BindView(R.id.linearLayout2) LinearLayout linearLayout2;
  @BindView(R.id.text_heading) TextView textHeading;
  @BindView(R.id.text_heading_) TextView textHeading1;
  @BindView(R.id.button_generate_code) Button buttonGenerateCode;
  @BindView(R.id.progress) RelativeLayout progress;
  @BindView(R.id.text_after_code) TextView textAfterCode;
  @BindView(R.id.codeLayout) RelativeLayout codeLayout;

  /**
   * Same object as this, kept for use inside the anonymous listeners and toasts below.
   */
  private Activity activity;
  /**
   * The presenter receives this activity as its GroupViewCallback, and the callback methods
   * further down handle what it reports.
   */
  private ComposeResultCallback loginRequester;
  private String accountId;
  /**
   * Loaded by startLoginFlow; the domain lookup writes the status, web URL and domain group into
   * it and saves it.
   */
  private Account2 account;

  /**
   * Start ActivityWebLogin .
   *
   * @param context   {@link Context} instance.
   * @param autoLogin when true we directly generate the OTP .
   * @param accountUuid Account uuid .
   */
  public static void launch(Context context, boolean autoLogin , String accountUuid) {
    Intent intent = new Intent(context, ActivityWebLogin.class);
    intent.putExtra("auto", autoLogin);
    intent.putExtra("account_id", accountUuid);
    // NEW_TASK lets callers that are not activities, such as an application context, start this
    // screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_login);
    setTitle(R.string.label_web_login);
    // Views must be bound before setupHeadingText and the login flow touch them.
    ButterKnife.bind(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    activity = this;
    setupHeadingText();
    loginRequester = new AccountListPresenter(this);
    accountId = getIntent().getStringExtra("account_id");
    boolean isAuto = getIntent().getBooleanExtra("auto", false);
    startLoginFlow(isAuto);
  }

  private void startLoginFlow(boolean isAuto) {
    // Without an account id nothing is loaded or requested, and the screen stays open.
    if (TextUtils.isEmpty(accountId)) return;
    account = Preferences.getPreferences(this).getAccount(accountId);

    //If Account is WebLogin Enabled then only continue else show info toast .
    // Web login status: 1 = enabled, 0 = unknown, anything else = not supported.
    if (account.getWebLoginStatus() == 1) {
      // Enabled: with auto set, the simulated click runs onViewClicked so a code is requested at
      // once; otherwise the user presses the button.
      if (isAuto) {
        buttonGenerateCode.performClick();
      }
    } else if (account.getWebLoginStatus() == 0) {
      // Unknown: the lookup saves a new status and then calls this method again.
      requestDomainSettings(account.getEmail() ,isAuto);
    } else {
      // Status 2 and any other value end here; the toast shows an empty address if the account has
      // none.
      String emailAddress = "";
      if (!TextUtils.isEmpty(account.getEmail())) {
        emailAddress = account.getEmail();
      }
      MessageHelper.showToast(activity,
          "WebLogin is not supported on this email account=" + emailAddress);
      finish();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Clears any code and timer left from the previous request before the flow runs again. The
    // account id stays the one read in onCreate; only the auto flag comes from the new intent.
    resetCodeView();
    boolean isAuto = intent.getBooleanExtra("auto", false);
    startLoginFlow(isAuto);
  }

  /**
   * Initialise heading of the Auto Login text .
   */
  private void setupHeadingText() {
    String linkText = getString(R.string.auto_login_link);
    String partTwo = getString(R.string.auto_login_part_one) + " ";
    String partThree = " " + getString(R.string.auto_login_part_two) + "  ";
    // The text is part one, a space, the link, a space, part two, then two spaces; every span
    // offset below depends on this order.
    String finalText = partTwo + linkText + partThree;
    SpannableStringBuilder builder = new SpannableStringBuilder(finalText);

    int fStyle = Typeface.BOLD;
    StyleSpan bold = new StyleSpan(fStyle);
    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#e37b39"));
    ImageSpan imageSpan =
        new ImageSpan(this, R.drawable.ic_auto_login_click);

    // Bolds just the link text, which starts right after part one and its space.
    builder.setSpan(bold, partTwo.length(), partTwo.length() + linkText.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // The last five characters are the final three of part two plus the two trailing spaces, so
    // length-5 to length-2 covers those three; for a 40-character text that is characters 35 to
    // 37, which also get the accent colour on the next span.
    builder.setSpan(new StyleSpan(fStyle), finalText.length() - 5, finalText.length() - 5 + 3,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    builder.setSpan(fcs, finalText.length() - 5, finalText.length() - 5 + 3,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // The final space is replaced by the click icon, leaving one space between part two and the
    // icon.
    builder.setSpan(imageSpan, finalText.length() - 1, finalText.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    textHeading.setText(builder);
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  public void onBackPressed() {
    // Stopping the timer and dropping its listener first keeps onTimerFinished from calling finish
    // after the screen has been closed.
    if (timerView != null) {
      timerView.stopTimer();
      timerView.setListener(null);
    }
    finish();
  }

  @OnClick({ R.id.button_generate_code })
  public void onViewClicked() {
    // Without a network only a toast appears and no request is sent.
    if (CommonUtils.isNetworkConnected(activity)) {
      loginRequester.fetch(account.getEmail() ,  account.getServerUrl());
    } else {
      Toast.makeText(ActivityWebLogin.this, getString(R.string.no_internet), Toast.LENGTH_SHORT)
          .show();
    }
  }

  private void showLoginCode(String OneTimePass) {
    // Disabling the button stops a second request while a code is on screen; resetCodeView enables
    // it again.
    buttonGenerateCode.setEnabled(false);
    codeView.setVisibility(View.VISIBLE);
    textAfterCode.setVisibility(View.VISIBLE);
    textHeading1.setVisibility(View.GONE);
    textCode.setText(OneTimePass);
    timerView.startTimer();
    // When the countdown ends the screen closes, so the code goes away with its timer.
    timerView.setListener(new CustomTimerView.TimerListener() {
      @Override
      public void onTimerFinished() {
        finish();
      }
    });
  }

  /**
   * Undoes showLoginCode so a new request starts from the before-code layout; the null check
   * covers a timer view that has been unbound.
   */
  private void resetCodeView() {
    buttonGenerateCode.setEnabled(true);
    codeView.setVisibility(View.GONE);
    textAfterCode.setVisibility(View.GONE);
    textHeading1.setVisibility(View.VISIBLE);

    if (timerView != null) {
      timerView.stopTimer();
      timerView.setListener(null);
    }
  }

  @Override public void showResult(JSONObject result) {
    if (result == null) return;
    try {
      // The reply carries its payload encrypted in the "var" field; it is decrypted and then
      // parsed as JSON.
      JSONObject jobj = new JSONObject(AesCipher.decrypt(result.optString("var")));
      // A true status with a non-empty otp shows the code, a true status with an empty otp changes
      // nothing, and a false status shows the server message or an empty toast.
      if (jobj.optBoolean("status")) {
        if (!TextUtils.isEmpty(jobj.optString("otp"))) {
          showLoginCode(jobj.optString("otp"));
        }
      } else {
        MessageHelper.showToast(activity, jobj.optString("message", ""));
      }
    } catch (JSONException exception) {
      exception.printStackTrace();
    }
  }

  @Override public void showError(String error) {
    MessageHelper.showToast(activity, error);
  }

  /**
   * Displays progress bar .
   */
  @Override
  public void showProgress() {
    progress.setVisibility(View.VISIBLE);
  }

  /**
   * Hides progress bar .
   */
  @Override
  public void hideProgress() {
    progress.setVisibility(View.GONE);
  }

  /**
   * Requests the email account setting and Webmail setting of the account's domain.
   *  @param emailAddress Login email account address .
   * @param autoLogin Auto login .
   */
  private void requestDomainSettings(final String emailAddress , final boolean autoLogin ) {
    // Progress covers the lookup; both the success and error listeners hide it.
    showProgress();
    Map<String ,String> params = new HashMap<>();
    params.put("domain_name", emailAddress.split("@")[1]);
    RequestFactory.postForm(WebApiPaths.webLoginDomainLookupUrl, params, new Response.Listener() {
      @Override public void onResponse(Object o) {
        String response = (String) o;
        hideProgress();
        // An empty response, or a status other than 1 below, only hides progress and leaves the
        // screen as it is.
        if (!TextUtils.isEmpty(response)) {
          FileLogger.getInstance().logDebug("ActivityWebLogin" ,  response);
          try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 1) { // successful
              JSONObject js = jsonObject.getJSONObject("data");
              Gson serializer = new Gson();
              DomainDataPojo domainDataPojo =
                  serializer.fromJson(js.toString(), DomainDataPojo.class);
              if (domainDataPojo != null) {
                String autoLoginString = domainDataPojo.getWebLogin().trim();
                String protocol = "http://";
                String port = "";
                // An SSL flag of "Yes" in any case selects https; any other value keeps http.
                if (domainDataPojo.getWebSsl().trim().equalsIgnoreCase("Yes")) {
                  protocol = "https://";
                }

                String   mWebSiteUrl =
                    protocol + IDN.toASCII(domainDataPojo.getWebUrl());
                if (domainDataPojo.getWebPort().trim().length() > 0) {
                  port = ":" + domainDataPojo.getWebPort();
                }
                mWebSiteUrl = mWebSiteUrl + port + "/";

                // The domain group falls back to the domain name when the server leaves it empty.
                String mDomainGroup = domainDataPojo.getDomainGroup();
                if (TextUtils.isEmpty(mDomainGroup)) {
                  mDomainGroup = domainDataPojo.getDomainName();
                }
                account.setDomainGroup(mDomainGroup);
                if (!TextUtils.isEmpty(mWebSiteUrl)) account.setWebUrl(mWebSiteUrl);
                account.setWebLoginStatus(autoLoginString.equalsIgnoreCase("yes") ? 1 : 2);

                // Final status: "yes" gives 1, "no" gives 2, and anything else, including empty,
                // gives 0. 0 stays stored as unknown, and this screen reports it as not supported.
                if (!TextUtils.isEmpty(autoLoginString)) {
                  if (autoLoginString.equalsIgnoreCase("yes")) {
                    account.setWebLoginStatus(1);
                  } else if(autoLoginString.equalsIgnoreCase("no")) {
                    account.setWebLoginStatus(2);
                  } else {
                    account.setWebLoginStatus(0);
                  }
                } else {
                  account.setWebLoginStatus(0);
                }
                // The status and URL are saved before the check below, so an unknown result is
                // stored as 0 and a later visit looks the domain up again.
                account.save(Preferences.getPreferences(activity));
                if (account.getWebLoginStatus() == 0) {
                  MessageHelper.showToast(activity, "WebLogin is not supported on this email account=" + account.getEmail());
                  finish();
                  return;
                }
                // After 500 ms the flow runs again with the saved status: 1 goes on to the code
                // button, and 2 shows the not-supported toast and closes.
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    startLoginFlow(autoLogin);
                  }
                } , 500L);
              } else {
                FileLogger.getInstance().logDebug("ActivityWebLogin" , "DomainDataPojo is null:- WebLogin is not supported");
                String emailAddress = "";
                if (!TextUtils.isEmpty(account.getEmail())) {
                  emailAddress = account.getEmail();
                }
                MessageHelper.showToast(activity,
                    "WebLogin is not supported on this email account=" + emailAddress);
                finish();
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, new Response.ErrorListener() {
      // Network or server errors hide progress and show the error text from the Volley error; the
      // screen stays open.
      @Override public void onErrorResponse(VolleyError error) {
        hideProgress();
        String errorMessage = CommonUtils.getVolleyErrorMessage(error);
        MessageHelper.showToast(activity, errorMessage);
      }
    });
  }
}
