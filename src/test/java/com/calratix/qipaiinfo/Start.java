/*
 * Runs the nested Screen test through JUnitCore from main. The test starts the local server, sets
 * up MainActivity, waits until rv_home has more than one child and prints every visible text in
 * the window. Failures are printed, and they decide the exit code.
 */
package com.calratix.qipaiinfo;

import android.support.v7.widget.RecyclerView;

import com.calratix.qipaiinfo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: the stand-in server, then MainActivity under Robolectric, as the launcher
 * starts it; prints the texts that its first screen shows.
 */
public class Start {

    public static void main(String[] args) {
        // runClasses runs Screen under its RobolectricTestRunner, which sets up the Android
        // environment for the test.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 on success and 1 when any test failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void firstScreen() {
            Ui.server();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final RecyclerView list = activity.findViewById(R.id.rv_home);
            // More than one child means the list has laid out at least two rows.
            Ui.waitFor("the job list", () -> list.getChildCount() > 1);
            // The decor view is the window's root, so Ui.texts collects every visible text on the
            // screen.
            System.out.println(Ui.texts(activity.getWindow().getDecorView()));
        }
    }
}
