/*
 * Runs the driver login screen end to end under Robolectric, against a fresh BackOffice server
 * whose port is handed to Host before each test. Each test reaches the login screen from the app's
 * start, drives the keypad with synthetic touches, and checks both the screen and the requests the
 * server has recorded. The package-private static helpers (start to login, touches, key presses,
 * text and image reads, posted-form lookup) carry no state except the touch clock, so
 * SelectRouteTest reuses them.
 */
package com.velvinor.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backoffice.BackOffice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Driver login (L1-L3) from the app's start against the back-office stand-in. The static helpers
 * here (start to login, touches) serve SelectRouteTest too.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Replaced before every test, so the requests read by posts() belong to the current test only.
     */
    private BackOffice office;
    /**
     * Set once a test stops the server itself, so the teardown does not stop it a second time.
     */
    private boolean stopped;
    private Host host;

    @Before
    public void startOffice() throws Exception {
        // A new server and its own ftp folder per test, placed under the rule's temporary folder
        // so it is removed afterwards.
        office = BackOffice.start(0, 0, tmp.newFolder("ftp"));
        host = new Host(office.port());
    }

    @After
    public void stopOffice() {
        if (!stopped) office.stop();
    }

    @Test
    public void driverLogsInWithTheKeypad() throws Exception {
        LoginActivity login = toLogin(host);
        GlobalVariable gv = (GlobalVariable) login.getApplication();
        // L1: clock, bus number (the unit's at the back office), status icons
        assertTrue(host.waitFor(() -> text(login, R.id.txt_Login_Time).matches("\\d\\d:\\d\\d:\\d\\d"), 5));
        assertEquals("1101", text(login, R.id.txt_Login_BusNo));
        assertEquals(R.drawable.networkicon_01, image(login, R.id.img_Login_NetworkIcon));
        assertEquals(R.drawable.server_online, image(login, R.id.img_Login_ServerIcon));
        assertEquals(R.drawable.gps_offline, image(login, R.id.img_Login_GPSIcon));

        // L2: a key shows its pressed image while down and types at the caret; backspace deletes
        View one = login.findViewById(R.id.img_Login_One);
        touch(one, MotionEvent.ACTION_DOWN);
        host.pump();
        assertEquals(R.drawable.btn_numberpress_1, image(login, R.id.img_Login_One));
        touch(one, MotionEvent.ACTION_UP);
        host.pump();
        assertEquals(R.drawable.btn_number_1, image(login, R.id.img_Login_One));
        // The key One already typed "1"; Zero, Zero, Nine make "1009", backspace drops the 9 to
        // "100", and One gives "1001".
        press(host, login, R.id.img_Login_Zero, R.id.img_Login_Zero, R.id.img_Login_Nine);
        login.findViewById(R.id.img_Login_Backspace).performClick();
        press(host, login, R.id.img_Login_One);
        assertEquals("1001", text(login, R.id.ed_Login));

        // L3: a known driver: the login event goes to the back office and route selection opens
        login.findViewById(R.id.img_Login_Accept).performClick();
        assertTrue(host.waitFor(() -> host.current() instanceof SelectRouteActivity, 10));
        assertTrue(login.isFinishing());
        assertEquals("Chen Wei", gv.Driver_Name);
        // Event type "2" is the login event; exactly one must have been posted.
        List<Map<String, String>> logins = posts(office, "/OBU/Events/", "2");
        assertEquals(1, logins.size());
        Map<String, String> event = logins.get(0);
        assertEquals("1001", event.get("Driver_code"));
        assertEquals("1101", event.get("Registration_no"));
    }

    @Test
    public void loginChecksAndTheirErrors() throws Exception {
        LoginActivity login = toLogin(host);
        GlobalVariable gv = (GlobalVariable) login.getApplication();
        TextView error = login.findViewById(R.id.txt_Login_Error);

        // an empty field
        login.findViewById(R.id.img_Login_Accept).performClick();
        assertTrue(host.waitFor(() -> error.getVisibility() == View.VISIBLE, 5));
        assertEquals("Please enter the employee number", error.getText().toString());
        // The error hides again by itself, which the next check depends on.
        assertTrue(host.waitFor(() -> error.getVisibility() == View.GONE, 6));

        // a number not in the drivers table: no login event, the keypad is back after the error
        press(host, login, R.id.img_Login_Nine, R.id.img_Login_Nine);
        login.findViewById(R.id.img_Login_Accept).performClick();
        assertTrue(host.waitFor(() -> error.getVisibility() == View.VISIBLE, 5));
        assertEquals("The employee number is not valid , please check again", error.getText().toString());
        // The unknown number must be refused before anything is posted.
        assertTrue(posts(office, "/OBU/Events/", "2").isEmpty());
        assertTrue(host.waitFor(() -> error.getVisibility() == View.GONE, 6));
        assertTrue(login.findViewById(R.id.img_Login_Accept).isEnabled());

        // a known driver while the back office does not answer: the wait hint, then the error
        office.stop();
        stopped = true;
        ((EditText) login.findViewById(R.id.ed_Login)).setText("1002");
        login.findViewById(R.id.img_Login_Accept).performClick();
        assertTrue(host.waitFor(() -> login.findViewById(R.id.txt_Login_Hint).getVisibility() == View.VISIBLE, 5));
        // While the hint shows, the keypad is disabled so no second login can start.
        assertFalse(login.findViewById(R.id.img_Login_One).isEnabled());
        assertTrue(host.waitFor(() -> error.getVisibility() == View.VISIBLE, 15));
        assertEquals("OBU login fail , please try again", error.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.txt_Login_Hint).getVisibility());
        // The missed reply is counted in the application state.
        assertTrue(gv.iCount_NoReply > 0);
        // Identity check: the failed login leaves this same activity on top.
        assertTrue(host.current() == login);
    }

    // ---- helpers, also used by SelectRouteTest ----

    /** From the app's start (MainActivity) to the login screen; a downloaded update would hand over instead (S7). */
    static LoginActivity toLogin(Host host) throws InterruptedException {
        // Removes any update config so start-up goes to the login; delete() simply returns false
        // when the file is absent.
        new File("/storage/emulated/0/VELVINOR/ApkOtaConfig.txt").delete();
        host.launch(MainActivity.class);
        // Start-up is given up to 60 to reach the login, far longer than any other wait here.
        assertTrue("start-up reaches the login", host.waitFor(() -> host.current() instanceof LoginActivity, 60));
        LoginActivity login = (LoginActivity) host.current();
        // Runs messages queued by the new screen before the caller reads it.
        host.pump();
        return login;
    }

    /**
     * Shared by every touch in the test JVM; it only grows, so each event is later than the one
     * before.
     */
    private static long clock = 1_000_000;

    /** One touch event at the view's corner; the gesture times run on a clock of their own. */
    static void touch(View view, int action) {
        // Each event is 60 later than the last, on a timeline that is separate from the looper's
        // clock.
        long at = clock += 60;
        // Down time and event time are the same, at (5, 5) inside the view, with no modifier keys.
        MotionEvent event = MotionEvent.obtain(at, at, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool once dispatched; it must not be used after this.
        event.recycle();
    }

    /** Taps each key (down, up) and runs the screen's messages. */
    static void press(Host host, Activity activity, int... keys) {
        for (int key : keys) {
            touch(activity.findViewById(key), MotionEvent.ACTION_DOWN);
            touch(activity.findViewById(key), MotionEvent.ACTION_UP);
            // Pumps after each key so the next key meets an updated screen.
            host.pump();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int image(Activity activity, int id) {
        // Yields the resource id the shown drawable was loaded from, so tests compare against
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The forms POSTed to the path with the event type, in order. */
    static List<Map<String, String>> posts(BackOffice office, String path, String eventType) {
        List<Map<String, String>> forms = new ArrayList<>();
        for (String request : office.requests()) {
            // The trailing space ends the path, so "POST /OBU/Events/ " does not match a post to
            // /OBU/Events/JourneyStart/.
            if (!request.startsWith("POST " + path + " ")) continue;
            // The form body is whatever follows that prefix.
            Map<String, String> form = BackOffice.form(request.substring(("POST " + path + " ").length()));
            // A form with no Event_type_id gives null and is skipped, since the comparison starts
            // from eventType.
            if (eventType.equals(form.get("Event_type_id"))) forms.add(form);
        }
        return forms;
    }
}
