package com.melletix.k9.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.MessageHelper;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.network.RequestFactory;
import com.nic.email.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a new mail from one of the accounts and sends it through the mail service, as the
 * account's address.
 */
public class MessageCompose extends K9Activity {

    private List<Account2> accounts;
    private Spinner from;
    private EditText to, subject, body;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_compose);
        setTitle(R.string.compose_title_compose);
        accounts = Preferences.getPreferences(this).getAccounts();
        from = findViewById(R.id.spinnerFromAlias);
        to = findViewById(R.id.to);
        subject = findViewById(R.id.subject);
        body = findViewById(R.id.message_content);
        String[] addresses = new String[accounts.size()];
        for (int i = 0; i < addresses.length; i++) {
            addresses[i] = accounts.get(i).getEmail();
        }
        from.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, addresses));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.send, 0, R.string.send_action).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void send() {
        if (accounts.isEmpty()) {
            MessageHelper.showToast(this, getString(R.string.no_account));
            return;
        }
        if (TextUtils.isEmpty(to.getText().toString().trim())) {
            to.setError(getString(R.string.message_compose_error_no_recipients));
            return;
        }
        Account2 account = accounts.get(from.getSelectedItemPosition());
        Map<String, String> params = new HashMap<>();
        params.put("from", account.getEmail());
        params.put("to", to.getText().toString().trim());
        params.put("sub", subject.getText().toString());
        params.put("body", body.getText().toString());
        params.put("pass", account.getPassword());
        RequestFactory.postForm(account.getServerUrl() + WebApiPaths.sendMailPath, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String reply) {
                try {
                    JSONObject response = new JSONObject(reply);
                    MessageHelper.showToast(MessageCompose.this, response.optString("message"));
                    if ("SUCCESS".equalsIgnoreCase(response.optString("response"))) {
                        finish();
                    }
                } catch (JSONException e) {
                    MessageHelper.showToast(MessageCompose.this, getString(R.string.err));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageHelper.showToast(MessageCompose.this, CommonUtils.getVolleyErrorMessage(error));
            }
        });
    }
}
