/*
 * Walks the app from the manifest's launcher intent through at most ten screens and saves a
 * picture of each. For every screen it builds the activity, then waits up to 5 s while running the
 * main looper for that screen to start another. It saves the screen, plus any dialog still
 * showing, as PNG files. The server runs for the whole walk and is stopped in finally, even if a
 * step throws. Native graphics mode makes draw produce real pixels in the saved pictures.
 */
package com.zenrevo.smart.communities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudPlatformServer;

/**
 * Starts the app as a device would (the stand-in server first, then the manifest's launcher
 * activity), follows each screen the app starts and saves a picture of it under target/screens.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        CloudPlatformServer.start();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            // The walk ends when a screen starts nothing within its wait, or after ten screens, so
            // screens that start each other in a loop still finish.
            for (int screen = 1; intent != null && screen <= 10; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).setup().get();
                intent = null;
                // 50 waits of 100 ms give up to 5 s of real time. Each idle runs work posted to
                // the main looper, so server answers can reach the screen and trigger the next
                // start.
                for (int wait = 0; wait < 50 && intent == null; wait++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                // The picture is taken after the wait, so it shows the screen once its posted work
                // has run. File names are numbered by step, as in "1-WelcomeActivity".
                save(activity.getWindow().getDecorView(), screen + "-" + type.getSimpleName());
                // The latest dialog may come from an earlier screen, so it is saved only while it
                // is still showing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    save(dialog.getWindow().getDecorView(), screen + "-" + type.getSimpleName() + "-dialog");
                }
            }
            System.out.println("reached " + activity.getClass().getName());
        } finally {
            CloudPlatformServer.stop();
        }
    }

    private static void save(View view, String name) throws Exception {
        // A view that was never laid out has width or height 0. Clamping to 1 keeps createBitmap
        // from rejecting zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first save. Later saves in the same folder simply
        // overwrite files with the same name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}
