package com.velvinor.bms;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelledor.lib.bzio_serial.bziocallback;
import com.pelledor.lib.cmdline.cmd;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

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

    public String lAppVer = "0.91.201709200919";
    public String strAppVer = "";
    public String strAppTime = "";
    public String strCheck = "";
    public long lServerVer = 0L;
    public String strURL_Ver = "";
    public String strAppPath = "";
    public String strAppFile = "";
    public String OldAppVer = "";

    private Thread mThread_SendIgnitionOnToOff;
    private Thread mThread_SendIgnitionOffToOn;

    private String strDate_IgnitionOnToOff = "";
    private String strDate_IgnitionOnToOff_Log = "";
    private String strDate_IgnitionOffToOn = "";
    private String strDate_IgnitionOffToOn_Log = "";
    private JSONObject jsonObj_IgnitionOnToOff;
    private JSONObject jsonObj_IgnitionOffToOn;
    private JSONObject jsonObj_params_IgnitionOnToOff;
    private JSONObject jsonObj_params_IgnitionOffToOn;
    private Date dt_IgnitionOnToOff;
    private Date dt_IgnitionOnToOff_Log;
    private Date dt_IgnitionOffToOn;
    private Date dt_IgnitionOffToOn_Log;
    private SimpleDateFormat sdf_IgnitionOnToOff;
    private SimpleDateFormat sdf_IgnitionOnToOff_Log;
    private SimpleDateFormat sdf_IgnitionOffToOn;
    private SimpleDateFormat sdf_IgnitionOffToOn_Log;

    /**
     * Stays null until assigned elsewhere. Both init runnables call cmd.do_exec, so cmd must be
     * set before either one starts.
     */
    public cmd cmd = null;

    private ClassSQLite clsSQLite = new ClassSQLite(this);

    /**
     * Always three decimal places, for example 1.23456 becomes "1.235" and 12 becomes "12.000".
     */
    public DecimalFormat Distancedf = new DecimalFormat("0.000");

    private BufferedReader br = null;
    private BufferedReader br_Update = null;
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
            globalVariable.clsString.InitString();
            // policy_control immersive.full=* asks the system to apply immersive mode to all apps,
            // not just this activity's window.
            cmd.do_exec("settings put global policy_control immersive.full=*");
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
            ConnectToServer_IMEI();
            ConnectToServer_Parameters();

            try {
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

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date dt = new Date();
            // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so
            // the boxed Long formats the same as the Date would.
            String strDate = sdf.format(Long.valueOf(dt.getTime()));
            // yyyyMMdd digits read as a long sort in calendar order, so the >= test below compares
            // days correctly: a later day always gives a larger 8-digit number.
            long lstrDate = Long.valueOf(strDate);

            // 檢查server版本
            if(ChekNewVer()){
                // The OTA decision is reached only when ChekNewVer() is true and today's yyyyMMdd
                // number is at or past this fixed threshold. Every other combination falls through
                // to the normal data load and InitEnd().
                long lUpdateDate = Long.valueOf("20191027");
                if(lstrDate >= lUpdateDate){
                    if(globalVariable.isDownLoad.equals("true")){
                        Log.d("bms","IsUpdate:"+globalVariable.IsUpdate);
                        // Only IsUpdate "N" hands off to the installer package. Any other value,
                        // including different case or trailing spaces, runs the normal startup
                        // sequence.
                        if(globalVariable.IsUpdate.equals("N")){
                            try {
                                Intent mIntent = new Intent();
                                PackageManager pm = getPackageManager();
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed. putExtras then throws, and the empty catch swallows
                                // it. On this path none of the server loads, UpdateService,
                                // InitDevice or InitEnd run, so startup ends here either way.
                                mIntent = pm.getLaunchIntentForPackage("com.nechkinstall.bms");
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
            cmd.do_exec("settings put global policy_control immersive.full=*");
            cmd.do_exec("settings put secure user_setup_complete 0");

            globalVariable.Sleep(2000);
            SendMsg("Loadparameter", "True");

            Thread mThread_GetLanguageString = new Thread(runGetLanguageString);
            mThread_GetLanguageString.start();

            globalVariable.Sleep(2000);
            SendMsg("Loadroutedata", "True");

            globalVariable.Sleep(2000);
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
            if(ChekNewVer()){
                long lUpdateDate = Long.valueOf("20191027");
                if(lstrDate >= lUpdateDate){
                    if(globalVariable.isDownLoad.equals("true")){
                        Log.d("bms","IsUpdate:"+globalVariable.IsUpdate);
                        // As in runInit_First, only IsUpdate "N" launches the installer. Every
                        // other value continues with the normal startup below.
                        if(globalVariable.IsUpdate.equals("N")){
                            try {
                                Intent mIntent = new Intent();
                                PackageManager pm = getPackageManager();
                                mIntent = pm.getLaunchIntentForPackage("com.nechkinstall.bms");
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
    private Runnable runGetLanguageString = new Runnable() {
        @Override
        public void run() {
            // 建立語系檔案
            try {
                // The file is overwritten on every run (append=false). The read below always sees
                // exactly this table, never an older copy.
                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/LanguageString.txt", false);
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
                mFileWriter.close();
            } catch (IOException e) {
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
            String strMsg = msg.getData().getString("Msg");
            String strValue = msg.getData().getString("Value");
            int i;
            String strUTC;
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
                strUTC = globalVariable.APK_version.substring(0,i);
                strVer = String.format("Ver: %s (%s)", strUTC, globalVariable.APK_version_time);

                TextView txtMain = (TextView) findViewById(R.id.txt_Main_Ver);
                txtMain.setText(strVer);
            }
        }
    };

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
            dt_IgnitionOnToOff_Log = new Date();
            // Log file names use the formatted log time. sdf_IgnitionOnToOff_Log must be set
            // before this runs, and all events with the same formatted value are appended to the
            // same file.
            strDate_IgnitionOnToOff_Log = sdf_IgnitionOnToOff_Log.format(Long.valueOf(dt_IgnitionOnToOff_Log.getTime()));
            try {
                jsonObj_IgnitionOnToOff.put("registration_no", globalVariable.Vehicle_id);
                jsonObj_IgnitionOnToOff.put("sequence_number", 1);
                // strDate_IgnitionOnToOff is read as-is and not set in this runnable, so it must
                // be filled before the thread starts.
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

            try{
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));
                jsonObj_params_IgnitionOnToOff.put("Registration_no", globalVariable.Vehicle_id);
                params.add(new BasicNameValuePair("Driver_code", globalVariable.Driver_Code));
                jsonObj_params_IgnitionOnToOff.put("Driver_code", globalVariable.Driver_Code);
                params.add(new BasicNameValuePair("Event_type_id", "3"));
                jsonObj_params_IgnitionOnToOff.put("Event_type_id", "3");
                params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle));
                jsonObj_params_IgnitionOnToOff.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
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
    private Runnable runSendIgnitionOffToOn = new Runnable() {
        @Override
        public void run() {
            String strTripId = globalVariable.OBU_trip_id;
            jsonObj_IgnitionOffToOn = new JSONObject();
            jsonObj_params_IgnitionOffToOn = new JSONObject();
            String strJSON_IgnitionOffToOn = null;
            dt_IgnitionOffToOn_Log = new Date();
            // sdf_IgnitionOffToOn_Log must be set before this runs. Events with the same formatted
            // log time append to one file.
            strDate_IgnitionOffToOn_Log = sdf_IgnitionOffToOn_Log.format(Long.valueOf(dt_IgnitionOffToOn_Log.getTime()));
            try {
                jsonObj_IgnitionOffToOn.put("registration_no", globalVariable.Vehicle_id);
                jsonObj_IgnitionOffToOn.put("sequence_number", 1);
                // strDate_IgnitionOffToOn is only read here and must be set before the thread
                // starts.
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
}
