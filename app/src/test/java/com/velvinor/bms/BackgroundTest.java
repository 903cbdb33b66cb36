/*
 * Starts the app through Host against a BackOffice server, drives its inputs (files left by an
 * earlier start, IO-board frames, NMEA sentences, satellite and phone signal levels) and checks
 * the results. Results are read from three places: BackOffice's request log and FTP folder, files
 * under ROOT, and the fields of GlobalVariable and the icons on screen. Each test calls
 * startToLogin first, then polls with host.waitFor, because the jobs run on their own timers and
 * threads. tearDown stops whatever a test started, so the next test starts its own server and
 * board.
 */
package com.velvinor.bms;

import static com.velvinor.bms.LoginTest.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import backoffice.BackOffice;

import com.pelledor.lib.bzio_serial.IOBoard;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The background jobs (B1, B3, B4, U1, I1-I4, G1, G2, M1, R14) as the app's start runs them against
 * the back-office stand-in: MainActivity's start-up up to the login screen, then what the jobs
 * leave at the stand-in, in the storage folders and on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * External-storage root the app writes under; every file and folder checked here is built from
     * it.
     */
    static final String ROOT = "/storage/emulated/0/";
    /**
     * Subfolders of OBULog_Json that B1 must create; the first test deletes OBULog_Json
     * beforehand, so each one found as a directory was made by this start.
     */
    static final String[] JSON_KINDS = {"SecondBySecond", "JourneyStart", "JourneyEnd", "CallStopIn", "CallStopOut",
            "SkipStop", "IgnitionOnToOff", "IgnitionOffToOn", "Announcement"};

    /**
     * Stays null until a test starts it, so tearDown skips what a test never opened or already
     * stopped.
     */
    BackOffice office;
    File ftpFolder;
    Host host;
    GlobalVariable gv;
    IOBoard board;

    @Before
    public void setUp() throws Exception {
        // A fresh FTP root per test, so a zip uploaded by one test can't satisfy another's check.
        ftpFolder = Files.createTempDirectory("ftp").toFile();
    }

    @After
    public void tearDown() throws Exception {
        if (office != null) office.stop();
        if (board != null) board.close();
        // Removes the update record U1 writes, so each test starts without one from an earlier
        // test.
        new File(ROOT + "VELVINOR/ApkOtaConfig.txt").delete();
    }

    /** Starts the stand-in (FTP on 21, where the app's upload connects) and the app, up to the login screen. */
    void startToLogin(int ftpPort) throws Exception {
        // Host is built only after this, because it stores office.port() as the app's ServerPort
        // before LoginTest.toLogin starts the app.
        office = BackOffice.start(0, ftpPort, ftpFolder);
        host = new Host(office.port());
        gv = (GlobalVariable) host.app;
        LoginTest.toLogin(host);
    }

    @Test
    public void startUpRunsLogFoldersUploadStatusAndUpdate() throws Exception {
        // Both in UTC; yesterday is now minus 86,400,000 ms, exactly one day earlier.
        String today = utc("MM-dd", 0), yesterday = utc("MM-dd", -86400000L);
        // Removed so that the folders checked under B1 can only come from this start.
        delete(new File(ROOT + "OBULog_Json"));
        // the WebAPI folders as an earlier start left them (on the very first start, the move races their creation)
        for (String folder : new String[] {"OBULog_WebAPI", "OBULog_WebAPI_Copy", "OBULog_WebAPI_Zip"}) {
            // Emptied and recreated, so the only file in them is the one written below.
            delete(new File(ROOT + folder));
            new File(ROOT + folder).mkdirs();
        }
        // Deleted first, so the byte comparison under U1 checks a download made by this start.
        new File(ROOT + "NECHK/VELVINOR_0.92.201911011200.apk").delete();
        // Stamped yesterday, so the start finds both the move and the send not yet done today and
        // runs B3.
        write(ROOT + "VELVINOR/LogMoveDate.txt", yesterday);
        write(ROOT + "VELVINOR/LogSendDate.txt", yesterday);
        // a WebAPI log of an earlier day, waiting for its upload
        write(ROOT + "OBULog_WebAPI/Earlier_WebAPI_20000101.txt", "{\"Registration_no\":\"1101\"}\r\n");

        // FTP on 21 because the upload job connects there; the other tests pass 0.
        startToLogin(21);

        // B1: the log folders
        for (String kind : JSON_KINDS)
            assertTrue(kind, new File(ROOT + "OBULog_Json/" + kind).isDirectory());

        // B3: moved aside, zipped as <bus>_<yyyyMMdd>.zip, uploaded to /<bus>/<yyyyMM>/, then removed
        assertTrue("upload done", host.waitFor(() -> read(ROOT + "VELVINOR/LogSendDate.txt").equals(today), 30));
        // After the send date reaches today, the move date must have been set to today as well.
        assertEquals(today, read(ROOT + "VELVINOR/LogMoveDate.txt"));
        // The zip name and the yyyyMM folder use the UTC date, matching the format the assertions
        // above expect.
        String zipName = "1101_" + utc("yyyyMMdd", 0) + ".zip";
        File uploaded = new File(ftpFolder, "1101/" + utc("yyyyMM", 0) + "/" + zipName);
        assertTrue(uploaded.getPath(), uploaded.isFile());
        assertTrue(zipEntries(uploaded).contains("Earlier_WebAPI_20000101.txt"));
        // Once uploaded, the log is gone from all three stages: the source folder, the copy
        // folder, and the zip folder.
        assertFalse(new File(ROOT + "OBULog_WebAPI/Earlier_WebAPI_20000101.txt").exists());
        assertFalse(new File(ROOT + "OBULog_WebAPI_Copy/Earlier_WebAPI_20000101.txt").exists());
        assertFalse(new File(ROOT + "OBULog_WebAPI_Zip/" + zipName).exists());

        // B4: every second a sample, every tenth the batch to OBU/Bus_status/ and into the logs
        assertTrue("status batch", host.waitFor(() -> !posts("/OBU/Bus_status/").isEmpty(), 25));
        // The first batch only; later ones arrive every ten seconds and would carry other numbers.
        Map<String, String> status = posts("/OBU/Bus_status/").get(0);
        assertEquals("1101", status.get("Registration_no"));
        assertEquals("false", status.get("is_on_stop"));
        JSONArray samples = new JSONArray(status.get("Event_data"));
        // One batch holds the ten one-second samples, numbered 1 to 10 in order.
        assertEquals(10, samples.length());
        for (int i = 0; i < 10; i++)
            assertEquals(i + 1, samples.getJSONObject(i).getInt("Sequence_number"));
        // The tenth sample is also appended to today's SecondBySecond log.
        assertTrue(read(ROOT + "OBULog_Json/SecondBySecond/SecondBySecond_Json_" + utc("yyyyMMdd", 0) + ".txt")
                .contains("\"Sequence_number\":10"));

        // U1: the newer APK that the update file names, recorded for the next start
        assertTrue("update downloaded", host.waitFor(() -> read(ROOT + "VELVINOR/ApkOtaConfig.txt").endsWith(",true,N"), 20));
        // The version named by the update file comes before the first comma; the wait above
        // already required the ",true,N" ending.
        assertTrue(read(ROOT + "VELVINOR/ApkOtaConfig.txt").startsWith("0.92.201911011200,"));
        // The downloaded APK must equal, byte for byte, the file the server serves from its
        // resources.
        try (InputStream apk = BackOffice.class.getResourceAsStream("/backoffice/data/update/VELVINOR_0.92.201911011200.apk")) {
            assertTrue(java.util.Arrays.equals(apk.readAllBytes(),
                    Files.readAllBytes(new File(ROOT + "NECHK/VELVINOR_0.92.201911011200.apk").toPath())));
        }

        // B4 and G2: a reply clears the failure count; more than five failed batches turn the server icon offline
        Activity login = host.current();
        // Starts at 5 so a single answered batch shows the reset to 0.
        gv.iCount_NoReply = 5;
        assertTrue(host.waitFor(() -> gv.iCount_NoReply == 0, 15));
        // Set to null afterwards so tearDown doesn't stop it a second time.
        office.stop();
        office = null;
        gv.iCount_NoReply = 5;
        // From 5, one unanswered batch gives 6, which is more than five, so the server icon must
        // switch to offline.
        assertTrue(host.waitFor(() -> gv.iCount_NoReply == 6, 15));
        assertTrue(host.waitFor(() -> image(login, R.id.img_Login_ServerIcon) == R.drawable.server_offline, 3));
    }

    @Test
    public void ignitionFromTheIOBoardIsReportedWithItsTime() throws Exception {
        // the IO board played through a pty at /dev/ttyUSB20
        board = new IOBoard();
        // Port 0: this test checks no FTP upload.
        startToLogin(0);

        // the unit's inputs (obus.json): ACC GPI0, door front GPI1, door rear GPI2, bell GPI3, brake GPI4, all active high
        board.send(frame("10011000"));
        // Exactly one ignition event, the off-to-on one, posted for this frame.
        assertTrue(host.waitFor(() -> ignitionEvents().size() == 1, 10));
        assertTrue(gv.Ignition_Status);
        assertFalse(gv.Front_Door_Open_Status);
        assertTrue(gv.Bell_Push_Status);
        assertTrue(gv.Foot_Brake_Status);
        JSONObject on = new JSONObject(ignitionEvents().get(0).get("Event_data"));
        assertEquals(1, on.getInt("ignition_status"));
        // The event time is UTC and must lie within a minute of the test's clock.
        assertNearNow(on.getString("ignition_datetime"));
        assertTrue(read(ROOT + "OBULog_Json/IgnitionOffToOn/IgnitionOffToOn_Json_" + utc("yyyyMMdd", 0) + ".txt")
                .contains(on.getString("ignition_datetime")));

        // ACC 0, front 1, rear 1: the ignition turns off, and the rear input is the one the app
        // keeps in Middle_Door_Open_Status.
        board.send(frame("01100000"));
        assertTrue(host.waitFor(() -> ignitionEvents().size() == 2, 10));
        assertFalse(gv.Ignition_Status);
        assertTrue(gv.Front_Door_Open_Status);
        assertTrue(gv.Middle_Door_Open_Status);
        JSONObject off = new JSONObject(ignitionEvents().get(1).get("Event_data"));
        assertEquals(0, off.getInt("ignition_status"));
        assertNearNow(off.getString("ignition_datetime"));
        assertEquals("1101", ignitionEvents().get(1).get("Registration_no"));
    }

    @Test
    public void gpsAndSignalsReachTheScreensTheStatusAndTheMileage() throws Exception {
        startToLogin(0);
        Activity login = host.current();
        LocationManager lm = host.app.getSystemService(LocationManager.class);

        // G1: sentences through the location manager's NMEA listener
        host.nmea("$GNGSA,A,3,01,02,03,,,,,,,,,,1.8,1.0,1.5*00");
        host.nmea("$GNGSV,3,1,11,01,40,083,46,02,17,308,41,03,07,344,39,04,22,228,45*00");
        host.nmea("$GNRMC,024813.640,A,2436.5697,N,12149.6004,E,10.05,324.27,150706,,*10");
        // The listener calls are queued on the main looper and reach the app only when it runs.
        host.pump();
        assertEquals("3", gv.Gps_FixedMode);
        assertEquals("1.8", gv.Gps_PDOP);
        assertEquals("3", gv.NmeaSatelliteNo_Used);
        assertEquals("11", gv.NmeaSatelliteNo);
        // 2436.5697 is degrees and minutes: 24 + 36.5697/60 = 24.609495, printed with seven
        // decimals.
        assertEquals("24.6094950", gv.GPS_Lati_Nmea);
        // 121 + 49.6004/60 = 121.8266733.
        assertEquals("121.8266733", gv.GPS_Long_Nmea);
        // 10.05 knots × 1.852 = 18.61 km/h, kept as the whole number 18.
        assertEquals(18, gv.GPS_Speed);
        assertEquals("324.27", gv.GPS_TrackAngle);

        // G2: satellite signals and the phone's signal level
        GnssStatus.Builder satellites = new GnssStatus.Builder();
        // Signal levels for satellites 1 to 4, in an order that is not sorted.
        float[] cn0 = {30, 41, 20, 36};
        for (int i = 0; i < cn0.length; i++)
            satellites.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, cn0[i], 40, 90, true, true, true, false, 0, false, 0);
        shadowOf(lm).simulateGnssStatus(satellites.build());
        // A GSM signal of -60 dBm, with every other network type left at its default, is expected
        // to show the fifth network icon.
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setSignalStrength(new SignalStrength(
                new CellSignalStrengthCdma(), new CellSignalStrengthGsm(-60, 0, Integer.MAX_VALUE),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(),
                new CellSignalStrengthNr()));
        assertTrue(host.waitFor(() -> image(login, R.id.img_Login_GPSIcon) == R.drawable.gps_online
                && image(login, R.id.img_Login_NetworkIcon) == R.drawable.networkicon_05, 3));
        // The three strongest, 41, 36 and 30, in descending order; 20 is dropped.
        assertEquals(41, gv.PreGPSSatelliteDB1);
        assertEquals(36, gv.PreGPSSatelliteDB2);
        assertEquals(30, gv.PreGPSSatelliteDB3);

        // M1: driving north at 18 km/h, one sentence a second (about 18.5 m apart)
        for (int i = 1; i <= 5; i++) {
            // Times 024814 to 024818; each sentence moves 0.01 minute north, 0.01/60 degree ≈ 18.5
            // m, while speed and longitude stay the same.
            host.nmea(String.format(java.util.Locale.US,
                    "$GNRMC,0248%02d.000,A,%.4f,N,12149.6004,E,10.05,0.00,150706,,*10", 13 + i, 2436.5697 + 0.01 * i));
            // A condition that never holds, so this only pumps for one real second, keeping
            // sentences a second apart as their times say.
            host.waitFor(() -> false, 1);
        }
        double odometerKm = Double.parseDouble(gv.OdoMeter);
        // Five steps of about 18.5 m from the G1 position total about 93 m, which falls inside
        // this 0.05 to 0.10 km range.
        assertTrue(gv.OdoMeter, odometerKm > 0.05 && odometerKm < 0.10);
        assertTrue(gv.LastStopDistance > 50);
        assertEquals(0, gv.TripDistance, 0);   // no trip open
        assertTrue(gv.Average_Speed > 0);
        // ... and sent with the status
        assertTrue(host.waitFor(() -> {
            // The last batch, since earlier batches may predate the drive.
            List<Map<String, String>> batches = posts("/OBU/Bus_status/");
            return !batches.isEmpty() && Double.parseDouble(batches.get(batches.size() - 1).get("Odometer")) > 0.05;
        }, 15));
        Map<String, String> status = posts("/OBU/Bus_status/").get(posts("/OBU/Bus_status/").size() - 1);
        assertEquals(gv.GPS_Lati_Nmea, status.get("Latitude"));
        // The same 18 km/h as GPS_Speed above.
        assertEquals("18", status.get("Vehicle_speed"));

        // R14: a driver logs in and opens the GPS status page of the OBU parameters
        ((EditText) login.findViewById(R.id.ed_Login)).setText("1001");
        login.findViewById(R.id.img_Login_Accept).performClick();
        assertTrue(host.waitFor(() -> host.current() instanceof SelectRouteActivity, 15));
        Activity route = host.current();
        // One tap opens the settings, then a double tap on the OBU parameters entry opens its
        // page.
        Host.tap(route.findViewById(R.id.img_SR_Setting));
        Host.doubleTap(route.findViewById(R.id.txt_SR_OBUParameters));
        // The three satellite levels from G2, shown with a " db" suffix.
        assertTrue(host.waitFor(() -> Host.screen(route).contains("41 db")
                && Host.screen(route).contains("36 db") && Host.screen(route).contains("30 db"), 3));
        String screen = Host.screen(route);
        assertTrue(screen, screen.contains("1.8"));
        assertEquals(R.drawable.gps_online, image(route, R.id.img_SR_GPSIcon));
    }

    //------------------------------------------------------------------------------------------

    List<Map<String, String>> posts(String path) {
        // Each matching request line starts with "POST", the path and a space; the space keeps a
        // longer path from matching, and the rest of the line is parsed by BackOffice.form.
        List<Map<String, String>> bodies = new ArrayList<>();
        for (String request : office.requests())
            if (request.startsWith("POST " + path + " "))
                bodies.add(BackOffice.form(request.substring(("POST " + path + " ").length())));
        return bodies;
    }

    List<Map<String, String>> ignitionEvents() {
        // Event posts filtered through LoginTest.posts with "3", in the order the server received
        // them.
        return LoginTest.posts(office, "/OBU/Events/", "3");
    }

    /**
     * An IO-board data frame with the given eight inputs GPI1..GPI8 (the pins the app names
     * GPI0..GPI7): after them a byte and the two outputs; before them a byte and the engine and
     * vehicle pulses (4 hex digits each).
     */
    static byte[] frame(String inputs) {
        // The inputs argument must be eight '0'/'1' characters; the fixed parts around it are
        // passed on unchanged.
        return IOBoard.frame("001F40064" + inputs + "000");
    }

    static void assertNearNow(String utcDateTime) throws Exception {
        // Parsed as UTC, the zone the app writes these times in.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        long at = sdf.parse(utcDateTime).getTime();
        // A gap of under 60 s either way counts as now.
        assertTrue(utcDateTime, Math.abs(System.currentTimeMillis() - at) < 60000);
    }

    /**
     * The offset is in milliseconds from now; for example, -86400000 gives the date one day back.
     */
    static String utc(String pattern, long offset) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(new Date(System.currentTimeMillis() + offset));
    }

    static List<String> zipEntries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            // Only entry names are read; the contents are skipped.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        return names;
    }

    static String read(String path) {
        try {
            // Trimmed, so a trailing newline in the file doesn't break the equals and endsWith
            // checks.
            return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").trim();
        } catch (Exception e) {
            // A missing or unreadable file reads as empty, so waitFor conditions can poll before
            // the app has written it.
            return "";
        }
    }

    static void write(String path, String text) throws Exception {
        // Creates any missing parent folders first, so seeding a file in a folder the app hasn't
        // made yet still works.
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), text.getBytes("UTF-8"));
    }

    static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and only the delete runs.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
