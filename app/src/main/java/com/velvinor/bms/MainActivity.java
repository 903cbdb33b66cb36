/*
 * Runs the startup screen of an on-board unit. After onCreate binds the shared GlobalVariable and,
 * for a device-owner app, pins the screen, onResume or the permission result starts serial input
 * and GPS and runs an init runnable on a worker thread. That worker registers the device with the
 * server, reads an OTA config file and compares versions. It then either launches an installer
 * package, or reloads drivers, trips, routes and vehicles into GlobalVariable and SQLite before
 * opening LoginActivity, posting each stage through SendMsg to recolour the progress labels.
 * Separately, datacallback turns serial frames into ignition, brake, bell and door flags, and each
 * ignition edge starts a thread that logs and posts an event.
 */
package com.velvinor.bms;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelledor.lib.bzio_serial.bziocallback;
import com.pelledor.lib.cmdline.cmd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements bziocallback so that onResume can hand this activity to InitBZIO, after which serial
 * frames arrive through datacallback. State shared beyond this activity's own fields lives in the
 * application object GlobalVariable, which outlives this activity after InitEnd finishes it.
 */
public class MainActivity extends Activity implements bziocallback {
    /**
     * Hides the status and navigation bars. IMMERSIVE_STICKY lets a swipe show them briefly, after
     * which they hide again by themselves, and the LAYOUT flags keep content from resizing when
     * they appear.
     */
    final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Both onResume and onRequestPermissionsResult overwrite this with globalVariable.APK_version
     * before they start an init thread. The version check therefore works on the parsed
     * APK_version and not on this initial literal.
     */
    public String strAppVerFull = "0.91.201709200919";
    /**
     * Holds the version part of APK_version, which CheckNewVer parses as a float. Example:
     * "1.23.456" gives "1.23". "1.23b.456" also gives "1.23", because a non-digit just before the
     * last dot is dropped.
     */
    public String strAppVer = "";
    /**
     * Holds the text after the last dot of APK_version, such as "456" from "1.23.456". CheckNewVer
     * parses it with Long.parseLong, so it must be digits only and must fit in a long.
     */
    public String strAppTime = "";
    /**
     * Holds the single character just before the last dot. It only decides whether that character
     * is part of the version number or a suffix to drop.
     */
    public String strCheck = "";
    public long lServerVer = 0L;
    /**
     * The URL that GetServerVer fetches, copied from strAutoUpdate before any init thread starts.
     * If it is empty, new URL throws MalformedURLException, and after its retries the check
     * reports no new version.
     */
    public String strURL_Ver = "";
    public String strAppPath = "";
    public String strAppFile = "";
    /**
     * Rebuilt as strAppVer + "." + strAppTime, so a dropped suffix letter disappears: "1.23b.456"
     * becomes "1.23.456".
     */
    public String OldAppVer = "";

    /**
     * Each ignition edge replaces these with a new Thread. They are written only inside the
     * runnable that datacallback posts to the UI thread.
     */
    private Thread mThread_SendIgnitionOnToOff;
    private Thread mThread_SendIgnitionOffToOn;

    /**
     * These date strings and the Date fields below hold the timestamps of the most recent event in
     * each direction. Each sender overwrites its own set at the start of every run, and no other
     * code reads them.
     */
    private String strDate_IgnitionOnToOff = "";
    private String strDate_IgnitionOnToOff_Log = "";
    private String strDate_IgnitionOffToOn = "";
    private String strDate_IgnitionOffToOn_Log = "";
    /**
     * Rebuilt on each run of the matching sender. The event object holds the Event_data payload,
     * and the params object mirrors every form field for the WebAPI log file.
     */
    private JSONObject jsonObj_IgnitionOnToOff;
    private JSONObject jsonObj_IgnitionOffToOn;
    private JSONObject jsonObj_params_IgnitionOnToOff;
    private JSONObject jsonObj_params_IgnitionOffToOn;
    private Date dt_IgnitionOnToOff;
    private Date dt_IgnitionOnToOff_Log;
    private Date dt_IgnitionOffToOn;
    private Date dt_IgnitionOffToOn_Log;
    /**
     * Assigned in onResume with a GMT+00:00 zone, so event times and daily log-file names use UTC,
     * not device-local time. The plain formatters give "yyyy-MM-dd HH:mm:ss" and the _Log ones
     * give "yyyyMMdd", so one log file collects a whole UTC day.
     */
    private SimpleDateFormat sdf_IgnitionOnToOff;
    private SimpleDateFormat sdf_IgnitionOnToOff_Log;
    private SimpleDateFormat sdf_IgnitionOffToOn;
    private SimpleDateFormat sdf_IgnitionOffToOn_Log;

    /**
     * Stays null until assigned elsewhere. Both init runnables call cmd.do_exec, so cmd must be
     * set before either one starts.
     */
    public cmd cmd = null;

    /**
     * Built while the activity object is constructed. Every server loader rebuilds its table
     * through it, and drops and recreates the table only after the whole reply has parsed.
     */
    private ClassSQLite clsSQLite = new ClassSQLite(this);

    /**
     * Always three decimal places, for example 1.23456 becomes "1.235" and 12 becomes "12.000".
     */
    public DecimalFormat Distancedf = new DecimalFormat("0.000");

    /**
     * Reader for the language table file. It is reassigned on every run of runGetLanguageString
     * and closed only when the read loop ends without an exception.
     */
    private BufferedReader br = null;
    /**
     * Reader for the OTA config file. Both init runnables assign this one field, so two runs at
     * the same time would share it.
     */
    private BufferedReader br_Update = null;
    /**
     * Assigned from getApplicationContext in onCreate, which requires the app's Application class
     * to be GlobalVariable. Every runnable, loader and callback dereferences it, so onCreate must
     * have run before any of them.
     */
    private GlobalVariable globalVariable;

