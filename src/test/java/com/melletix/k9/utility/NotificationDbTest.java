package com.melletix.k9.utility;

import static org.junit.Assert.assertEquals;

import com.melletix.k9.AppTestBase;
import com.melletix.k9.utility.pojo.NotificationBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NotificationDbTest extends AppTestBase {

    static NotificationBean bean(String msg, int daysAgo) {
        NotificationBean bean = new NotificationBean();
        bean.setMsg(msg);
        bean.setType(1);
        bean.setRcvdDate(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        return bean;
    }

    static ArrayList<String> msgs(ArrayList<NotificationBean> beans) {
        ArrayList<String> out = new ArrayList<>();
        for (NotificationBean b : beans) out.add(b.getMsg());
        return out;
    }

    @Test
    public void keepsNotificationsByKindAndAge() {
                NotificationDb.getInstance(app).deleteAllNotifications();
        NotificationDb.saveNotification(bean("New : mail from a", 0), app);
        NotificationDb.saveNotification(bean("read: b read it", 1), app);
        NotificationDb.saveNotification(bean("delivered to: c", 2), app);
        NotificationDb.saveNotification(bean("New : too old", 10), app);

        NotificationDb db = NotificationDb.getInstance(app);
        assertEquals("[New : mail from a, read: b read it, delivered to: c]", msgs(db.getRecentNotifications(7)).toString());
        assertEquals("[New : mail from a]", msgs(db.getNewNotifications(7)).toString());
        assertEquals("[read: b read it]", msgs(db.getReadNotifications(7)).toString());
        assertEquals("[delivered to: c]", msgs(db.getDeliveredNotifications(7)).toString());
    }

    @Test
    public void deleteOldNotificationsKeepsRecentRows() {
                NotificationDb db = NotificationDb.getInstance(app);
        db.deleteAllNotifications();
        NotificationDb.saveNotification(bean("New : fresh", 0), app);
        NotificationDb.saveNotification(bean("New : stale", 20), app);

        db.deleteOldNotifications(7);

        assertEquals("[New : fresh]", msgs(db.getRecentNotifications(30)).toString());
    }
}
