/*
 * Acts as the application object that owns all shared state of the on-board unit: IO-board pin
 * settings and levels, GPS and phone-signal readings, mileage, the route and trip tables, view
 * pools, language strings and update settings. onCreate marks the route grouping tables empty and
 * builds the trip, thread and string helpers. InitVELVINOR then loads the saved configuration and
 * the update address, and StartGPS creates the NMEA reader and registers the location, satellite
 * and signal callbacks. InitDevice and StartMileageCalculate start the background jobs; the
 * mileage job loops forever on its own thread and reads the GPS fields that NmeaGPS writes. Every
 * back-office call goes through one HTTP helper, which builds the URL from the saved server
 * address and port.
 */
package com.velvinor.bms;

import android.app.Application;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelledor.lib.bzio_serial.BZIO_serial;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;

/**
 * Process-wide state and service layer of the app (the manifest's application class). Every
 * activity, service and helper reaches it through getApplicationContext(). Fields are public and
 * plain: callers read and write them from many threads without synchronisation.
 */
public class GlobalVariable extends Application {

    //----------------------------------------------------------------------------------------
    // IO board / vehicle inputs
    //----------------------------------------------------------------------------------------
    public BZIO_serial bzio = null;

    // Configured input pin ("GPI0".."GPI7") and active level ("HIGH", anything else = low) of
    // each signal, from the server's Init reply or the last OBUConfig.txt
    public String GPI_ACC = "GPI0";
    public String GPI_DoorSwitchF = "GPI1";
    public String GPI_DoorSwitchR = "GPI2";
    public String GPI_BellPush = "GPI3";
    public String GPI_Brake = "GPI4";
    public String Trigger_ACC = "HIGH";
    public String Trigger_Brake = "HIGH";
    public String Trigger_BellPush = "HIGH";
    public String Trigger_DoorSwitchF = "HIGH";
    public String Trigger_DoorSwitchR = "HIGH";

    // Port and baud rate of the route display (EDD) and the stop display (LED)
    public String GPI_EDD = "PORT1";
    public String GPI_LED = "PORT2";
    public int BaudRate_EDD = 9600;
    public int BaudRate_LED = 9600;

    // Raw pin levels ("0"/"1") of the configured inputs
    public String Value_ACC = "0";
    public String Value_Brake = "0";
    public String Value_BellPush = "0";
    public String Value_DoorSwitchF = "0";
    public String Value_DoorSwitchR = "0";

    /**
     * True when the input is active after its trigger is applied. For example, with GPI_ACC "GPI7"
     * and Trigger_ACC "LOW", ignition reads on while that pin is 0.
     */
    public boolean Ignition_Status = false;
    public boolean Ignition_Status_Pre = false;
    public boolean Foot_Brake_Status = false;
    public boolean Front_Door_Open_Status = false;
    public boolean Middle_Door_Open_Status = false;
    public boolean Bell_Push_Status = false;

    // Spinner items of the OBU parameters page (filled in place by SelectRouteActivity)
    public String[] ACC_GPI = new String[5];
    public String[] Brake_GPI = new String[5];
    public String[] Bellpush_GPI = new String[5];
    public String[] DoorswitchF_GPI = new String[5];
    public String[] DoorswitchR_GPI = new String[5];
    public String[] ACC_Trigger = new String[2];
    public String[] Brake_Trigger = new String[2];
    public String[] Bellpush_Trigger = new String[2];
    public String[] DoorswitchF_Trigger = new String[2];
    public String[] DoorswitchR_Trigger = new String[2];
    public String[] EDD_GPI = new String[2];
    public String[] LED_GPI = new String[2];
    // Baud rates 150..115200
    public String[] EDD_Trigger = new String[11];
    public String[] LED_Trigger = new String[11];

    public int EngineSpeed = 0;
    public float OBU_Sensor_Gx = 0;
    public float OBU_Sensor_Gy = 0;
    public float OBU_Sensor_Gz = 0;

    //----------------------------------------------------------------------------------------
    // GPS
    //----------------------------------------------------------------------------------------
    public NmeaGPS nmeaGPS = null;

