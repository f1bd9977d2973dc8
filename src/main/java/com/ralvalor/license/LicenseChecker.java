/*
 * Decides whether the app may run and which languages it may use, keeping a license record in the
 * app-private file LC_config.txt. checkLicense is the entry point: unless the key is "ralvalor" it
 * reads the cached record through readCachedLicense, and when the file is missing or rejected it
 * starts a LicenseFetchTask. That task fills this object's package-private fields from the server
 * or from a temporary fallback and saves them with writeCachedLicense. The context, apiKey,
 * language flags, resultCode and licensed flag are static, so every instance shares them. A
 * LicenseChecker must be constructed before the static helpers run, since they read the context it
 * stores.
 */
package com.ralvalor.license;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralvalor.util.DeviceInfo;

public class LicenseChecker {
	
	
	/**
	 * One flag per language slot, set only by enableLanguages; slots are fixed indices such as 20
	 * for English and 0 for Hindi, and slots that no name maps to stay false.
	 */
	private static final boolean[] supportedLanguages = new boolean[22];
	static String apiKey;
	private static Context context;
	private String deviceId;
	
	/**
	 * Status from the cached file or the server reply; it starts at 6, the value the temporary
	 * fallback license uses, and only 1 or 6 lets writeCachedLicense save the record.
	 */
	int status = 6;
	
	/**
	 * Last outcome code, written by checkLicense and by LicenseFetchTask through setResultCode
	 * from both its background and main-thread callbacks.
	 */
	private static int resultCode = 6;
	private static boolean licensed = true;
	int localization;
	
	/**
	 * The fields from here to transliteration mirror the second to eleventh lines of LC_config.txt
	 * in the same order, which readCachedLicense, writeCachedLicense and LicenseFetchTask all
	 * depend on.
	 */
	int isPermanent;
	String cachedApiKey;
	String languagesCsv;
	int fonts;
	int display;
	String regDate;
	int daysLeft;
	String message;
	String expDate;
	int transliteration;
	private String lastCheckDate;

	/**
	 * Replaces the shared static context, so the newest checker's context is the one every static
	 * helper uses.
	 */
	public LicenseChecker(Context ctx) {
		super();
		context = ctx;
		
		new DeviceInfo(ctx);
	}

	public static final boolean isLicensed() {
		return licensed;
	}

	

	/**
	 * Out-of-range indices return false instead of throwing, so callers may pass any int.
	 */
	public static final boolean isLanguageEnabled(int languageConstant) {
		if (languageConstant < 0 || languageConstant >= supportedLanguages.length)
			return false;

		return supportedLanguages[languageConstant] == true;
	}

	static void setResultCode(int resultCode) {
		LicenseChecker.resultCode = resultCode;
	}

