/*
 * Appends tab-separated log lines to a per-day text file on external storage and mirrors each
 * message to Logcat. Callers get the single instance from getInstance and then call logError,
 * logInfo or logDebug. Each of these goes through writeLog, which reruns prepareLogFile so the
 * target file matches the current day, and then appends one line. File output is skipped when K9
 * file logging is off, but the Logcat call still runs.
 */
package com.melletix.k9.utility;

import android.os.Environment;
import android.util.Log;

import com.melletix.k9.K9;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "gov.in Mail";
    private static FileLogger instance = null;
    public File logFile = null;
    private String lineSeparator = null;
    private char delimiter = '\t';

    /**
     * Uses the default pattern for the default locale, and is touched only inside the synchronized
     * writeLog.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat();


    private FileLogger() {
        prepareLogFile();
    }

    /**
     * Errors here are printed and not rethrown, so construction and writeLog carry on even if the
     * folder or file could not be made.
     */
    private void prepareLogFile() {
        try {
            File folder = new File(LOG_DIR);

            //create folder if not exist
            if (!folder.exists()) {
               folder.mkdirs();
            }

            logFile = new File(folder, buildLogFileName());
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            lineSeparator = System.getProperty("line.separator");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The day of month has no zero padding and the month is the short name in the default locale,
     * so day 5 gives a name that starts with 5-, then the month name and the year, and ends in
     * .txt.
     */
    private static String buildLogFileName() {
        Calendar calendar = Calendar.getInstance();
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT,
                Locale.getDefault());
        return calendar.get(Calendar.DAY_OF_MONTH) + "-" + month + "-"
                + calendar.get(Calendar.YEAR) + ".txt";
    }

    public static FileLogger getInstance() {
        if (instance == null) {
            instance = new FileLogger();
        }
        return instance;
    }

    public void logError(String tag, String msg) {
        writeLog("E : ", tag, msg);
        Log.e(tag + "", msg + "");
    }

    public void logInfo(String tag, String msg) {
        writeLog("I : ", tag, msg);
        Log.i(tag + "", msg + "");
    }

    public void logDebug(String tag, String msg) {
        writeLog("D : ", tag, msg);
        Log.d(tag + "", msg + "");
    }


    /**
     * Synchronized so that lines from concurrent callers don't interleave. The line is timestamp,
     * prefix, tag and message joined by tabs, and tag + "" writes a null tag as the text null. The
     * stream opens in append mode, so earlier lines stay in the file.
     */
    private synchronized void writeLog(String prefix, String tag, String msg) {
        if(!K9.isFileLoggingEnabled()) return;

        BufferedWriter writer = null;
        try {
            prepareLogFile();
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(logFile, true)));
            writer.write(dateFormat.format(new Date()));
            writer.write(delimiter);
            writer.write(prefix);
            writer.write(delimiter);
            writer.write(tag + "");
            writer.write(delimiter);
            writer.write(msg + "");
            writer.write(lineSeparator);
            writer.flush();
            // The finally block closes the writer again, and a second close on a BufferedWriter
            // has no effect.
            writer.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