    // Decimal degrees as text (NmeaGPS writes "%3.7f"); must stay parseable
    public String GPS_Lati_Nmea = "0.0";
    public String GPS_Long_Nmea = "0.0";
    /**
     * The raw ddmm.mmmm text of the last RMC sentence. It is written even when the sentence has no
     * fix, while GPS_Lati_Nmea then keeps its old value.
     */
    public String GPS_Lati_Nmea_WGS84 = "";
    public String GPS_Long_Nmea_WGS84 = "";
    /**
     * Course over ground, kept as the text of the RMC field.
     */
    public String GPS_TrackAngle = "0";
    // km/h
    public int GPS_Speed = 0;
    /**
     * The previous sentence's speed, used to derive Calculated_Acce_GPS.
     */
    public int GPS_PreSpeed = 0;
    // g
    public float Calculated_Acce_GPS = 0;
    /**
     * Gps_FixedMode and Gps_PDOP come from GSA; NmeaSatelliteNo_Used counts the non-empty
     * satellite IDs there, so "05,,12" gives "2". NmeaSatelliteNo is the satellites-in-view field
     * of GNGSV.
     */
    public String Gps_FixedMode = "";
    public String Gps_PDOP = "";
    public String NmeaSatelliteNo = "";
    public String NmeaSatelliteNo_Used = "";

    // Signal (C/N0, dB-Hz) of the three strongest satellites, and whether all three are good
    public int PreGPSSatelliteDB1 = 0;
    public int PreGPSSatelliteDB2 = 0;
    public int PreGPSSatelliteDB3 = 0;
    public boolean isGPSStatusGood_SNR = false;

    public String Location_Source = "GPS";
    public String Speed_Source = "GPS";

    // 0..4
    public int GsmSignalLevel = 0;

    //----------------------------------------------------------------------------------------
    // Mileage (metres unless noted)
    //----------------------------------------------------------------------------------------
    // km, three decimals
    public String OdoMeter = "0.000";
    /**
     * Metres added by the mileage job, only while isTripOpen is true.
     */
    public double TripDistance = 0;
    /**
     * Metres since the last stop; it grows whether or not a trip is open.
     */
    public double LastStopDistance = 0;
    // km/h since the last stop; iCount_AverageSpeed is its sample count
    public double Average_Speed = 0;
    public int iCount_AverageSpeed = 0;
    public double StopInMeter_Now = 0;
    public double DoorOpenDistance = 0;
    public int DwellTime = 0;

    //----------------------------------------------------------------------------------------
    // Helpers
    //----------------------------------------------------------------------------------------
    public ClassTrip clsTrip;
    public ClassThread clsThread;
    public ClassString clsString;

    //----------------------------------------------------------------------------------------
    // Server data and route / trip selection
    //----------------------------------------------------------------------------------------
    public String[] Trip_id = new String[1000];
    public String[] Trip_routeid = new String[1000];
    public String[] Trip_routecode = new String[1000];
    public String[] Trip_starttime = new String[1000];
    public String[] Trip_variant = new String[1000];
    public String[] Trip_destination = new String[1000];

    public String[] Driver_id = new String[2000];
    public String[] Driver_fullname = new String[2000];
    public String[] Driver_code = new String[2000];
    public String[] Driver_password = new String[2000];

    public String[] Vehicles_number = new String[2000];

    public String[] Route_code = new String[500];
    public String[] Route_destination = new String[100];
    public String[] Route_variant = new String[50];
    public String[] Route_Stop = new String[200];
    public String[] Route_StopID = new String[200];

    // Grouping tables of the route load: [route code][0 = code, 1 = counter ("-1" = empty), 2.. = one
    // entry per stop row of that code]
    public String[][] Route_destination_Original = new String[500][2000];
    public String[][] Route_variant_Original = new String[500][2000];
    /**
     * Only one column, so each route code holds a single value here.
     */
    public String[][] Route_destinationseq_Original = new String[500][1];
    public String[][] Route_destinationdirection_Original = new String[500][1];
    // [stop set][0 code, 1 variant ("-1" = empty), 2 destination, 3 stop count, sequence+3 = stop name]
    public String[][] Route_Stop_Original = new String[500][504];