    /**
     * Startup used by runInit_First. It differs from runInit only in calling the _First variants
     * of the four server data loads. Both sequences must keep the same step order, because each
     * SendMsg moves the progress labels one stage forward.
     */
    private Runnable runInit_First = new Runnable() {
        @Override
        public void run() {
            Log.d("bms","runInit_First");

            // The normal path sleeps 2 s seven times, about 14 s plus network time. The installer
            // hand-off path sleeps four times, about 8 s. The runnable blocks its thread for all
            // of this, so it must not run on the UI thread.
            globalVariable.Sleep(2000);
            SendMsg("Initializing", "True");
            // This call comes before the language thread below is started, so it cannot depend on
            // the rows that thread writes into String_default, String_en and String_zhtw.
            globalVariable.clsString.InitString();
            // policy_control immersive.full=* asks the system to apply immersive mode to all apps,
            // not just this activity's window.
            cmd.do_exec("settings put global policy_control immersive.full=*");
            // Writes 0 to the secure setting user_setup_complete through the same shell helper.
            // The write is repeated on every startup, whatever value the setting held before.
            cmd.do_exec("settings put secure user_setup_complete 0");

            globalVariable.Sleep(2000);
            SendMsg("Loadparameter", "True");

            // This thread is started and never joined. Startup moves on while the language table
            // is still being written and read, so nothing later in this runnable can rely on those
            // arrays being filled.
            Thread mThread_GetLanguageString = new Thread(runGetLanguageString);
            mThread_GetLanguageString.start();

            globalVariable.Sleep(2000);
            SendMsg("Loadroutedata", "True");

            globalVariable.Sleep(2000);
            // Blocks until the IMEI request gets a non-null reply, retrying every 2 s with no
            // limit. It must come before ConnectToServer_Parameters, which sends the strIMEI that
            // this call reads from the TelephonyManager.
            ConnectToServer_IMEI();
            ConnectToServer_Parameters();

            try {
                // A missing file throws FileNotFoundException into the catch below. UpdateVer,
                // UpdateDate, isDownLoad and IsUpdate then keep their earlier values.
                br_Update = new BufferedReader(new FileReader("/storage/emulated/0/VELVINOR/ApkOtaConfig.txt"));
                for (String line; (line = br_Update.readLine()) != null; ) {
                    // Each config line must hold at least three commas, split as UpdateVer,
                    // UpdateDate, isDownLoad, then IsUpdate taking everything after the third
                    // comma. For example "v,d,true,N" gives "v", "d", "true", "N". A line with
                    // fewer commas makes substring throw. The catch below logs it, and fields
                    // already assigned from that line keep their new values.
                    globalVariable.UpdateVer = line.substring(0, line.indexOf(","));
                    line = line.substring(line.indexOf(",") + 1);
                    globalVariable.UpdateDate = line.substring(0, line.indexOf(","));
                    line = line.substring(line.indexOf(",") + 1);
                    globalVariable.isDownLoad = line.substring(0, line.indexOf(","));
                    globalVariable.IsUpdate = line.substring(line.indexOf(",") + 1);
                }
                // Each line overwrites all four fields, so after the loop only the last line of
                // the file counts. An empty file leaves whatever values the fields held before.
                br_Update.close();
            }
            catch (Exception e) {
                Log.d("bms","GetConfig err:"+e);
            }

            // Uses the device's default time zone, unlike the UTC formatters set in onResume. The
            // day compared below is therefore the local calendar day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date dt = new Date();
            // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so
            // the boxed Long formats the same as the Date would.
            String strDate = sdf.format(Long.valueOf(dt.getTime()));
            // yyyyMMdd digits read as a long sort in calendar order, so the >= test below compares
            // days correctly: a later day always gives a larger 8-digit number.
            long lstrDate = Long.valueOf(strDate);

            // 檢查server版本
            if(CheckNewVer()){
                // The OTA decision is reached only when CheckNewVer() is true and today's yyyyMMdd
                // number is at or past this fixed threshold. Every other combination falls through
                // to the normal data load and InitEnd().
                long lUpdateDate = Long.valueOf("20191027");
                if(lstrDate >= lUpdateDate){
                    // Only the exact lowercase "true" enters the installer decision. "True", "1"
                    // or any other text runs the normal load in the else branch below.
                    if(globalVariable.isDownLoad.equals("true")){
                        Log.d("bms","IsUpdate:"+globalVariable.IsUpdate);
                        // Only IsUpdate "N" hands off to the installer package. Any other value,
                        // including different case or trailing spaces, runs the normal startup
                        // sequence.
                        if(globalVariable.IsUpdate.equals("N")){
                            try {
                                PackageManager pm = getPackageManager();
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed. putExtras then throws, and the empty catch swallows
                                // it. On this path none of the server loads, UpdateService,
                                // InitDevice or InitEnd run, so startup ends here either way.
                                Intent mIntent = pm.getLaunchIntentForPackage("com.nechkinstall.bms");
                                // The launch intent carries the boolean extra "OTA" set to true.
                                // This activity is not finished on this path, unlike in InitEnd,
                                // so it is not closed when the other activity starts.
                                Bundle mbundle = new Bundle();
                                mbundle.putBoolean("OTA", true);
                                mIntent.putExtras(mbundle);
                                startActivity(mIntent);
                            }
                            catch (Exception e) {
                            }
                        }
                        else {
                            // 連線至後台獲取資料
                            ConnectToServer_GetDriverData_First();
                            ConnectToServer_GetTripData_First();
                            ConnectToServer_GetRouteData_First();
                            ConnectToServer_GetBusData_First();
                            SendMsg("Connecttoserver", "True");

                            globalVariable.Sleep(2000);
                            // The service is started and not waited on. The next label moves to
                            // Checknewversion as soon as startService returns.
                            Intent intent = new Intent(MainActivity.this, UpdateService.class);
                            startService(intent);

                            SendMsg("Checknewversion", "True");

                            globalVariable.Sleep(2000);
                            // InitDevice runs on this worker thread, after all four server loads
                            // have returned.
                            globalVariable.InitDevice();
                            SendMsg("Initializeperipherals", "True");

                            globalVariable.Sleep(2000);
                            // Last step: switches to LoginActivity and finishes this activity.
                            InitEnd();
                        }
                    }
                    else {
                        // 連線至後台獲取資料
                        ConnectToServer_GetDriverData_First();
                        ConnectToServer_GetTripData_First();
                        ConnectToServer_GetRouteData_First();
                        ConnectToServer_GetBusData_First();
                        SendMsg("Connecttoserver", "True");

                        // 執行更新service
                        globalVariable.Sleep(2000);
                        Intent intent = new Intent(MainActivity.this, UpdateService.class);
                        startService(intent);

                        SendMsg("Checknewversion", "True");

                        globalVariable.Sleep(2000);
                        globalVariable.InitDevice();
                        SendMsg("Initializeperipherals", "True");

                        globalVariable.Sleep(2000);
                        InitEnd();
                    }
                }
                else {
                    // 連線至後台獲取資料
                    ConnectToServer_GetDriverData_First();
                    ConnectToServer_GetTripData_First();
                    ConnectToServer_GetRouteData_First();
                    ConnectToServer_GetBusData_First();
                    SendMsg("Connecttoserver", "True");

                    // 執行更新service
                    globalVariable.Sleep(2000);
                    Intent intent = new Intent(MainActivity.this, UpdateService.class);
                    startService(intent);

                    SendMsg("Checknewversion", "True");

                    globalVariable.Sleep(2000);
                    globalVariable.InitDevice();
                    SendMsg("Initializeperipherals", "True");

                    globalVariable.Sleep(2000);
                    InitEnd();
                }
            }
            else {
                // 連線至後台獲取資料
                ConnectToServer_GetDriverData_First();
                ConnectToServer_GetTripData_First();
                ConnectToServer_GetRouteData_First();
                ConnectToServer_GetBusData_First();
                SendMsg("Connecttoserver", "True");

                // 執行更新service
                globalVariable.Sleep(2000);
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                startService(intent);

                SendMsg("Checknewversion", "True");

                globalVariable.Sleep(2000);
                globalVariable.InitDevice();
                SendMsg("Initializeperipherals", "True");

                globalVariable.Sleep(2000);
                InitEnd();
            }
        }
    };
    /**
     * Same sequence as runInit_First, but with the non-_First server data loads. A change to the
     * step order or the OTA branches has to be made in both runnables.
     */
    private Runnable runInit = new Runnable() {
        @Override
        public void run() {
            Log.d("bms","runInit");

            globalVariable.Sleep(2000);
            SendMsg("Initializing", "True");
            globalVariable.clsString.InitString();
            // Same shell writes as in runInit_First. cmd must already be set, which onCreate does
            // before onResume starts this thread.
            cmd.do_exec("settings put global policy_control immersive.full=*");
            cmd.do_exec("settings put secure user_setup_complete 0");

            globalVariable.Sleep(2000);
            SendMsg("Loadparameter", "True");

            Thread mThread_GetLanguageString = new Thread(runGetLanguageString);
            mThread_GetLanguageString.start();

            globalVariable.Sleep(2000);
            SendMsg("Loadroutedata", "True");

            globalVariable.Sleep(2000);
            // Identical to runInit_First up to the version check. Only the four data loaders below
            // differ.
            ConnectToServer_IMEI();
            ConnectToServer_Parameters();

            try {
                br_Update = new BufferedReader(new FileReader("/storage/emulated/0/VELVINOR/ApkOtaConfig.txt"));
                for (String line; (line = br_Update.readLine()) != null; ) {
                    globalVariable.UpdateVer = line.substring(0, line.indexOf(","));
                    line = line.substring(line.indexOf(",") + 1);
                    globalVariable.UpdateDate = line.substring(0, line.indexOf(","));
                    line = line.substring(line.indexOf(",") + 1);
                    globalVariable.isDownLoad = line.substring(0, line.indexOf(","));
                    globalVariable.IsUpdate = line.substring(line.indexOf(",") + 1);
                }
                br_Update.close();
            }
            catch (Exception e) {
                Log.d("bms","GetConfig err:"+e);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date dt = new Date();
            String strDate = sdf.format(Long.valueOf(dt.getTime()));
            long lstrDate = Long.valueOf(strDate);

            // 檢查server版本
            if(CheckNewVer()){
                long lUpdateDate = Long.valueOf("20191027");
                if(lstrDate >= lUpdateDate){
                    if(globalVariable.isDownLoad.equals("true")){
                        Log.d("bms","IsUpdate:"+globalVariable.IsUpdate);
                        // As in runInit_First, only IsUpdate "N" launches the installer. Every
                        // other value continues with the normal startup below.
                        if(globalVariable.IsUpdate.equals("N")){
                            try {
                                PackageManager pm = getPackageManager();
                                Intent mIntent = pm.getLaunchIntentForPackage("com.nechkinstall.bms");
                                Bundle mbundle = new Bundle();
                                mbundle.putBoolean("OTA", true);
                                mIntent.putExtras(mbundle);
                                startActivity(mIntent);
                            }
                            catch (Exception e) {
                            }
                        }
                        else {
                            // 連線至後台獲取資料
                            ConnectToServer_GetDriverData();
                            ConnectToServer_GetTripData();
                            ConnectToServer_GetRouteData();
                            ConnectToServer_GetBusData();
                            SendMsg("Connecttoserver", "True");

                            globalVariable.Sleep(2000);
                            Intent intent = new Intent(MainActivity.this, UpdateService.class);
                            startService(intent);

                            SendMsg("Checknewversion", "True");

                            globalVariable.Sleep(2000);
                            globalVariable.InitDevice();
                            SendMsg("Initializeperipherals", "True");

                            globalVariable.Sleep(2000);
                            InitEnd();
                        }
                    }
                    else {
                        // 連線至後台獲取資料
                        ConnectToServer_GetDriverData();
                        ConnectToServer_GetTripData();
                        ConnectToServer_GetRouteData();
                        ConnectToServer_GetBusData();
                        SendMsg("Connecttoserver", "True");

                        // 執行更新service
                        globalVariable.Sleep(2000);
                        Intent intent = new Intent(MainActivity.this, UpdateService.class);
                        startService(intent);

                        SendMsg("Checknewversion", "True");

                        globalVariable.Sleep(2000);
                        globalVariable.InitDevice();
                        SendMsg("Initializeperipherals", "True");

                        globalVariable.Sleep(2000);
                        InitEnd();
                    }
                }
                else {
                    // 連線至後台獲取資料
                    ConnectToServer_GetDriverData();
                    ConnectToServer_GetTripData();
                    ConnectToServer_GetRouteData();
                    ConnectToServer_GetBusData();
                    SendMsg("Connecttoserver", "True");

                    // 執行更新service
                    globalVariable.Sleep(2000);
                    Intent intent = new Intent(MainActivity.this, UpdateService.class);
                    startService(intent);

                    SendMsg("Checknewversion", "True");

                    globalVariable.Sleep(2000);
                    globalVariable.InitDevice();
                    SendMsg("Initializeperipherals", "True");

                    globalVariable.Sleep(2000);
                    InitEnd();
                }
            }
            else {
                // 連線至後台獲取資料
                ConnectToServer_GetDriverData();
                ConnectToServer_GetTripData();
                ConnectToServer_GetRouteData();
                ConnectToServer_GetBusData();
                SendMsg("Connecttoserver", "True");

                // 執行更新service
                globalVariable.Sleep(2000);
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                startService(intent);

                SendMsg("Checknewversion", "True");

                globalVariable.Sleep(2000);
                globalVariable.InitDevice();
                SendMsg("Initializeperipherals", "True");

                globalVariable.Sleep(2000);
                InitEnd();
            }
        }
    };
    /**
     * Writes a fixed 62-row language table to external storage, then reads it back row by row into
     * String_default, String_en and String_zhtw. Write and read happen in that order on one
     * thread.
     */
    private Runnable runGetLanguageString = new Runnable() {
        @Override
        public void run() {
            // 建立語系檔案
            try {
                // The file is overwritten on every run (append=false). The read below always sees
                // exactly this table, never an older copy.
                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/LanguageString.txt", false);
                // Rows are joined with "\r\n" and the last row has no terminator. readLine strips
                // the terminator and still returns the final unterminated row. In every row the
                // first two columns hold the same English text, and no column contains '^', so
                // each row splits into exactly three parts.
                mFileWriter.write("Language : English^Language : English^語言 : 英文"										+ "\r\n"
                        + "Language : Chinese^Language : Chinese^語言 : 繁體中文"									+ "\r\n"
                        + "Display Style : Day^Display Style : Day^顯示類型 : 白天"									+ "\r\n"
                        + "Display Style : Night^Display Style : Night^顯示類型 : 晚上"									+ "\r\n"
                        + "initializing^initializing^系統啟動 初始化"													+ "\r\n"
                        + "Load parameter^Load parameter^載入 參數設定"													+ "\r\n"
                        + "Load route data^Load route data^載入 路線資料"												+ "\r\n"
                        + "Connect to server^Connect to server^連線 後台主機"											+ "\r\n"
                        + "Check new version^Check new version^檢查 版本更新"											+ "\r\n"
                        + "Initialize peripherals^Initialize peripherals^初始化 週邊裝置"									+ "\r\n"
                        + "Program start^Program start^啟動 程式"														+ "\r\n"
                        + "Route^Route^路線"																			+ "\r\n"
                        + "SPA^SPA^特殊廣播"																			+ "\r\n"
                        + "Message^Message^訊息"																		+ "\r\n"
                        + "Incident^Incident^事件"																	+ "\r\n"
                        + "Setting^Setting^設定"																		+ "\r\n"
                        + "Driver Login^Driver Login^駕駛員登入"														+ "\r\n"
                        + "Please enter the employee number :^Please enter the employee number :^請輸入員工編號 :"		+ "\r\n"
                        + "Login , please wait ...^Login , please wait ...^登入中,請稍後..."							+ "\r\n"
                        + "Route not available,please input again.^Route not available,please input again.^查無路線,請重新輸入"															+ "\r\n"
                        + "Destination^Destination^終點站"															+ "\r\n"
                        + "Time^Time^時間"																			+ "\r\n"
                        + "Variant^Variant^支線"																		+ "\r\n"
                        + "Trip^Trip^旅程"																			+ "\r\n"
                        + "Driver Setting^Driver Setting^駕駛員設定"													+ "\r\n"
                        + "OBU Parameters^OBU Parameters^車機參數"														+ "\r\n"
                        + "Bus number^Bus number^車牌號碼"															+ "\r\n"
                        + "Select a trip^Select a trip^選擇旅程"														+ "\r\n"
                        + "Input Route^Input Route^輸入路線"															+ "\r\n"
                        + "Select destination^Select destination^選擇終點站"											+ "\r\n"
                        + "Select variant^Select variant^選擇支線"													+ "\r\n"
                        + "Select start stop^Select start stop^選擇起站"												+ "\r\n"
                        + "GPS Status^GPS Status^GPS狀態"																+ "\r\n"
                        + "Diagnosis^Diagnosis^診斷"																	+ "\r\n"
                        + "Bus number:^Bus number:^車牌號碼:"														+ "\r\n"
                        + "ACC(Ignition):^ACC(Ignition):^ACC(點燃):"													+ "\r\n"
                        + "Brake:^Brake:^煞車:"																		+ "\r\n"
                        + "Bell push:^Bell push:^按鈴:"																+ "\r\n"
                        + "Door switch(F):^Door switch(F):^前門開關:"												+ "\r\n"
                        + "Door switch(R):^Door switch(R):^後門開關:"													+ "\r\n"
                        + "EDD:^EDD:^路線機:"																			+ "\r\n"
                        + "LED:^LED:^站名顯示器:"																		+ "\r\n"
                        + "Signal Strength 1:^Signal Strength 1:^訊號強度 1:"											+ "\r\n"
                        + "Signal Strength 2:^Signal Strength 2:^訊號強度 2:"											+ "\r\n"
                        + "Signal Strength 3:^Signal Strength 3:^訊號強度 3:"											+ "\r\n"
                        + "PDOP:^PDOP:^位置精度因數:"																	+ "\r\n"
                        + "Fixed Mode:^Fixed Mode:^定位型式:"															+ "\r\n"
                        + "Save^Save^儲存"																			+ "\r\n"
                        + "Save , please wait ...^Save , please wait ...^儲存中,請稍後..."							+ "\r\n"
                        + "ABSA^ABSA^自動站播"																		+ "\r\n"
                        + "Manual^Manual^手動"																		+ "\r\n"
                        + "Pause^Pause^暫停"																			+ "\r\n"
                        + "Re-select^Re-select^重新選擇"																+ "\r\n"
                        + "Stop^Stop^停止"																			+ "\r\n"
                        + "Next^Next^下一站"																			+ "\r\n"
                        + "Journey end , please wait^Journey end , please wait^結班中,請稍後"						+ "\r\n"
                        + "Call final stop and will close this trip , please wait^Call final stop and will close this trip , please wait^進終點站並將結班,請稍後"	+ "\r\n"
                        + "Call stop , please wait^Call stop , please wait^進站中,請稍後"							+ "\r\n"
                        + "Journey end fail , please try again^Journey end fail , please try again^結班失敗,請重新操作"		+ "\r\n"
                        + "The employee number is not valid , please check again^The employee number is not valid , please check again^員工編號不正確,請重新確認"	+ "\r\n"
                        + "Please enter the employee number^Please enter the employee number^請輸入員工編號"			+ "\r\n"
                        + "OBU login fail , please try again^OBU login fail , please try again^登入失敗,請重新操作");
                // FileWriter and the FileReader below both use the platform default charset. The
                // Chinese column therefore reads back unchanged as long as both sides share that
                // charset.
                mFileWriter.close();
            } catch (IOException e) {
                // A failed write is only printed. The read below still runs and picks up any copy
                // left from an earlier run, or throws FileNotFoundException into its catch if
                // there is none.
                e.printStackTrace();
            }

            // 讀取語系檔案
            try {
                br = new BufferedReader(new FileReader("/storage/emulated/0/LanguageString.txt"));
                for (String line; (line = br.readLine()) != null; ) {
                    // Each line splits on '^' into three columns: default, English and Traditional
                    // Chinese. The third column is everything after the second caret, so it may
                    // itself contain '^'. A line with fewer than two carets throws, and the catch
                    // below ends loading at that row.
                    globalVariable.String_default[globalVariable.LanguageStringLength] = line.substring(0, line.indexOf("^"));
                    line = line.substring(line.indexOf("^") + 1);
                    globalVariable.String_en[globalVariable.LanguageStringLength] = line.substring(0, line.indexOf("^"));
                    globalVariable.String_zhtw[globalVariable.LanguageStringLength] = line.substring(line.indexOf("^") + 1);
                    // The row index comes from the shared LanguageStringLength and is never reset
                    // here. Rows therefore land at the current count, and String_default[0] is the
                    // first row only if the count starts at zero.
                    globalVariable.LanguageStringLength++;
                }
                br.close();


            } catch (Exception e) {
                // Any exception ends loading at that row. Rows read before it stay in the arrays,
                // and LanguageStringLength counts them.
                Log.d("bms","GetLanguageString error:"+e);
            }
        }
    };
    /**
     * Created during field initialisation, so the Handler binds to the Looper of the thread
     * constructing the activity. Its view updates then run on that thread even when the messages
     * come from the init threads. Each message carries "Msg" and "Value" in its data bundle.
     */
    private Handler handleMessageSub = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message without these keys yields null, which matches none of the literals below,
            // so the message is ignored.
            String strMsg = msg.getData().getString("Msg");
            String strValue = msg.getData().getString("Value");
            // These three locals are used only by the "Ver" branch.
            int i;
            String strVerNumber;
            String strVer;
            // Branches are chosen with ==, so a key matches only when it is the same String object
            // as the literal here, such as a constant passed unchanged. A key with equal text
            // built at runtime (concatenated, read from a file or parsed) selects no branch and
            // the message does nothing.
            if(strMsg == "Initializing"){
                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Initializing);
                // Each stage message sets its own label to 0xff000088 and the next label to
                // 0xffffaa33. The two colours walk down the list in step order, and a skipped
                // message leaves a label stuck in the second colour.
                txtMain.setTextColor(0xff000088);

                txtMain = (TextView) findViewById(R.id.txt_Main_Loadparameter);
                txtMain.setTextColor(0xffffaa33);
            }
            else if(strMsg == "Loadparameter"){
                // Second stage: Loadparameter is marked done in 0xff000088, and Loadroutedata is
                // highlighted as the next stage.
                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Loadparameter);
                txtMain.setTextColor(0xff000088);