	/**
	 * A null or empty list returns before the reset and leaves earlier flags untouched; otherwise
	 * every flag is cleared first, so only the listed languages stay on. Names match
	 * case-insensitively and unknown names are ignored.
	 */
	private static void enableLanguages(String languagesList) {
		if (languagesList == null)
			return;
		if (languagesList.length() == 0)
			return;
		for (int i = 0; i < supportedLanguages.length; i++)
			supportedLanguages[i] = false;
		// Example: " Hindi, Marathi" splits into " Hindi" and " Marathi", and each has its leading
		// space trimmed below before matching.
		String languages[] = languagesList.split(",");
		for (int i = 0; i < languages.length; i++) {
			String token = languages[i];
			if (token != null && token.length() != 0) {
				// skip leading non-letter characters
				int p;
				// Stops at the first ASCII letter; p ends at the token length when the token holds
				// no letter at all.
				for (p = 0; p < token.length(); p++) {
					char ch = token.charAt(p);
					if (ch >= 'A' && (ch <= 'Z' || ch >= 'a') && ch <= 'z')
						break;
				}

				// When p equals the length, because there are no letters, the token is kept as it
				// is and later matches no name.
				if (p > 0 && p < token.length())
					token = token.substring(p);
				// cut the name off at the first non-letter character
				for (p = 0; p < token.length(); p++) {
					// Stops at the first non-letter, so "Odia." becomes "Odia"; an all-letter
					// token runs p to its length and is not cut.
					char ch = token.charAt(p);
					if (ch < 'A' || ch > 'Z' && ch < 'a' || ch > 'z')
						break;
				}

				if (p > 0 && p < token.length())
					token = token.substring(0, p);
			}
			// An empty token skips the trimming and reaches here as an empty string, which matches
			// no name.
			if (token.equalsIgnoreCase("english"))
				supportedLanguages[20] = true;
			else if (token.equalsIgnoreCase("hindi"))
				supportedLanguages[0] = true;
			else if (token.equalsIgnoreCase("gujarati"))
				supportedLanguages[1] = true;
			else if (token.equalsIgnoreCase("punjabi"))
				supportedLanguages[2] = true;
			else if (token.equalsIgnoreCase("malayalam"))
				supportedLanguages[3] = true;
			else if (token.equalsIgnoreCase("tamil"))
				supportedLanguages[4] = true;
			else if (token.equalsIgnoreCase("kannada"))
				supportedLanguages[6] = true;
			else if (token.equalsIgnoreCase("telugu"))
				supportedLanguages[5] = true;
			else if (token.equalsIgnoreCase("marathi"))
				supportedLanguages[10] = true;
			else if (token.equalsIgnoreCase("bengali"))
				supportedLanguages[8] = true;
			else if (token.equalsIgnoreCase("assamese"))
				supportedLanguages[9] = true;
			else if (token.equalsIgnoreCase("odia"))
				supportedLanguages[7] = true;
		}

	}

	static void notifyValidated() {
	}

	/**
	 * Starts the fetch asynchronously and returns at once, so the fields it fills are not yet set
	 * when this returns; the catch only covers failures in starting the task.
	 */
	private void requestLicense() {
		try {
			
			new LicenseFetchTask(this).execute(new String[] { apiKey });
		} catch (Exception e) {
			System.out.println("Error in writeFile " + e);
		}
	}
	
	/**
	 * Loads the 13-line record written by writeCachedLicense and checks it. A missing file
	 * surfaces as FileNotFoundException, which checkLicense handles apart from the other
	 * exceptions thrown here for a wrong line count, unparsable numbers or dates, a clock set
	 * back, expiry or a temporary license. Returns 1 when the record is accepted and -1 when a
	 * non-permanent record has a status other than 1 or 6.
	 */
	private int readCachedLicense() throws Exception {
		FileInputStream inputStream = context.openFileInput("LC_config.txt");
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

		List<String> list = new ArrayList<String>();
		String str;
		while ((str = bufferedReader.readLine()) != null ) {
			list.add(str);
		}

		bufferedReader.close();
		System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		System.out.println("Config file :: "+list);
		System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");

		// The last line is written without a newline but readLine still returns it, so a complete
		// record reads as exactly 13 lines.
		if (list.size() != 13)
			throw new Exception("corrupted cached license file");
		String s = (String) list.get(0);
		assert s != null;
		localization = Integer.parseInt(s);
		s = (String) list.get(1);
		assert s != null;
		isPermanent = Integer.parseInt(s);
		s = (String) list.get(2);
		assert s != null;
		cachedApiKey = s;
		s = (String) list.get(3);
		assert s != null;
		languagesCsv = s;
		s = (String) list.get(4);
		assert s != null;
		fonts = Integer.parseInt(s);
		s = (String) list.get(5);
		assert s != null;
		display = Integer.parseInt(s);
		s = (String) list.get(6);
		assert s != null;
		regDate = s;
		s = (String) list.get(7);
		assert s != null;
		daysLeft = Integer.parseInt(s);
		s = (String) list.get(8);
		assert s != null;
		message = s;
		s = (String) list.get(9);
		assert s != null;
		expDate = s;
		s = (String) list.get(10);
		assert s != null;
		transliteration = Integer.parseInt(s);
		s = (String) list.get(11);
		assert s != null;
		status = Integer.parseInt(s);
		s = (String) list.get(12);
		assert s != null;
		lastCheckDate = s;

		Date currentDate = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		// These dates parse to midnight, so an expiry date of today already compares before the
		// current time and counts as expired on that day.
		Date lastCheck = simpleDateFormat.parse(lastCheckDate);
		// Permanent records, with isPermanent 1, skip every date and status check.
		if (isPermanent != 1) {
			// A last-check date later than now means the device clock went back since the record
			// was saved.
			if (lastCheck.compareTo(currentDate) > 0)
				throw new Exception("System time changed");
			Date exp_date = simpleDateFormat.parse(expDate);
			if (exp_date.compareTo(currentDate) <= 0)
				throw new Exception("License is expired");
			else if (status != 1)
				if (status == 6)
					throw new Exception("on Temporary license");
				else
					return -1;
		}
		// An accepted record is rewritten with today as its last-check date, so each accepted run
		// moves that date forward.
		lastCheckDate = simpleDateFormat.format(currentDate);
		writeCachedLicense();
		return 1;
	}

