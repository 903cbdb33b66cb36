/*
 * One polling loop plays both the device and the person at it. Each pass obeys the command lines
 * newly added to the input file and idles the main looper so clicks and posted work take effect.
 * It then prints the two switches and the result text if they differ from the last print, and
 * sleeps 100 ms. At the deadline it pauses, stops and destroys the activity.
 */
package com.pelledor.lib.bzio_serial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The test screen's start (README): Robolectric is the host. It launches the launcher activity,
 * keeps the main looper running for -Dseconds and prints the switches' states and the screen's text
 * whenever they change. The person's hand is the lines appended to the file -Dinput
 * (/tmp/bzio-input by default): "tap switch1", "tap switch2". Not a test: surefire runs it only
 * when named with -Dtest=StartTestScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTestScreen {
    @Test
    public void run() throws Exception {
        // seconds defaults to 60 and must be a whole number, or Long.parseLong throws before the
        // screen is built.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("seconds", "60"));
        File input = new File(System.getProperty("input", "/tmp/bzio-input"));
        // Creates the file if it is missing so the reader can open it; an existing file is kept as
        // it is.
        input.createNewFile();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = controller.get();
        TextView result = screen.findViewById(R.id.bzioresult);
        Switch sw1 = screen.findViewById(R.id.switch1);
        Switch sw2 = screen.findViewById(R.id.switch2);
        String shown = null;
        try (BufferedReader commands = new BufferedReader(new FileReader(input))) {
            // Skips what the file already held, so only lines appended after the start are obeyed;
            // length counts bytes and skip counts chars, which agree for ASCII commands.
            commands.skip(input.length());
            while (System.currentTimeMillis() < end) {
                // At the file's end readLine returns null, but a later pass picks up lines
                // appended since through the same reader; a line caught half-written is taken as
                // it stands.
                for (String line; (line = commands.readLine()) != null; ) {
                    System.out.println("[host] " + line);
                    String[] word = line.trim().split(" ");
                    // A command must be exactly two words; the second is looked up as an id name
                    // in the app's package, and getIdentifier gives 0 when there is none.
                    int id = word.length == 2 ? screen.getResources().getIdentifier(word[1], "id", screen.getPackageName()) : 0;
                    View view = id != 0 ? screen.findViewById(id) : null;
                    // Any word other than tap, or an id that isn't on the screen, is only
                    // reported.
                    if (word[0].equals("tap") && view != null) view.performClick();
                    else System.out.println("[host] nothing on the screen is " + line);
                }
                shadowOf(Looper.getMainLooper()).idle();
                String text = sw1.getText() + ": " + (sw1.isChecked() ? "on" : "off") + " | " + sw2.getText() + ": "
                        + (sw2.isChecked() ? "on" : "off") + "\n" + result.getText();
                // shown starts as null, so the first pass always prints.
                if (!text.equals(shown)) {
                    System.out.println("---- BZIO test screen ----\n" + text);
                    shown = text;
                }
                Thread.sleep(100);
            }
        }
        controller.pause().stop().destroy();
    }
}
