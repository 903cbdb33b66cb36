/*
 * Drives MainActivity under Robolectric against a BackOffice started afresh for each test, and
 * checks what start-up leaves behind: lock task state, stage labels, the language table, files
 * under VELVINOR, database rows and the order of the requests the back office recorded. The first
 * two tests run the whole start through Host, which is pointed at the back office's port. The
 * other three build MainActivity alone and call its version check and reply handlers directly, the
 * private ones by reflection. Those three talk to the small server from serve(), and the tests set
 * its answer for each path in replies.
 */
package com.velvinor.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import backoffice.BackOffice;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start-up (MainActivity) against the back-office stand-in: jobs S1, S3-S10, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * The tests seed ApkOtaConfig.txt into this folder before launch and read OBUConfig.txt from
     * it afterwards; both launching tests overwrite the OTA record first, so a record left from an
     * earlier run does not decide the outcome.
     */
    private static final String VELVINOR = "/storage/emulated/0/VELVINOR/";

    /**
     * A new folder for each test; its ftp subfolder becomes the back office's FTP home, so uploads
     * from one test do not carry into the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackOffice office;
    /**
     * Set only by serve(), so it stays null in the two tests that use the back office instead.
     */
    private HttpServer server;
    /**
     * Maps a path to the text that serve()'s handler answers with. It is concurrent because the
     * server's thread reads it while the test thread replaces entries between calls. A path with
     * no entry gets an empty 200 reply.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Ports 0 and 0 let BackOffice bind any free HTTP and FTP ports, so the tests read the
        // HTTP one back through office.port() instead of assuming one.
        office = BackOffice.start(0, 0, folder.newFolder("ftp"));
    }

    @After
    public void tearDown() {
        office.stop();
        if (server != null) server.stop(0);
    }

    /** S1, S3-S6, S8-S10 and S7's going on: as device owner, with an APK downloaded but IsUpdate Y. */
    @Test
    public void startUpRegistersTheUnitLoadsItsDataAndOpensLogin() throws Exception {
        Host host = new Host(office.port());
        DevicePolicyManager dpm = host.app.getSystemService(DevicePolicyManager.class);
        // The S1 asserts expect lock task mode with this package permitted, so MyAdmin is made
        // device owner before launch; the second test sets no device owner.
        shadowOf(dpm).setDeviceOwner(new ComponentName(host.app, MyAdmin.class));
        // This OTA record differs from the second test's only in its last field, Y here and N
        // there; this test expects start-up to go on, the other expects the hand-over to the
        // installer.
        Files.writeString(new File(VELVINOR + "ApkOtaConfig.txt").toPath(), "0.92.201911011200,20191101,true,Y");
        // Deleted so that the S5 assert reads a file this start-up wrote rather than one left in
        // the shadow storage.
        new File(VELVINOR + "OBUConfig.txt").delete();
        // The settings log's path comes from the SETTINGS_LOG environment variable, and new File
        // throws NullPointerException when it is unset; deleting the log first leaves only this
        // start-up's commands for the S10 assert.
        File settings = new File(System.getenv("SETTINGS_LOG"));
        settings.delete();

        // main is kept after start-up moves on, so the stage labels and isFinishing can still be
        // read from the splash screen once login shows.
        MainActivity main = host.launch(MainActivity.class);
        assertEquals("S1 lock task", ActivityManager.LOCK_TASK_MODE_LOCKED,
                host.app.getSystemService(ActivityManager.class).getLockTaskModeState());
        assertTrue("S1 lock task whitelist", dpm.isLockTaskPermitted(host.app.getPackageName()));
        // Everything below is checked only once login shows, so the labels, files, rows and
        // requests are those of a finished start-up.
        assertTrue("S9 login", host.waitFor(() -> host.current() instanceof LoginActivity, 40));

        int[] stages = {R.id.txt_Main_Initializing, R.id.txt_Main_Loadparameter, R.id.txt_Main_Loadroutedata,
                R.id.txt_Main_Connecttoserver, R.id.txt_Main_Checknewversion, R.id.txt_Main_Initializeperipherals};
        // Each of the six earlier stages must carry the same ARGB colour value and Programstart a
        // different one, so a stage left unfinished shows up here.
        for (int stage : stages) assertEquals("S3 stage done", 0xff000088, text(main, stage).getCurrentTextColor());
        assertEquals("S3 last stage next", 0xffffaa33, text(main, R.id.txt_Main_Programstart).getCurrentTextColor());
        // The same version, 0.91, is checked again as APK_version in the CheckUpdate body below.
        assertEquals("S3 version", "Ver: 0.91 (2017-09-20 09:19)", text(main, R.id.txt_Main_Ver).getText().toString());

        GlobalVariable gv = (GlobalVariable) host.app;
        // The file's line count and the table length must both be 62, so each line of
        // LanguageString.txt is expected to give one table entry.
        assertEquals("S4 rows", 62, Files.readAllLines(new File("/storage/emulated/0/LanguageString.txt").toPath()).size());
        assertEquals("S4 table", 62, gv.LanguageStringLength);
        // indexOf finds the row whose default text is Route, and the same index reads the zh-TW
        // column; if Route were missing, indexOf gives -1 and the array access throws instead of
        // failing the assert.
        assertEquals("S4 zh-TW", "路線", gv.String_zhtw[Arrays.asList(gv.String_default).indexOf("Route")]);

        List<String> calls = new ArrayList<>();
        // Only the first seven recorded requests are compared, and split(" ") cuts each to its
        // method and path so bodies don't matter. subList throws if fewer than seven were made.
        // Later requests such as Bus_status are left to the last assert.
        for (String request : office.requests().subList(0, 7)) calls.add(request.split(" ")[0] + " " + request.split(" ")[1]);
        // Init comes first, then the update report and the version check, then the four downloads;
        // moving any of these calls in start-up changes this list.
        assertEquals("S5 S6 S7 S8 order", Arrays.asList("GET /OBU/Obus/Init/" + Host.IMEI, "PUT /OBU/Obus/CheckUpdate/",
                "GET /Update/Version.txt", "GET /OBU/Drivers/", "GET /OBU/Trips/", "GET /OBU/Routes/", "GET /OBU/Vehicles/"), calls);
        // The stored configuration begins with 1101, the same bus number the login screen must
        // show at the end of this test.
        assertEquals("S5 OBUConfig.txt", "1101/English/Day/GPI0/HIGH/GPI4/HIGH/GPI3/HIGH/GPI1/HIGH/GPI2/HIGH/PORT1/9600/PORT2/9600",
                Files.readString(new File(VELVINOR + "OBUConfig.txt").toPath()));
        // Request 1 is the CheckUpdate PUT in the order above; split(" ", 3) keeps any spaces of
        // the form body inside the third part, and form decodes its fields.
        Map<String, String> report = BackOffice.form(office.requests().get(1).split(" ", 3)[2]);
        assertEquals("S6 unit", Host.IMEI, report.get("communication_id"));
        assertEquals("S6 version", "0.91", report.get("APK_version"));

        // rows turns each query into a list of space-joined lines, so the expectations below are
        // written as such lines.
        ClassSQLite db = new ClassSQLite(host.app);
        assertEquals("S8 trips", Arrays.asList("T1001 06:30", "T1002 07:15", "T1003 08:00"),
                rows(db.getReadableDatabase().rawQuery("SELECT Trip_id, Trip_starttime FROM Trips", null)));
        assertEquals("S8 drivers", Arrays.asList("Lin Mei"), rows(db.select_Drivers("1002")));
        assertEquals("S8 vehicles", 3, rows(db.getReadableDatabase().rawQuery("SELECT Vehicles_number FROM Vehicles", null)).size());
        // Branch A of route 12 towards Central gives its four stops in order, from Depot to
        // Central.
        assertEquals("S8 routes", Arrays.asList("Depot S001 R12A", "Market S002 R12A", "Hospital S003 R12A", "Central S004 R12A"),
                rows(db.select_ChoiceStartStop("12", "Central", "A")));
        // The expected address carries office.port() because BackOffice replaces "<port>" in
        // routes.json with its own port, which differs from run to run.
        assertEquals("S8 audio address", Arrays.asList("http://127.0.0.1:" + office.port() + "/Audio/tsa_S001.wav"),
                rows(db.getReadableDatabase().rawQuery("SELECT TSAUrl FROM Routes WHERE StopID='S001' AND RouteBranch='A'", null)));

        // These two commands must appear exactly and in this order, since the log was emptied
        // before launch.
        assertEquals("S10 settings", Arrays.asList("settings put global policy_control immersive.full=*",
                "settings put secure user_setup_complete 0"), Files.readAllLines(settings.toPath()));

        // started is Host's record of service starts, and the update service must be among them.
        assertTrue("S9 update service", host.started.contains(UpdateService.class.getName()));
        // The splash activity must be finishing after the hand-over to login.
        assertTrue("S9 splash closed", main.isFinishing());
        assertEquals("S9 bus number", "1101", text(host.current(), R.id.txt_Login_BusNo).getText().toString());
        // Bus_status POSTs may begin some time after login shows, so the request list is polled
        // rather than read once.
        assertTrue("S9 background started", host.waitFor(() -> office.requests().stream().anyMatch(r -> r.startsWith("POST /OBU/Bus_status/")), 20));
    }

    /** S7: a newer APK already downloaded and IsUpdate N: the installer is launched with OTA and start-up stops. */
    @Test
    public void startUpHandsOverToTheInstallerWhenANewerApkIsDownloaded() throws Exception {
        Host host = new Host(office.port());
        // Same OTA record as the first test but ending in N, and no device owner is set.
        Files.writeString(new File(VELVINOR + "ApkOtaConfig.txt").toPath(), "0.92.201911011200,20191101,true,N");

        host.launch(MainActivity.class);
        Intent started = null;
        // Polls for up to 30 s, idling the main looper on each pass so posted work runs, until
        // Robolectric reports an activity start; the first one started must be the installer.
        for (long end = System.currentTimeMillis() + 30000; started == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host.app).getNextStartedActivity();
        }
        assertNotNull("nothing launched", started);
        assertEquals(Host.INSTALLER, started.getComponent());
        assertTrue(started.getBooleanExtra("OTA", false));
        // In the first test Drivers is the first of the downloads that follow Version.txt, so its
        // absence here shows start-up stopped before the data downloads.
        assertFalse(office.requests().toString().contains("/OBU/Drivers/"));
    }

    /** S7's comparison: newer by a higher version number or a later build time; no answer is not newer. */
    @Test
    public void aServerVersionIsNewerByItsNumberOrItsBuildTime() throws Exception {
        // The activity is only created, and then the version fields are set by hand, so
        // CheckNewVer compares against known values.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.strAppVer = "0.91";
        main.strAppTime = "201709200919";
        // CheckNewVer asks serve()'s server for Version.txt, and each pass of the loop sets that
        // path's reply.
        main.strURL_Ver = "http://127.0.0.1:" + serve() + "/Version.txt";
        // Worked cases against 0.91 and 201709200919: 0.92 with the same time is newer by number,
        // 0.91 with 201801010000 is newer by time, and identical values are not newer.
        String[] versions = {"0.92.201709200919", "0.91.201801010000", "0.91.201709200919"};
        boolean[] newer = {true, true, false};
        for (int i = 0; i < versions.length; i++) {
            // The reply puts the version in brackets after VER, and on the next line the APK
            // address in brackets after URL.
            replies.put("/Version.txt", "VER,[" + versions[i] + "]\nURL,[http://127.0.0.1/a.apk]");
            assertEquals(versions[i], newer[i], main.CheckNewVer());
        }
        replies.put("/Version.txt", "");   // an empty answer: not newer
        assertFalse(main.CheckNewVer());
        server.stop(0); // no answer: not newer, after five tries
        // Nulled so that tearDown, which stops server only when it is set, does not stop it a
        // second time.
        server = null;
        assertFalse(main.CheckNewVer());
    }

    /** S8's reply rules: start time from the time stamp, stops in number order, audio address, unreadable values. */
    @Test
    public void repliesFillTheTablesAsTheScreensReadThem() throws Exception {
        // Host is built on serve()'s port so the reply handlers called below fetch from replies
        // rather than from the back office; the object itself is not needed afterwards.
        new Host(serve());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // T1's start is a full date-time stamp and T2's is a bare time; the Trips assert expects
        // 06:30 taken from T1's stamp and null for T2.
        replies.put("/OBU/Trips/", "[" + trip("T1", "2024-05-01T06:30:00") + "," + trip("T2", "06:30") + "]");
        // Stops arrive with sequence numbers 10, 2, 9, 1 and distances x, 472, 120, 0. S1's
        // destination is changed to Depot, so S1 drops out of the Central selection below.
        replies.put("/OBU/Routes/", "[" + stop("10", "S10", "x") + "," + stop("2", "S2", "472") + "," + stop("9", "S9", "120") + ","
                + stop("1", "S1", "0").replace("Central", "Depot") + "]");
        // Reached through call() since they are private; trips come first, then routes, the order
        // start-up asks for them in the first test.
        call(main, "ConnectToServer_GetTripData");
        call(main, "ConnectToServer_GetRouteData");
        // the route's destination table: its code, the count, then one entry a stop row, in order
        GlobalVariable gv = (GlobalVariable) main.getApplication();
        // The entries follow the reply's order, S10, S2, S9 and then S1, not the sequence order,
        // which would have put S1's Depot first.
        assertEquals(Arrays.asList("12", "4", "Central", "Central", "Central", "Depot"),
                Arrays.asList(gv.Route_destination_Original[0]).subList(0, 6));

        ClassSQLite db = new ClassSQLite(main);
        // T2's start gives a NULL column, which rows writes out as null.
        assertEquals(Arrays.asList("T1 06:30", "T2 null"), rows(db.getReadableDatabase().rawQuery("SELECT Trip_id, Trip_starttime FROM Trips", null)));
        // The stops come sorted by sequence number as numbers, 2, 9, 10; compared as text, 10
        // would come before 2.
        assertEquals(Arrays.asList("Stop S2 S2 R1", "Stop S9 S9 R1", "Stop S10 S10 R1"), rows(db.select_ChoiceStartStop("12", "Central", "A")));
        assertEquals(Arrays.asList("99999.0 http://127.0.0.1/Audio/tsa_S10.wav"),
                rows(db.getReadableDatabase().rawQuery("SELECT Distance, TSAUrl FROM Routes WHERE StopID='S10'", null)));
    }

    /** S8: a "repeat" reply, or one missing a field, leaves the stored data as it was. */
    @Test
    public void storedDataStaysWhenTheReplyIsRepeatOrIncomplete() throws Exception {
        new Host(serve());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // This first pair of replies stores trip T1 and stop S1, the data the second pair must not
        // replace.
        replies.put("/OBU/Trips/", "[" + trip("T1", "2024-05-01T06:30:00") + "]");
        replies.put("/OBU/Routes/", "[" + stop("1", "S1", "0") + "]");
        call(main, "ConnectToServer_GetTripData");
        call(main, "ConnectToServer_GetRouteData");

        // The trips reply is the bare word repeat rather than JSON, and the routes reply names a
        // new stop, S5, whose latitude field is renamed lat.
        replies.put("/OBU/Trips/", "repeat");
        replies.put("/OBU/Routes/", "[" + stop("1", "S5", "0").replace("\"latitude\"", "\"lat\"") + "]");
        call(main, "ConnectToServer_GetTripData");
        call(main, "ConnectToServer_GetRouteData");

        ClassSQLite db = new ClassSQLite(main);
        // Both tables must still hold exactly what the first pair stored: T1 and S1, with S5
        // nowhere.
        assertEquals(Arrays.asList("T1"), rows(db.getReadableDatabase().rawQuery("SELECT Trip_id FROM Trips", null)));
        assertEquals(Arrays.asList("S1"), rows(db.getReadableDatabase().rawQuery("SELECT StopID FROM Routes", null)));
    }

    private static TextView text(android.app.Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Each row's columns joined by a space. */
    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            // getString gives null for a NULL column and append writes that as the text null, as
            // in the Trips assert's "T2 null"; every column after the first gets one space in
            // front.
            for (int i = 0; i < cursor.getColumnCount(); i++) row.append(i > 0 ? " " : "").append(cursor.getString(i));
            rows.add(row.toString());
        }
        // Closed here, so every cursor handed to rows is read once and released.
        cursor.close();
        return rows;
    }

    /**
     * getDeclaredMethod with no parameter types finds only a no-argument method declared on
     * MainActivity itself. setAccessible lets private ones be called. An exception thrown inside
     * reaches the test wrapped in InvocationTargetException.
     */
    private static void call(MainActivity main, String method) throws Exception {
        Method m = MainActivity.class.getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(main);
    }

    /** A server on 127.0.0.1 that answers each path with its text in replies; returns its port. */
    private int serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is used as the key, so a query string is ignored; an unknown path
            // gives an empty body.
            byte[] body = replies.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            // An empty body goes out with length 0, which HttpServer takes as a chunked body of
            // any length; closing the exchange ends it, so the client reads an empty answer.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    private static String trip(String id, String start) {
        // Every trip is on route R1, code 12, branch A, towards Central: the values the tests'
        // route selection asks for.
        return "{\"id\":\"" + id + "\",\"route_id\":\"R1\",\"route_code\":\"12\",\"scheduled_trip_start_time\":\"" + start
                + "\",\"route_variant\":\"A\",\"route_destination\":\"Central\"}";
    }

    private static String stop(String seq, String id, String distance) {
        StringBuilder media = new StringBuilder();
        // Each of the four kinds gets a file name <kind>_<id>.wav and a download address under
        // MediaDownloadURL_ with the kind upper-cased; stop("10", "S10", ...) thus gives
        // tsa_S10.wav under MediaDownloadURL_TSA.
        for (String kind : new String[]{"rwa", "nsa", "tsa", "era"}) {
            media.append(",\"").append(kind).append("_file_name\":\"").append(kind).append("_").append(id).append(".wav\"")
                    .append(",\"MediaDownloadURL_").append(kind.toUpperCase()).append("\":\"http://127.0.0.1/Audio/\"");
        }
        // All stops share route R1, code 12, branch A and Central. id is the route's and stop_id
        // the stop's. Sequence and distance go in as strings, so tests can send unreadable ones
        // such as x.
        return "{\"id\":\"R1\",\"route_code\":\"12\",\"route_variant\":\"A\",\"route_destination\":\"Central\",\"stop_id\":\"" + id
                + "\",\"stop_name\":\"Stop " + id + "\",\"sequence_number\":\"" + seq + "\",\"distance_from_previous_stop\":\"" + distance
                + "\",\"latitude\":\"24.6\",\"longitude\":\"121.8\"" + media + "}";
    }
}
