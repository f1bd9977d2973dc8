package app.log;

import android.util.Log;

/**
 * The app's log: messages in String.format form, to logcat under the tag "k9".
 */
public class Logger {

    private static final String TAG = "k9";

    public static void info(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void error(Throwable t, String format, Object... args) {
        Log.e(TAG, String.format(format, args), t);
    }
}