    public int TripNum = 0;
    public int RouteNum = 0;
    public int DestinationNum = 0;
    public int VariantNum = 0;
    public int StopNum = 0;
    public int StopSetNum = 0;
    public int TotalStopNum = 0;

    public int TripIndex = 0;
    public int RouteIndex = 0;
    public int DestinationIndex = 0;
    public int VariantIndex = 0;
    public int StopIndex = 0;
    public int StopIndex_Touch = 0;
    public int Choice_StopIndex = 0;
    public int iCount_RouteSearch = 0;

    public String Choice_RouteCode = "";
    public String Choice_RouteDestination = "";
    public String Choice_RouteVariant = "";
    public String Choice_RouteID = "";
    public String Choice_StopID = "";
    public String Choice_RouteStartTime = "";
    public String Choice_RouteStop = "";
    public String Search_RouteCode = "";
    public String NowStopID = "";

    public boolean isByTrip = false;
    public boolean isSetRouteItemFinish = false;

    // View pools of SelectRouteActivity (allocated there)
    public TextView[] RouteData;
    public TextView[] TimeData;
    public TextView[] VariantData;
    public TextView[] DestinationData;
    public LinearLayout[] TripLayout;
    public TextView[] RouteCodeData;
    public TextView[] RouteNext;
    public RelativeLayout[] RouteLayout;
    public TextView[] RouteDestinationData;
    public TextView[] RouteDestinationNext;
    public RelativeLayout[] DestinationLayout;
    public TextView[] RouteVariantData;
    public TextView[] RouteVariantNext;
    public RelativeLayout[] VariantLayout;
    public TextView[] RouteStopData;
    public TextView[] RouteStopNext;
    public RelativeLayout[] StopLayout;
    public boolean isSRsetItem = false;

    //----------------------------------------------------------------------------------------
    // Open trip
    //----------------------------------------------------------------------------------------
    // View pools of TripOpenActivity (allocated there)
    public TextView[] TripOpenStopData;
    public TextView[] TripOpenStopData_Manual;
    public RelativeLayout[] TripOpenStopLayout;
    public RelativeLayout[] TripOpenStopLayout_Manual;
    public LinearLayout ScrollView_TripOpenStopLayout;
    public LinearLayout ScrollView_TripOpenStopLayout_Manual;
    public boolean isTOsetItem = false;
    // true while no trip screen's stop rows are waiting to be removed
    public boolean isTOremoveItem = true;

    public boolean isTripOpen = false;
    public boolean isOnStop = false;
    public boolean isFrontDoorOpen = false;
    public boolean isBellPushChange = false;
    public boolean isPlayERA = false;
    public boolean isSetFirstDistance = false;

    // The text "NULL" while no trip is open
    public String OBU_trip_id = "NULL";
    public String OBU_Route_id = "NULL";

    // Announcement player: free when true
    public boolean isCanPlayStopBSA = true;
    public boolean isHaveBSAStandBy = false;
    public boolean isPlayFinish_TSA = false;

    //----------------------------------------------------------------------------------------
    // Language / display
    //----------------------------------------------------------------------------------------
    public String[] String_default = new String[100];
    public String[] String_en = new String[100];
    public String[] String_zhtw = new String[100];
    public int LanguageStringLength = 0;
    public String Language = "English";
    public String Display_style = "Day";
    public String[] LanguageItem_en = new String[2];
    public String[] LanguageItem_zhtw = new String[2];
    public String[] DisplayStyleItem_en = new String[2];
    public String[] DisplayStyleItem_zhtw = new String[2];

    //----------------------------------------------------------------------------------------
    // Identity / versions / settings
    //----------------------------------------------------------------------------------------
    // Registration number of the bus; the text "null" while this OBU is not mapped to one
    public String Vehicle_id = "null";
    public String Driver_Code = "";
    public String Driver_Name = "";
    public String strIMEI = null;
    public String strIMSI = "";

    // <version>.<yyyyMMddHHmm>
    public String APK_version = "0.91.201709200919";
    public String APK_version_time = "2017-09-20 09:19";
    public String System_version = "";
    public String Kernel_version = "";

