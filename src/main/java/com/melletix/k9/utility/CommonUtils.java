package com.melletix.k9.utility;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtils {

    public static String getVolleyErrorMessage(VolleyError error) {
        if (error instanceof NoConnectionError) {
            return "No internet connection";
        } else if (error instanceof TimeoutError) {
            return "The server did not answer in time";
        } else if (error.networkResponse != null) {
            return "Server error " + error.networkResponse.statusCode;
        }
        return error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void hideKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The file behind a file uri, or behind a content uri whose provider tells it; else null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Deletes the files in the external storage folder that were last written more than days ago. */
    public static void deleteOlderLogFiles2(String folderName, int days) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folderName).listFiles();
        long oldest = System.currentTimeMillis() - days * 86400000L;
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time given in GMT, as the tracking service gives its times. */
    public static Date parseGmtDateTime(String dateTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(dateTime);
    }

    /** A date-time in the pattern, read in one time zone and written in another. */
    public static String convertDateTimeZone(String dateTime, String pattern, String fromZone, String toZone) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(fromZone));
        Date date = format.parse(dateTime);
        format.setTimeZone(TimeZone.getTimeZone(toZone));
        return format.format(date);
    }

    /** A new file path for a CSV export, in the export's own folder on the external storage. */
    public static String createCsvFilePath(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(folder, name + "_" + time + ".csv").getPath();
    }

    /** The drawable as a bitmap with the text written across its middle, as a map marker shows it. */
    public static Bitmap drawTextOnBitmap(Context context, int drawableId, String text) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(bitmap.getHeight() / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, bitmap.getWidth() / 2f, (bitmap.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        return bitmap;
    }

    public static String joinCommaList(List<String> list) {
        return TextUtils.join(",", list);
    }

    /** The trimmed, non-empty parts of a comma separated list. */
    public static ArrayList<String> parseCommaList(String list) {
        ArrayList<String> parts = new ArrayList<>();
        for (String part : list.split(",")) {
            if (part.trim().length() > 0) {
                parts.add(part.trim());
            }
        }
        return parts;
    }
}
