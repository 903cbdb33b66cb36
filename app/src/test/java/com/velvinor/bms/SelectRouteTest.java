/*
 * Covers route selection and the settings pages under Robolectric after a driver has logged in.
 * Setup starts a BackOffice server, walks from the app's start through the login as driver 1001
 * and keeps the route screen and its application object, which the tests read directly, including
 * its arrays of row views. The tests act through taps, double taps, long presses and spinner
 * choices, then check the views, the saved "DATA" preferences and the requests and unit records
 * kept by the server. A second server is started only by the settings test, which points the app
 * at it and logs in again there.
 */
package com.velvinor.bms;

import static com.velvinor.bms.LoginTest.posts;
import static com.velvinor.bms.LoginTest.press;
import static com.velvinor.bms.LoginTest.text;
import static com.velvinor.bms.LoginTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import backoffice.BackOffice;

import java.time.Duration;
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
 * Route selection and its settings pages (R1-R17), from the app's start and a driver's login,
 * against the back-office stand-in (trips T1001-T1003, route 12 with destinations Central (A) and
 * Depot (B), buses 1101-1103).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectRouteTest {
    static {
        // a spinner reports a selection once, when it is laid out, as on a device (not also at once)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private BackOffice office;
    /**
     * Stays null unless a test starts a second server; the teardown stops it only when it is set.
     */
    private BackOffice other;
    private Host host;
    private SelectRouteActivity sr;
    private GlobalVariable gv;

    @Before
    public void startOffice() throws Exception {
        office = BackOffice.start(0, 0, tmp.newFolder("ftp"));
        host = new Host(office.port());
        LoginActivity login = LoginTest.toLogin(host);
        ((EditText) login.findViewById(R.id.ed_Login)).setText("1001");
        login.findViewById(R.id.img_Login_Accept).performClick();
        assertTrue(host.waitFor(() -> host.current() instanceof SelectRouteActivity, 10));
        sr = (SelectRouteActivity) host.current();
        // The application object holds the row views and the choices the tests check.
        gv = (GlobalVariable) sr.getApplication();
    }

    @After
    public void stopOffice() {
        office.stop();
        if (other != null) other.stop();
    }

    @Test
    public void tripPickedAndJourneyStarted() throws Exception {
        // R1: today's trips, the driver and bus
        ViewGroup trips = sr.findViewById(R.id.ScrollView_TripAbsoluteLayout);
        // The row count alone is not enough: the second trip's view must also be enabled before a
        // double tap on it can act.
        assertTrue(host.waitFor(() -> trips.getChildCount() == 3 && gv.DestinationData[1].isEnabled(), 10));
        // The second row's texts, joined by spaces, begin with route, destination and variant.
        assertTrue(row(trips, 1).startsWith("12 Depot B "));
        assertTrue(host.waitFor(() -> text(sr, R.id.txt_SR_Name).equals("Chen Wei @ 1101"), 5));

        // R2: a double tap on the second trip lists its stops to start from
        doubleTap(gv.DestinationData[1]);
        ViewGroup stops = sr.findViewById(R.id.ScrollView_StartAbsoluteLayout);
        assertTrue(host.waitFor(() -> stops.getChildCount() == 4 && gv.RouteStopData[2].isEnabled(), 10));
        assertEquals("Central|Hospital|Market|Depot", names(stops));
        // Before the journey starts, the field holds the chosen trip's id.
        assertEquals("T1002", gv.OBU_trip_id);
        assertTrue(host.waitFor(() -> text(sr, R.id.txt_SR_SelectStartStop).equals("12-Depot(B)"), 5));

        // R8: a double tap on the third stop starts the journey there; the trip screen opens with the server's trip_id
        doubleTap(gv.RouteStopData[2]);
        assertTrue(host.waitFor(() -> host.current() instanceof TripOpenActivity, 15));
        // The journey start is posted with event type "6" to its own path.
        List<Map<String, String>> starts = posts(office, "/OBU/Events/JourneyStart/", "6");
        assertEquals(1, starts.size());
        assertEquals("T1002", starts.get(0).get("Trip_id"));
        assertEquals("S002", starts.get(0).get("Stop_id"));
        assertEquals("R12B", starts.get(0).get("Route_id"));
        assertEquals("1001", starts.get(0).get("Driver_code"));
        // The same field now holds the id the server returned when the journey started, in place
        // of T1002.
        assertEquals("J0001", gv.OBU_trip_id);
        // Index 2 of RouteStopData is recorded as StopIndex 3, and the stop name is the third of
        // "Central|Hospital|Market|Depot".
        assertEquals(3, gv.StopIndex);
        assertEquals("Market", gv.Choice_RouteStop);
    }

    @Test
    public void routeToStartStopBackAndSearch() throws Exception {
        // Mode 0 is private mode; PAGE in this file records which list page is shown.
        SharedPreferences data = sr.getSharedPreferences("DATA", 0);
        ViewGroup trips = sr.findViewById(R.id.ScrollView_TripAbsoluteLayout);
        // The route tab must be enabled before it is clicked, not just the trips listed.
        assertTrue(host.waitFor(() -> trips.getChildCount() == 3 && sr.findViewById(R.id.txt_SR_RouteTitle).isEnabled(), 10));

        // R3, R5-R7: route tab -> route 12 -> destination Depot -> variant B -> its stops
        sr.findViewById(R.id.txt_SR_RouteTitle).performClick();
        ViewGroup routes = sr.findViewById(R.id.ScrollView_RouteAbsoluteLayout);
        assertTrue(host.waitFor(() -> routes.getChildCount() == 1 && gv.RouteNext[0].isEnabled(), 10));
        gv.RouteNext[0].performClick();
        ViewGroup destinations = sr.findViewById(R.id.ScrollView_DestinationAbsoluteLayout);
        assertTrue(host.waitFor(() -> destinations.getChildCount() == 2 && gv.RouteDestinationNext[1].isEnabled(), 10));
        assertEquals("Central|Depot", names(destinations));
        gv.RouteDestinationNext[1].performClick();
        ViewGroup variants = sr.findViewById(R.id.ScrollView_VariantAbsoluteLayout);
        assertTrue(host.waitFor(() -> variants.getChildCount() == 1 && gv.RouteVariantNext[0].isEnabled(), 10));
        assertEquals("B", names(variants));
        gv.RouteVariantNext[0].performClick();
        ViewGroup stops = sr.findViewById(R.id.ScrollView_StartAbsoluteLayout);
        assertTrue(host.waitFor(() -> stops.getChildCount() == 4, 10));
        assertEquals("Central|Hospital|Market|Depot", names(stops));
        // The chain route, destination, variant, start stop ends on PAGE 5; each Back below lowers
        // it by one.
        assertEquals(5, data.getInt("PAGE", 0));
        assertEquals("R12B", gv.Choice_RouteID);

        // R9: Back steps start stop -> variant -> destination -> trips
        sr.findViewById(R.id.img_SR_Back).performClick();
        // Back from the stops shows the variants again, with their one row reloaded.
        assertTrue(host.waitFor(() -> shown(sr, R.id.ScrollView_Variant) && variants.getChildCount() == 1, 10));
        assertEquals(4, data.getInt("PAGE", 0));
        // the route tab from there shows the trips without the variants
        press(host, sr, R.id.img_SR_Route);
        assertTrue(shown(sr, R.id.ScrollView_Trip) && !shown(sr, R.id.ScrollView_Variant));
        sr.findViewById(R.id.img_SR_Back).performClick();
        assertTrue(host.waitFor(() -> shown(sr, R.id.ScrollView_Destination) && destinations.getChildCount() == 2, 10));
        assertEquals(3, data.getInt("PAGE", 0));
        sr.findViewById(R.id.img_SR_Back).performClick();
        // A second Back from the destinations returns to the three trips.
        assertTrue(host.waitFor(() -> shown(sr, R.id.ScrollView_Trip) && trips.getChildCount() == 3, 10));

        // R4 with R12: the search takes the exact code typed on the keypad; "1" is no route, "12" is
        sr.findViewById(R.id.img_SR_Search).performClick();
        host.pump();
        assertTrue(shown(sr, R.id.img_SR_One));
        press(host, sr, R.id.img_SR_One);
        sr.findViewById(R.id.img_SR_Search).performClick();
        // With only "1" typed, the search shows the no-route message and an empty list.
        assertTrue(host.waitFor(() -> shown(sr, R.id.txt_SR_NoRouteMsg), 10));
        assertEquals(0, routes.getChildCount());
        // Opens the keypad again; the field keeps its "1", so Two makes "12".
        sr.findViewById(R.id.img_SR_Search).performClick();
        press(host, sr, R.id.img_SR_Two);
        assertEquals("12", text(sr, R.id.ed_Route));
        sr.findViewById(R.id.img_SR_Search).performClick();
        assertTrue(host.waitFor(() -> routes.getChildCount() == 1 && !shown(sr, R.id.txt_SR_NoRouteMsg), 10));
        assertEquals("12", names(routes));

        // R12: a long press turns a digit key into its letters, a letter types, a long press on a letter goes back
        sr.findViewById(R.id.img_SR_Search).performClick();
        host.pump();
        longPress(sr.findViewById(R.id.img_SR_Two));
        // After the long press the Two key is hidden and the letter keys are shown; nothing is
        // typed.
        assertTrue(shown(sr, R.id.img_SR_e) && !shown(sr, R.id.img_SR_Two));
        assertEquals("12", text(sr, R.id.ed_Route));
        press(host, sr, R.id.img_SR_e);
        assertEquals("12E", text(sr, R.id.ed_Route));
        longPress(sr.findViewById(R.id.img_SR_e));
        assertTrue(shown(sr, R.id.img_SR_Two) && !shown(sr, R.id.img_SR_e));
        // The long press on a letter brings the digits back and leaves the text as it was.
        assertEquals("12E", text(sr, R.id.ed_Route));
    }

    @Test
    public void settingsPagesThenLogout() throws Exception {
        // R15: the OBU IO parameters come from the back office; a changed one is saved with this page's bus number
        press(host, sr, R.id.img_SR_Setting);
        assertTrue(shown(sr, R.id.ScrollView_SettingMenu));
        doubleTap(sr.findViewById(R.id.txt_SR_OBUParameters));
        // Counts the init requests made so far, so that exactly one more can be checked after
        // opening the page.
        int inits = requests(office, "GET /OBU/Obus/Init/" + Host.IMEI);
        sr.findViewById(R.id.txt_SR_OBUParameters_Setting).performClick();
        assertTrue(host.waitFor(() -> shown(sr, R.id.txt_SR_OBUParameters_Save), 15));
        assertEquals(inits + 1, requests(office, "GET /OBU/Obus/Init/" + Host.IMEI));
        assertEquals("GPI4", text(sr, R.id.txt_OBUParametersSetting_Brake_GPI));
        assertEquals("1101", text(sr, R.id.ed_BusNo));
        Spinner brake = sr.findViewById(R.id.SR_Brake_GPI_Spinner);
        // Position 2 is used only because it differs from the current GPI4, which the next
        // assertion checks.
        brake.setSelection(2);
        // Read into a final local so the wait's lambda can compare against it.
        String chosen = brake.getSelectedItem().toString();
        assertTrue(!chosen.equals("GPI4"));
        sr.findViewById(R.id.txt_SR_OBUParameters_Save).performClick();
        // The save must reach the server's record for this unit's IMEI.
        assertTrue(host.waitFor(() -> chosen.equals(office.unit(Host.IMEI).get("Brake_GPI")), 10));
        // The latest UpdateConfig PUT carries the bus number shown on this page.
        Map<String, String> saved = BackOffice.form(last(office, "PUT /OBU/Obus/UpdateConfig/ "));
        assertEquals("1101", saved.get("registration_number"));
        // The save hint must go away before the next page is opened.
        assertTrue(host.waitFor(() -> !shown(sr, R.id.txt_SR_Hint), 15));

        // R13 with R12: bus number mapping, typed on the keypad: empty and unknown are refused, a known one is mapped
        press(host, sr, R.id.img_SR_Setting);
        doubleTap(sr.findViewById(R.id.txt_SR_Busnumber));
        EditText busNo = sr.findViewById(R.id.ed_Busnumber_BusNo);
        assertEquals("1101", busNo.getText().toString());
        // Clearing the field sends an empty number to be refused first.
        busNo.setText("");
        sr.findViewById(R.id.txt_SR_Busnumber_Save).performClick();
        assertEquals("Bus number is empty , please check again", error());
        // Save is disabled while the error shows; waiting until it is enabled again avoids a lost
        // click.
        assertTrue(host.waitFor(() -> sr.findViewById(R.id.txt_SR_Busnumber_Save).isEnabled(), 10));
        // A click on the field brings up the keypad used below.
        busNo.performClick();
        host.pump();
        assertTrue(shown(sr, R.id.img_SR_Nine));
        press(host, sr, R.id.img_SR_Nine);
        sr.findViewById(R.id.txt_SR_Busnumber_Save).performClick();
        assertEquals("The Bus number is not valid , please check again", error());
        assertTrue(host.waitFor(() -> sr.findViewById(R.id.txt_SR_Busnumber_Save).isEnabled(), 10));
        busNo.setText("");
        // The field is cleared first because keys append; One, One, Zero, Two give "1102".
        press(host, sr, R.id.img_SR_One, R.id.img_SR_One, R.id.img_SR_Zero, R.id.img_SR_Two);
        sr.findViewById(R.id.txt_SR_Busnumber_Save).performClick();
        assertTrue(host.waitFor(() -> "1102".equals(gv.Vehicle_id), 10));
        // The new number is stored both in the app and in the server's unit record.
        assertEquals("1102", office.unit(Host.IMEI).get("Registration_number"));
        assertTrue(host.waitFor(() -> text(sr, R.id.txt_SR_Name).equals("Chen Wei @ 1102"), 5));

        // R16: the driver's language relabels the screen, GPS labels included, and back to English; then the style
        press(host, sr, R.id.img_SR_Setting);
        doubleTap(sr.findViewById(R.id.txt_SR_DriverSetting));
        host.pump();
        // Position 1 is chosen each time; the assertions expect the language to switch on every
        // choice, whatever it was before.
        select(sr.findViewById(R.id.SR_DriverSettingSpinner1), 1);
        assertEquals("Chinese", gv.Language);
        // GPS labels on the OBU parameters page are relabeled as well, though that page is not
        // shown.
        assertEquals("路線", text(sr, R.id.txt_SR_Route));
        assertEquals("訊號強度 1:", text(sr, R.id.txt_SR_OBUParameters_GPSSatelliteDB1));
        assertEquals("定位型式:", text(sr, R.id.txt_SR_OBUParameters_GPSFixedMode));
        select(sr.findViewById(R.id.SR_DriverSettingSpinner1), 1);
        assertEquals("English", gv.Language);
        assertEquals("Route", text(sr, R.id.txt_SR_Route));
        assertEquals("Signal Strength 1:", text(sr, R.id.txt_SR_OBUParameters_GPSSatelliteDB1));
        // The second spinner sets the display style; the language is then switched back to Chinese
        // so the logout below shows it.
        select(sr.findViewById(R.id.SR_DriverSettingSpinner2), 1);
        assertEquals("Night", gv.Display_style);
        select(sr.findViewById(R.id.SR_DriverSettingSpinner1), 1);
        assertEquals("Chinese", gv.Language);

        // R17 with the dot keypad: the server setting points the app at another back office
        other = BackOffice.start(0, 0, tmp.newFolder("ftp2"));
        press(host, sr, R.id.img_SR_Setting);
        doubleTap(sr.findViewById(R.id.txt_SR_ServerSetting));
        host.pump();
        ((EditText) sr.findViewById(R.id.ed_ServerSetting_IP)).setText("");
        ((EditText) sr.findViewById(R.id.ed_ServerSetting_Port)).setText("");
        // The click picks which field the server keypad types into.
        sr.findViewById(R.id.ed_ServerSetting_IP).performClick();
        typeServer("127.0.0.1");
        sr.findViewById(R.id.ed_ServerSetting_Port).performClick();
        typeServer(String.valueOf(other.port()));
        assertEquals("127.0.0.1", text(sr, R.id.ed_ServerSetting_IP));
        sr.findViewById(R.id.txt_SR_ServerSetting_Save).performClick();
        // The saved port is read back from the "DATA" preferences the app keeps.
        assertEquals(String.valueOf(other.port()), sr.getSharedPreferences("DATA", 0).getString("ServerPort", ""));

        // R10: logout; the login screen comes in the driver's language (labels and wait hint), and
        // the next login goes to the other back office
        sr.findViewById(R.id.img_SR_Logout).performClick();
        assertTrue(host.waitFor(() -> host.current() instanceof LoginActivity, 10));
        LoginActivity login = (LoginActivity) host.current();
        // Logging out closes the route screen rather than leaving it under the login.
        assertTrue(sr.isFinishing());
        assertEquals("駕駛員登入", text(login, R.id.txt_Login_Driverlogin));
        assertEquals("請輸入員工編號 :", text(login, R.id.txt_Login_Please));
        ((EditText) login.findViewById(R.id.ed_Login)).setText("1002");
        login.findViewById(R.id.img_Login_Accept).performClick();
        assertTrue(host.waitFor(() -> login.findViewById(R.id.txt_Login_Hint).getVisibility() == View.VISIBLE, 5));
        // The wait hint also follows the driver's language.
        assertEquals("登入中,請稍後...", text(login, R.id.txt_Login_Hint));
        assertTrue(host.waitFor(() -> host.current() instanceof SelectRouteActivity, 10));
        // The new login reached the second server, so the saved address and port are used for the
        // next login.
        assertEquals(1, posts(other, "/OBU/Events/", "2").size());
    }

    // ---- helpers ----

    private String error() throws InterruptedException {
        // Fails the test unless the error view becomes visible within the wait.
        assertTrue(host.waitFor(() -> shown(sr, R.id.txt_SR_Error), 10));
        return text(sr, R.id.txt_SR_Error);
    }

    /** Types digits and dots on the server keypad: a dot is a long press on 0, the dot, and a long press on the dot. */
    private void typeServer(String value) {
        // Indexed by digit value: for '7', c - '0' is 7 and gives Seven1. Only digits and '.' may
        // appear in the value.
        int[] digits = {R.id.img_SR_Zero1, R.id.img_SR_One1, R.id.img_SR_Two1, R.id.img_SR_Three1, R.id.img_SR_Four1,
                R.id.img_SR_Five1, R.id.img_SR_Six1, R.id.img_SR_Seven1, R.id.img_SR_Eight1, R.id.img_SR_Nine1};
        // Lets the keypad opened by the field click appear before the first key.
        host.pump();
        for (char c : value.toCharArray()) {
            if (c == '.') {
                // A long press on 0 swaps the digits for the dot key, as the next check asserts.
                longPress(sr.findViewById(R.id.img_SR_Zero1));
                assertTrue(shown(sr, R.id.img_SR_point) && !shown(sr, R.id.img_SR_One1));
                press(host, sr, R.id.img_SR_point);
                // A long press on the dot brings the digits back for the characters that follow.
                longPress(sr.findViewById(R.id.img_SR_point));
            } else {
                press(host, sr, digits[c - '0']);
            }
        }
    }

    /** Down, held until the view's long click, up. */
    private void longPress(View key) {
        touch(key, MotionEvent.ACTION_DOWN);
        // The long click is fired directly between down and up instead of by holding past a
        // timeout.
        key.performLongClick();
        touch(key, MotionEvent.ACTION_UP);
        host.pump();
    }

    private void doubleTap(View view) {
        // Host carries out the gesture; the pump then runs the screen's answer to it.
        Host.doubleTap(view);
        host.pump();
    }

    /** Picks a spinner item as a finger would; the spinner reports it when it is laid out. */
    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The main looper's clock moves 100 ms forward so the spinner is laid out and reports the
        // new selection before the pump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        host.pump();
    }

    private static boolean shown(SelectRouteActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The first text of each row, joined by "|". */
    private static String names(ViewGroup rows) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Takes the first child of each row as a TextView; three rows give "A|B|C", an empty
            // list gives "".
            out.append(i > 0 ? "|" : "").append(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText());
        }
        return out.toString();
    }

    /** The texts of one row, joined by spaces. */
    private static String row(ViewGroup rows, int index) {
        // Every child of the row must be a TextView, or the cast fails.
        ViewGroup row = (ViewGroup) rows.getChildAt(index);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
        }
        return out.toString();
    }

    private static int requests(BackOffice office, String line) {
        int count = 0;
        for (String request : office.requests()) {
            // Counts only requests equal to the whole line, so a longer line with a body does not
            // count.
            if (request.equals(line)) count++;
        }
        return count;
    }

    private static String last(BackOffice office, String prefix) {
        String body = null;
        for (String request : office.requests()) {
            // The latest match wins; null when no request starts with the prefix.
            if (request.startsWith(prefix)) body = request.substring(prefix.length());
        }
        return body;
    }
}
