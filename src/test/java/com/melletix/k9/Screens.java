package com.melletix.k9;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melletix.k9.activity.Accounts;
import com.melletix.k9.activity.ActivityPermissionExplanation;
import com.melletix.k9.settings.AccountConfigs;
import com.melletix.k9.settings.ServerSettings;
import com.nic.email.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens under Robolectric as the Android host would: lets the main looper and
 * the app's background work run, and follows the screens the app starts.
 */
public class Screens {

    /** Runs the main looper, with the clock moving, until done says so; fails after timeoutMillis. */
    public static void runUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until from starts another screen, and sets that screen up. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 20000);
        return start(started[0]);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an account as the main screen's add button does. */
    public static Account2 addAccount(String email, String password) {
        Preferences preferences = Preferences.getPreferences(RuntimeEnvironment.getApplication());
        Account2 account = preferences.newAccount();
        account.setEmail(email);
        account.setPassword(password);
        AccountConfigs.setServerSettings(account.getUuid(), new ServerSettings(email, password));
        account.save(preferences);
        return account;
    }

    /** Starts the app at its launcher activity and follows it to the main screen, past the first start's screens. */
    public static Accounts startApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!(screen instanceof Accounts) || screen.isFinishing()) {
            if (screen instanceof ActivityPermissionExplanation) {
                screen.findViewById(R.id.buttonNext).performClick();
            }
            screen = next(screen);
        }
        return (Accounts) screen;
    }

    /**
     * Runs the last sync that the app requested for the account and authority, as the system's
     * sync manager would: the service's sync adapter, on a worker thread.
     */
    public static void runRequestedSync(Class<? extends Service> serviceClass, Account account, String authority) {
        Bundle extras = ShadowContentResolver.getStatus(account, authority).syncExtras;
        Service service = Robolectric.setupService(serviceClass);
        try {
            for (Field field : serviceClass.getDeclaredFields()) {
                if (AbstractThreadedSyncAdapter.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    AbstractThreadedSyncAdapter adapter = (AbstractThreadedSyncAdapter) field.get(service);
                    Thread worker = new Thread(() -> adapter.onPerformSync(account, extras, authority, null, new SyncResult()));
                    worker.start();
                    worker.join();
                    return;
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no sync adapter in " + serviceClass);
    }

    /** The view and all views inside it, in layout order. */
    public static java.util.List<View> views(View root) {
        java.util.List<View> all = new java.util.ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    /** The texts shown on the screen, in layout order. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
