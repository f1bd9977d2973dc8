/*
 * Fetches the license record from the server on a background thread and stores it in the
 * LicenseChecker that started it. doInBackground posts the JSON from buildRequestBody to
 * licenseUrl, copies the reply's fields into the checker and saves them with writeCachedLicense.
 * If the request throws, it writes a temporary record with daysLeft 7 and status 6 instead.
 * onPostExecute then runs on the main thread, maps the returned string to a result code and calls
 * notifyValidated.
 */
package com.ralvalor.license;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import org.json.JSONException;
import org.json.JSONObject;

final class LicenseFetchTask extends AsyncTask {

	/** The licence server's address (a setting; tests point it at this machine). */
	static String licenseUrl = "http://api.license-server.example/laaslm/getLicenseInfoJSON";

	/**
	 * Keeps the last non-null string handed to onPostExecute.
	 */
	private String result;
	private LicenseChecker license;

	LicenseFetchTask(LicenseChecker LicenseChecker) {
		super();
		this.license = LicenseChecker;
	}

	/**
	 * A null result, which comes from a non-200 reply, sets code 5. "LC_Network_ERROR" sets 4 and
	 * "LC_Network_Unavailable" sets 3. A JSON body leaves resultCode as it was, and
	 * notifyValidated runs for every non-null result.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		if (str == null) {
			LicenseChecker.setResultCode(5);
			return;
		}
		this.result = str;
		int retVal = 0;
		if ("LC_Network_ERROR".equals(result)) {
			retVal = 4;
			LicenseChecker.setResultCode(retVal);
		} else if (this.result.equals("LC_Network_Unavailable")) {
			retVal = 3;
			LicenseChecker.setResultCode(retVal);
		}
		LicenseChecker.notifyValidated();
		return;
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
	}

	@Override
	protected final Object doInBackground(Object ... params) {

		String result = null;
		// Stays true only when an exception stops the request before a reply is handled, and it
		// selects the temporary fallback below.
		boolean errorFlag = true;
		if (LicenseChecker.isNetworkAvailable()) {
			try {
				System.out.println("SENDING REQUEST");
				StringBuilder resultFromServer = new StringBuilder();
				HttpClient client = new DefaultHttpClient();

				HttpPost post = new HttpPost(licenseUrl);
				BasicHttpParams httpParams = new BasicHttpParams();
				// Connecting and reading each time out after 3000 ms, which leads to the
				// IOException path below.
				HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
				HttpConnectionParams.setSoTimeout(httpParams, 3000);
				post.setParams(httpParams);
				post.addHeader("Content-Type", "text/html;charset=UTF-8");
				System.out.println("Req Body:: ");
				System.out.println(LicenseChecker.buildRequestBody().toString());
				String reqBody = LicenseChecker.buildRequestBody().toString();
				StringEntity input = new StringEntity(reqBody, "UTF-8");
				input.setContentType("application/json");
				post.setEntity(input);
				try {
					HttpResponse response = client.execute(post);

					if (response.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = response.getEntity()
						.getContent();

						InputStreamReader inputStreamReader = new InputStreamReader(
								inputStream);
						BufferedReader bufferedReader = new BufferedReader(
								inputStreamReader);
						String line = null;

						while ((line = bufferedReader.readLine()) != null) {
							resultFromServer.append(line);
						}

						result = resultFromServer.toString();
						System.out
						.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						System.out.println("License info::");
						System.out.println(result);

						try {

							// A missing or mistyped key throws JSONException after the earlier
							// fields are already set; the save still runs and writes only if
							// status is then 1 or 6.
							JSONObject object = new JSONObject(result);
							license.localization = object.getInt("localization");

							license.isPermanent = object.getInt("isPermanent");
							license.cachedApiKey = object.getString("apiKey");
							
							license.languagesCsv = object
							.getString("languagesCsv");
							
							license.fonts = object.getInt("fonts");

							license.display = object.getInt("display");
							license.regDate = object.getString("regDate");

							license.daysLeft = object.getInt("daysLeft");
							

							license.message = object.getString("message");
							

							license.expDate = object.getString("expDate");

							license.transliteration = object.getInt("transliteration");
							license.status = object.getInt("status");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						license.writeCachedLicense();

					} else {
						// A non-200 reply returns null and still clears errorFlag, so no temporary
						// license is written.
						result = null;
					}
					errorFlag = false;
				} catch (IOException e) {
					e.printStackTrace();
					result = "LC_Network_ERROR";
					LicenseChecker.setResultCode(4);
				}

			} catch (Exception e) {

				
				System.out.println("LINE:670 ::Validation Request was not sent due to " + e);
				
				result = "LC_Network_ERROR";
				LicenseChecker.setResultCode(4);
			}

			// the request failed: fall back to a temporary license
			if (errorFlag) {
				// Takes only the day of the month from today's yyyy-MM-dd string.
				int currentDate = Integer.parseInt(LicenseChecker
						.currentDate().split("-")[2]);
				int expiredDay = (currentDate + 7) % 30;

				int expiredMonth = ((currentDate + 7) / 30 - 1) % 12 + 1;

				int expiredYear = (currentDate + 7) / 30 / 12;

				// The fallback overwrites every field so the saved file is complete;
				// readCachedLicense never accepts a non-permanent record with status 6, so the
				// next checkLicense deletes it and requests again.
				license.localization = 1;
				license.isPermanent = 0;

				license.cachedApiKey = LicenseChecker.apiKey;
				license.languagesCsv = "hindi,punjabi,gujarati,bengali,marathi,tamil,telugu,kannada,malayalam";
				license.fonts = 1;

				license.display = 1;
				license.regDate = "unknown";

				license.daysLeft = 7;

				license.message = "Temporary license active";

				license.expDate = (new StringBuilder(String.valueOf(String
						.valueOf(expiredYear)))).append("-").append(
								String.valueOf(expiredMonth)).append("-")
								.append(String.valueOf(expiredDay)).toString();

				license.transliteration = 1;

				license.status = 6;
				license.writeCachedLicense();

			}

		} else {
			// With no active network the fallback is skipped and nothing is saved.
			result = "LC_Network_Unavailable";
			LicenseChecker.setResultCode(3);
		}
		return result;
	}
}
