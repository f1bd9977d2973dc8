package com.melletix.k9.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melletix.k9.utility.NotificationDb;
import com.melletix.k9.utility.pojo.NotificationBean;
import com.nic.email.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationListActivity extends K9Activity {

    private Activity activity;
    private NotificationAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private LoadNotificationsTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list);
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.search_all_noti_title));
        initViews();
        loadNotifications(NotificationFilter.ALL);
        new ClearNotificationsTask().execute();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.notification_list);
        emptyView = (TextView) findViewById(R.id.tv_empty_view);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        adapter = new NotificationAdapter(this, R.layout.notification_list_item);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null)
            loadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.notification_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadNotifications(NotificationFilter filter) {
        if (loadTask != null)
            loadTask.cancel(true);
        loadTask = new LoadNotificationsTask();
        loadTask.execute(filter);
    }

    enum NotificationFilter {
        ALL,
        NEW_EMAILS,
        READ,
        DELIVERED
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadNotificationsTask extends AsyncTask<NotificationFilter, Void, List<NotificationBean>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            adapter.setNotifications(null);
            showProgress();
            emptyView.setVisibility(View.GONE);
        }

        @SafeVarargs
        @Override
        protected final List<NotificationBean> doInBackground(NotificationFilter... data ) {
            return fetchNotifications(data);
        }

        @Override
        protected void onPostExecute(List<NotificationBean> list) {
            showResults(list);
        }

        @SafeVarargs
        protected final List<NotificationBean> fetchNotifications(NotificationFilter... filter){
            List<NotificationBean> list = null;

            switch (filter[0]){
                case DELIVERED:
                    list = NotificationDb.getInstance(activity).getDeliveredNotifications(7);
                    break;
                case NEW_EMAILS:
                    list = NotificationDb.getInstance(activity).getNewNotifications(7);
                    break;
                case READ:
                    list = NotificationDb.getInstance(activity).getReadNotifications(7);
                    break;
                case ALL:
                    list = NotificationDb.getInstance(activity).getRecentNotifications(7);
                    break;
                default:
                    break;
            }

            return list;
        }

        protected void showResults(List<NotificationBean> list) {
            super.onPostExecute(list);
            hideProgress();
            if (list != null && !list.isEmpty()) {
                adapter.setNotifications(list);
            } else {
                showEmptyView();
            }
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private static class NotificationAdapter extends ArrayAdapter<NotificationBean> {
        private List<NotificationBean> notifications = null;

        public NotificationAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        public void setNotifications(List<NotificationBean> notifications) {
            this.notifications = notifications;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (notifications == null)
                return 0;
            return notifications.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.notification_list_item, parent, false);
            }

            TextView txtSchedule = view.findViewById(R.id.txtSchedule);
            TextView txtMessage = view.findViewById(R.id.txtMessage);
            TextView txtToFrom = view.findViewById(R.id.txtToFrom);

            NotificationBean notification = notifications.get(position);

            Date rcvdDate = parseDate(notification.getRcvdDate());
            String timeAgo = timeAgo(rcvdDate, new Date());

            txtSchedule.setText(timeAgo);
            txtMessage.setText(notification.getMsg());

            String toLbl = "";
            String from = notification.getFrom();
            String to = notification.getTo();

            if (!TextUtils.isEmpty(to)) {
                toLbl = "To : " + to;
            }

            if (!TextUtils.isEmpty(from)) {
                from = "From : " + from;
            } else {
                from = "";
            }

            if (!TextUtils.isEmpty(from) || !TextUtils.isEmpty(toLbl)) {
                txtToFrom.setText(toLbl + "\t" + from);
                txtToFrom.setVisibility(View.VISIBLE);
            } else {
                // recycled rows must not keep the previous item's addresses
                txtToFrom.setVisibility(View.GONE);
            }

            return view;
        }
    }

    public static Date parseDate(String dateStr) {
        Date date = new Date();
        try {
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            date = formatter.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String timeAgo(Date date, Date nowDate) {
        // show in days
        long days = daysBetween(date, nowDate);
        if (days > 0) {
            if (days == 1)
                return days + " day ago";
            else
                return days + " days ago";
        }

        // show in hours/minutes
        long diff = nowDate.getTime() - date.getTime();
        long diffSeconds = diff / 1000;
        long diffMinutes = diffSeconds / 60;
        long diffHours = diffMinutes / 60;

        if (diffHours > 0) {
            if (diffHours == 1)
                return diffHours + " hour ago";
            else
                return diffHours + " hours ago";
        }

        if (diffMinutes > 0) {
            if (diffMinutes == 1)
                return diffMinutes + " minute ago";
            else
                return diffMinutes + " minutes ago";
        }

        if (diffSeconds == 1)
            return diffSeconds + " second ago";
        else
            return diffSeconds + " seconds ago";
    }

    public static long daysBetween(Date startDate, Date endDate) {
        Calendar sDate = startOfDay(startDate);
        Calendar eDate = startOfDay(endDate);
        long daysBetween = 0;
        while (sDate.before(eDate)) {
            sDate.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    public static Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private void showFilterDialog() {

        final String[] items = new String[]{
                getResources().getString(R.string.action_all_notifications),
                getResources().getString(R.string.action_delivered_notifications),
                getResources().getString(R.string.action_new_notifications),
                getResources().getString(R.string.action_read_notifications)
        };

        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.action_filter)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                loadNotifications(NotificationFilter.ALL);
                                break;
                            case 1:
                                loadNotifications(NotificationFilter.DELIVERED);
                                break;
                            case 2:
                                loadNotifications(NotificationFilter.NEW_EMAILS);
                                break;
                            case 3:
                                loadNotifications(NotificationFilter.READ);
                                break;
                        }
                    }
                })
                .create().show();
    }

    private class ClearNotificationsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            NotificationDb.getInstance(activity).deleteOldNotifications(7);
            return null;
        }
    }
}
