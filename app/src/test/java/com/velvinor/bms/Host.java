/*
 * Stands in for the device around the app under Robolectric: storage root, granted permissions,
 * IMEI, a listed installer activity, and the server address in the "DATA" preferences, all set in
 * the constructor before the app starts. After that, pump is the loop that keeps the app going: it
 * runs the main looper, then builds every service and activity the app asked for, then destroys
 * finishing activities. waitFor repeats pump until a condition holds. The static helpers read the
 * screen, send touches, feed NMEA sentences, set the media player's clip lengths and move the
 * looper clock.
 */
package com.velvinor.bms;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part, for the start and the tests: the storage folder, the permissions, the device's
 * IMEI, the installer package in the device's list, the server setting, and starting each activity
 * and service that the app asks for.
 */
public class Host {
    /**
     * Set as the telephony device id, so the app reads this IMEI.
     */
    public static final String IMEI = "356000000000001";
    /** The OTA installer's launcher activity: listed on the device, but not a program the host can run. */
    public static final ComponentName INSTALLER = new ComponentName("com.nechkinstall.bms", "com.nechkinstall.bms.MainActivity");
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity started, in start order; current() and pump() rely on that order.
     */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Class names of every service and activity the app asked to start, in the order pump handled
     * them.
     */
    public final List<String> started = new ArrayList<>();

    public Host(int serverPort) {
        // The storage root must exist before the app creates its folders under it.
        new File("/storage/emulated/0").mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(INSTALLER);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(INSTALLER, launcher);
        app.getSharedPreferences("DATA", 0).edit().putString("ServerIP", "127.0.0.1")
                .putString("ServerPort", String.valueOf(serverPort)).commit();
    }

    public <T extends Activity> T launch(Class<T> activity) {
        // setup() takes the activity through create, start and resume, so it is shown once this
        // returns.
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        activities.add(controller);
        return controller.get();
    }

    /** The activity in front: the last one started that is not finishing. */
    public Activity current() {
        // Searched from the newest activity backwards, so a new screen comes before the one that
        // started it.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) return activities.get(i).get();
        }
        return null;
    }

    /** Runs the main looper once and starts what the app asked for; the started components are listed in started. */
    @SuppressWarnings("unchecked")
    public void pump() {
        // Runs the main looper until idle; everything queued so far, including startService and
        // startActivity calls, is handled before the queues below are drained.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
            try {
                // Created and given one start command (flags 0, start id 1).
                Robolectric.buildService((Class<Service>) Class.forName(intent.getComponent().getClassName()), intent)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                System.out.println("[host] no service " + intent.getComponent());
            }
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // An intent with no component is recorded by its text; Class.forName then fails on it
            // and it is logged like the installer.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent);
            started.add(name);
            try {
                ActivityController<Activity> controller = Robolectric
                        .buildActivity((Class<Activity>) Class.forName(name), intent).setup();
                activities.add(controller);
            } catch (ClassNotFoundException e) {
                System.out.println("[host] asked to start " + name + ", which the host can't run");
            }
        }
        // Activities that called finish() are taken through pause, stop and destroy here; the
        // isDestroyed check keeps each one from being destroyed twice.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Pumps until the condition holds or the seconds run out; true when it holds. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, int seconds) throws InterruptedException {
        // Real wall-clock time: the jobs run on real threads and timers, not on the looper's
        // clock.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Pumps before each check, so even a condition that already holds gets one pump first.
            pump();
            if (condition.getAsBoolean()) return true;
            // Sleeps 50 ms between tries so background threads can make progress; on timeout it
            // returns false and the caller's assertion fails.
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * The device's sound: the media player (Robolectric's shadow) plays each announcement file that
     * exists under NECHK for the duration its WAV header gives; a missing file fails to prepare.
     * The player ends a clip on the main looper's clock, which clock() moves.
     */
    public static void audio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (Stream<Path> files = Files.walk(Paths.get("/storage/emulated/0/NECHK"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    // Only the file whose data source equals the player's source gives a duration.
                    if (!source.equals(DataSource.toDataSource(file.toString()))) continue;
                    try (InputStream in = Files.newInputStream(file)) {
                        // A canonical WAV header is 44 bytes, with the byte rate as a
                        // little-endian int at offset 28.
                        int byteRate = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN).getInt(28);
                        // Duration in ms = (size − 44) × 1000 / byte rate; for example, a file of
                        // 88,244 bytes at 16,000 bytes/s gives 88,200,000 / 16,000 = 5512 ms.
                        return new ShadowMediaPlayer.MediaInfo((int) ((Files.size(file) - 44) * 1000 / byteRate), 0);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A read failure, or a zero byte rate (division by zero), is logged and the clip
                // gets no media info.
                System.out.println("[host] no audio: " + e);
            }
            // Returned when no file under NECHK matches, so that announcement fails to prepare.
            return null;
        });
    }

    /**
     * The first clock() call advances by the time since this Host was built.
     */
    private long clockAt = System.currentTimeMillis();

    /** Moves the main looper's clock on by the real time since the last call, so timed events fall due. */
    public void clock() {
        long now = System.currentTimeMillis();
        // The shadow clock drives when the main looper's delayed messages fall due, so clips and
        // timers end as in real time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(now - clockAt));
        clockAt = now;
    }

    /** The texts that the screen shows, in view order. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        eachShown(activity.getWindow().getDecorView(), view -> {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Texts are joined with " | ", and empty ones are skipped, so the result can be
                // searched with contains.
                out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
            }
        });
        return out.toString();
    }

    /** Each shown view from this one down, in view order. */
    public static void eachShown(View view, Consumer<View> each) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden texts
        // never appear in screen or find.
        if (view.getVisibility() != View.VISIBLE) return;
        each.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) eachShown(((ViewGroup) view).getChildAt(i), each);
        }
    }

    private static long lastTouch;

    /** A finger on the view, down and up, taken by the view or else by the nearest parent that takes it. */
    public static void tap(View view) {
        // Static, so taps from any caller land at least 100 ms apart in event time; two taps in a
        // row still count as separate touches.
        long at = lastTouch = Math.max(android.os.SystemClock.uptimeMillis(), lastTouch + 100); // taps 100 ms apart
        android.view.MotionEvent down = android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0);
        while (!view.dispatchTouchEvent(down) && view.getParent() instanceof View) view = (View) view.getParent();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    public static void doubleTap(View view) {
        tap(view);
        tap(view);
    }

    /** The view with that id name, or else the shown text view with that text ("TEXT#n": the n-th of them). */
    public static View find(Activity activity, String idOrText) {
        // getIdentifier returns 0 for an unknown name, in which case the lookup goes straight to
        // matching by text.
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        View byId = id != 0 ? activity.findViewById(id) : null; // a number is an id to getIdentifier
        if (byId != null) return byId;
        String[] text = idOrText.split("#");
        List<View> found = new ArrayList<>();
        eachShown(activity.getWindow().getDecorView(), view -> {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text[0])) found.add(view);
        });
        // Counting starts at 1; for example, "OK#2" returns the second shown text view reading
        // "OK", and null if there are fewer than two.
        int n = text.length > 1 ? Integer.parseInt(text[1]) : 1;
        return found.size() >= n ? found.get(n - 1) : null;
    }

    /** A sentence from the GPS receiver. */
    public void nmea(String sentence) {
        // Delivered with the current wall time; the app's listeners see it only after the main
        // looper runs, as through pump.
        shadowOf(app.getSystemService(android.location.LocationManager.class))
                .simulateNmeaMessage(sentence, System.currentTimeMillis());
    }
}
