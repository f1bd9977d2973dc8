package com.melletix.k9.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.melletix.k9.utility.NotificationDb;
import com.melletix.k9.utility.NotificationHelper;
import com.melletix.k9.utility.pojo.NotificationBean;
import com.nic.email.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Receives the push messages (new mail, read receipts, delivery reports, the test message of the
 * notification check): shows each as a notification and keeps it for the notification list.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        NotificationBean notification = new Gson().fromJson(new Gson().toJsonTree(data), NotificationBean.class);
        if (notification.getMsg() == null) {
            notification.setMsg(data.containsKey("msg") ? data.get("msg") : "");
        }
        notification.setRcvdDate(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        NotificationDb.saveNotification(notification, this);

        String channel = "corpMail";
        if (notification.getMsg().toLowerCase(Locale.US).startsWith("delivered to:")) {
            channel = "Delivery_Reports";
        } else if (notification.getMsg().toLowerCase(Locale.US).startsWith("read:")) {
            channel = "Read_Receipts";
        }
        String title = data.containsKey("title") ? data.get("title") : getString(R.string.app_name);
        NotificationHelper.showNotification(this, title, notification.getMsg(), channel, NotificationHelper.NotificationType.TYPE_NORMAL);
    }
}