                txtMain = (TextView) findViewById(R.id.txt_Main_Loadroutedata);
                txtMain.setTextColor(0xffffaa33);
            }
            else if(strMsg == "Loadroutedata"){
                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Loadroutedata);
                txtMain.setTextColor(0xff000088);

                txtMain = (TextView) findViewById(R.id.txt_Main_Connecttoserver);
                txtMain.setTextColor(0xffffaa33);
            }
            else if(strMsg == "Connecttoserver"){
                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Connecttoserver);
                txtMain.setTextColor(0xff000088);

                txtMain = (TextView) findViewById(R.id.txt_Main_Checknewversion);
                txtMain.setTextColor(0xffffaa33);
            }
            else if(strMsg == "Checknewversion"){
                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Checknewversion);
                txtMain.setTextColor(0xff000088);

                txtMain = (TextView) findViewById(R.id.txt_Main_Initializeperipherals);
                txtMain.setTextColor(0xffffaa33);
            }
            else if(strMsg == "Initializeperipherals"){
                // This is the last stage message. It marks Initializeperipherals done and
                // highlights Programstart. No message marks Programstart itself done; InitEnd
                // replaces this screen instead.
                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Initializeperipherals);
                txtMain.setTextColor(0xff000088);

                txtMain = (TextView) findViewById(R.id.txt_Main_Programstart);
                txtMain.setTextColor(0xffffaa33);
            }
            else if(strMsg == "InitString"){
                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Initializing);
                txtMain.setText(globalVariable.String_default[0]);

                txtMain = (TextView) findViewById(R.id.txt_Main_Loadparameter);
                txtMain.setText(globalVariable.String_default[1]);

                txtMain = (TextView) findViewById(R.id.txt_Main_Loadroutedata);
                txtMain.setText(globalVariable.String_default[2]);

                txtMain = (TextView) findViewById(R.id.txt_Main_Connecttoserver);
                txtMain.setText(globalVariable.String_default[3]);

                txtMain = (TextView) findViewById(R.id.txt_Main_Checknewversion);
                txtMain.setText(globalVariable.String_default[4]);

                txtMain = (TextView) findViewById(R.id.txt_Main_Initializeperipherals);
                txtMain.setText(globalVariable.String_default[5]);

                txtMain = (TextView) findViewById(R.id.txt_Main_Programstart);
                // Labels take the first seven entries of String_default by position. Reordering
                // rows in the language table changes which text each label shows.
                txtMain.setText(globalVariable.String_default[6]);
            }
            else if(strMsg == "Ver"){
                // APK_version must contain a dot. The shown version drops the text after the last
                // dot, for example "1.2.345" shows as "1.2". With no dot, lastIndexOf gives -1 and
                // substring throws.
                i = globalVariable.APK_version.lastIndexOf(".");
                strVerNumber = globalVariable.APK_version.substring(0,i);
                // APK_version_time is formatted with %s, so a null value shows as the text "null",
                // as in "Ver: 1.2 (null)".
                strVer = String.format("Ver: %s (%s)", strVerNumber, globalVariable.APK_version_time);

                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Ver);
                txtMain.setText(strVer);
            }
        }
    };

    /**
     * Runs on its own thread for each falling ignition edge that datacallback finds. It builds the
     * Event_data JSON and appends it to a daily Json log. It then builds the form parameters, with
     * a mirrored JSON copy for a daily WebAPI log, and posts the form to OBU/Events/ with up to
     * three tries.
     */
    private Runnable runSendIgnitionOnToOff = new Runnable() {
        @Override
        public void run() {
            String strTripId = globalVariable.OBU_trip_id;
            // These JSON objects and date strings are fields shared by every run of this runnable.
            // Two overlapping runs would overwrite each other's payloads, so only one should run
            // at a time.
            jsonObj_IgnitionOnToOff = new JSONObject();
            jsonObj_params_IgnitionOnToOff = new JSONObject();
            String strJSON_IgnitionOnToOff = null;
            dt_IgnitionOnToOff = new Date();
            // Formats the event time as "yyyy-MM-dd HH:mm:ss" in UTC. This value becomes
            // ignition_datetime.
            strDate_IgnitionOnToOff = sdf_IgnitionOnToOff.format(dt_IgnitionOnToOff);
            dt_IgnitionOnToOff_Log = new Date();
            // Log file names use the formatted log time. sdf_IgnitionOnToOff_Log must be set
            // before this runs, and all events with the same formatted value are appended to the
            // same file.
            strDate_IgnitionOnToOff_Log = sdf_IgnitionOnToOff_Log.format(dt_IgnitionOnToOff_Log);
            try {
                // org.json's put removes the key when the value is null. A null Vehicle_id or
                // OdoMeter therefore leaves that key out of Event_data instead of writing null.
                jsonObj_IgnitionOnToOff.put("registration_no", globalVariable.Vehicle_id);
                // sequence_number is the constant 1 on every event, in both directions.
                jsonObj_IgnitionOnToOff.put("sequence_number", 1);
                jsonObj_IgnitionOnToOff.put("ignition_datetime", strDate_IgnitionOnToOff);
                // On-to-off events send ignition_status 0 and off-to-on events send 1, while both
                // use sequence_number 1 and Event_type_id "3". The server can tell the two
                // directions apart only through this field inside Event_data.
                jsonObj_IgnitionOnToOff.put("ignition_status", 0);
                jsonObj_IgnitionOnToOff.put("odometer", globalVariable.OdoMeter);
                strJSON_IgnitionOnToOff = jsonObj_IgnitionOnToOff.toString();
                try {
                    // 建立json檔案
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/IgnitionOnToOff/IgnitionOnToOff_Json_"+strDate_IgnitionOnToOff_Log+".txt",true);
                    mFileWriter.write(strJSON_IgnitionOnToOff+"\r\n");
                    mFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Everything from here to the last send is in one try. A JSONException from any put,
            // such as one for a non-finite number, skips the remaining fields, the WebAPI log
            // write and all send attempts, and is dropped silently.
            try{
                // Form fields are added in a fixed order, and each one is also put into
                // jsonObj_params_IgnitionOnToOff. A field added to only one of them makes the
                // WebAPI log differ from what is sent.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));
                jsonObj_params_IgnitionOnToOff.put("Registration_no", globalVariable.Vehicle_id);
                params.add(new BasicNameValuePair("Driver_code", globalVariable.Driver_Code));
                jsonObj_params_IgnitionOnToOff.put("Driver_code", globalVariable.Driver_Code);
                params.add(new BasicNameValuePair("Event_type_id", "3"));
                jsonObj_params_IgnitionOnToOff.put("Event_type_id", "3");
                params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle));
                jsonObj_params_IgnitionOnToOff.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
                // Engine_status is sent as the constant "true" in both ignition directions.
                params.add(new BasicNameValuePair("Engine_status", "true"));
                jsonObj_params_IgnitionOnToOff.put("Engine_status", "true");
                // Ignition_status is taken from the live Ignition_Status flag at send time, not
                // from the transition direction. It can differ from ignition_status inside
                // Event_data if the flag changed before this ran.
                if(globalVariable.Ignition_Status) {
                    params.add(new BasicNameValuePair("Ignition_status", "true"));
                    jsonObj_params_IgnitionOnToOff.put("Ignition_status", "true");
                }
                else {
                    params.add(new BasicNameValuePair("Ignition_status", "false"));
                    jsonObj_params_IgnitionOnToOff.put("Ignition_status", "false");
                }

                params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
                jsonObj_params_IgnitionOnToOff.put("Odometer", globalVariable.OdoMeter);

                // Latitude and longitude are sent as the NMEA strings held in GlobalVariable. The
                // Snap_ fields below repeat these two values and the same track angle.
                params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
                jsonObj_params_IgnitionOnToOff.put("Latitude", globalVariable.GPS_Lati_Nmea);
                params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
                jsonObj_params_IgnitionOnToOff.put("Longitude", globalVariable.GPS_Long_Nmea);
                params.add(new BasicNameValuePair("GPS_fix_quality", globalVariable.Gps_FixedMode));
                jsonObj_params_IgnitionOnToOff.put("GPS_fix_quality", globalVariable.Gps_FixedMode);
                params.add(new BasicNameValuePair("Satellite_count", globalVariable.NmeaSatelliteNo));
                jsonObj_params_IgnitionOnToOff.put("Satellite_count", globalVariable.NmeaSatelliteNo);
                params.add(new BasicNameValuePair("Satellite_used", globalVariable.NmeaSatelliteNo_Used));
                jsonObj_params_IgnitionOnToOff.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);
                // String.valueOf turns each signal reading into text for both the form and the log
                // copy. Unlike Vehicle_speed, the two copies here always match.
                params.add(new BasicNameValuePair("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1)));
                jsonObj_params_IgnitionOnToOff.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));
                params.add(new BasicNameValuePair("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2)));
                jsonObj_params_IgnitionOnToOff.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));
                params.add(new BasicNameValuePair("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3)));
                jsonObj_params_IgnitionOnToOff.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));
                // The form parameter carries Event_data as a JSON string, while the logged copy
                // nests the JSON object. If building Event_data threw above, the form value is
                // null and the nested object may be incomplete.
                params.add(new BasicNameValuePair("Event_data", strJSON_IgnitionOnToOff));
                jsonObj_params_IgnitionOnToOff.put("Event_data", jsonObj_IgnitionOnToOff);

                params.add(new BasicNameValuePair("Snap_direction", globalVariable.GPS_TrackAngle));
                jsonObj_params_IgnitionOnToOff.put("Snap_direction", globalVariable.GPS_TrackAngle);
                params.add(new BasicNameValuePair("Snap_longitude", globalVariable.GPS_Long_Nmea));
                jsonObj_params_IgnitionOnToOff.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
                params.add(new BasicNameValuePair("Snap_latitude", globalVariable.GPS_Lati_Nmea));
                jsonObj_params_IgnitionOnToOff.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
                params.add(new BasicNameValuePair("Location_source", globalVariable.Location_Source));
                jsonObj_params_IgnitionOnToOff.put("Location_source", globalVariable.Location_Source);
                params.add(new BasicNameValuePair("Vehicle_speed", String.valueOf(globalVariable.GPS_Speed)));
                // The form sends speed as text, but the logged JSON stores GPS_Speed with its own
                // type. The two logs can therefore format the same speed differently.
                jsonObj_params_IgnitionOnToOff.put("Vehicle_speed", globalVariable.GPS_Speed);
                params.add(new BasicNameValuePair("Vehicle_speed_source", globalVariable.Speed_Source));
                jsonObj_params_IgnitionOnToOff.put("Vehicle_speed_source", globalVariable.Speed_Source);

                // Serialised after all puts, so the logged line shows the state at send time,
                // including the nested Event_data object.
                String strJSON_params_IgnitionOnToOff = jsonObj_params_IgnitionOnToOff.toString();
                try {
                    // 建立json檔案
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/IgnitionOnToOff_WebAPI_"+strDate_IgnitionOnToOff_Log+".txt",true);
                    mFileWriter.write(strJSON_params_IgnitionOnToOff+"\r\n");
                    mFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String strJSON_Recv = null;

                // up to 3 attempts, 1s apart
                int iTryCount = 0;
                // The loop ends on the first non-null reply or after three null replies. It sleeps
                // 1 s after every call, including a successful one, so a first-try success still
                // costs 1 s and three failures cost about 3 s. An exception thrown by the POST
                // skips all remaining attempts, because the outer catch is outside the loop.
                while((strJSON_Recv == null)&&(iTryCount < 3)){

                    // The reply body is only logged. Any non-null reply counts as delivered,
                    // whatever its content.
                    strJSON_Recv = globalVariable.GetJSONWebAPI_POST_IgnitionOnToOff("OBU/Events/", params);
                    Log.d("bms", "IgnitionOnToOff json:" + strJSON_Recv);
                    if(strJSON_Recv == null){
                        iTryCount++;
                    }
                    globalVariable.Sleep(1000);
                }
            }
            catch(Exception e){
            }
        }
    };
    /**
     * Runs on its own thread for each rising ignition edge. It differs from runSendIgnitionOnToOff
     * only in ignition_status 1, its own date fields, its log paths under IgnitionOffToOn, and the
     * GlobalVariable POST method it calls.
     */
    private Runnable runSendIgnitionOffToOn = new Runnable() {
        @Override
        public void run() {
            String strTripId = globalVariable.OBU_trip_id;
            jsonObj_IgnitionOffToOn = new JSONObject();
            jsonObj_params_IgnitionOffToOn = new JSONObject();
            String strJSON_IgnitionOffToOn = null;
            dt_IgnitionOffToOn = new Date();
            // UTC "yyyy-MM-dd HH:mm:ss" time, sent as ignition_datetime.
            strDate_IgnitionOffToOn = sdf_IgnitionOffToOn.format(dt_IgnitionOffToOn);
            dt_IgnitionOffToOn_Log = new Date();
            // sdf_IgnitionOffToOn_Log must be set before this runs. Events with the same formatted
            // log time append to one file.
            strDate_IgnitionOffToOn_Log = sdf_IgnitionOffToOn_Log.format(dt_IgnitionOffToOn_Log);
            try {
                jsonObj_IgnitionOffToOn.put("registration_no", globalVariable.Vehicle_id);
                jsonObj_IgnitionOffToOn.put("sequence_number", 1);
                jsonObj_IgnitionOffToOn.put("ignition_datetime", strDate_IgnitionOffToOn);
                // Off-to-on uses ignition_status 1. The rest of this payload and the form fields
                // mirror runSendIgnitionOnToOff field for field, so a change to one sender belongs
                // in both.
                jsonObj_IgnitionOffToOn.put("ignition_status", 1);
                jsonObj_IgnitionOffToOn.put("odometer", globalVariable.OdoMeter);
                strJSON_IgnitionOffToOn = jsonObj_IgnitionOffToOn.toString();
                try {
                    // 建立json檔案
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/IgnitionOffToOn/IgnitionOffToOn_Json_"+strDate_IgnitionOffToOn_Log+".txt",true);
                    mFileWriter.write(strJSON_IgnitionOffToOn+"\r\n");
                    mFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try{
                // Same single try as in the on-to-off sender: any exception from here drops the
                // rest of the run without a log entry.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));
                jsonObj_params_IgnitionOffToOn.put("Registration_no", globalVariable.Vehicle_id);
                params.add(new BasicNameValuePair("Driver_code", globalVariable.Driver_Code));
                jsonObj_params_IgnitionOffToOn.put("Driver_code", globalVariable.Driver_Code);
                params.add(new BasicNameValuePair("Event_type_id", "3"));
                jsonObj_params_IgnitionOffToOn.put("Event_type_id", "3");
                params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle));
                jsonObj_params_IgnitionOffToOn.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
                params.add(new BasicNameValuePair("Engine_status", "true"));
                jsonObj_params_IgnitionOffToOn.put("Engine_status", "true");
                // Reads the live flag. datacallback sets Ignition_Status to true before it starts
                // this thread, so a run started from a rising edge sends "true" unless a later
                // frame has cleared the flag first.
                if(globalVariable.Ignition_Status) {
                    params.add(new BasicNameValuePair("Ignition_status", "true"));
                    jsonObj_params_IgnitionOffToOn.put("Ignition_status", "true");
                }
                else {
                    params.add(new BasicNameValuePair("Ignition_status", "false"));
                    jsonObj_params_IgnitionOffToOn.put("Ignition_status", "false");
                }

                params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
                jsonObj_params_IgnitionOffToOn.put("Odometer", globalVariable.OdoMeter);

                params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
                jsonObj_params_IgnitionOffToOn.put("Latitude", globalVariable.GPS_Lati_Nmea);
                params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
                jsonObj_params_IgnitionOffToOn.put("Longitude", globalVariable.GPS_Long_Nmea);
                params.add(new BasicNameValuePair("GPS_fix_quality", globalVariable.Gps_FixedMode));
                jsonObj_params_IgnitionOffToOn.put("GPS_fix_quality", globalVariable.Gps_FixedMode);
                params.add(new BasicNameValuePair("Satellite_count", globalVariable.NmeaSatelliteNo));
                jsonObj_params_IgnitionOffToOn.put("Satellite_count", globalVariable.NmeaSatelliteNo);
                params.add(new BasicNameValuePair("Satellite_used", globalVariable.NmeaSatelliteNo_Used));
                jsonObj_params_IgnitionOffToOn.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);
                params.add(new BasicNameValuePair("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1)));
                jsonObj_params_IgnitionOffToOn.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));
                params.add(new BasicNameValuePair("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2)));
                jsonObj_params_IgnitionOffToOn.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));
                params.add(new BasicNameValuePair("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3)));
                jsonObj_params_IgnitionOffToOn.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));
                params.add(new BasicNameValuePair("Event_data", strJSON_IgnitionOffToOn));
                jsonObj_params_IgnitionOffToOn.put("Event_data", jsonObj_IgnitionOffToOn);

                params.add(new BasicNameValuePair("Snap_direction", globalVariable.GPS_TrackAngle));
                jsonObj_params_IgnitionOffToOn.put("Snap_direction", globalVariable.GPS_TrackAngle);
                params.add(new BasicNameValuePair("Snap_longitude", globalVariable.GPS_Long_Nmea));
                jsonObj_params_IgnitionOffToOn.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
                params.add(new BasicNameValuePair("Snap_latitude", globalVariable.GPS_Lati_Nmea));
                jsonObj_params_IgnitionOffToOn.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
                params.add(new BasicNameValuePair("Location_source", globalVariable.Location_Source));
                jsonObj_params_IgnitionOffToOn.put("Location_source", globalVariable.Location_Source);
                params.add(new BasicNameValuePair("Vehicle_speed", String.valueOf(globalVariable.GPS_Speed)));
                jsonObj_params_IgnitionOffToOn.put("Vehicle_speed", globalVariable.GPS_Speed);
                params.add(new BasicNameValuePair("Vehicle_speed_source", globalVariable.Speed_Source));
                jsonObj_params_IgnitionOffToOn.put("Vehicle_speed_source", globalVariable.Speed_Source);

                String strJSON_params_IgnitionOffToOn = jsonObj_params_IgnitionOffToOn.toString();
                try {
                    // 建立json檔案
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/IgnitionOffToOn_WebAPI_"+strDate_IgnitionOffToOn_Log+".txt",true);
                    mFileWriter.write(strJSON_params_IgnitionOffToOn+"\r\n");
                    mFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String strJSON_Recv = null;

                // up to 3 attempts, 1s apart
                int iTryCount = 0;
                // Same retry rule as the on-to-off sender: at most three calls, stopping at the
                // first non-null reply, with a 1 s sleep after each call.
                while((strJSON_Recv == null)&&(iTryCount < 3)){
                    // Uses the off-to-on POST helper in GlobalVariable, with the same OBU/Events/
                    // path as the other direction.
                    strJSON_Recv = globalVariable.GetJSONWebAPI_POST_IgnitionOffToOn("OBU/Events/", params);
                    Log.d("bms", "IgnitionOffToOn json:" + strJSON_Recv);
                    if(strJSON_Recv == null){
                        iTryCount++;
                    }
                    globalVariable.Sleep(1000);
                }
            }
            catch(Exception e){
            }
        }
    };

	/**
	 * Sets up the window and lock-task pinning, then binds globalVariable and cmd. onResume and
	 * the init runnables both need these before they run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);           
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,         
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        
        // requestWindowFeature must be called before setContentView, as it is here; calling it
        // later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

	    setContentView(R.layout.activity_main);
	    
		DevicePolicyManager myDevicePolicyManager;
		ComponentName demoDeviceAdmin;
		
		myDevicePolicyManager = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
		// MyAdmin is the device-admin component passed to setLockTaskPackages, which is called
		// only for a device-owner app.
		demoDeviceAdmin = new ComponentName(this, MyAdmin.class);
		
		// Pin the app to the screen when it is the device owner
		if (myDevicePolicyManager.isDeviceOwnerApp(getPackageName())){
			// Only this package is allowed into lock task mode, so startLockTask pins it without
			// asking the user.
			final String[] params = {getPackageName()}; 
			myDevicePolicyManager.setLockTaskPackages(demoDeviceAdmin, params);
			startLockTask();
	    }

        // The cast needs the manifest to declare GlobalVariable as the application class; any
        // other class throws ClassCastException here.
        globalVariable = (GlobalVariable) getApplicationContext(); 
        
        // Assigned here, before onResume can start an init thread, which meets the requirement
        // that cmd is set before either init runnable runs.
        cmd = new cmd();
	}


    /**
     * Runs on every resume. It starts input, GPS and initialisation only while
     * globalVariable.isStart is false and InitVELVINOR returns true, and this method never sets
     * isStart itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        // All four formatters are rebuilt on every resume, replacing the ones the ignition senders
        // use. Each one is set to GMT+00:00.
        sdf_IgnitionOffToOn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_IgnitionOffToOn.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        
        sdf_IgnitionOffToOn_Log = new SimpleDateFormat("yyyyMMdd");
        sdf_IgnitionOffToOn_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        
        sdf_IgnitionOnToOff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_IgnitionOnToOff.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        
        sdf_IgnitionOnToOff_Log = new SimpleDateFormat("yyyyMMdd");
        sdf_IgnitionOnToOff_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

    	
        if (globalVariable.isStart == false)
        {
        	// Passes this activity as the bziocallback, which is how serial frames reach
        	// datacallback.
        	globalVariable.InitBZIO(this);
        	// When InitVELVINOR returns false, nothing else in this method runs: no GPS, no
        	// permission request and no init thread.
        	if (globalVariable.InitVELVINOR())
        	{
   	    		// All five permissions must be granted. If any is missing, the request below is
   	    		// made, and the same setup then continues in onRequestPermissionsResult with
   	    		// runInit_First instead of runInit.
   	    		if (isLocationPermissionGranted()) {
      	    		globalVariable.StartGPS();
      	    		globalVariable.nmeaGPS.StartNmeaGPS();
       	         	
	        		// Shows the version label through the handler. "Ver" is passed as a literal,
	        		// which the handler's identity check needs.
	        		SendMsg("Ver", "ok");
	      	         
	      	        strURL_Ver = globalVariable.strAutoUpdate;
	      	        
	            	strAppPath = "/storage/emulated/0/NECHK/";
	                strAppVerFull=  globalVariable.APK_version;
	                // Example: "1.23.456" gives i = 4 and strCheck "3", and "1.23b.456" gives i =
	                // 5 and strCheck "b". An APK_version with no dot, or one starting with a dot,
	                // makes the substring throw here.
	                int i = strAppVerFull.lastIndexOf(".");                
	                strCheck = strAppVerFull.substring(i-1,i);
	                
	                // The class [0-9|\\.] matches a digit, '|' or '.'. A digit keeps the whole
	                // prefix, while a letter suffix such as the "b" in "1.23b" is cut by one
	                // character.
	                if (strCheck.matches("[0-9|\\.]*"))
	                {
	                	Log.d("dev","0-9");
	               	 	strAppVer = strAppVerFull.substring(0, i);
	                }
	                else
	                {
	               	 	strAppVer = strAppVerFull.substring(0, i-1);
	                }
	               
	                Log.d("dev",strAppVer + "");
	                // Everything after the last dot, for example "456".
	                strAppTime = strAppVerFull.substring(i+1, strAppVerFull.length());
	                OldAppVer = strAppVer + "." + strAppTime;
	 	        	Log.d("dev",OldAppVer + "");
	 	        	
	 	        	// Initialisation runs off the UI thread because runInit sleeps and blocks on
	 	        	// network calls for many seconds.
	 	        	Thread mThread_Init = new Thread(runInit);
	 	        	mThread_Init.start();

   	    		}
   	    		else 
   	    		{
   	    			requestLocationPermission();		
   	    		}

        	}
        }   
    }

	/**
	 * Returns true when the server's version string is newer than the app's, using strAppVer and
	 * strAppTime parsed in onResume. It blocks the calling thread for up to five fetches. Each
	 * fetch is followed by a 1 s sleep and can itself wait for its connect and read timeouts.
	 */
	public boolean CheckNewVer() 
	{
		 
		 int i = 0;
		 float fAppVer = 0;
		 float fServerVer = 0;
		 long lAppTime = 0;
		 long lServerTime = 0;
		 // The default string means no answer. GetServerVer returns the same literal whenever
		 // anything fails, and comparing with equals against it is how a failure is detected.
		 String sVer = "0.99.201910271800";
		 int iTryCount = 0;
		 
		 // Stops at the first fetch that returns anything other than the default. Example: two
		 // failures then a success make three fetches and three 1 s sleeps.
		 while (sVer.equals("0.99.201910271800") && iTryCount < 5)
		 {
			iTryCount = iTryCount+1;
		 	sVer = GetServerVer();
		 	Log.d("dev","server version:" + sVer);
		 	globalVariable.Sleep(1000);
		 }
		 
		 // After five failed fetches the check reports no update, so startup takes the normal load
		 // path.
		 if (sVer.equals("0.99.201910271800"))
		 {
			 return false;
		 }
		 
		Log.d("dev", "CheckNewVer test");
	    // Splits at the last dot. Example: "1.5.200" gives strServerVer "1.5" and strServerTime
	    // "200". A server string with no dot makes j equal -1, and substring throws.
	    int j=sVer.lastIndexOf(".");
	    String strServerVer = sVer.substring(0, j);
	    String strServerTime = sVer.substring(j+1, sVer.length());

	    try 
	    {
		    // Versions compare as single floats, not part by part, so "1.10" parses to 1.1 and
		    // counts as older than "1.9". If strAppVer fails to parse, both floats stay 0. If only
		    // strServerVer fails, fServerVer stays 0 and the float test is false.
		    fAppVer = Float.parseFloat(strAppVer);
		    fServerVer = Float.parseFloat(strServerVer);
	    } 
	    catch (NumberFormatException nfe) 
	    {
	    }

		// A server time of twelve zeros skips both time parses, leaving both times at 0, so only
		// the float comparison can return true. Otherwise both strings must be digits that fit in
		// a long, because parseLong here has no catch and throws NumberFormatException to the
		// caller.
		if (!strServerTime.equals("000000000000")) 
		{
			lAppTime = Long.parseLong(strAppTime);
			lServerTime = Long.parseLong(strServerTime);
		}

		// The time test runs whenever the app version is not lower, including when it is higher.
		// Example: app "1.5.100" and server "1.5.200" give equal floats, then 100 < 200, so the
		// result is true.
		if(fAppVer < fServerVer)
		{
			i=1;
		}
		else if(lAppTime < lServerTime)
		{
			i=1;
		}

		if(i==1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Fetches the first line at strURL_Ver and returns the text between its first '[' and last
	 * ']'. It returns the default string when the request fails, the line is missing, or either
	 * bracket is absent.
	 */
	public String GetServerVer()
	{
		 String strVer = "0.99.201910271800";
		 
		 try 
	     {
			URL url = new URL(strURL_Ver);
			 
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			
			conn.setRequestMethod("GET");
			// Connect and read may each wait 1 s, so one failed fetch costs at most about 2 s
			// before CheckNewVer's own 1 s sleep.
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(1000);
			
			conn.connect();	
			
			// getInputStream throws an IOException for an HTTP error status, and the generic catch
			// turns that into the default return.
			InputStream is = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			// Only the first line is read. An empty body gives null, and str1.length() then throws
			// into the catch, which returns the default.
			String str1 = in.readLine();
			in.close();
			
			int len = str1.length();  
			int iPosLabel = str1.indexOf(",") + 1;
			int iPosStart = str1.indexOf("[") + 1;
			int iPosEnd = str1.lastIndexOf("]");
			int iPosEnd_Find = str1.lastIndexOf(",");
			
			// The version is the text between the first '[' and the last ']'
			if(iPosStart>0 && iPosEnd >0)
			{
				// Example: the line "v,[1.5.200]" gives iPosStart 3 and iPosEnd 10, so strVer is
				// "1.5.200". If the last ']' comes before the first '[', substring throws and the
				// catch returns the default.
				strVer = str1.substring(iPosStart, iPosEnd);	 
			}

		 } 
		 catch (MalformedURLException e) 
	     {
			  Log.d("dev", e+"");
	     }
	     catch (Exception e) 
	     {
			 Log.d("dev", e+"");
	     }	
		 
		 return strVer;
	}
	
	/**
	 * Registers the device by IMEI with OBU/Obus/Init/, loads the vehicle number, display settings
	 * and GPI input mapping into GlobalVariable, and saves them to a config file. It polls every 2
	 * s, with no limit, until a reply is non-null.
	 */
	private void ConnectToServer_IMEI()
	{
		String json = null;
		
    	try
    	{
		    // getDeviceId needs READ_PHONE_STATE. Any exception here is swallowed, leaving strIMEI
		    // at its earlier value, and that value is sent as is.
		    TelephonyManager tM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		    globalVariable.strIMEI = tM.getDeviceId(); 
    	}
    	catch (Exception e) { 
		}
    	
    	
		// The loop ends on the first non-null reply, whether or not it parses. A body that is not
		// JSON is printed, and the file below is still written from the current field values.
		while (json == null)			
		{ 
			json = globalVariable.GetJSONWebAPI_GET_IMEI("OBU/Obus/Init/",globalVariable.strIMEI);
			Log.d("dev","ConnectToServer_IMEI json:" + json);
			
			if(json == null)
			{
				globalVariable.Sleep(2000);
			}
			else			
			{                                                                                                                                        
			   	try 
			   	{
			   		JSONObject reader = new JSONObject(json);
			   		// getString throws JSONException for a missing key, which stops the
			   		// assignments at that key. Fields read before it keep their new values, and
			   		// the rest keep their old ones.
			   		globalVariable.Vehicle_id = reader.getString("Registration_number");
			   		globalVariable.Language = reader.getString("Language");
			   		globalVariable.Display_style = reader.getString("Display_style");
			   		// The GPI_ names and Trigger_ strings set here are what datacallback matches
			   		// against "GPI0" to "GPI7" and "HIGH".
			   		globalVariable.GPI_ACC = reader.getString("ACC_GPI");
			   		globalVariable.Trigger_ACC = reader.getString("ACC_Trigger");
			   		globalVariable.GPI_Brake = reader.getString("Brake_GPI");
			   		globalVariable.Trigger_Brake = reader.getString("Brake_Trigger");
			   		globalVariable.GPI_BellPush = reader.getString("Bell_push_GPI");
			   		globalVariable.Trigger_BellPush = reader.getString("Bell_push_Trigger");
			   		globalVariable.GPI_DoorSwitchF = reader.getString("Door_switch_F_GPI");
			   		globalVariable.Trigger_DoorSwitchF = reader.getString("Door_switch_F_Trigger");
			   		globalVariable.GPI_DoorSwitchR = reader.getString("Door_switch_R_GPI");
			   		globalVariable.Trigger_DoorSwitchR = reader.getString("Door_switch_R_Trigger");
			   		globalVariable.GPI_EDD =  reader.getString("EDD_GPI");

			   		try 
					{
						// A missing or non-numeric baud rate is caught on its own. It leaves
						// BaudRate_EDD unchanged and does not stop the LED fields that follow.
						globalVariable.BaudRate_EDD =  Integer.valueOf(reader.getString("EDD_baud_rate"));
					}
					catch (Exception e) 								
					{
					}
			   		
			   		globalVariable.GPI_LED =  reader.getString("LED_GPI");
			   		
			   		try 
					{
				   		// Same rule for BaudRate_LED: a bad value keeps the previous number.
				   		globalVariable.BaudRate_LED = Integer.valueOf(reader.getString("LED_baud_rate"));
					}
					catch (Exception e) 								
					{
					}
			   		
			   	} 
			   	catch (JSONException e) 
			   	{
			   		e.printStackTrace();
			   	}
			   	
			   	try 
			   	{
					File folder = new File("/storage/emulated/0/NECHK");  
					if (!folder.exists())
					{  
						folder.mkdir();  
					}
					
					// With append=false the file holds only the latest values: 17 values joined by
					// '/' in the order written. A value that itself contains '/' would shift every
					// later field for a reader that splits on '/'.
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/OBUConfig.txt",false); 
					mFileWriter.write(globalVariable.Vehicle_id 
							+ "/" + globalVariable.Language 
							+ "/" + globalVariable.Display_style 
							+ "/" + globalVariable.GPI_ACC+ "/" + globalVariable.Trigger_ACC 
							+ "/" + globalVariable.GPI_Brake+ "/" + globalVariable.Trigger_Brake
							+ "/" + globalVariable.GPI_BellPush+ "/" + globalVariable.Trigger_BellPush
							+ "/" + globalVariable.GPI_DoorSwitchF+ "/" + globalVariable.Trigger_DoorSwitchF
							+ "/" + globalVariable.GPI_DoorSwitchR+ "/" + globalVariable.Trigger_DoorSwitchR
							+ "/" + globalVariable.GPI_EDD+ "/" + globalVariable.BaudRate_EDD
							+ "/" + globalVariable.GPI_LED+ "/" + globalVariable.BaudRate_LED);
					
					mFileWriter.close();  
		
		        } 
		   		catch (IOException e) 
		        { 
		            e.printStackTrace();  
		        }
			}
		}
		
	}
	
	/**
	 * Reports the device's identifiers and software versions to OBU/Obus/CheckUpdate/ by PUT. It
	 * retries every 2 s until any non-null reply arrives and does not examine the reply's content.
	 */
	private void ConnectToServer_Parameters()
	{
		String json = null;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The IMEI comes from ConnectToServer_IMEI, which must run first. strIMSI is sent as
		// GlobalVariable holds it.
		params.add(new BasicNameValuePair("communication_id", globalVariable.strIMEI));
		params.add(new BasicNameValuePair("sim", globalVariable.strIMSI));
		// Drops the text after the last dot, so "1.23.456" is sent as "1.23". APK_version must
		// contain a dot, or substring throws before any request is made.
		params.add(new BasicNameValuePair("APK_version", globalVariable.APK_version.substring(0,globalVariable.APK_version.lastIndexOf("."))));
		params.add(new BasicNameValuePair("System_version", globalVariable.System_version));
		params.add(new BasicNameValuePair("Kernel_version", globalVariable.Kernel_version));
    	
		// The same params list is reused on every retry, so its values are fixed when this method
		// starts.
		while (json == null)			
		{ 
			json = globalVariable.GetJSONWebAPI_PUT_Parameters("OBU/Obus/CheckUpdate/",params);
			Log.d("dev","ConnectToServer_Parameters json:" + json);
			
			if(json == null)
			{
				globalVariable.Sleep(2000);
			}
		}
		
	}
	
	/**
	 * Downloads the trip list from OBU/Trips/ into the Trip_ arrays and rebuilds the Trips table.
	 * It polls every 2 s while the reply is null or "repeat".
	 */
	private void ConnectToServer_GetTripData_First()
	{
		String json = null;
		
		// TripNum is zeroed before polling, so readers see 0 until a reply parses.
		if (globalVariable.TripNum != 0)
		{
			globalVariable.TripNum = 0;
		}
		
		while (json == null || json.equals("repeat"))			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Trips("OBU/Trips/");
			
			Log.d("dev","ConnectToServer_GetTripData json:" + json);
		    if(json == null || json.equals("repeat"))
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
				try 
			   	{
			   		// A reply that is not a JSON array throws into the catch below. The loop still
			   		// ends because json is neither null nor "repeat", leaving TripNum at 0 and the
			   		// old table in place.
			   		JSONArray reader = new JSONArray(json);
			   		// TripNum is set before the rows are read. If a later row throws, TripNum
			   		// counts rows that were never filled.
			   		globalVariable.TripNum = reader.length(); 
			   		
			   		Log.d("dev","TripNum:" + globalVariable.TripNum) ;
			   		for(int i=0;i<reader.length();i++)
			   		{
			   			JSONObject Trip = reader.getJSONObject(i);
			   			
			   			// Rows go into the Trip_ arrays by position. If the reply has more rows
			   			// than the arrays hold, the index throws into the catch before the table
			   			// is touched.
			   			globalVariable.Trip_id[i] = Trip.getString("id");
			   			globalVariable.Trip_routeid[i] = Trip.getString("route_id");
			   			globalVariable.Trip_routecode[i] = Trip.getString("route_code");
			   			
			   			try 
						{
			   				// Keeps characters 11 to 15 of the scheduled time, which is HH:mm in a
			   				// "yyyy-MM-ddTHH:mm:ss" value. A shorter string throws, and that
			   				// trip's start time is stored as null.
			   				globalVariable.Trip_starttime[i] = Trip.getString("scheduled_trip_start_time").substring(11, 16);
			   				Log.d("dev","Trip_starttime:" + globalVariable.Trip_starttime[i]);
						}
						catch (Exception e) 								
						{
							globalVariable.Trip_starttime[i] = null;
						}
			   			
			   			globalVariable.Trip_variant[i] = Trip.getString("route_variant");
			   			globalVariable.Trip_destination[i] = Trip.getString("route_destination");
			   		}
			   		
			   		// The old table is dropped only after every row has parsed, so a reply that
			   		// fails to parse keeps the previous table.
			   		clsSQLite.DropTable_Trips();
			   		clsSQLite.CreateTable_Trips();
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{
			   			// Inserts run in reply order. An insert that throws stops the rest,
			   			// leaving the new table partly filled.
			   			clsSQLite.insert_Trips(globalVariable.Trip_id[i], 
			   					globalVariable.Trip_routeid[i], 
			   					globalVariable.Trip_routecode[i], 
			   					globalVariable.Trip_starttime[i], 
			   					globalVariable.Trip_variant[i], 
			   					globalVariable.Trip_destination[i]);
			   		}
			   	
			   	}
			   	catch (Exception e) 
			   	{
			   		e.printStackTrace();
			   		Log.d("dev","ConnectToServer_GetTripData json error:" + e) ;

			   	}
			}
		}
		
	}
	
	/**
	 * Same download as ConnectToServer_GetTripData_First, except that a "repeat" reply also ends
	 * polling, with nothing parsed.
	 */
	private void ConnectToServer_GetTripData()
	{
		String json = null;
		
		if (globalVariable.TripNum != 0)
		{
			globalVariable.TripNum = 0;
		}
		
		while (json == null)			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Trips("OBU/Trips/");
			
			Log.d("dev","ConnectToServer_GetTripData json:" + json);
		    if(json == null)
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
				// A "repeat" reply ends the method with TripNum already zeroed and the arrays and
				// table unchanged.
				if (json.equals("repeat"))
				{
				}
				else
				{
				
					try 
				   	{
				   		JSONArray reader = new JSONArray(json);
				   		globalVariable.TripNum = reader.length(); 
				   		
				   		Log.d("dev","TripNum:" + globalVariable.TripNum) ;
				   		for(int i=0;i<reader.length();i++)
				   		{
				   			JSONObject Trip = reader.getJSONObject(i);
				   			
				   			globalVariable.Trip_id[i] = Trip.getString("id");
				   			globalVariable.Trip_routeid[i] = Trip.getString("route_id");
				   			globalVariable.Trip_routecode[i] = Trip.getString("route_code");
				   			
				   			try 
							{
				   				globalVariable.Trip_starttime[i] = Trip.getString("scheduled_trip_start_time").substring(11, 16);
				   				Log.d("dev","Trip_starttime:" + globalVariable.Trip_starttime[i]);
							}
							catch (Exception e) 								
							{
								globalVariable.Trip_starttime[i] = null;
							}
				   			
				   			globalVariable.Trip_variant[i] = Trip.getString("route_variant");
				   			globalVariable.Trip_destination[i] = Trip.getString("route_destination");
				   		}
				   		
				   		// As in the _First version, the table is rebuilt only after the whole
				   		// reply has parsed.
				   		clsSQLite.DropTable_Trips();
				   		clsSQLite.CreateTable_Trips();
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{
				   			clsSQLite.insert_Trips(globalVariable.Trip_id[i], 
				   					globalVariable.Trip_routeid[i], 
				   					globalVariable.Trip_routecode[i], 
				   					globalVariable.Trip_starttime[i], 
				   					globalVariable.Trip_variant[i], 
				   					globalVariable.Trip_destination[i]);
				   		}
				   	
				   	}
				   	catch (Exception e) 
				   	{
				   		e.printStackTrace();
				   		
				   		Log.d("dev","ConnectToServer_GetTripData json error:" + e) ;

				   	}
				}
			}
		}
		
	}
	
	/**
	 * Downloads drivers from OBU/Drivers/ into the Driver_ arrays and the Drivers table. It polls
	 * every 2 s until the reply is neither null nor "repeat".
	 */
	private void ConnectToServer_GetDriverData_First()
	{
		String json = null;
		
		while (json == null || json.equals("repeat"))			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Drivers("OBU/Drivers/");

			// The reply holds driver passwords, so its content is not logged
			Log.d("dev","ConnectToServer_GetDriverData json received:" + (json != null));
			 if(json == null || json.equals("repeat"))
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
		   		try 
			   	{
		   			JSONArray reader = new JSONArray(json);
			   		
			   		// No driver count is stored. Entries beyond this reply's length keep values
			   		// from an earlier load, while the table is rebuilt with exactly this reply's
			   		// rows.
			   		for(int i=0;i<reader.length();i++)
			   		{
			   			JSONObject Driver = reader.getJSONObject(i);
			   			
		 				globalVariable.Driver_id[i] = Driver.getString("id");
		 				globalVariable.Driver_fullname[i] = Driver.getString("full_name");
		 				globalVariable.Driver_code[i] = Driver.getString("driver_code");
			   			// A row missing any of the four keys throws before the table is dropped,
			   			// so the table is not rebuilt. Earlier rows of the reply have already
			   			// overwritten their array slots.
			   			globalVariable.Driver_password[i] = Driver.getString("password");			   			
			   		}
			   		
			   		clsSQLite.DropTable_Drivers();
			   		clsSQLite.CreateTable_Drivers();
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{

			   			clsSQLite.insert_Drivers(globalVariable.Driver_id[i], 
			   					globalVariable.Driver_fullname[i], 
			   					globalVariable.Driver_code[i], 
			   					globalVariable.Driver_password[i]);
			   		}
			   		

			   	}
			   	catch (Exception e) 
			   	{
			   		e.printStackTrace();
			   		
			   		Log.d("dev","ConnectToServer_GetDriverData json error:" + e) ;

			   	}
			}
		}
		
	}
	
	/**
	 * Same as the _First version, except that a "repeat" reply ends polling without touching the
	 * arrays or the table.
	 */
	private void ConnectToServer_GetDriverData()
	{
		String json = null;
		
		while (json == null)			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Drivers("OBU/Drivers/");

			// The reply holds driver passwords, so its content is not logged
			Log.d("dev","ConnectToServer_GetDriverData json received:" + (json != null));
		    if(json == null)
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
				if (json.equals("repeat"))
				{
				}
				else
				{
			   		try 
				   	{
			   			JSONArray reader = new JSONArray(json);
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{
				   			JSONObject Driver = reader.getJSONObject(i);
				   			
			 				globalVariable.Driver_id[i] = Driver.getString("id");
			 				globalVariable.Driver_fullname[i] = Driver.getString("full_name");
			 				globalVariable.Driver_code[i] = Driver.getString("driver_code");
				   			globalVariable.Driver_password[i] = Driver.getString("password");			   			
				   		}
				   		
				   		clsSQLite.DropTable_Drivers();
				   		clsSQLite.CreateTable_Drivers();
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{

				   			clsSQLite.insert_Drivers(globalVariable.Driver_id[i], 
				   					globalVariable.Driver_fullname[i], 
				   					globalVariable.Driver_code[i], 
				   					globalVariable.Driver_password[i]);
				   		}
				   		

				   	}
				   	catch (Exception e) 
				   	{
				   		e.printStackTrace();
				   		
				   		Log.d("dev","ConnectToServer_GetDriverData json error:" + e) ;

				   	}
				}
			}
		}
		
	}
	
	/**
	 * Downloads vehicle registration numbers from OBU/Vehicles/ into Vehicles_number and rebuilds
	 * the Vehicles table. It polls every 2 s while the reply is null or "repeat".
	 */
	private void ConnectToServer_GetBusData_First()
	{
		String json = null;
		
		
		while (json == null || json.equals("repeat"))			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Vehicles("OBU/Vehicles/");
	
			Log.d("dev","ConnectToServer_GetBusData json:" + json);
		    if(json == null || json.equals("repeat"))
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
		   		try 
			   	{
		   			JSONArray reader = new JSONArray(json);
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{
			   			JSONObject Bus = reader.getJSONObject(i);
			   			
		 				// Only registration_number is read from each row. As with drivers, no
		 				// count is kept, so slots past this reply keep earlier numbers.
		 				globalVariable.Vehicles_number[i] = Bus.getString("registration_number");
			   		}
			   		
			   		// The table is dropped and recreated only after all rows have parsed.
			   		clsSQLite.DropTable_Vehicles();
			   		clsSQLite.CreateTable_Vehicles();
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{
		   				clsSQLite.insert_Vehicles(globalVariable.Vehicles_number[i]);

			   		}

			   	}
			   	catch (Exception e) 
			   	{
			   		e.printStackTrace();
			   		
			   		Log.d("dev","ConnectToServer_GetBusData json error:" + e) ;

			   	}
			}
		}
		
	}
	
	/**
	 * Same as the _First version, except that "repeat" ends polling with nothing changed.
	 */
	private void ConnectToServer_GetBusData()
	{
		String json = null;
		
		while (json == null)			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Vehicles("OBU/Vehicles/");
	
			Log.d("dev","ConnectToServer_GetBusData json:" + json);
		    if(json == null)
			{
				globalVariable.Sleep(2000);
			}
			else			
			{      
				if (json.equals("repeat"))
				{
				}
				else
				{
			   		try 
				   	{
			   			JSONArray reader = new JSONArray(json);
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{
				   			JSONObject Bus = reader.getJSONObject(i);
				   			
			 				globalVariable.Vehicles_number[i] = Bus.getString("registration_number");
				   		}
				   		
				   		clsSQLite.DropTable_Vehicles();
				   		clsSQLite.CreateTable_Vehicles();
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{
			   				clsSQLite.insert_Vehicles(globalVariable.Vehicles_number[i]);

				   		}

				   	}
				   	catch (Exception e) 
				   	{
				   		e.printStackTrace();
				   		
				   		Log.d("dev","ConnectToServer_GetBusData json error:" + e) ;

				   	}
				}
			}
		}
		
	}

	// Fetches the route/stop list from the server (retrying until a usable response arrives),
	// fills the route tables in globalVariable and stores the stops in SQLite.
	private void ConnectToServer_GetRouteData_First(){
		// All five counters are zeroed before polling. TotalStopNum is zeroed only once a usable
		// reply arrives, just before parsing.
		if(globalVariable.RouteNum!=0)
			globalVariable.RouteNum=0;
		if(globalVariable.VariantNum!=0)
			globalVariable.VariantNum=0;
		if(globalVariable.DestinationNum!=0)
			globalVariable.DestinationNum=0;
		if(globalVariable.StopNum!=0)
			globalVariable.StopNum=0;
		if(globalVariable.StopSetNum!=0)
			globalVariable.StopSetNum=0;
		String json=null;
		// Polls every 2 s while the reply is null or "repeat". Any reply that reaches parsing ends
		// the loop, whether or not parsing succeeds, so each call parses at most one reply.
		while(json==null||json.equals("repeat")){
			json=globalVariable.GetJSONWebAPI_GET_Routes("OBU/Routes/");
			Log.d("BmsLog", "ConnectToServer_GetRouteData json:"+json);
			
			if(json!=null&&!json.equals("repeat")){
				// RouteIndex is the route slot of the current row. It persists across rows and is
				// reassigned whenever a row's route code is found or added.
				int RouteIndex=0;
				boolean IsHave_Routecode=false,IsHave_Routestop=false;
				
				if(globalVariable.TotalStopNum!=0)
					globalVariable.TotalStopNum=0;
				
				try {
					JSONArray jsonMainNode = new JSONArray(json);
					
					// Rows are handled one per stop. Each row adds its route code to Route_code if
					// it is new, and adds its stop name to a stop set keyed by route code, variant
					// and destination. It also appends its destination and variant to the route's
					// lists and is copied whole into clsTrip.crso at its own index.
					for(int Index = 0; Index < jsonMainNode.length(); Index++) {
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(Index);
						// The first row creates route 0 and stop set 0 together. Later rows create
						// routes and stop sets independently.
						if(Index==0){
							if(globalVariable.RouteNum!=0){
								IsHave_Routecode=false;
								IsHave_Routestop=false;
								for(int k=0;k<globalVariable.RouteNum;k++){
									if(jsonChildNode.getString("route_code").equals(globalVariable.Route_code[k])){
										IsHave_Routecode=true;
										if(RouteIndex!=k)
											RouteIndex=k;
										
										if(k!=globalVariable.RouteNum)
											k=globalVariable.RouteNum;
									}
								}
								
								if(!IsHave_Routecode){										
									globalVariable.Route_code[globalVariable.RouteNum]=jsonChildNode.getString("route_code");																			
									globalVariable.Route_variant_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][0]=jsonChildNode.getString("route_code");
									globalVariable.Route_destination_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
									globalVariable.Route_destinationseq_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
									globalVariable.Route_destinationdirection_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
									
									if(RouteIndex!=globalVariable.RouteNum)
										RouteIndex=globalVariable.RouteNum;
									
									globalVariable.RouteNum++;
									globalVariable.StopSetNum++;
								}
							}else{
								// With no routes recorded yet, the first row opens route slot 0
								// and stop set 0. Index is 0 here, so the [Index] writes go to
								// slot 0.
								globalVariable.Route_code[globalVariable.RouteNum]=jsonChildNode.getString("route_code");								
								globalVariable.Route_variant_Original[Index][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_Stop_Original[Index][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destination_Original[Index][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destinationseq_Original[Index][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destinationdirection_Original[Index][0]=jsonChildNode.getString("route_code");
								
								globalVariable.RouteNum++;
								globalVariable.StopSetNum++;
							}
							
							//--Route_Stop
							IsHave_Routestop=false;
							
							// Column 1 of a stop set equal to "-1" marks it as unused, and the
							// else branch then fills it from this row.
							if(!globalVariable.Route_Stop_Original[RouteIndex][1].equals("-1")){
								for(int c=0;c<globalVariable.StopSetNum;c++){
									if(jsonChildNode.getString("route_variant").equals(globalVariable.Route_Stop_Original[c][1])&&
											jsonChildNode.getString("route_destination").equals(globalVariable.Route_Stop_Original[c][2])){
										
										int StopLength=0;
										try {
											StopLength= Integer.valueOf(globalVariable.Route_Stop_Original[c][3]);
										} catch (Exception e) {StopLength=0;}
										// Stop names are placed by sequence number, not by arrival
										// order, and the count in column 3 grows by one per row.
										// Example: rows with sequences 1 and 2 fill columns 4 and
										// 5 and leave the count at "2".
										globalVariable.Route_Stop_Original[c][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");	
										StopLength++;
										globalVariable.Route_Stop_Original[c][3]=String.valueOf(StopLength);
										IsHave_Routestop=true;
										
										if(c!=globalVariable.StopSetNum)
											c=globalVariable.StopSetNum;
									}
								}
								
								if(!IsHave_Routestop){
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][1]=jsonChildNode.getString("route_variant");
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][2]=jsonChildNode.getString("route_destination");
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][3]="1";
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");
									globalVariable.StopSetNum++;
								}
							}else{
								// The row fills the variant, the destination and a count of "1".
								// The stop name goes in column sequence_number + 3, so sequence 1
								// lands in column 4, after the header columns for route code,
								// variant, destination and count.
								globalVariable.Route_Stop_Original[RouteIndex][1]=jsonChildNode.getString("route_variant");
								globalVariable.Route_Stop_Original[RouteIndex][2]=jsonChildNode.getString("route_destination");
								globalVariable.Route_Stop_Original[RouteIndex][3]="1";
								try {									
									globalVariable.Route_Stop_Original[RouteIndex][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");
								} catch (Exception e) {}								
							}

							//--Route_destination
							for(int j=0;j<globalVariable.RouteNum;j++){
								// Each row appends its destination and variant to the route entry
								// with its code, even when the same pair is already listed.
								// Example: a route's first row sets the count to "1" with the pair
								// in column 2. Its second row reads count 1, writes column 3 and
								// stores "2".
								if(jsonChildNode.getString("route_code").equals(globalVariable.Route_destination_Original[j][0])){
									if(globalVariable.Route_destination_Original[j][1].equals("-1")){										
										globalVariable.Route_destination_Original[j][1]="1";
										globalVariable.Route_destination_Original[j][2]=jsonChildNode.getString("route_destination");	
										globalVariable.Route_variant_Original[j][1]="1";
										globalVariable.Route_variant_Original[j][2]=jsonChildNode.getString("route_variant");
									}else{
										int DestinationLength=0;
										try {
											DestinationLength = Integer.valueOf(globalVariable.Route_destination_Original[j][1]);
										} catch (Exception e) {DestinationLength=0;}
										
										globalVariable.Route_destination_Original[j][DestinationLength + 2]=jsonChildNode.getString("route_destination");
										globalVariable.Route_variant_Original[j][DestinationLength + 2]=jsonChildNode.getString("route_variant");
										
										DestinationLength++;
										globalVariable.Route_destination_Original[j][1]=String.valueOf(DestinationLength);
										globalVariable.Route_variant_Original[j][1]=String.valueOf(DestinationLength);
									}
								}
							}
							
							// Index is 0 in this branch, so crso[0] is the current row's own slot.
							globalVariable.clsTrip.crso[0].RouteCode=jsonChildNode.getString("route_code");
							globalVariable.clsTrip.crso[0].RouteID=jsonChildNode.getString("id");
							globalVariable.clsTrip.crso[0].StopID=jsonChildNode.getString("stop_id");
							globalVariable.clsTrip.crso[0].RouteBranch=jsonChildNode.getString("route_variant");
							globalVariable.clsTrip.crso[0].StopName=jsonChildNode.getString("stop_name");
							globalVariable.clsTrip.crso[0].StopSeq=jsonChildNode.getString("sequence_number");
							globalVariable.clsTrip.crso[0].RouteDestination=jsonChildNode.getString("route_destination");
							try {
								// A missing or non-numeric distance becomes 99999 instead of
								// failing the row.
								globalVariable.clsTrip.crso[0].Distance=Double.valueOf(jsonChildNode.getString("distance_from_previous_stop"));
							} catch (Exception e) {globalVariable.clsTrip.crso[0].Distance=99999;}								
							globalVariable.clsTrip.crso[0].Lati=jsonChildNode.getString("latitude");
							globalVariable.clsTrip.crso[0].Long=jsonChildNode.getString("longitude");
							
							//--Media
							globalVariable.clsTrip.crso[0].RWA_File=jsonChildNode.getString("rwa_file_name");
							// Each media URL is the row's download base followed directly by the
							// file name, with no separator added. Example: base "B/" and file
							// "a.wav" give "B/a.wav".
							globalVariable.clsTrip.crso[0].RWA_Url=jsonChildNode.getString("MediaDownloadURL_RWA")+jsonChildNode.getString("rwa_file_name");
							
							globalVariable.clsTrip.crso[0].NSA_File=jsonChildNode.getString("nsa_file_name");
							globalVariable.clsTrip.crso[0].NSA_Url=jsonChildNode.getString("MediaDownloadURL_NSA")+jsonChildNode.getString("nsa_file_name");
							
							globalVariable.clsTrip.crso[0].TSA_File=jsonChildNode.getString("tsa_file_name");
							globalVariable.clsTrip.crso[0].TSA_Url=jsonChildNode.getString("MediaDownloadURL_TSA")+jsonChildNode.getString("tsa_file_name");
							
							globalVariable.clsTrip.crso[0].ERA_File=jsonChildNode.getString("era_file_name");
							globalVariable.clsTrip.crso[0].ERA_Url=jsonChildNode.getString("MediaDownloadURL_ERA")+jsonChildNode.getString("era_file_name");
							// TotalStopNum counts every row of this reply, so after the loop it
							// equals the array length unless a row threw.
							globalVariable.TotalStopNum++;
						}else{
							IsHave_Routecode=false;
							IsHave_Routestop=false;
							// Looks up the row's route code among the routes recorded so far. k is
							// set to RouteNum to stop at the first match.
							for(int k=0;k<globalVariable.RouteNum;k++){
								if(jsonChildNode.getString("route_code").equals(globalVariable.Route_code[k])){
									IsHave_Routecode=true;
									if(RouteIndex!=k)
										RouteIndex=k;
									
									if(k!=globalVariable.RouteNum)
										k=globalVariable.RouteNum;
								}
							}
							
							// A new route code takes the next slot. Unlike the first row, this
							// does not open a stop set; that happens below under the code, variant
							// and destination key.
							if(!IsHave_Routecode){										
								globalVariable.Route_code[globalVariable.RouteNum]=jsonChildNode.getString("route_code");								
								globalVariable.Route_variant_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destination_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destinationseq_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destinationdirection_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
								
								if(RouteIndex!=globalVariable.RouteNum)
									RouteIndex=globalVariable.RouteNum;
								
								globalVariable.RouteNum++;									
							}

							//--Route_Stop
							Log.d("BmsLog", "globalVariable.StopSetNum:"+globalVariable.StopSetNum);
							int StopSetIndex = 0;
							boolean IsHave_StopSet=false;

							// A stop set matches only when route code, variant and destination all
							// match. Setting c to StopSetNum stops the search at the first match.
							for(int c=0;c<globalVariable.StopSetNum;c++){
								if(jsonChildNode.getString("route_code").equals(globalVariable.Route_Stop_Original[c][0])&&
										jsonChildNode.getString("route_variant").equals(globalVariable.Route_Stop_Original[c][1])&&
										jsonChildNode.getString("route_destination").equals(globalVariable.Route_Stop_Original[c][2])){
									IsHave_StopSet=true;
									
									if(StopSetIndex!=c)
										StopSetIndex=c;
									
									if(c!=globalVariable.StopSetNum)
										c=globalVariable.StopSetNum;
								}
							}							
							
							if(IsHave_StopSet){									
								int StopLength=0;
								try {
									StopLength= Integer.valueOf(globalVariable.Route_Stop_Original[StopSetIndex][3]);
								} catch (Exception e) {StopLength=0;}
								// This Integer.valueOf has no try of its own, unlike the one in
								// the new-set branch below. A non-numeric sequence_number in a row
								// of an existing set aborts the whole parse through the outer
								// catch, and no table is rebuilt.
								globalVariable.Route_Stop_Original[StopSetIndex][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");
								StopLength++;
								globalVariable.Route_Stop_Original[StopSetIndex][3]=String.valueOf(StopLength);
								Log.d("BmsLog", "StopLength:"+StopLength);
							}else{
								Log.d("BmsLog", "test1004");
								// A new stop set opens at StopSetNum with a count of "1". A bad
								// sequence_number here only skips storing the name.
								globalVariable.Route_Stop_Original[globalVariable.StopSetNum][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_Stop_Original[globalVariable.StopSetNum][1]=jsonChildNode.getString("route_variant");
								globalVariable.Route_Stop_Original[globalVariable.StopSetNum][2]=jsonChildNode.getString("route_destination");
								globalVariable.Route_Stop_Original[globalVariable.StopSetNum][3]="1";
								try {									
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");
								} catch (Exception e) {}
								globalVariable.StopSetNum++;
							}
							
							//--route_destination
							for(int j=0;j<globalVariable.RouteNum;j++){
								if(jsonChildNode.getString("route_code").equals(globalVariable.Route_destination_Original[j][0])){
									if(globalVariable.Route_destination_Original[j][1].equals("-1")){										
										globalVariable.Route_destination_Original[j][1]="1";
										globalVariable.Route_destination_Original[j][2]=jsonChildNode.getString("route_destination");
										globalVariable.Route_variant_Original[j][1]="1";
										globalVariable.Route_variant_Original[j][2]=jsonChildNode.getString("route_variant");
									}else{
										int DestinationLength=0;
										try {
											DestinationLength = Integer.valueOf(globalVariable.Route_destination_Original[j][1]);
										} catch (Exception e) {DestinationLength=0;}
										
										globalVariable.Route_destination_Original[j][DestinationLength + 2]=jsonChildNode.getString("route_destination");
										globalVariable.Route_variant_Original[j][DestinationLength + 2]=jsonChildNode.getString("route_variant");
										
										DestinationLength++;
										globalVariable.Route_destination_Original[j][1]=String.valueOf(DestinationLength);
										globalVariable.Route_variant_Original[j][1]=String.valueOf(DestinationLength);
									}
								}
							}
					
							// Each later row is copied into crso at its own reply index, so crso
							// holds the rows in reply order.
							globalVariable.clsTrip.crso[Index].RouteCode=jsonChildNode.getString("route_code");
							globalVariable.clsTrip.crso[Index].RouteID=jsonChildNode.getString("id");
							globalVariable.clsTrip.crso[Index].StopID=jsonChildNode.getString("stop_id");
							globalVariable.clsTrip.crso[Index].RouteBranch=jsonChildNode.getString("route_variant");
							globalVariable.clsTrip.crso[Index].StopName=jsonChildNode.getString("stop_name");
							globalVariable.clsTrip.crso[Index].StopSeq=jsonChildNode.getString("sequence_number");
							globalVariable.clsTrip.crso[Index].RouteDestination=jsonChildNode.getString("route_destination");								
							try {
								globalVariable.clsTrip.crso[Index].Distance=Double.valueOf(jsonChildNode.getString("distance_from_previous_stop"));
							} catch (Exception e) {globalVariable.clsTrip.crso[Index].Distance=99999;}									
							globalVariable.clsTrip.crso[Index].Lati=jsonChildNode.getString("latitude");
							globalVariable.clsTrip.crso[Index].Long=jsonChildNode.getString("longitude");
							
							//--Media
							globalVariable.clsTrip.crso[Index].RWA_File=jsonChildNode.getString("rwa_file_name");
							globalVariable.clsTrip.crso[Index].RWA_Url=jsonChildNode.getString("MediaDownloadURL_RWA")+jsonChildNode.getString("rwa_file_name");
							
							globalVariable.clsTrip.crso[Index].NSA_File=jsonChildNode.getString("nsa_file_name");
							globalVariable.clsTrip.crso[Index].NSA_Url=jsonChildNode.getString("MediaDownloadURL_NSA")+jsonChildNode.getString("nsa_file_name");
							
							globalVariable.clsTrip.crso[Index].TSA_File=jsonChildNode.getString("tsa_file_name");
							globalVariable.clsTrip.crso[Index].TSA_Url=jsonChildNode.getString("MediaDownloadURL_TSA")+jsonChildNode.getString("tsa_file_name");
							
							globalVariable.clsTrip.crso[Index].ERA_File=jsonChildNode.getString("era_file_name");
							globalVariable.clsTrip.crso[Index].ERA_Url=jsonChildNode.getString("MediaDownloadURL_ERA")+jsonChildNode.getString("era_file_name");
							globalVariable.TotalStopNum++;
						}
						Log.d("BmsLog", "globalVariable.TotalStopNum:"+globalVariable.TotalStopNum);	
					}
					// The Routes table is rebuilt only after every row has parsed. Any exception
					// in the loop above skips this and keeps the old table.
					clsSQLite.DropTable_Routes();
					clsSQLite.CreateTable_Routes();
					for (int i = 0; i < jsonMainNode.length(); i++) {
						try {
							// Each row has its own try. A row whose StopSeq is not numeric, or
							// whose insert fails, is skipped, and the rest are still inserted.
							clsSQLite.insert_Routes(
									globalVariable.clsTrip.crso[i].RouteCode, 
									globalVariable.clsTrip.crso[i].RouteID, 
									globalVariable.clsTrip.crso[i].StopID, 
									globalVariable.clsTrip.crso[i].RouteBranch, 
									globalVariable.clsTrip.crso[i].StopName,
									Integer.valueOf(globalVariable.clsTrip.crso[i].StopSeq), 
									globalVariable.clsTrip.crso[i].RouteDestination, 
									String.valueOf(globalVariable.clsTrip.crso[i].Distance), 
									globalVariable.clsTrip.crso[i].Lati, 
									globalVariable.clsTrip.crso[i].Long,
									//--media url
									globalVariable.clsTrip.crso[i].RWA_File,
									globalVariable.clsTrip.crso[i].RWA_Url,
									globalVariable.clsTrip.crso[i].NSA_File,
									globalVariable.clsTrip.crso[i].NSA_Url,
									globalVariable.clsTrip.crso[i].TSA_File,
									globalVariable.clsTrip.crso[i].TSA_Url,
									globalVariable.clsTrip.crso[i].ERA_File,
									globalVariable.clsTrip.crso[i].ERA_Url);								
						} catch (Exception e1) {}
					}
				}catch (Exception e) {
					e.printStackTrace();
					Log.d("BmsLog", "ConnectToServer_GetRouteData json error:"+e);
				}
			}else{
				// Null or "repeat": wait 2 s and poll again.
				globalVariable.Sleep(2000);
			}			
		}						
	}

	/**
	 * Same route parsing as ConnectToServer_GetRouteData_First, with renamed locals. The
	 * difference is that a "repeat" reply ends polling without parsing, leaving the five counters
	 * at 0 and TotalStopNum at its earlier value.
	 */
	private void ConnectToServer_GetRouteData() {
		String strJSON_Recv = null;
		boolean isHave_Routecode;
		int setIndex = 0, j;
		boolean setbl;
		boolean isHave_Routestop;
		if(globalVariable.RouteNum != 0) {
			globalVariable.RouteNum = 0;
		}if(globalVariable.VariantNum != 0) {
			globalVariable.VariantNum = 0;
		}if(globalVariable.DestinationNum != 0) {
			globalVariable.DestinationNum = 0;
		}if(globalVariable.StopNum != 0) {
			globalVariable.StopNum = 0;
		}if(globalVariable.StopSetNum != 0) {
			globalVariable.StopSetNum = 0;
		}
		// Keep polling the server until a response arrives
		while(strJSON_Recv == null) {
			strJSON_Recv = globalVariable.GetJSONWebAPI_GET_Routes("OBU/Routes/");
			Log.d("BmsDebug", "ConnectToServer_GetRouteData json:" + strJSON_Recv);
			if(strJSON_Recv == null) {
				globalVariable.Sleep(2000);
			}else {
				// Only a reply other than "repeat" is parsed. In both cases the loop then ends,
				// because the reply is non-null.
				if(!strJSON_Recv.equals("repeat")) {
					// iSetIndex plays the role that RouteIndex has in the _First version: the
					// route slot of the current row.
					int i = 0, iSetIndex = 0;
					if(globalVariable.TotalStopNum != 0) {
						globalVariable.TotalStopNum = 0;
					}
                    try {

       	                JSONArray jsonArray = new JSONArray(strJSON_Recv);
       	                for(i = 0; i < jsonArray.length(); i++) {
       	                	JSONObject jsonObject = jsonArray.getJSONObject(i);
       	                	if(i == 0) {
       	                		if(globalVariable.RouteNum != 0) {
       	                			isHave_Routecode = false;
       	                			for(j = 0; j < globalVariable.RouteNum; j++) {
       	                				if(jsonObject.getString("route_code").equals(globalVariable.Route_code[j])) {
       	                					if(!isHave_Routecode){isHave_Routecode = true;}
       	                					if(iSetIndex != j) {iSetIndex = j;}if(j != globalVariable.RouteNum) {j = globalVariable.RouteNum;}
       	                				}
       	                			}
       	                			if(!isHave_Routecode) {
       	                				globalVariable.Route_code[globalVariable.RouteNum] = jsonObject.getString("route_code");
   	                					globalVariable.Route_variant_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                					globalVariable.Route_Stop_Original[globalVariable.StopSetNum][0] = jsonObject.getString("route_code");
   	                					globalVariable.Route_destination_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                					globalVariable.Route_destinationseq_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                					globalVariable.Route_destinationdirection_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                					if(iSetIndex != globalVariable.RouteNum) {iSetIndex = globalVariable.RouteNum;}
       	                				globalVariable.RouteNum++;
   	                					globalVariable.StopSetNum++;
       	                			}
       	                		}else {
       	                			globalVariable.Route_code[globalVariable.RouteNum] = jsonObject.getString("route_code");
   	                				globalVariable.Route_variant_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_Stop_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destination_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destinationseq_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destinationdirection_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.RouteNum++;
       	                			globalVariable.StopSetNum++;
       	                		}
       	                		if(!globalVariable.Route_Stop_Original[iSetIndex][1].equals("-1")) {
       	                			isHave_Routestop = false;
       	                			for(j = 0; j < globalVariable.StopSetNum; j++) {
           	                			if(jsonObject.getString("route_variant").equals(globalVariable.Route_Stop_Original[j][1]) && jsonObject.getString("route_destination").equals(globalVariable.Route_Stop_Original[j][2])) {
           	                				int StopLength = 0;
           	                				try {StopLength = Integer.valueOf(globalVariable.Route_Stop_Original[j][3]);}catch(Exception e) {}
           	                				globalVariable.Route_Stop_Original[j][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");
           	                				StopLength++;
           	                				globalVariable.Route_Stop_Original[j][3] = String.valueOf(StopLength);
           	                				if(!isHave_Routestop){isHave_Routestop = true;}
           	                				if(j != globalVariable.StopSetNum) {j = globalVariable.StopSetNum;}
           	                			}
           	                			
           	                		}if(!isHave_Routestop) {
   	               						globalVariable.Route_Stop_Original[globalVariable.StopSetNum][1] = jsonObject.getString("route_variant");
   	   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][2] = jsonObject.getString("route_destination");
   	   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][3] = "1";
   	   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");
   	   	                				globalVariable.StopSetNum++;
   	               					}
       	                		}else {
       	                			globalVariable.Route_Stop_Original[iSetIndex][1] = jsonObject.getString("route_variant");
                       	            globalVariable.Route_Stop_Original[iSetIndex][2] = jsonObject.getString("route_destination");
       	                			globalVariable.Route_Stop_Original[iSetIndex][3] = "1";
       	                			try {globalVariable.Route_Stop_Original[iSetIndex][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");}catch(Exception e) {}
       	                		}
       	                		for(j = 0; j < globalVariable.RouteNum; j++) {
           	                		if(jsonObject.getString("route_code").equals(globalVariable.Route_destination_Original[j][0])) {
           	                			if(globalVariable.Route_destination_Original[j][1].equals("-1")) {
           	                				globalVariable.Route_destination_Original[j][1] = "1";
           	                				globalVariable.Route_destination_Original[j][2] = jsonObject.getString("route_destination");
           	                				globalVariable.Route_variant_Original[j][1] = "1";
           	                				globalVariable.Route_variant_Original[j][2] = jsonObject.getString("route_variant");
           	                			}else {
           	                				int DestinationLength = 0;
           	                				try{DestinationLength = Integer.valueOf(globalVariable.Route_destination_Original[j][1]);}catch(Exception e) {}
           	                				// Appends without checking for duplicates, as in the
           	                				// _First version, so each row of a route raises its
           	                				// destination count by one.
           	                				globalVariable.Route_destination_Original[j][DestinationLength + 2] = jsonObject.getString("route_destination");
           	                				globalVariable.Route_variant_Original[j][DestinationLength + 2] = jsonObject.getString("route_variant");
           	                				DestinationLength++;
           	                				globalVariable.Route_destination_Original[j][1] = String.valueOf(DestinationLength);
           	                				globalVariable.Route_variant_Original[j][1] = String.valueOf(DestinationLength);
           	                			}
           	                		}
       	                		}
       	                		
       	                		globalVariable.clsTrip.crso[0].RouteCode = jsonObject.getString("route_code");
                        		globalVariable.clsTrip.crso[0].RouteID = jsonObject.getString("id");
                        		globalVariable.clsTrip.crso[0].StopID = jsonObject.getString("stop_id");
                        		globalVariable.clsTrip.crso[0].RouteBranch = jsonObject.getString("route_variant");
                        		globalVariable.clsTrip.crso[0].StopName = jsonObject.getString("stop_name");
                        		globalVariable.clsTrip.crso[0].StopSeq = jsonObject.getString("sequence_number");
                        		globalVariable.clsTrip.crso[0].RouteDestination = jsonObject.getString("route_destination");
                        		// A missing or non-numeric distance falls back to 99999.0.
                        		try {globalVariable.clsTrip.crso[0].Distance = Double.valueOf(jsonObject.getString("distance_from_previous_stop"));}catch(Exception e) {globalVariable.clsTrip.crso[0].Distance = 99999.0;}
                        		globalVariable.clsTrip.crso[0].Lati = jsonObject.getString("latitude");
                        		globalVariable.clsTrip.crso[0].Long = jsonObject.getString("longitude");
                        		
                        		globalVariable.clsTrip.crso[0].RWA_File = jsonObject.getString("rwa_file_name");
                        		globalVariable.clsTrip.crso[0].RWA_Url = jsonObject.getString("MediaDownloadURL_RWA") + jsonObject.getString("rwa_file_name");
        						globalVariable.clsTrip.crso[0].NSA_File = jsonObject.getString("nsa_file_name");
        						globalVariable.clsTrip.crso[0].NSA_Url = jsonObject.getString("MediaDownloadURL_NSA") + jsonObject.getString("nsa_file_name");
        						globalVariable.clsTrip.crso[0].TSA_File = jsonObject.getString("tsa_file_name");
        						globalVariable.clsTrip.crso[0].TSA_Url = jsonObject.getString("MediaDownloadURL_TSA") + jsonObject.getString("tsa_file_name");
        						globalVariable.clsTrip.crso[0].ERA_File = jsonObject.getString("era_file_name");
        						globalVariable.clsTrip.crso[0].ERA_Url = jsonObject.getString("MediaDownloadURL_ERA") + jsonObject.getString("era_file_name");
        						
        						globalVariable.TotalStopNum++;
       	                	}else {
       	                		isHave_Routecode = false;
       	                		for(j = 0; j < globalVariable.RouteNum; j++) {
   	                				if(jsonObject.getString("route_code").equals(globalVariable.Route_code[j])) {
   	                					if(!isHave_Routecode){isHave_Routecode = true;}
   	                					if(iSetIndex != j) {iSetIndex = j;}if(j != globalVariable.RouteNum) {j = globalVariable.RouteNum;}
   	                				}
   	                			}
   	                			if(!isHave_Routecode) {
   	                				globalVariable.Route_code[globalVariable.RouteNum] = jsonObject.getString("route_code");
   	                				globalVariable.Route_variant_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destination_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destinationseq_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destinationdirection_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                				if(iSetIndex != globalVariable.RouteNum) {iSetIndex = globalVariable.RouteNum;}
   	                				globalVariable.RouteNum++;
       	                		}
       	                		
       	                		Log.d("BmsDebug", "globalVariable.StopSetNum:" + globalVariable.StopSetNum);
       	                		// setIndex and setbl are reset for each row before the stop-set
       	                		// search.
       	                		setIndex = 0;
       	                		setbl = false;
       	                		for(j = 0; j < globalVariable.StopSetNum; j++) {
       	                			if(jsonObject.getString("route_code").equals(globalVariable.Route_Stop_Original[j][0]) && jsonObject.getString("route_variant").equals(globalVariable.Route_Stop_Original[j][1]) && jsonObject.getString("route_destination").equals(globalVariable.Route_Stop_Original[j][2])) {
       	                				if(!setbl){setbl = true;}
       	                				if(setIndex != j) {setIndex = j;}if(j != globalVariable.StopSetNum) {j = globalVariable.StopSetNum;}
       	                			}
       	                		}
       	                		if(setbl) {
       	                			int StopLength = 0;
       	                			try {StopLength = Integer.valueOf(globalVariable.Route_Stop_Original[setIndex][3]);}catch(Exception e) {}
   	               					// This write has no try of its own. A non-numeric
   	               					// sequence_number here stops the whole parse and leaves the
   	               					// old Routes table.
   	               					globalVariable.Route_Stop_Original[setIndex][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");
   	               					StopLength++;
   	               					globalVariable.Route_Stop_Original[setIndex][3] = String.valueOf(StopLength);
   	               					Log.d("BmsDebug", "StopLength:" + StopLength);
   	               				}else {
   	               					Log.d("BmsDebug", "test1004");
   	               					globalVariable.Route_Stop_Original[globalVariable.StopSetNum][0] = jsonObject.getString("route_code");
   	               					globalVariable.Route_Stop_Original[globalVariable.StopSetNum][1] = jsonObject.getString("route_variant");
   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][2] = jsonObject.getString("route_destination");
   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][3] = "1";
   	                				// A new set's stop name is written under its own try, so a bad
   	                				// sequence_number keeps the set, with a count of "1", but
   	                				// without the name.
   	                				try {globalVariable.Route_Stop_Original[globalVariable.StopSetNum][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");}catch(Exception e) {}
       	               				globalVariable.StopSetNum++;
       	               			}
       	                		
       	                		for(j = 0; j < globalVariable.RouteNum; j++) {
       	                			if(jsonObject.getString("route_code").equals(globalVariable.Route_destination_Original[j][0])) {
           	                			if(globalVariable.Route_destination_Original[j][1].equals("-1")) {
           	                				globalVariable.Route_destination_Original[j][1] = "1";
           	                				globalVariable.Route_destination_Original[j][2] = jsonObject.getString("route_destination");
           	                				globalVariable.Route_variant_Original[j][1] = "1";
           	                				globalVariable.Route_variant_Original[j][2] = jsonObject.getString("route_variant");
           	                			}else {
           	                				int DestinationLength = 0;
           	                				try{DestinationLength = Integer.valueOf(globalVariable.Route_destination_Original[j][1]);}catch(Exception e) {}
           	                				globalVariable.Route_destination_Original[j][DestinationLength + 2] = jsonObject.getString("route_destination");
           	                				globalVariable.Route_variant_Original[j][DestinationLength + 2] = jsonObject.getString("route_variant");
           	                				DestinationLength++;
           	                				globalVariable.Route_destination_Original[j][1] = String.valueOf(DestinationLength);
           	                				globalVariable.Route_variant_Original[j][1] = String.valueOf(DestinationLength);
           	                			}
           	                		}
       	               			}
       	                		
       	                		globalVariable.clsTrip.crso[i].RouteCode = jsonObject.getString("route_code");
                        		globalVariable.clsTrip.crso[i].RouteID = jsonObject.getString("id");
                        		globalVariable.clsTrip.crso[i].StopID = jsonObject.getString("stop_id");
                        		globalVariable.clsTrip.crso[i].RouteBranch = jsonObject.getString("route_variant");
                        		globalVariable.clsTrip.crso[i].StopName = jsonObject.getString("stop_name");
                        		globalVariable.clsTrip.crso[i].StopSeq = jsonObject.getString("sequence_number");
                        		globalVariable.clsTrip.crso[i].RouteDestination = jsonObject.getString("route_destination");
                        		try {globalVariable.clsTrip.crso[i].Distance = Double.valueOf(jsonObject.getString("distance_from_previous_stop"));}catch(Exception e) {globalVariable.clsTrip.crso[i].Distance = 99999.0;}
                        		globalVariable.clsTrip.crso[i].Lati = jsonObject.getString("latitude");
                        		globalVariable.clsTrip.crso[i].Long = jsonObject.getString("longitude");
                        		
                        		globalVariable.clsTrip.crso[i].RWA_File = jsonObject.getString("rwa_file_name");
                        		globalVariable.clsTrip.crso[i].RWA_Url = jsonObject.getString("MediaDownloadURL_RWA") + jsonObject.getString("rwa_file_name");
        						globalVariable.clsTrip.crso[i].NSA_File = jsonObject.getString("nsa_file_name");
        						globalVariable.clsTrip.crso[i].NSA_Url = jsonObject.getString("MediaDownloadURL_NSA") + jsonObject.getString("nsa_file_name");
        						globalVariable.clsTrip.crso[i].TSA_File = jsonObject.getString("tsa_file_name");
        						globalVariable.clsTrip.crso[i].TSA_Url = jsonObject.getString("MediaDownloadURL_TSA") + jsonObject.getString("tsa_file_name");
        						globalVariable.clsTrip.crso[i].ERA_File = jsonObject.getString("era_file_name");
        						globalVariable.clsTrip.crso[i].ERA_Url = jsonObject.getString("MediaDownloadURL_ERA") + jsonObject.getString("era_file_name");

        						globalVariable.TotalStopNum++;
       	                	}
       	                	Log.d("BmsDebug", "globalVariable.TotalStopNum:" + globalVariable.TotalStopNum);
       	                }
       	                
       	             // The table is rebuilt only after all rows have parsed, as in the _First
       	             // version.
       	             clsSQLite.DropTable_Routes();
					 clsSQLite.CreateTable_Routes();
						
       	             for(i = 0; i < jsonArray.length(); i++) {
       	                	// Logs each row's distance at error level before inserting, so
       	                	// fallback values of 99999.0 show up in the log.
       	                	Log.e("BmsDebug", "Distance:" + globalVariable.clsTrip.crso[i].Distance);
       	                	
       	                	try {
       	                		// Each insert has its own try, so one bad row is skipped and the
       	                		// rest are still written.
       	                		clsSQLite.insert_Routes(globalVariable.clsTrip.crso[i].RouteCode, globalVariable.clsTrip.crso[i].RouteID, globalVariable.clsTrip.crso[i].StopID,
       	                				                globalVariable.clsTrip.crso[i].RouteBranch, globalVariable.clsTrip.crso[i].StopName,
       	                				                Integer.valueOf(globalVariable.clsTrip.crso[i].StopSeq), globalVariable.clsTrip.crso[i].RouteDestination, String.valueOf(globalVariable.clsTrip.crso[i].Distance),
       	                				                globalVariable.clsTrip.crso[i].Lati, globalVariable.clsTrip.crso[i].Long,
       	                				                globalVariable.clsTrip.crso[i].RWA_File, globalVariable.clsTrip.crso[i].RWA_Url,
       	                				                globalVariable.clsTrip.crso[i].NSA_File, globalVariable.clsTrip.crso[i].NSA_Url,
       	                				                globalVariable.clsTrip.crso[i].TSA_File, globalVariable.clsTrip.crso[i].TSA_Url,
       	                				                globalVariable.clsTrip.crso[i].ERA_File, globalVariable.clsTrip.crso[i].ERA_Url);
       					    			}catch(Exception e) { }
       	                	
       	                }

                    } catch (Exception e) {
                    	e.printStackTrace();
                    	Log.d("BmsDebug", "ConnectToServer_GetRouteData json error:" + e);
                    }
				}
			}
		}
	}
	
	/**
	 * True only when all five permissions are granted. onResume uses it to choose between starting
	 * initialisation and asking for permissions.
	 */
	private boolean isLocationPermissionGranted() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			&& (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			&& (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
			&& (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			&& (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
					;
    }

    private void requestLocationPermission() {
        // Asks for all five permissions in one dialog with request code 999, the value
        // onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE
                		, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},		// 綁定動態執行的權限同時添加多個權限
                999);
    }
    
    /**
     * Continues the onResume setup after the permission dialog, but starts runInit_First instead
     * of runInit.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        Log.d("BmsDebug", "requestCode:" + requestCode);
        
        if(requestCode == 999){	// 只有在請求到重要權限才做下面的功能
        	// Only grantResults[0], the fine-location result, is checked. Denying any of the other
        	// four still starts GPS and initialisation, and an empty grantResults array also
        	// reaches the else branch.
        	if( (grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED) ){
                Log.d("BmsDebug", "permission is fail");
                return;
            }else{
            	Log.d("BmsDebug", "permission is access");
            	
                // 當通過權限請求後要作的動作
            	globalVariable.StartGPS();
    		    
    		    globalVariable.nmeaGPS.StartNmeaGPS();
                
    		    // Same version label update as in onResume.
    		    SendMsg("Ver", "ok");
    		    
            	strURL_Ver = globalVariable.strAutoUpdate;
				strAppPath = "/storage/emulated/0/NECHK/";
				strAppVerFull = globalVariable.APK_version;
				// Same version split as in onResume: "1.23.456" gives strAppVer "1.23" and
				// strAppTime "456".
				int i = strAppVerFull.lastIndexOf(".");
				strCheck = strAppVerFull.substring(i-1, i);
				if(strCheck.matches( "[0-9|\\.]*" )){
					Log.d("BmsDebug", "0-9");
					strAppVer = strAppVerFull.substring(0, i);
				}else{
					strAppVer = strAppVerFull.substring(0, i-1);
				}
				Log.d("BmsDebug", ""+strAppVer);
				strAppTime = strAppVerFull.substring(i+1, strAppVerFull.length());
				OldAppVer = strAppVer + "." + strAppTime;
				Log.d("BmsDebug", ""+OldAppVer);
				
    		    // runInit_First is started only from here, after permissions were requested on
    		    // this launch.
    		    Thread mThread_Init_First = new Thread(runInit_First);
				mThread_Init_First.start(); // 開啟執行緒
                
                return;
            }
        }
    }

	/**
	 * Opens LoginActivity and finishes this activity, ending the startup screen. Every init path
	 * that loads server data ends here; the installer branch does not call it.
	 */
	private void InitEnd() {
		Log.d("BmsDebug", "end");

		Intent intent = new Intent();    //切換Login Class

	    intent.setClass(MainActivity.this, LoginActivity.class);

	    startActivity(intent);
		finish();
	}

	/**
	 * Wraps a stage name and a value in a Message and posts it to handleMessageSub, so worker
	 * threads can update labels on the handler's thread. Every call in this class passes a string
	 * literal as Msg, which the handler's identity comparisons rely on.
	 */
	private void SendMsg(String Msg, String Value){
        Bundle msgBundle = new Bundle();
        msgBundle.putString("Msg", Msg);
        msgBundle.putString("Value", Value);
        Message msg = new Message();
        msg.setData(msgBundle);
        handleMessageSub.sendMessage(msg);
    }

	/*
	 * Serial-data callback of MainActivity: decodes incoming bytes and updates
	 * the ignition, brake, bell push and door states from the configured GPI
	 * inputs.
	 */
	@Override
	public void datacallback(byte[] data) {
		// All decoding and state writes are posted to the UI thread. Frames are therefore applied
		// one at a time and in arrival order, and code on that thread that reads these flags never
		// sees a frame half applied.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null frame, an unset globalVariable or an unset bzio each throw in here. The
				// catch then returns before any input is looked at, so every status keeps its
				// value from the last good frame.
				try {
					// This logs the raw frame as text in the platform default charset, trimmed of
					// surrounding whitespace. It is for logging only; decoding works on the bytes.
					Log.d("morgan", "globalVariable.bzio:"
							+ new String(data).trim());
					
					// decode must run before any getGPIn call below. Those getters are read only
					// after it returns, so they reflect this frame and not the previous one.
					globalVariable.bzio.decode(data);
				} catch (Exception e) {
					// nothing to evaluate if the frame could not be decoded
					return;
				}

				// The configured names are zero-based ("GPI0" to "GPI7") but the getters are
				// one-based (getGPI1 to getGPI8), so every branch reads the getter one number
				// higher than its name. Example: "GPI3" reads getGPI4. A name matching none of the
				// eight branches reads nothing and leaves Value_ACC and both ignition flags
				// unchanged.
				try {
					// A null GPI_ACC throws here and skips the whole ignition step through the
					// catch below. Brake, bell and door are still evaluated because each has its
					// own try.
					if (globalVariable.GPI_ACC.equals("GPI0")) {
						// Value_ACC keeps the raw reading as a string. Only "1" and "0" are
						// compared against, so any other string counts as the inactive level in
						// either trigger mode.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI1();
						// Only the exact string "HIGH" selects active-high. Any other Trigger_ACC
						// value, including "LOW" or a typo, falls to the else branch and is
						// treated as active-low. A null Trigger_ACC throws and skips the rest of
						// the ignition step.
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							// Worked trace with "HIGH", starting with both flags false, for
							// readings "0", "1", "1", "0". The first frame changes nothing. The
							// second sets Ignition_Status and, with Pre false, starts
							// runSendIgnitionOffToOn and sets Pre. The third finds Pre true and
							// starts nothing. The fourth clears Ignition_Status and, with Pre
							// true, starts runSendIgnitionOnToOff and clears Pre.
							if (globalVariable.Value_ACC.equals("1")) {
								// Ignition_Status is the current level and is set on every active
								// frame. It is written before the thread below is started, so the
								// started runnable sees the new value, since Thread.start
								// publishes earlier writes.
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								// Ignition_Status_Pre holds the level at the last handled edge.
								// Only a change against it starts a thread, so a run of frames
								// with the ignition held on starts runSendIgnitionOffToOn once,
								// not once per frame.
								if (globalVariable.Ignition_Status_Pre == false) {
									// A new Thread is built for each edge because a Thread object
									// can be started only once. The field keeps only the most
									// recent one; an earlier thread that is still running is not
									// joined or stopped.
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									// The runnable runs off the UI thread and in parallel with
									// later frames. A quick off-on-off sequence can leave both
									// transition threads running at once.
									mThread_SendIgnitionOffToOn.start();

									// Pre is updated only after start(). The new thread has no
									// ordering guarantee for this later write and may see either
									// value of Ignition_Status_Pre.
									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								// The inactive level clears Ignition_Status on every frame, but it
								// starts runSendIgnitionOnToOff only on the frame where Pre was
								// still true, which is the falling edge.
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								// Example: Pre true and a reading of "0" under "HIGH" start
								// runSendIgnitionOnToOff once. The "0" frames that follow find Pre
								// false and start nothing.
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							// In active-low mode a reading of "0" means ignition on. The edge
							// handling that follows is identical to the active-high branch, with
							// only the compared level swapped.
							if (globalVariable.Value_ACC.equals("0")) {
								// Worked trace with Trigger_ACC "LOW": readings "1" then "0" leave
								// ignition off on the first frame and start runSendIgnitionOffToOn
								// on the second, just as "0" then "1" would under "HIGH".
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								// In active-low mode, any reading other than "0" counts as
								// ignition off, including "1" or an unexpected string.
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI1")) {
						// "GPI1" reads getGPI2. From here to the "GPI7" branch the body repeats
						// the GPI0 branch exactly; only the getter changes.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI2")) {
						// "GPI2" maps to getGPI3.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI3")) {
						// "GPI3" maps to getGPI4.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI4")) {
						// "GPI4" maps to getGPI5.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI5")) {
						// "GPI5" maps to getGPI6.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI6")) {
						// "GPI6" maps to getGPI7. Every mapping shares the one Ignition_Status_Pre
						// flag, so a change of GPI_ACC between frames keeps the last edge state.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					} else if (globalVariable.GPI_ACC.equals("GPI7")) {
						// This is the last mapped name. "GPI7" reads getGPI8, and no configuration
						// name reaches beyond getGPI8.
						globalVariable.Value_ACC = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_ACC.equals("HIGH")) {
							if (globalVariable.Value_ACC.equals("1")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						} else {
							if (globalVariable.Value_ACC.equals("0")) {
								if (globalVariable.Ignition_Status == false) {
									globalVariable.Ignition_Status = true;
								}
								if (globalVariable.Ignition_Status_Pre == false) {
									mThread_SendIgnitionOffToOn = new Thread(
											runSendIgnitionOffToOn);
									mThread_SendIgnitionOffToOn.start();

									if (globalVariable.Ignition_Status_Pre == false) {
										globalVariable.Ignition_Status_Pre = true;
									}
								}
							} else {
								if (globalVariable.Ignition_Status == true) {
									globalVariable.Ignition_Status = false;
								}
								if (globalVariable.Ignition_Status_Pre == true) {
									mThread_SendIgnitionOnToOff = new Thread(
											runSendIgnitionOnToOff);
									mThread_SendIgnitionOnToOff.start();

									if (globalVariable.Ignition_Status_Pre == true) {
										globalVariable.Ignition_Status_Pre = false;
									}
								}
							}
						}
					}
				} catch (Exception e) {
				}

				// Each input sits in its own try so that a null configuration string or a failing
				// getter skips only that input. The remaining inputs are still updated from the
				// same frame.
				try {
					// The foot brake is level-only. Foot_Brake_Status follows the current reading
					// on every frame, with no edge detection and no thread started. The name
					// mapping is the same zero-based one used for ignition, so "GPI0" reads
					// getGPI1.
					if (globalVariable.GPI_Brake.equals("GPI0")) {
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI1();
						// Only the exact string "HIGH" makes "1" mean pressed. Every other
						// Trigger_Brake value makes "0" mean pressed. A reading that matches
						// neither string sets the status to false in both modes.
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							// In active-low mode, any reading other than "0" sets
							// Foot_Brake_Status to false.
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI1")) {
						// "GPI1" maps to getGPI2. Example with Trigger_Brake "LOW": a reading of
						// "0" sets Foot_Brake_Status true and "1" sets it false, on every frame.
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI2")) {
						// "GPI2" maps to getGPI3.
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI3")) {
						// "GPI3" maps to getGPI4.
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI4")) {
						// "GPI4" maps to getGPI5.
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI5")) {
						// "GPI5" maps to getGPI6.
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI6")) {
						// "GPI6" maps to getGPI7.
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					} else if (globalVariable.GPI_Brake.equals("GPI7")) {
						// "GPI7" maps to getGPI8. A GPI_Brake name outside "GPI0" to "GPI7" leaves
						// Value_Brake and Foot_Brake_Status as they were.
						globalVariable.Value_Brake = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_Brake.equals("HIGH")) {
							if (globalVariable.Value_Brake.equals("1")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						} else {
							if (globalVariable.Value_Brake.equals("0")) {
								globalVariable.Foot_Brake_Status = true;
							} else {
								globalVariable.Foot_Brake_Status = false;
							}
						}
					}
				} catch (Exception e) {
				}

				// Bell_Push_Status follows the same level rules as the brake. If GPI_BellPush
				// names the same line as another input, both read the same getter from the same
				// decoded frame, and each applies its own trigger setting.
				try {
					if (globalVariable.GPI_BellPush.equals("GPI0")) {
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI1();
						// Only the exact string "HIGH" is active-high here. Any other
						// Trigger_BellPush value is active-low, and a null value throws and leaves
						// Bell_Push_Status unchanged for this frame.
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI1")) {
						// "GPI1" maps to getGPI2. Example with "HIGH": readings "1", "1", "0" give
						// Bell_Push_Status true, true, false, with no edge handling.
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI2")) {
						// "GPI2" maps to getGPI3.
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI3")) {
						// "GPI3" maps to getGPI4.
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI4")) {
						// "GPI4" maps to getGPI5.
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI5")) {
						// "GPI5" maps to getGPI6.
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI6")) {
						// "GPI6" maps to getGPI7.
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					} else if (globalVariable.GPI_BellPush.equals("GPI7")) {
						// "GPI7" maps to getGPI8. Any other GPI_BellPush name leaves
						// Value_BellPush and Bell_Push_Status unchanged.
						globalVariable.Value_BellPush = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_BellPush.equals("HIGH")) {
							if (globalVariable.Value_BellPush.equals("1")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						} else {
							if (globalVariable.Value_BellPush.equals("0")) {
								globalVariable.Bell_Push_Status = true;
							} else {
								globalVariable.Bell_Push_Status = false;
							}
						}
					}
				} catch (Exception e) {
				}

				// Front_Door_Open_Status is driven from GPI_DoorSwitchF and Trigger_DoorSwitchF.
				// It is level-only and recomputed on every decoded frame, with the same zero-based
				// name to one-based getter mapping.
				try {
					if (globalVariable.GPI_DoorSwitchF.equals("GPI0")) {
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI1();
						// With "HIGH", a reading of "1" means open. With any other trigger value,
						// "0" means open. All other readings mean not open.
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI1")) {
						// "GPI1" maps to getGPI2. Example with Trigger_DoorSwitchF "LOW": a
						// reading of "0" marks the front door open.
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI2")) {
						// "GPI2" maps to getGPI3.
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI3")) {
						// "GPI3" maps to getGPI4.
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI4")) {
						// "GPI4" maps to getGPI5.
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI5")) {
						// "GPI5" maps to getGPI6.
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI6")) {
						// "GPI6" maps to getGPI7.
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchF.equals("GPI7")) {
						// "GPI7" maps to getGPI8. Any other GPI_DoorSwitchF name leaves
						// Value_DoorSwitchF and Front_Door_Open_Status unchanged.
						globalVariable.Value_DoorSwitchF = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchF.equals("1")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchF.equals("0")) {
								globalVariable.Front_Door_Open_Status = true;
							} else {
								globalVariable.Front_Door_Open_Status = false;
							}
						}
					}
				} catch (Exception e) {
				}

				// Middle_Door_Open_Status is driven from GPI_DoorSwitchR and Trigger_DoorSwitchR.
				// It uses the same level rules and the same mapping: "GPI0" reads getGPI1, up to
				// "GPI7" reading getGPI8.
				try {
					if (globalVariable.GPI_DoorSwitchR.equals("GPI0")) {
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI1();
						// An unmatched GPI_DoorSwitchR name leaves both Value_DoorSwitchR and
						// Middle_Door_Open_Status at their values from earlier frames.
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI1")) {
						// "GPI1" maps to getGPI2. Example with "HIGH": a reading of "1" sets
						// Middle_Door_Open_Status true, and "0" or any other text sets it false.
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI2();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI2")) {
						// "GPI2" maps to getGPI3.
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI3();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI3")) {
						// "GPI3" maps to getGPI4.
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI4();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI4")) {
						// "GPI4" maps to getGPI5.
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI5();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI5")) {
						// "GPI5" maps to getGPI6.
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI6();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI6")) {
						// "GPI6" maps to getGPI7.
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI7();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					} else if (globalVariable.GPI_DoorSwitchR.equals("GPI7")) {
						// "GPI7" maps to getGPI8, the highest getter any configured name reaches
						// for the rear door.
						globalVariable.Value_DoorSwitchR = globalVariable.bzio
								.getGPI8();
						if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
							if (globalVariable.Value_DoorSwitchR.equals("1")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						} else {
							if (globalVariable.Value_DoorSwitchR.equals("0")) {
								globalVariable.Middle_Door_Open_Status = true;
							} else {
								globalVariable.Middle_Door_Open_Status = false;
							}
						}
					}
				} catch (Exception e) {
				}

			}
		});
	}
}
