package com.velvinor.bms;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): Robolectric is the host. With the back-office stand-in running on
 * 127.0.0.1 (-Dport, 8080 by default), it launches MainActivity, starts each activity and service
 * the app asks for, keeps the main looper running for -Dseconds and prints each screen's texts
 * whenever they change. The person's hand and the GPS receiver are the lines appended to the file
 * -Dinput (/tmp/obu-input by default): "tap X", "doubletap X", "hold X" (X a view's id name, or a
 * shown text, "TEXT#2" the second one), "type ID TEXT", "back", "nmea SENTENCE". Not a test: surefire runs it only when
 * named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("seconds", "60"));
        File input = new File(System.getProperty("input", "/tmp/obu-input"));
        input.createNewFile();
        Host host = new Host(Integer.parseInt(System.getProperty("port", "8080")));
        Host.audio();
        host.launch(MainActivity.class);
        String shown = "";
        try (BufferedReader commands = new BufferedReader(new FileReader(input))) {
            commands.skip(input.length());
            while (System.currentTimeMillis() < end) {
                host.clock();
                host.pump();
                Activity activity = host.current();
                for (String line; activity != null && (line = commands.readLine()) != null; ) {
                    System.out.println("[host] " + line);
                    command(host, activity, line.trim());
                    host.pump();
                }
                activity = host.current();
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

    private static void command(Host host, Activity activity, String line) {
        String[] word = line.split(" ", 3);
        View view = word.length > 1 ? Host.find(activity, line.substring(word[0].length() + 1)) : null;
        if (word[0].equals("back")) {
            activity.onBackPressed();
        } else if (word[0].equals("nmea")) {
            host.nmea(word[1]);
        } else if (word[0].equals("type") && word.length == 3) {
            ((TextView) Host.find(activity, word[1])).setText(word[2]);
        } else if (view == null) {
            System.out.println("[host] nothing on the screen is " + line);
        } else if (word[0].equals("tap")) {
            Host.tap(view);
        } else if (word[0].equals("doubletap")) {
            Host.doubleTap(view);
        } else if (word[0].equals("hold")) {
            view.performLongClick();
        }
    }
}
