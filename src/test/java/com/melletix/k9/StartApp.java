package com.melletix.k9;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.BackendServer;

import com.melletix.k9.activity.Accounts;
import com.melletix.k9.activity.ActivityPermissionExplanation;
import com.nic.email.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (the Android host here): starts the backend stand-in, launches
 * the launcher activity named in the manifest and follows the app to its main screen, printing
 * each screen and saving a picture of it under target/screens/.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Screens.start(launch);
        for (int n = 1; ; n++) {
            show(n, screen);
            if (screen instanceof Accounts && !screen.isFinishing()) break;
            if (screen instanceof ActivityPermissionExplanation) {
                screen.findViewById(R.id.buttonNext).performClick();
            }
            screen = Screens.next(screen);
        }
        server.stop();
    }

    private static void show(int n, Activity screen) throws Exception {
        System.out.println("screen " + n + ": " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
        System.out.println("  " + Screens.texts(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
