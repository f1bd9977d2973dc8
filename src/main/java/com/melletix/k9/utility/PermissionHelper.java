/*
 * Checks runtime permissions and requests only the missing ones. For the case where the user has
 * denied them, it offers a dialog and a shortcut to the app's system settings page.
 */
package com.melletix.k9.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

public class PermissionHelper{

    /**
     * Permissions already granted are filtered out. If all are granted, the request is still made
     * with an empty array, and results arrive in the activity's callback under the given id.
     */
    public static void requestPermissions(Activity activity,String[] permission,int id){

        ArrayList<String> arr = new ArrayList<>();
        for(String perm:permission)
        if(!hasPermission(activity, perm))
            arr.add(perm);

        ActivityCompat.requestPermissions(activity,arr.toArray(new String[arr.size()]),id);
    }

    /**
     * Once one permission is missing, the && skips the remaining checks. An empty array returns
     * true.
     */
    public static boolean hasPermissions(Context context,String[] permission){
        boolean hasPermissions = true;
        for(String perm:permission)
            hasPermissions = hasPermissions  && hasPermission(context, perm) ;
       return hasPermissions;
    }

    private static boolean hasPermission(Context context,String permission) {
        int res = ContextCompat.checkSelfPermission(context, permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public static void showPermissionDeniedDialog(Context context, DialogInterface.OnClickListener openAppSettingsClick, DialogInterface.OnClickListener cancelClick) {
        new AlertDialog.Builder(context)
                .setMessage("You have denied some permissions. Allow all permisssions at [Settings] > [Permissions]")
                .setNegativeButton("Cancel", cancelClick)
                .setPositiveButton("Enable Now", openAppSettingsClick)
                .create().show();
    }

    public static void openAppSettings(Context context)
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI names this app, so the settings screen opens on its details
        // page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

}
