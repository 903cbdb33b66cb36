package com.pelledor.lib.bzio_serial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The test screen's start (README): Robolectric is the host. It launches the launcher activity,
 * keeps the main looper running for -Dseconds and prints the screen's text whenever it changes.
 * Not a test: surefire runs it only when named with -Dtest=StartTestScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTestScreen {
    @Test
    public void run() throws Exception {
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("seconds", "60"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView result = controller.get().findViewById(R.id.bzioresult);
        String shown = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = result.getText().toString();
            if (!text.equals(shown)) {
                System.out.println("---- BZIO test screen ----\n" + text);
                shown = text;
            }
            Thread.sleep(100);
        }
        controller.pause().stop().destroy();
    }
}
