/*
 * Shows short UI messages as a styled toast or snackbar. The last one of each kind is held in a
 * static field, so a new message first cancels or dismisses the one still on screen.
 */
package com.melletix.k9.utility;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nic.email.R;

public class MessageHelper {

    /**
     * Static so the previous toast can be cancelled before the next one is shown; it keeps a
     * reference to the context the toast was made with.
     */
    private static Toast toast ;
    private static Snackbar mSnackBar;

    /**
     * Uses the long duration.
     */
    public static void showToast(Context context, String message)
    {
        showToastWithDuration(context, message, false);
    }
	
	/**
	 * A null or empty message shows "error occured !" instead. Where the system draws text
	 * toasts itself (the toast has no view), the toast is shown unstyled. Other runtime failures
	 * while styling are only logged, and the toast is then not shown.
	 */
	public static void showToastWithDuration(Context context, String message,boolean isshort)
    {
        try {
            if(toast!=null){toast.cancel();}
            toast = Toast.makeText(context, TextUtils.isEmpty(message)? "error occured !":message,isshort?Toast.LENGTH_SHORT:Toast.LENGTH_LONG);
            if (toast.getView() != null) {
                toast.getView().setBackgroundResource(R.drawable.rounded_button);
                TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                text.setTextColor(Color.WHITE);
                // getDimension already returns pixels, so the size is applied with the pixel unit
                // to avoid scaling it a second time.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.valueOf(context.getResources().getDimension(R.dimen.tv_text_toast)));
            }
            toast.show();
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    public static void showSnackbar(View rootView, String message, String actionText,View.OnClickListener clickListener,int duration) {

        if(mSnackBar != null){
            mSnackBar.dismiss();
        }

        mSnackBar = Snackbar.make(rootView,message,duration);
        mSnackBar.getView().setBackgroundResource(R.drawable.rounded_button);
        mSnackBar.setActionTextColor(Color.RED);
        // The action is added only when both the text and the listener are non-null; otherwise the
        // snackbar shows the message alone.
        if(actionText!=null && clickListener!=null)
            mSnackBar.setAction(actionText,clickListener);
        mSnackBar.show();
    }

    /**
     * Does nothing when no snackbar has been shown yet.
     */
    public static void dismissSnackbar(){
        if(mSnackBar!=null) {
            mSnackBar.dismiss();
        }
    }
}