	static String currentDate() {
		Date currentDate = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(currentDate);
	}

	/**
	 * Saves the fields one per line in the order readCachedLicense expects, with today's date
	 * last. Only status 1 or 6 is saved, and errors are printed and swallowed, so callers are not
	 * told when a save fails.
	 */
	final void writeCachedLicense() {
		if (status != 1 && status != 6)
			return;
		FileNotFoundException fileNotFoundException;
		OutputStreamWriter outputStreamWriter = null;
		try {
			outputStreamWriter = new OutputStreamWriter(context.openFileOutput("LC_config.txt", Context.MODE_PRIVATE));
			assert localization >= 0 && localization <= 1;
			outputStreamWriter.append((new StringBuilder(String.valueOf(String.valueOf(localization)))).append("\n").toString());
			assert isPermanent >= 0 && isPermanent <= 1;
			outputStreamWriter.append((new StringBuilder(String.valueOf(String.valueOf(isPermanent)))).append("\n").toString());
			assert cachedApiKey != null;
			outputStreamWriter.append((new StringBuilder(String.valueOf(cachedApiKey))).append("\n").toString());
			assert languagesCsv != null;
			outputStreamWriter.append((new StringBuilder(String.valueOf(languagesCsv))).append("\n").toString());
			assert fonts >= 0 && fonts <= 1;
			outputStreamWriter.append((new StringBuilder(String.valueOf(String.valueOf(fonts)))).append("\n").toString());
			assert display >= 0 && display <= 1;
			outputStreamWriter.append((new StringBuilder(String.valueOf(String.valueOf(display)))).append("\n").toString());
			assert regDate != null;
			outputStreamWriter.append((new StringBuilder(String.valueOf(regDate))).append("\n").toString());
			assert daysLeft >= 0;
			outputStreamWriter.append((new StringBuilder(String.valueOf(daysLeft))).append("\n").toString());
			assert message != null;
			outputStreamWriter.append((new StringBuilder(String.valueOf(message))).append("\n").toString());
			assert expDate != null;
			outputStreamWriter.append((new StringBuilder(String.valueOf(expDate))).append("\n").toString());
			assert transliteration >= 0 && transliteration <= 0;
			outputStreamWriter.append((new StringBuilder(String.valueOf(String.valueOf(transliteration)))).append("\n").toString());
			outputStreamWriter.append((new StringBuilder(String.valueOf(String.valueOf(status)))).append("\n").toString());
			// Written without a trailing newline and parsed back with the same yyyy-MM-dd pattern.
			outputStreamWriter.append(currentDate());
			outputStreamWriter.flush();
		} catch (FileNotFoundException e) {
			fileNotFoundException = e;
			fileNotFoundException.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if (outputStreamWriter != null)
				try {
					outputStreamWriter.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
	}

	/**
	 * Uses the static apiKey set by checkLicense; a JSONException leaves the object partly filled
	 * instead of failing the call.
	 */
	static JSONObject buildRequestBody() {

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("apiKey", apiKey);

			jsonobject.put("deviceId", DeviceInfo.getDeviceId2());
			
			jsonobject.put("appId", DeviceInfo.getPackageName());
			jsonobject.put("platform", 2);
			jsonobject.put("version", 2);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonobject;
	}

	/**
	 * Needs the static context set by the constructor; any exception, including a missing context,
	 * yields false.
	 */
	static boolean isNetworkAvailable() {
		try {
			ConnectivityManager
			connectivityManager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
			.getActiveNetworkInfo();
			return networkInfo != null
			&& networkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			System.out
			.println(
					"The operation could not be processed due to " + e);
			return false;
			
	}

	}

	/**
	 * The key "ralvalor" grants a fixed language list without touching the device or the cache.
	 * Any other key resolves a device id, reads or refetches the cached record, copies status into
	 * resultCode and sets licensed for 1, 6 or -1. Both paths then finish the same way below.
	 */
	public int checkLicense(String apikey) {
		String langs;
		apiKey = apikey;
			context.getPackageName();
			if ("ralvalor".equalsIgnoreCase(apikey)) {
				
				
				langs = "English, Hindi, Marathi, Gujarati, Punjabi, Kannada, Malayalam, Tamil, Telugu, Bengali, Odia";
			} else {

				try {
					// Any exception here, such as a denied phone-state permission, shows a toast
					// and sets the id to "UNKNOWN".
					TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					deviceId = tMgr.getDeviceId();
				} catch(Exception e) {
					Toast.makeText(context.getApplicationContext(), "Required READ_PHONE_STATE permission", Toast.LENGTH_LONG).show();
					deviceId = "UNKNOWN";
				}
				
				// A null id from the telephony service is replaced by the build id joined with the
				// serial.
				if (deviceId == null)
					deviceId = Build.ID + Build.SERIAL;
				
				try {
					resultCode = readCachedLicense();
					if (resultCode == 1)
						licensed = true;
				} catch (FileNotFoundException fileNotFoundException) {
					// No cached file yet, so the server is asked; the fetch runs later, so it
					// cannot change the code set in this call.
					try {
						requestLicense();
					} catch (Exception e1) {
						resultCode = 5;
						System.out.println((new StringBuilder("Error in writeFile called from readFile ")).append(e1).toString());
					}
				} catch (Exception e1) {
					// Any other read failure rejects the record: it is deleted, including expired
					// or clock-changed ones, before a fresh request starts.
					context.deleteFile("LC_config.txt");
					resultCode = 5;
					System.out.println((new StringBuilder("The Exception read in readFile is ")).append(e1).toString());
					try {
						requestLicense();
					} catch (Exception e2) {
						resultCode = 5;
						System.out.println((new StringBuilder("Error in writeFile called from readFile ")).append(e1).toString());
					}
				}

				// Because the fetch is asynchronous, status here holds the cached value or the
				// field's earlier value, not the server reply.
				resultCode = status;
				if (resultCode == 1 || resultCode == 6) {
					licensed = true;
				} else if (resultCode == -1) {
					licensed = false;
				}
				langs = "English, Hindi, Marathi, Gujarati, Punjabi, Kannada, Malayalam, Tamil, Telugu, bengali, Assamese, Odia";
				
				
				
			}
			
			// Both branches end here: languagesCsv takes langs, resultCode becomes 1 and licensed
			// becomes true before the flags are enabled, so this returns 1.
			languagesCsv = langs;
			resultCode = 1;
			licensed = true;
			
			enableLanguages(languagesCsv);
			return resultCode;
			

}
}
