package com.velvinor.bms;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): Robolectric is the host. With the back-office stand-in running on
 * 127.0.0.1 (-Dport, 8080 by default), it launches MainActivity, starts each activity and service
 * the app asks for, keeps the main looper running for -Dseconds and prints each screen's texts
 * whenever they change. Not a test: surefire runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("seconds", "60"));
        Host host = new Host(Integer.parseInt(System.getProperty("port", "8080")));
        host.launch(MainActivity.class);
        String shown = "";
        while (System.currentTimeMillis() < end) {
            host.pump();
            Activity activity = host.current();
            String screen = activity == null ? "" : activity.getClass().getSimpleName() + ": " + Host.screen(activity);
            String withoutClock = screen.replaceAll("\\d\\d:\\d\\d(:\\d\\d)?", "");
            if (!withoutClock.equals(shown)) { // the clock alone changing is not printed
                System.out.println("---- " + screen);
                shown = withoutClock;
            }
            Thread.sleep(100);
        }
    }
}