    // Newest JSON log files kept per log folder
    public int JsonLogReservedNum = 30;

    // Consecutive requests without a reply
    public int iCount_NoReply = 0;
    public boolean isLogCanMove = true;
    public boolean isLogCanSend = true;
    public boolean isCanMoveLog = false;
    public boolean is_Incident_On = false;

    //----------------------------------------------------------------------------------------
    // Update (OTA)
    //----------------------------------------------------------------------------------------
    // URL of the update version file
    public String strAutoUpdate = "";
    public String UpdateVer = "";
    public String UpdateDate = "";
    public String isDownLoad = "false";
    public String IsUpdate = "Y";

    /**
     * InitVELVINOR sets this true. BackgroundRulesTest sets it directly to open MainActivity as it
     * would be after the start.
     */
    public boolean isStart = false;

    //----------------------------------------------------------------------------------------
    // Private state
    //----------------------------------------------------------------------------------------
    private static final String TAG = "GlobalVariable";
    // A satellite signal at or above this C/N0 (dB-Hz) counts as good
    private static final int GOOD_SNR_DB = 25;

    /**
     * Makes InitDevice start the background jobs only once per process.
     */
    private boolean isDeviceInit = false;

    // Mileage job
    private double OdoMeter_Meter = 0;
    private boolean isHavePrePosition = false;
    private double PreLati = 0;
    private double PreLong = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // "-1" marks an unused row of the route grouping tables
        for (int i = 0; i < Route_destination_Original.length; i++) {
            Route_destination_Original[i][1] = "-1";
        }
        for (int i = 0; i < Route_Stop_Original.length; i++) {
            Route_Stop_Original[i][1] = "-1";
        }

        // Build.DISPLAY is the build ID string; the os.version property gives the kernel version
        // of the running system.
        System_version = Build.DISPLAY;
        Kernel_version = System.getProperty("os.version");

