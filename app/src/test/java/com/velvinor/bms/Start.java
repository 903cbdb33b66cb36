package com.velvinor.bms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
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
 * shown text, "TEXT#2" the second one), "type ID TEXT", "pick ID ITEM", "back", "nmea SENTENCE", "satellites CN0 CN0 ...",
 * "signal LEVEL" and "look". With -Downer the app is the device owner. Not a test: surefire runs it only when named
 * with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static {
        // a spinner reports a selection once, when it is laid out, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Test
    public void run() throws Exception {
        // The run ends at a wall-clock deadline given in seconds, 60 by default.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("seconds", "60"));
        File input = new File(System.getProperty("input", "/tmp/obu-input"));
        // Does nothing when the file exists, and creates it when missing so the reader can open
        // it.
        input.createNewFile();
        Host host = new Host(Integer.parseInt(System.getProperty("port", "8080")));
        Host.audio();
        if (System.getProperty("owner") != null) { // as a device's setup makes it
            // Set before launch, so the app sees itself as device owner from its first screen.
            shadowOf(host.app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(new ComponentName(host.app, MyAdmin.class));
        }
        host.launch(MainActivity.class);
        String shown = "";
        int lockTask = ActivityManager.LOCK_TASK_MODE_NONE;
        try (BufferedReader commands = new BufferedReader(new FileReader(input))) {
            // Skips what the file already held, so only lines appended after start-up act as
            // commands.
            commands.skip(input.length());
            while (System.currentTimeMillis() < end) {
                host.clock();
                host.pump();
                Activity activity = host.current();
                // No lines are read while no activity is current; a null from readLine means
                // nothing new yet, and the next pass reads again.
                for (String line; activity != null && (line = commands.readLine()) != null; ) {
                    System.out.println("[host] " + line);
                    command(host, activity, line.trim());
                    host.pump();
                }
                // Only a change in lock task mode is printed; the state starts as none.
                int lock = host.app.getSystemService(ActivityManager.class).getLockTaskModeState();
                if (lock != lockTask) {
                    System.out.println("[host] lock task mode: " + (lock == ActivityManager.LOCK_TASK_MODE_LOCKED ? "locked"
                            : lock == ActivityManager.LOCK_TASK_MODE_PINNED ? "pinned" : "none"));
                    lockTask = lock;
                }
                activity = host.current();
                String screen = activity == null ? "" : activity.getClass().getSimpleName() + ": " + Host.screen(activity);
                // Times such as 12:34 or 12:34:56 are removed before comparing, so a ticking clock
                // alone prints nothing.
                String withoutClock = screen.replaceAll("\\d\\d:\\d\\d(:\\d\\d)?", "");
                if (!withoutClock.equals(shown)) { // the clock alone changing is not printed
                    System.out.println("---- " + screen);
                    shown = withoutClock;
                }
                // Real time passes between passes, 100 ms each.
                Thread.sleep(100);
            }
        }
    }

    private static void command(Host host, Activity activity, String line) {
        // At most three parts: a third part keeps its spaces, as in "type ID TEXT" with a text
        // that contains spaces.
        String[] word = line.split(" ", 3);
        // The view is looked up from everything after the first word, so "tap Some text" finds a
        // view by the text "Some text".
        View view = word.length > 1 ? Host.find(activity, line.substring(word[0].length() + 1)) : null;
        // Commands that need no view are tested before the null-view check, so a failed lookup
        // does not stop them.
        if (word[0].equals("back")) {
            activity.onBackPressed();
        } else if (word[0].equals("nmea")) {
            host.nmea(word[1]);
        } else if (word[0].equals("type") && word.length == 3) {
            ((TextView) Host.find(activity, word[1])).setText(word[2]);
        } else if (word[0].equals("pick") && word.length == 3) { // the item chosen from the spinner's list
            View spinner = Host.find(activity, word[1]);
            // Searches from the last item back for one whose string equals the item; i stays -1
            // when the view is not a Spinner.
            int i = spinner instanceof Spinner ? ((Spinner) spinner).getCount() - 1 : -1;
            while (i >= 0 && !String.valueOf(((Spinner) spinner).getItemAtPosition(i)).equals(word[2])) i--;
            if (i >= 0) ((Spinner) spinner).setSelection(i);
            else System.out.println("[host] no spinner " + word[1] + " with the item " + word[2]);
        } else if (word[0].equals("satellites")) { // one GPS satellite for each carrier-to-noise value, in dB-Hz
            GnssStatus.Builder status = new GnssStatus.Builder();
            String[] cn0 = line.split(" ");
            // The command word sits at index 0, so "satellites 30 25" adds GPS satellites 1 and 2
            // at 30 and 25 dB-Hz.
            for (int i = 1; i < cn0.length; i++) {
                // Every satellite has elevation 45, azimuth 90, ephemeris, almanac and use in the
                // fix, with no carrier frequency or baseband value.
                status.addSatellite(GnssStatus.CONSTELLATION_GPS, i, Float.parseFloat(cn0[i]), 45, 90, true, true, true, false, 0, false, 0);
            }
            shadowOf(host.app.getSystemService(LocationManager.class)).simulateGnssStatus(status.build());
        } else if (word[0].equals("signal")) {
            int level = Integer.parseInt(word[1]);
            // Only getLevel is overridden, so the level given is what the app reads.
            shadowOf(host.app.getSystemService(TelephonyManager.class)).setSignalStrength(new SignalStrength() {
                @Override
                public int getLevel() {
                    return level;
                }
            });
        } else if (word[0].equals("look")) {
            // Prints every shown view below the window's root.
            Host.eachShown(activity.getWindow().getDecorView(), Start::look);
        } else if (view == null) {
            System.out.println("[host] nothing on the screen is " + line);
        } else if (word[0].equals("tap")) {
            Host.tap(view);
        } else if (word[0].equals("doubletap")) {
            Host.doubleTap(view);
        } else if (word[0].equals("hold")) {
            // A hold fires the long click directly, with no touch events.
            view.performLongClick();
        }
    }

    /** Each shown view with an id of the app's, with the resource names of its image and its background. */
    private static void look(View view) {
        // Ids from the app's own resources have 0x7f in their top byte; framework ids and views
        // with no id (-1, which gives 0xff) are skipped.
        if (view.getId() >>> 24 == 0x7f) {
            System.out.println("[look] " + view.getResources().getResourceEntryName(view.getId())
                    + (view instanceof ImageView ? " image=" + name(view, ((ImageView) view).getDrawable()) : "")
                    + " background=" + name(view, view.getBackground()));
        }
    }

    private static String name(View view, Drawable drawable) {
        // A missing drawable, or one not loaded from a resource, gives id 0 and prints as "-".
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id == 0 ? "-" : view.getResources().getResourceEntryName(id);
    }
}
