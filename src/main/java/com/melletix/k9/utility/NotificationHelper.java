/*
 * Creates notification channels and posts the app's notifications through the system
 * NotificationManager. Three posting methods build the same kind of expandable text notification,
 * with an accent color picked from NotificationType. They differ in how the notification id and
 * the tap intent are chosen. Another method posts an ongoing custom-layout notification with four
 * buttons under a fixed id, and buildLowPriorityNotification returns a notification without
 * posting it. On Android 8 and later, the channel ids passed in must match those registered by
 * createNotificationChannels, so that method needs to run before posting.
 */
package com.melletix.k9.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.melletix.k9.activity.Accounts;
import com.melletix.k9.activity.ActivityChooseAccountForWebLogin;
import com.melletix.k9.activity.MessageCompose;
import com.melletix.k9.activity.setup.Prefs;
import com.nic.email.R;

import java.util.Random;

public class NotificationHelper {

    public static String keyTextReply = "key_text_reply";
    public static String keyNotifyId = "key_notify_id";
    public static final String TAG = "com.melletix.k9.utility.k";

    /**
     * Registers five channels on Android 8 and later; below that, channels do not exist and the
     * method does nothing. Calling it again with the same ids creates no duplicates: the system
     * keeps each channel's existing importance and only updates its name and description.
     */
    public static void createNotificationChannels(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            NotificationChannel mChannelDefault = new NotificationChannel("corpMail", "corpMail", NotificationManager.IMPORTANCE_DEFAULT);
            mChannelDefault.setDescription("corp.example Mail Notifications");

            NotificationChannel mChannelLowPri = new NotificationChannel("corpMail_Low_Priority", "corpMail_Low_Priority", NotificationManager.IMPORTANCE_LOW);
            mChannelLowPri.setDescription("corp.example Mail Low Priority Notifications");

            NotificationChannel mChannelDeliveryReport = new NotificationChannel("Delivery_Reports", "Delivery_Reports", NotificationManager.IMPORTANCE_DEFAULT);
            mChannelDeliveryReport.setDescription("corp.example Mail Mail Delivery Report");

            NotificationChannel mChannelAuthReqAndReadReceipt = new NotificationChannel("Read_Receipts", "Read_Receipts", NotificationManager.IMPORTANCE_DEFAULT);
            mChannelAuthReqAndReadReceipt.setDescription("corp.example Mail Mail Read Receipt");

            NotificationChannel mChannelQuickActions = new NotificationChannel("Quick_Action", "Quick_Action", NotificationManager.IMPORTANCE_LOW);
            mChannelQuickActions.setDescription("corp.example Mail Quick Action Notifiaction");

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            mNotificationManager.createNotificationChannel(mChannelDefault);
            mNotificationManager.createNotificationChannel(mChannelLowPri);
            mNotificationManager.createNotificationChannel(mChannelDeliveryReport);
            mNotificationManager.createNotificationChannel(mChannelAuthReqAndReadReceipt);
            mNotificationManager.createNotificationChannel(mChannelQuickActions);
        }
    }


    public static void showNotificationWithId(Context context, int notificationId, String title, String message, String notificationChannelId, NotificationType notificationType) {


        PendingIntent contentIntent = null;
        // The blank Intent only gives the notification a content intent. The notification id
        // doubles as the request code, so each id gets its own PendingIntent, and with auto-cancel
        // a tap removes the notification.
        contentIntent = PendingIntent.getActivity(context, notificationId, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        int color= context.getResources().getColor(R.color.colorPrimary);

        // Chooses the accent color: primary for TYPE_NORMAL, green for TYPE_INFO, red for
        // TYPE_ERROR. A null type throws NullPointerException, as any switch on a null enum does.
        switch (notificationType) {
            case  TYPE_NORMAL:
                color = context.getResources().getColor(R.color.colorPrimary);
                //show normal notification
                break;
            case TYPE_INFO:
                //show info notification
                color = Color.GREEN;
                break;
            case TYPE_ERROR:
                color = Color.RED;
                //show alert notification
                break;
            default:
                break;
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, notificationChannelId);
        // setDefaults(-1) is DEFAULT_ALL, which turns on the default sound, vibration and lights.
        // BigTextStyle lets the full message show when the notification is expanded.
        mBuilder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle((CharSequence) title)
                .setContentText((CharSequence) message)
                .setWhen(System.currentTimeMillis())
                .setTicker(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setColor(color)
                .setDefaults(-1)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already on screen replaces that notification, so a caller can
        // reuse an id to update one notification in place.
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    public enum  NotificationType{
        TYPE_NORMAL,TYPE_ERROR,TYPE_INFO
    }

    public static void showNotification(Context context, String title, String message, String notificationChannelId, NotificationType notificationType) {

        Random rand = new Random();
        // The id is random in 0 to 149999, so each call usually adds a new notification. Two calls
        // can still draw the same id, and the later one then replaces the earlier. It also serves
        // as the PendingIntent request code below.
        int notificationId = rand.nextInt(150000);

        FileLogger.getInstance();

        PendingIntent contentIntent = null;
        contentIntent = PendingIntent.getActivity(context, notificationId, new Intent(), PendingIntent.FLAG_ONE_SHOT);

        int color= context.getResources().getColor(R.color.colorPrimary);

        switch (notificationType) {
            case  TYPE_NORMAL:
                color = context.getResources().getColor(R.color.colorPrimary);
                //show normal notification
                break;
            case TYPE_INFO:
                //show info notification
                color = Color.GREEN;
                break;
            case TYPE_ERROR:
                color = Color.RED;
                //show alert notification
                break;
            default:
                break;
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, notificationChannelId);
        mBuilder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle((CharSequence) title)
                .setContentText((CharSequence) message)
                .setWhen(System.currentTimeMillis())
                .setTicker(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setColor(color)
                .setDefaults(-1)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Builds the notification but does not post it. Priority -2 is PRIORITY_MIN, which matters
     * below Android 8; on newer versions the low-importance channel governs instead.
     */
    public static Notification buildLowPriorityNotification(Context context) {

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "corpMail_Low_Priority");

        builder.setPriority(-2);

        return builder.build();
    }

    /**
     * The caller's PendingIntent decides what a tap opens, and the group key lets the system
     * bundle these notifications together.
     */
    public static void showNotificationWithIntent(Context context,String title,String message,PendingIntent contentIntent,String notificationChannelId,Bundle extras,
                                                  NotificationType notificationType) {

        int color= context.getResources().getColor(R.color.colorPrimary);

        switch (notificationType) {
            case  TYPE_NORMAL:
                color = context.getResources().getColor(R.color.colorPrimary);
                //show normal notification
                break;
            case TYPE_INFO:
                //show info notification
                color = Color.GREEN;
                break;
            case TYPE_ERROR:
                color = Color.RED;
                //show alert notification
                break;
            default:
                break;
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, notificationChannelId);
        mBuilder.setGroup("MailSuite_Notificcation")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle((CharSequence) title)
                .setContentText((CharSequence) message)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker(message)
                .setColor(color)
                .setAutoCancel(true)
                .setDefaults(-1)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Ids are random in 0 to 14999, a smaller range than in showNotification, and a repeated
        // id replaces the earlier notification.
        Random rand = new Random();
        mNotificationManager.notify(rand.nextInt(15000), mBuilder.build());
    }

    /**
     * Posts an ongoing notification under the fixed id 159988. Its custom layout holds Inbox,
     * Compose, Web Login and Close buttons, and each button opens an activity in a new task.
     */
    public static void showQuickActionsNotification(Context c) {
        //Cancel any previously displaying Quick Actions notification
        XgenUtil.cancelNotification(c, 159988);

        Context context = c;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Quick_Action");
        /**
         * Intialise RemoteViews - custom notification layout
         */
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_remote_quick_actions);

        /**
         * Button 1 : Inbox - launch application
         */
        Intent button1Intent = new Intent(context, Accounts.class);
        button1Intent.setAction("com.corpMail.inbox").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        /**
         * Button 2 : Compose - launch Compose activity
         */
        Intent button2Intent = new Intent(context, MessageCompose.class);
        button2Intent.setAction("com.corpMail.compose").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        /**
         * Button 3 : Web Login : Launch choose account screen
         * Allows user to choose account to be logged in
         */
        Intent button3Intent = new Intent(context, ActivityChooseAccountForWebLogin.class);
        button3Intent.setAction("com.corpMail.weblogin").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        /**
         * Button 4 : Not Now : Close the notification action
         */
        Intent button4Intent = new Intent(context, Prefs.class);
        button4Intent.setAction("com.corpMail.close").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        /**
         * PendingIntent for each of the above buttons
         */
        PendingIntent btn1pendingIntent = PendingIntent.getActivity(context,0, button1Intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent btn2pendingIntent = PendingIntent.getActivity(context,0, button2Intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent btn3pendingIntent = PendingIntent.getActivity(context,0, button3Intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent btn4pendingIntent = PendingIntent.getActivity(context,0, button4Intent,PendingIntent.FLAG_UPDATE_CURRENT);

        /**
         * Set the buttons with their corresponding PendingIntent
         */
        remoteViews.setOnClickPendingIntent(R.id.quick_inbox, btn1pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.quick_compose, btn2pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.quick_webLogin, btn3pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.quick_close, btn4pendingIntent);

        /**
         * Set the button text
         */
        remoteViews.setTextViewText(R.id.quick_inbox,context.getString(R.string.special_mailbox_name_inbox));
        remoteViews.setTextViewText(R.id.quick_compose,context.getString(R.string.compose_title_compose));
        remoteViews.setTextViewText(R.id.quick_webLogin,context.getString(R.string.gov_im));

        /**
         * Set the builder attributes
         */
        builder.setContent(remoteViews);
        // Ongoing keeps the notification from being swiped away. It stays until it is cancelled by
        // id 159988, as happens at the start of this method.
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_notification);

        /**
         * Display the notification
         */
        notificationManager.notify(159988, builder.build());
    }
}