        // Each helper receives this application object, so it reads and writes the same shared
        // fields as every activity.
        clsTrip = new ClassTrip(this);
        clsThread = new ClassThread(this);
        clsString = new ClassString(this);
    }

    //----------------------------------------------------------------------------------------
    // Server address (Server Setting page, SharedPreferences "DATA")
    //----------------------------------------------------------------------------------------
    public String ServerIP() {
        // Read from the preferences on every call, so a change saved on the Server Setting page
        // applies to the next request without a restart. The built-in defaults apply until a value
        // is saved.
        return getSharedPreferences("DATA", 0).getString("ServerIP", "203.0.113.10");
    }

    public String ServerPort() {
        return getSharedPreferences("DATA", 0).getString("ServerPort", "80");
    }

    private String WebAPIBase() {
        return "http://" + ServerIP() + ":" + ServerPort() + "/";
    }

    //----------------------------------------------------------------------------------------
    // Start-up
    //----------------------------------------------------------------------------------------
    public void Sleep(int ms) {
        // An interrupt only ends the current wait early. The interrupt flag is cleared, and the
        // caller carries on as if the full time had passed.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Builds the IO-board reader on the calling (UI) thread; ctx must implement bziocallback.
     */
    public void InitBZIO(Context ctx) {
        bzio = new BZIO_serial(ctx);
        // The port is opened straight away; frames then arrive through ctx's callback.
        bzio.openPort();
    }

    /**
     * Prepares the VELVINOR folder, loads the last saved OBU configuration and the update address.
     * Storage may not be writable yet on the first start (permissions come later), so nothing
     * here makes it fail.
     */
    public boolean InitVELVINOR() {
        // A fixed path on primary shared storage. The result of mkdirs is ignored: without storage
        // access the folder stays absent, and LoadOBUConfig returns early.
        File folder = new File("/storage/emulated/0/VELVINOR/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        LoadOBUConfig();

        // Built once from the server address at this moment. A later change on the Server Setting
        // page does not reach the update check until InitVELVINOR runs again.
        strAutoUpdate = WebAPIBase() + "Update/Version.txt";

        isStart = true;
        return true;
    }

    // OBUConfig.txt: Vehicle_id/Language/Display_style/GPI_ACC/Trigger_ACC/GPI_Brake/Trigger_Brake/
    // GPI_BellPush/Trigger_BellPush/GPI_DoorSwitchF/Trigger_DoorSwitchF/GPI_DoorSwitchR/
    // Trigger_DoorSwitchR/GPI_EDD/BaudRate_EDD/GPI_LED/BaudRate_LED
    private void LoadOBUConfig() {
        // A missing file keeps every default above, for example GPI_ACC "GPI0" and 9600 baud.
        File file = new File("/storage/emulated/0/VELVINOR/OBUConfig.txt");
        if (!file.exists()) {
            return;
        }

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            // Only the first line is read; the whole configuration is one line of slash-separated
            // fields.
            String line = br.readLine();
            br.close();

            if (line == null) {
                return;
            }

            String[] value = line.trim().split("/");
            // With fewer than 17 fields nothing is applied, so a short line keeps every current
            // value. Fields after the seventeenth are ignored.
            if (value.length < 17) {
                Log.d(TAG, "OBUConfig.txt has " + value.length + " fields");
                return;
            }

            // Values are taken as text without checks, so a wrong pin name or trigger here reaches
            // the IO decoding as it is.
            Vehicle_id = value[0];
            Language = value[1];
            Display_style = value[2];
            GPI_ACC = value[3];
            Trigger_ACC = value[4];
            GPI_Brake = value[5];
            Trigger_Brake = value[6];
            GPI_BellPush = value[7];
            Trigger_BellPush = value[8];
            GPI_DoorSwitchF = value[9];
            Trigger_DoorSwitchF = value[10];
            GPI_DoorSwitchR = value[11];
            Trigger_DoorSwitchR = value[12];
            // The ports and baud rates alternate: field 13 is the EDD port, 14 its baud rate, 15
            // the LED port and 16 its baud rate.
            GPI_EDD = value[13];
            GPI_LED = value[15];

            // A non-numeric baud rate keeps the previous value, while the fields already assigned
            // above stay applied.
            try {
                BaudRate_EDD = Integer.parseInt(value[14]);
            } catch (Exception e) {
            }
            try {
                BaudRate_LED = Integer.parseInt(value[16]);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // Any read error keeps whatever was assigned before it.
            Log.d(TAG, "LoadOBUConfig error:" + e);
        }
    }

    /**
     * Starts the background work (log maintenance, status updates, mileage) once.
     */
    public void InitDevice() {
        // Later calls do nothing, so ClassThread.ThreadStart runs once per process.
        if (!isDeviceInit) {
            isDeviceInit = true;
            clsThread.ThreadStart();
        }
    }

    //----------------------------------------------------------------------------------------
    // GPS
    //----------------------------------------------------------------------------------------
    /**
     * Creates nmeaGPS (the caller then starts it), keeps the GPS receiver running and watches the
     * satellite signals. It is the first call made after the runtime permissions are granted on
     * both start paths, so the SIM's IMSI is read here too.
     */
    public void StartGPS() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        nmeaGPS = new NmeaGPS(this, lm);

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId can throw without the phone-state permission or return null without
            // a SIM. Both cases leave strIMSI as it was.
            String imsi = tm.getSubscriberId();
            if (imsi != null) {
                strIMSI = imsi;
            }
        } catch (Exception e) {
            Log.d(TAG, "IMSI error:" + e);
        }

        // NMEA sentences flow only while the GPS receiver is running
        try {
            // Asks for updates at least 1000 ms apart with no minimum distance, delivered on the
            // main looper. The listener below ignores the fixes themselves.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener,
                    Looper.getMainLooper());
        } catch (Exception e) {
            Log.d(TAG, "requestLocationUpdates error:" + e);
        }

        try {
            // The callback runs on the main thread and writes satellite fields that other threads
            // read.
            lm.registerGnssStatusCallback(gnssStatusCallback, new Handler(Looper.getMainLooper()));
        } catch (Exception e) {
            Log.d(TAG, "registerGnssStatusCallback error:" + e);
        }

        // The network icon follows the phone's signal level (0..4)
        try {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .registerTelephonyCallback(getMainExecutor(), signalStrengthsCallback);
        } catch (Exception e) {
            Log.d(TAG, "registerTelephonyCallback error:" + e);
        }
    }

    /**
     * Runs on the main executor. getLevel gives 0 for no signal up to 4 for the best level.
     */
    private class SignalStrengthsCallback extends TelephonyCallback
            implements TelephonyCallback.SignalStrengthsListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            GsmSignalLevel = signalStrength.getLevel();
        }
    }

    private SignalStrengthsCallback signalStrengthsCallback = new SignalStrengthsCallback();

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Position and speed come from the NMEA sentences (NmeaGPS)
        }
    };

    private GnssStatus.Callback gnssStatusCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Keeps a top-three list by insertion. For example, C/N0 values 30, 42, 35, 20 end as
            // db1 42, db2 35 and db3 30. With fewer than three satellites the empty slots stay 0,
            // so the status cannot be good.
            float db1 = 0, db2 = 0, db3 = 0;

            // The three strongest signals, strongest first
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                float cn0 = status.getCn0DbHz(i);
                if (cn0 > db1) {
                    db3 = db2;
                    db2 = db1;
                    db1 = cn0;
                } else if (cn0 > db2) {
                    db3 = db2;
                    db2 = cn0;
                } else if (cn0 > db3) {
                    db3 = cn0;
                }
            }

            PreGPSSatelliteDB1 = Math.round(db1);
            PreGPSSatelliteDB2 = Math.round(db2);
            PreGPSSatelliteDB3 = Math.round(db3);
            // Only the third-strongest signal is tested. It is the weakest of the three, so
            // passing means all three reach 25 after rounding: 42/35/30 passes, 42/35/24 does not,
            // and 24.5 rounds up to 25 and passes.
            isGPSStatusGood_SNR = (PreGPSSatelliteDB3 >= GOOD_SNR_DB);
        }
    };

    //----------------------------------------------------------------------------------------
    // Mileage
    //----------------------------------------------------------------------------------------
    /**
     * Starts the once-a-second mileage job and returns at once.
     */
    public void StartMileageCalculate() {
        // Call once: every call starts another endless loop that adds to the same totals.
        Thread mThread_MileageCalculate = new Thread(runMileageCalculate);
        mThread_MileageCalculate.start();
    }

    private Runnable runMileageCalculate = new Runnable() {
        @Override
        public void run() {
            // The loop never ends, so the thread lives as long as the process. It sleeps first, so
            // the first step comes one second after the start.
            while (true) {
                Sleep(1000);//每秒執行
                MileageCalculate();
            }
        }
    };

    /**
     * One second of driving: the distance between the last two GPS fixes (counted only while the
     * GPS speed is above 0, so standing still adds no jitter) goes to the odometer, the distance
     * since the last stop and, while a trip is open, the trip distance. The GPS speed is added to
     * the average since the last stop (the activities reset iCount_AverageSpeed and
     * LastStopDistance at each stop).
     */
    private void MileageCalculate() {
        double dMeter = 0;

        // 'A' is the RMC status of a valid fix. Any other status, or no reader yet, drops the
        // previous position, so the first fix after an outage adds no distance.
        if (nmeaGPS != null && nmeaGPS.GpsStatus == 'A') {
            try {
                double lati = Double.parseDouble(GPS_Lati_Nmea);
                double lng = Double.parseDouble(GPS_Long_Nmea);

                // Both a previous fix and a speed above 0 are needed. For example, fixes one
                // second apart at 36 km/h add about 10 m.
                if (isHavePrePosition && GPS_Speed > 0) {
                    dMeter = TripOpenActivity.gps2m(PreLati, PreLong, lati, lng);
                }
                // The position is refreshed even at speed 0, so creeping while stopped is not
                // added later as one jump.
                PreLati = lati;
                PreLong = lng;
                isHavePrePosition = true;
            } catch (Exception e) {
                // Text that does not parse also drops the previous position.
                isHavePrePosition = false;
            }
        } else {
            isHavePrePosition = false;
        }

        OdoMeter_Meter = OdoMeter_Meter + dMeter;
        // For example, 12345.6 m gives "12.346". Locale.US keeps the dot as the decimal separator
        // whatever the device locale.
        OdoMeter = String.format(Locale.US, "%.3f", OdoMeter_Meter / 1000);

        // The same dMeter feeds all three totals, so they differ only by where they start and when
        // they are reset.
        if (isTripOpen) {
            TripDistance = TripDistance + dMeter;
        }
        LastStopDistance = LastStopDistance + dMeter;

        // A running mean. For example, 3 samples averaging 30 and a new speed of 50 give
        // (30*3+50)/4 = 35. Seconds spent standing count as 0 km/h samples.
        int iCount = iCount_AverageSpeed;
        Average_Speed = (Average_Speed * iCount + GPS_Speed) / (iCount + 1);
        iCount_AverageSpeed = iCount + 1;
    }

    //----------------------------------------------------------------------------------------
    // WebAPI (back office). Each call returns the reply body for a 2xx answer and null when there
    // is no usable answer. Safe to call from several threads at once.
    //----------------------------------------------------------------------------------------
    public String GetJSONWebAPI_GET_IMEI(String api, String imei) {
        // The IMEI is appended without encoding, so api "A/" and IMEI "123" request base +
        // "A/123".
        return HttpRequest("GET", WebAPIBase() + api + imei, null);
    }

    /**
     * api is appended as given, so any query text in it must already be URL-encoded.
     */
    public String GetJSONWebAPI_GET_Trips(String api) {
        return HttpRequest("GET", WebAPIBase() + api, null);
    }

    public String GetJSONWebAPI_GET_Drivers(String api) {
        return HttpRequest("GET", WebAPIBase() + api, null);
    }

    public String GetJSONWebAPI_GET_Vehicles(String api) {
        return HttpRequest("GET", WebAPIBase() + api, null);
    }

    public String GetJSONWebAPI_GET_Routes(String api) {
        return HttpRequest("GET", WebAPIBase() + api, null);
    }

    /**
     * The PUT and POST wrappers differ only in method and path. A null params list sends no body
     * at all.
     */
    public String GetJSONWebAPI_PUT_Parameters(String api, List<NameValuePair> params) {
        return HttpRequest("PUT", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_OBULogin(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_IgnitionOnToOff(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_IgnitionOffToOn(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_StatusUpdate(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_JourneyStartByTrip(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_JourneyEnd(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_SkipStop(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_CallStopIn(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_CallStopOut(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    public String GetJSONWebAPI_POST_Announcement(String api, List<NameValuePair> params) {
        return HttpRequest("POST", WebAPIBase() + api, params);
    }

    /**
     * One HTTP exchange on its own connection. params == null sends no body; otherwise the pairs
     * are sent form-encoded in list order (a null value is sent empty).
     */
    private String HttpRequest(String method, String strURL, List<NameValuePair> params) {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(strURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            // Allows 5 s to connect and 10 s per read. A silent server makes the call return null
            // after these limits, rather than holding the caller's thread.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(false);

            if (params != null) {
                // The body is built first so its exact byte length is known for fixed-length
                // streaming. For example, name "a b" with value "x&y" gives "a+b=x%26y".
                byte[] body = FormEncode(params).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);

                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }

            // getResponseCode sends the request and reads the status. Any status outside 200..299,
            // such as 404 or 500, returns null without reading the body.
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                Log.d(TAG, method + " " + strURL + " HTTP " + code);
                return null;
            }

            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();

            // The whole body is decoded at once, so a multi-byte UTF-8 character split across two
            // 4096-byte reads stays intact.
            return new String(bos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            Log.d(TAG, method + " " + strURL + " error:" + e);
            return null;
        } finally {
            // disconnect in finally releases the connection on every path, including the early
            // null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Pairs are joined with '&' in list order, and an empty list gives an empty body. For example,
     * [(id,7),(note,null)] gives "id=7&note=".
     */
    private String FormEncode(List<NameValuePair> params) throws Exception {
        StringBuilder sb = new StringBuilder();

        for (NameValuePair pair : params) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = pair.getValue();
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        }

        return sb.toString();
    }
}
