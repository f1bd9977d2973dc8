/*
 * Builds non-cancelable AlertDialog objects whose title and icon come from a kind string and whose
 * buttons come from optional texts and listeners. createDialog is the short form of buildDialog
 * with only a positive button. The three constants are the kind values the title check recognizes,
 * but any other string is accepted and used as a literal title.
 */
package com.melletix.k9.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.nic.email.R;

public class DialogUtils {

    public static String INFO_KIND = "info";
    public static String ERROR_KIND = "error";
    public static String ALERT_KIND = "alert";

    /**
     * kind must not be null, since equalsIgnoreCase is called on it. A positive button is always
     * added, and null or empty text falls back to the localized OK string. The negative button
     * appears only when both its text and its listener are non-null.
     */
    public static AlertDialog buildDialog(Context context, String kind, String message, String positiveButtonText,
                                      String negativeButtonText, DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Only "err" or ERROR_KIND, in any case, gets the localized error title. Any other kind except
        // "info" is shown verbatim as the title.
        if (kind.equalsIgnoreCase("err") || kind.equalsIgnoreCase(ERROR_KIND)) {
            dialogBuilder.setTitle(context.getString(R.string.err));
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        } else if (kind.equalsIgnoreCase("info")) {
            dialogBuilder.setTitle(context.getString(R.string.info));
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        } else {
            dialogBuilder.setTitle(kind);
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        }
        dialogBuilder.setMessage(message).setCancelable(false);
        if (!TextUtils.isEmpty(positiveButtonText)) {
            dialogBuilder.setPositiveButton(positiveButtonText, positiveListener);
        } else {
            dialogBuilder.setPositiveButton(context.getString(R.string.ok), positiveListener);
        }
        if (negativeButtonText != null && negativeListener != null) {
            dialogBuilder.setNegativeButton(negativeButtonText, negativeListener);
        }
        dialogBuilder.setCancelable(false);
        return dialogBuilder.create();
    }

    /**
     * Passes no button texts, so the dialog gets one OK button wired to listener and no negative
     * button.
     */
    public static AlertDialog createDialog(Context context, String kind, String message,
                                       DialogInterface.OnClickListener listener) {
        return buildDialog(context, kind, message, null, null, listener, null);
    }
}
