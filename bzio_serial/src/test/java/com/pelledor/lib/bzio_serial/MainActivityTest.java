/*
 * Runs MainActivity against an IOBoard and checks the whole loop. It reads the commands the screen
 * writes to the port when the port opens and when a switch is turned on. It also checks the text
 * shown for frames the board sends, both before and after the activity is paused, stopped and
 * brought back. Every read of the screen goes through waitForText, because the main looper must
 * run before the text appears.
 */
package com.pelledor.lib.bzio_serial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time, and
     * returns the text as it stands then; a timeout therefore fails as an unequal text rather than
     * as an exception.
     */
    static String waitForText(TextView view, String start) throws InterruptedException {
        for (int i = 0; i < 100 && !view.getText().toString().startsWith(start); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    @Test
    public void showsTheBoardsInputsAndSwitchesOutputOne() throws Exception {
        try (IOBoard board = new IOBoard()) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            // both outputs are driven to 0 when the port opens
            assertEquals("\u0055\u00AASETPO105C\u0055\u00AASETPO205F",
                    new String(board.read(22), StandardCharsets.ISO_8859_1));

            board.send(IOBoard.frame("D01F4003210100101X10"));
            TextView result = activity.findViewById(R.id.bzioresult);
            // Expected text for the same body BZIO_serialTest decodes: the two pulses, the eight
            // inputs and both outputs, one per line.
            assertEquals("Engine pulse: 500\nVehicle pulse: 50\nGPI1(ACC) : 1\nGPI2(前門) : 0\nGPI3(後門) : 1"
                    + "\nGPI4(左燈) : 0\nGPI5(右燈) : 0\nGPI6(近燈) : 1\nGPI7(遠燈) : 0\nGPI8(煞車) : 1"
                    + "\nGPO1 : 1\nGPO2 : 0", waitForText(result, "Engine"));

            ((Switch) activity.findViewById(R.id.switch1)).setChecked(true);
            // Turning the switch on must be followed by exactly one 11-byte command.
            assertEquals("\u0055\u00AASETPO115D", new String(board.read(11), StandardCharsets.ISO_8859_1));

            // left and come back to: the inputs show and the outputs switch again
            controller.pause().stop().restart().resume();
            // Only the fifth body character changes, 4 then 5 then 6, and the first line must go
            // 500, 501, 502; only that line is compared.
            board.send(IOBoard.frame("D01F5003210100101X10"));
            assertEquals("Engine pulse: 501", waitForText(result, "Engine pulse: 501").split("\n")[0]);
            board.send(IOBoard.frame("D01F6003210100101X10"));
            assertEquals("Engine pulse: 502", waitForText(result, "Engine pulse: 502").split("\n")[0]);
            ((Switch) activity.findViewById(R.id.switch2)).setChecked(true);
            assertEquals("\u0055\u00AASETPO215E", new String(board.read(11), StandardCharsets.ISO_8859_1));
            // The activity is destroyed inside the try, before the board is closed.
            controller.pause().stop().destroy();
        }
    }
}
