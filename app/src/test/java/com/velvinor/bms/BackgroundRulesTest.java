/*
 * Exercises the background jobs against an in-process back office or a throwaway HTTP server.
 * IO-board frames are fed to MainActivity and the decoded vehicle states and ignition events are
 * checked, and NMEA sentences are fed to NmeaGPS and the GPS fields checked. ClassThread's private
 * runnables are pulled out by reflection and run directly on the test thread for log pruning and
 * for the daily move and upload. UpdateService's version check and its single update loop are
 * driven against served version files. Files go under ROOT, shared with BackgroundTest, and each
 * test clears the folders it uses first.
 */
package com.velvinor.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelledor.lib.bzio_serial.BZIO_serial;
import com.sun.net.httpserver.HttpServer;

import backoffice.BackOffice;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the background jobs rest on: the IO frame to vehicle state table, the NMEA parsing, the
 * JSON log pruning, the once-a-day log move and upload, and the update's version comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRulesTest {
    /**
     * The same storage root as BackgroundTest, so both see one file tree.
     */
    static final String ROOT = BackgroundTest.ROOT;

    @Test
    public void framesSetTheStatesByTheConfiguredPinAndTrigger() throws Exception {
        BackOffice office = BackOffice.start(0, 0, Files.createTempDirectory("ftp").toFile());
        try {
            Host host = new Host(office.port());
            GlobalVariable gv = (GlobalVariable) host.app;
            gv.isStart = true;   // MainActivity without its start-up, as after the start
            MainActivity main = host.launch(MainActivity.class);
            // Replaces any board reader so the frames below come only from the test.
            gv.bzio = new BZIO_serial(main);
            // pin names are zero-based (GPI7 is the eighth input); "HIGH" is active high, anything else active low
            gv.GPI_ACC = "GPI7";
            gv.Trigger_ACC = "LOW";
            gv.GPI_DoorSwitchF = "GPI0";
            gv.Trigger_DoorSwitchF = "HIGH";
            gv.GPI_DoorSwitchR = "GPI6";
            gv.Trigger_DoorSwitchR = "LOW";
            gv.GPI_BellPush = "GPI1";
            gv.Trigger_BellPush = "HIGH";
            gv.GPI_Brake = "GPI5";
            gv.Trigger_Brake = "LOW";

            // The asserts require character i of the frame to be pin GPIi. Here GPI7 is 0 with
            // trigger LOW, so ignition is on. GPI0 and GPI1 are 1 with trigger HIGH, so the front
            // door is open and the bell is pushed. GPI5 and GPI6 are 1 with trigger LOW, so brake
            // and middle door are off.
            main.datacallback(BackgroundTest.frame("11000110"));
            host.pump();
            assertTrue(gv.Ignition_Status);
            assertTrue(gv.Front_Door_Open_Status);
            assertTrue(gv.Bell_Push_Status);
            assertFalse(gv.Foot_Brake_Status);
            assertFalse(gv.Middle_Door_Open_Status);

            // Every pin flips, so every state flips too; GPI7 at 1 with trigger LOW turns ignition
            // off.
            main.datacallback(BackgroundTest.frame("00000001"));
            host.pump();
            assertFalse(gv.Ignition_Status);
            assertFalse(gv.Front_Door_Open_Status);
            assertFalse(gv.Bell_Push_Status);
            assertTrue(gv.Foot_Brake_Status);
            assertTrue(gv.Middle_Door_Open_Status);

            // one event per ignition change, none for a frame that changes nothing
            main.datacallback(BackgroundTest.frame("00000001"));
            host.pump();
            // Two ignition events are expected: on from the first frame and off from the second.
            // The extra 1.5 s pause shows no third event arrives for the repeated frame.
            assertTrue(host.waitFor(() -> ignitionStatuses(office).length() == 2, 5));
            Thread.sleep(1500);
            String statuses = ignitionStatuses(office);
            assertEquals(2, statuses.length());
            assertTrue(statuses, statuses.contains("1") && statuses.contains("0"));

            // ClassThread's own ignition senders report their time too
            runnable(gv.clsThread, "runSendIgnitionOffToOn").run();
            runnable(gv.clsThread, "runSendIgnitionOnToOff").run();
            java.util.List<java.util.Map<String, String>> events = LoginTest.posts(office, "/OBU/Events/", "3");
            assertEquals(4, events.size());
            for (java.util.Map<String, String> event : events.subList(2, 4))
                BackgroundTest.assertNearNow(new JSONObject(event.get("Event_data")).getString("ignition_datetime"));
        } finally {
            office.stop();
        }
    }

    @Test
    public void nmeaSentencesGiveThePositionSpeedAndSatellites() {
        // A GlobalVariable without onCreate and no LocationManager are enough, because parsing
        // only writes fields.
        GlobalVariable gv = new GlobalVariable();
        NmeaGPS gps = new NmeaGPS(gv, null);

        // Status V means no fix: the raw latitude text is still stored, but the decimal position
        // and speed stay at their defaults.
        gps.onNmeaReceived(0, "$GNRMC,024813.640,V,3158.4608,N,11848.3737,E,10.05,324.27,150706,,*10\r\n");
        assertEquals("3158.4608", gv.GPS_Lati_Nmea_WGS84);
        assertEquals("0.0", gv.GPS_Lati_Nmea);   // no fix: the position stays
        assertEquals(0, gv.GPS_Speed);

        gps.onNmeaReceived(0, "$GNRMC,024813.640,A,3158.4608,N,11848.3737,E,10.05,324.27,150706,,*10\r\n");
        // 3158.4608 means 31 degrees plus 58.4608 minutes, and 58.4608/60 = 0.9743467 to seven
        // decimals. Likewise 11848.3737 gives 118 + 0.8062283.
        assertEquals("31.9743467", gv.GPS_Lati_Nmea);
        assertEquals("118.8062283", gv.GPS_Long_Nmea);
        // 10.05 knots × 1.852 = 18.61 km/h, floored to 18; the next sentence's 12.00 knots gives
        // 22.224, floored to 22.
        assertEquals(18, gv.GPS_Speed);   // knots * 1.852, floored
        assertEquals("324.27", gv.GPS_TrackAngle);
        gps.onNmeaReceived(0, "$GNRMC,024814.640,A,3158.4608,N,11848.3737,E,12.00,324.27,150706,,*10\r\n");
        assertEquals(22, gv.GPS_Speed);
        assertEquals(18, gv.GPS_PreSpeed);
        assertEquals(4 / 3.6 / 9.81, gv.Calculated_Acce_GPS, 1e-6);
        gps.onNmeaReceived(0, "$GNRMC,024815.640,A,3158.4608,S,11848.3737,W,12.00,324.27,150706,,*10\r\n");
        assertEquals("-31.9743467", gv.GPS_Lati_Nmea);   // south and west are negative
        assertEquals("-118.8062283", gv.GPS_Long_Nmea);

        // Field two is the fix mode, and the PDOP follows the twelve satellite slots. Two of those
        // slots hold an ID, so the used count is 2.
        gps.onNmeaReceived(0, "$GNGSA,A,2,05,,12,,,,,,,,,,2.5,1.0,1.5*00");
        assertEquals("2", gv.Gps_FixedMode);
        assertEquals("2.5", gv.Gps_PDOP);
        assertEquals("2", gv.NmeaSatelliteNo_Used);

        gps.onNmeaReceived(0, "$GNGSV,3,1,11,01,40,083,46,02,17,308,41*00");
        assertEquals("11", gv.NmeaSatelliteNo);   // satellites in view, not the message number

        gps.onNmeaReceived(0, "$GPGSV,3,1,09,01,40,083,46*00");   // only GN sentences are read
        assertEquals("11", gv.NmeaSatelliteNo);
    }

    @Test
    public void jsonLogsArePrunedToTheNewestPerKind() throws Exception {
        // The override skips the waits, so the pruning runs at once.
        GlobalVariable gv = new GlobalVariable() {
            @Override
            public void Sleep(int ms) {   // the pruning waits 180 s after the start
            }
        };
        gv.JsonLogReservedNum = 3;
        for (String kind : new String[] {"SecondBySecond", "Announcement", "SkipStop"}) {
            BackgroundTest.delete(new File(ROOT + "OBULog_Json/" + kind));
            new File(ROOT + "OBULog_Json/" + kind).mkdirs();
        }
        long now = System.currentTimeMillis();
        // Age comes from the modification time, not from the name. SecondBySecond file i is 10-i
        // days old, so 3, 4 and 5 are the newest and stay. Announcement file i is i days old, so
        // 1, 2 and 3 stay.
        for (int i = 1; i <= 5; i++) {
            File log = new File(ROOT + "OBULog_Json/SecondBySecond/SecondBySecond_Json_2000010" + i + ".txt");
            BackgroundTest.write(log.getPath(), "[]");
            log.setLastModified(now - (10 - i) * 86400000L);
            log = new File(ROOT + "OBULog_Json/Announcement/Announcement_Json_2000010" + i + ".txt");
            BackgroundTest.write(log.getPath(), "{}");
            log.setLastModified(now - i * 86400000L);
        }
        // One file is below the limit of 3, so it stays.
        BackgroundTest.write(ROOT + "OBULog_Json/SkipStop/SkipStop_Json_20000101.txt", "{}");

        runnable(new ClassThread(gv), "runDeleteLog").run();

        assertEquals("[SecondBySecond_Json_20000103.txt, SecondBySecond_Json_20000104.txt, SecondBySecond_Json_20000105.txt]",
                names("SecondBySecond"));
        assertEquals("[Announcement_Json_20000101.txt, Announcement_Json_20000102.txt, Announcement_Json_20000103.txt]",
                names("Announcement"));
        assertEquals("[SkipStop_Json_20000101.txt]", names("SkipStop"));
    }

    @Test
    public void logsAreMovedZippedAndSentOnlyOnceADay() throws Exception {
        Host host = new Host(1);   // nothing is sent
        GlobalVariable gv = (GlobalVariable) host.app;
        gv.Vehicle_id = "1101";
        for (String folder : new String[] {"OBULog_WebAPI", "OBULog_WebAPI_Copy", "OBULog_WebAPI_Zip"}) {
            BackgroundTest.delete(new File(ROOT + folder));
            new File(ROOT + folder).mkdirs();
        }
        BackgroundTest.write(ROOT + "OBULog_WebAPI/Today_WebAPI_20000102.txt", "{}");
        BackgroundTest.write(ROOT + "OBULog_WebAPI_Copy/Earlier_WebAPI_20000101.txt", "{}");
        // moved and sent already today (MM-dd, UTC)
        BackgroundTest.write(ROOT + "VELVINOR/LogMoveDate.txt", BackgroundTest.utc("MM-dd", 0));
        BackgroundTest.write(ROOT + "VELVINOR/LogSendDate.txt", BackgroundTest.utc("MM-dd", 0));

        // Both dates are today, so runMoveLog moves, zips and sends nothing.
        runnable(gv.clsThread, "runMoveLog").run();

        assertTrue(new File(ROOT + "OBULog_WebAPI/Today_WebAPI_20000102.txt").exists());
        assertTrue(new File(ROOT + "OBULog_WebAPI_Copy/Earlier_WebAPI_20000101.txt").exists());
        assertEquals(0, new File(ROOT + "OBULog_WebAPI_Zip").list().length);

        // a start on the next day: moved and zipped, but the server refuses the file (a folder has its name),
        // so nothing is removed
        gv.isLogCanMove = true;
        gv.isLogCanSend = true;
        File ftp = Files.createTempDirectory("ftp").toFile();
        String zip = "1101_" + BackgroundTest.utc("yyyyMMdd", 0) + ".zip";
        new File(ftp, "1101/" + BackgroundTest.utc("yyyyMM", 0) + "/" + zip).mkdirs();
        BackOffice office = BackOffice.start(0, 21, ftp);
        try {
            // Dates one day back make both the move and the send due.
            String yesterday = BackgroundTest.utc("MM-dd", -86400000L);
            BackgroundTest.write(ROOT + "VELVINOR/LogMoveDate.txt", yesterday);
            BackgroundTest.write(ROOT + "VELVINOR/LogSendDate.txt", yesterday);
            runnable(gv.clsThread, "runMoveLog").run();
            Thread.sleep(10000);   // the upload starts 5 s after the move
            assertTrue(new File(ROOT + "OBULog_WebAPI_Copy/Today_WebAPI_20000102.txt").exists());
            assertTrue(new File(ROOT + "OBULog_WebAPI_Zip/" + zip).exists());
            // The send date is left unchanged because the upload failed, so the send is due again
            // on the next run.
            assertEquals(yesterday, BackgroundTest.read(ROOT + "VELVINOR/LogSendDate.txt"));
        } finally {
            office.stop();
        }
    }

    @Test
    public void anUpdateIsOfferedOnlyForANewerVersionOrBuild() throws Exception {
        String[] served = {"", "URL,[http://127.0.0.1/x.apk]\r\n"};   // the version, the file's second line
        int[] asked = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked[0]++;
            // An empty version gives an empty body. Otherwise the body is the VER line followed by
            // the served second line.
            byte[] body = (served[0].isEmpty() ? "" : "VER,[" + served[0] + "]\r\n" + served[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            UpdateService update = Robolectric.buildService(UpdateService.class).create().get();
            Field gvField = UpdateService.class.getDeclaredField("globalVariable");
            gvField.setAccessible(true);
            // UpdateService reads the shared state through this private field, so it is pointed at
            // the application by hand.
            gvField.set(update, update.getApplicationContext());
            // as onStart sets them for the app's version 0.91.201709200919
            update.strAppVer = "0.91";
            update.strAppTime = "201709200919";
            update.OldAppVer = "0.91.201709200919";
            update.strAppPath = Files.createTempDirectory("nechk").toString();
            update.strURL_Ver = "http://127.0.0.1:" + server.getAddress().getPort() + "/Update/Version.txt";

            // A higher version is newer, and the download name is "VELVINOR_" + the served version
            // + ".apk".
            served[0] = "0.92.201911011200";
            assertTrue(update.CheckNewVer());
            assertEquals("VELVINOR_0.92.201911011200.apk", update.strAppFile);
            served[0] = "0.91.201709200919";
            assertFalse(update.CheckNewVer());
            // With equal versions, the build time decides.
            served[0] = "0.91.201801010000";   // same version, later build
            assertTrue(update.CheckNewVer());
            served[0] = "0.92.000000000000";   // no build time: the version alone decides
            assertTrue(update.CheckNewVer());
            served[0] = "0.91.000000000000";
            assertFalse(update.CheckNewVer());
            served[0] = "";   // an empty answer
            assertFalse(update.CheckNewVer());
            served[0] = "0.92.201911011200";   // a version without the file's address
            served[1] = "";
            // The check only needs the version line; the download then fails for lack of a file
            // address.
            assertTrue(update.CheckNewVer());
            assertFalse(update.Download());
            update.strURL_Ver = "http://127.0.0.1:1/Update/Version.txt";   // no server
            assertFalse(update.CheckNewVer());

            // started again, the service keeps its one update loop: one look at the version file
            GlobalVariable gv = (GlobalVariable) update.getApplicationContext();
            gv.strAutoUpdate = "http://127.0.0.1:" + server.getAddress().getPort() + "/Update/Version.txt";
            // The served version equals the app's own version, so the loop finds nothing to
            // download and asks only once per pass.
            served[0] = gv.APK_version;
            asked[0] = 0;
            org.robolectric.android.controller.ServiceController<UpdateService> started = Robolectric.buildService(UpdateService.class).create();
            // Two start commands within 5 s cause one request, which shows a second start does not
            // add another loop.
            started.startCommand(0, 1).startCommand(0, 2);
            Thread.sleep(5000);
            assertEquals(1, asked[0]);
        } finally {
            server.stop(0);
            new File(ROOT + "VELVINOR/ApkOtaConfig.txt").delete();   // written by the failed download
        }
    }

    //------------------------------------------------------------------------------------------

    static String ignitionStatuses(BackOffice office) {
        // Joins the ignition_status of every type-3 POST to /OBU/Events/ in request order, so "10"
        // means on and then off. '?' marks event data without that field.
        StringBuilder statuses = new StringBuilder();
        for (String request : office.requests()) {
            if (!request.startsWith("POST /OBU/Events/ ")) continue;
            java.util.Map<String, String> form = BackOffice.form(request.substring("POST /OBU/Events/ ".length()));
            if (!"3".equals(form.get("Event_type_id"))) continue;
            try {
                statuses.append(new JSONObject(form.get("Event_data")).getInt("ignition_status"));
            } catch (Exception e) {
                statuses.append('?');
            }
        }
        return statuses.toString();
    }

    /**
     * Reads a private Runnable field of ClassThread by reflection, so a test can run one job on
     * the test thread.
     */
    static Runnable runnable(ClassThread thread, String name) throws Exception {
        Field field = ClassThread.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Runnable) field.get(thread);
    }

    static String names(String kind) {
        String[] names = new File(ROOT + "OBULog_Json/" + kind).list();
        // Sorted so the comparison does not depend on the order the file system lists names in.
        java.util.Arrays.sort(names);
        return java.util.Arrays.toString(names);
    }
}
