/*
 * Runs the driver login screen. An on-screen digit keypad fills an employee-number field. On
 * Accept, a worker thread looks the number up through ClassSQLite.select_Drivers. On a match, a
 * second worker thread posts a login event with vehicle, driver, GPS, odometer and signal fields
 * through GlobalVariable, appends the same fields as JSON to a daily log file, and opens
 * SelectRouteActivity if the reply contains "OK". Worker threads never touch views directly: every
 * UI change goes through SendMsg, which posts a command string to handleMessageSub for handling on
 * the main thread. Shared state (driver, vehicle, GPS readings, language tables, no-reply counter)
 * lives in the GlobalVariable application object.
 */
package com.velvinor.bms;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Work is split over four Runnables (login check, login post, error timer, clock loop), each
 * started on a new Thread. Results reach the screen only as messages on handleMessageSub.
 */
public class LoginActivity extends Activity {

    //region // init LoginActivity Variable
    private GlobalVariable globalVariable;
    /**
     * Timestamp taken on each tick of runLoginTimer and formatted into ShowTime.
     */
    private Date dt;
    /**
     * Clock formatter ("HH:mm:ss", default time zone), rebuilt in every onResume before the clock
     * thread starts, because the loop's first tick already formats with it.
     */
    private SimpleDateFormat sdf;
    /**
     * Formatter for the log file name: "yyyyMMdd" in UTC, so the file rolls over at UTC midnight,
     * not local midnight. For example, a login at 01:30 local time in a UTC+8 zone is still 17:30
     * of the previous UTC day, so it is appended to the previous day's file.
     */
    private SimpleDateFormat sdf_OBULogin_Log;
    /**
     * Loop condition of runLoginTimer: set true in onResume before the clock thread starts and
     * false in onPause, so the loop ends at its next check after the screen is paused.
     */
    private boolean isRunning = false;
    /**
     * Written by the clock thread just before it posts "ShowTime"; the handler reads it on the
     * main thread to fill the clock label.
     */
    private String ShowTime = "";
    private String strLogin ="";
    /**
     * Holds the most recently started error-hide thread; each "ShowError" replaces it with a new
     * one.
     */
    private Thread mThread_ErrorTimer;
    /**
     * UTC date string used in the log file name, recomputed at the start of every login post.
     */
    private String strDate_OBULogin_Log = "";
    /**
     * Rebuilt on every login post so keys from an earlier attempt never carry over; its string
     * form is only written to the log file, not sent.
     */
    private JSONObject jsonObj_params;
    private String strJSON_params;
    private Date dt_OBULogin_Log;
    private BufferedReader br = null;
    public Short Long_Du = 0, Long_Fen = 0
            ,Long_Miao = 0, Lati_Du = 0
            , Lati_Fen = 0, Lati_Miao = 0;
    /**
     * Database helper created with this activity as its context; runLoginCheck queries drivers
     * through it.
     */
    private ClassSQLite clsSQLite = new ClassSQLite(LoginActivity.this);
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before setContentView: requestWindowFeature throws if it is
        // called after the content is set, and the full-screen flag must be in place before the
        // layout is attached.
        super.onCreate(savedInstanceState);
        //全螢幕顯示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        //初始化 GlobalVariable
        globalVariable = (GlobalVariable)getApplicationContext();

        // Listeners are wired only after setContentView, because findViewById returns nothing
        // until the layout is inflated.
        SetBtn();

    }

    /**
     * Queues three UI messages (cursor and digit filter, bus number, translated labels), then
     * prepares the formatters and starts a fresh clock thread. The messages run on the main thread
     * after onResume returns, in the order they were sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // "setfocus" moves the cursor to the end of the field and limits input to digits. Because
        // it runs on every resume, the filter also covers hardware keys.
        SendMsg("setfocus", "ok");
        SendMsg("setBusNo", "ok");
        SendMsg("setLanguage_GUI", "ok");
        // isRunning must be true before the thread below starts; otherwise the while loop in
        // runLoginTimer fails its first check and exits at once.
        if (isRunning == false) {
            isRunning = true;
        }

        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf_OBULogin_Log = new SimpleDateFormat("yyyyMMdd");
        // Pinning the zone to UTC makes the daily log name independent of the device's time-zone
        // setting.
        sdf_OBULogin_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        // A new clock thread is created on each resume; the one from an earlier resume ends once
        // it sees isRunning false.
        Thread mThread_LoginTimer = new Thread(runLoginTimer);
        mThread_LoginTimer.start();
    }

    @Override
    protected void onPause() {
        // Clearing the flag stops the clock loop at its next check, which can come up to one sleep
        // interval later. Threads already posting messages may still deliver a few updates.
        super.onPause();

        if (isRunning) {
            isRunning = false;
        }
    }

    /**
     * Wires the keypad. Accept starts the check thread. Backspace removes the character before the
     * cursor. Each digit key is driven by touch events: on press it swaps in the pressed image and
     * inserts its digit at the cursor; on release it restores the normal image.
     */
    private void SetBtn(){
        ((EditText)findViewById(R.id.ed_Login)).addTextChangedListener(new TextWatcher(){
            // All three watcher callbacks are empty, so edits to the field trigger nothing here;
            // input logic lives in the key listeners.
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {

            }
            public void onTextChanged(CharSequence s,int start, int before, int count) {

            }
        });

        ((ImageView)findViewById(R.id.img_Login_Accept)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new check thread. The keys are disabled only when the posted
                // "ShowHint" message is handled, so a very quick second tap can start a second
                // check before that happens.
                Thread mThread_LoginCheck = new Thread(runLoginCheck);
                mThread_LoginCheck.start();

            }
        });

        ((ImageView)findViewById(R.id.img_Login_Backspace)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // getSelectionStart gives the cursor position. For text "123" with the cursor
                    // at 3, delete(2, 3) removes the "3". At position 0 the range becomes (-1, 0),
                    // delete throws, and the empty catch turns the press into a no-op.
                    int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart()  ;
                    Editable editable = ((EditText)findViewById(R.id.ed_Login)).getText();
                    editable.delete(index - 1, index);
                }
                catch(Exception e)
                {

                }

            }
        });

        ((ImageView)findViewById(R.id.img_Login_One)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP are handled; other actions, such as moves, change
                // nothing. Returning true consumes the event, which is what makes the view keep
                // receiving the matching ACTION_UP after the down.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SendMsg("PressOne", "ok");
                        // The digit goes in at the cursor, not at the end. With "12" and the
                        // cursor between 1 and 2, pressing 1 gives "112".
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "1");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpOne", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Two)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same press/release pattern as the 1 key: the pressed image plus an
                        // insert of "2" on down, the normal image on up.
                        SendMsg("PressTwo", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "2");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpTwo", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Three)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same pattern, inserting "3"; each key has its own Press/Up message pair
                        // so the handler knows which image to swap.
                        SendMsg("PressThree", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "3");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpThree", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Four)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same pattern, inserting "4".
                        SendMsg("PressFour", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "4");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpFour", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Five)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same pattern, inserting "5".
                        SendMsg("PressFive", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "5");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpFive", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Six)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same pattern, inserting "6".
                        SendMsg("PressSix", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "6");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpSix", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Seven)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same pattern, inserting "7".
                        SendMsg("PressSeven", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "7");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpSeven", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Eight)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same pattern, inserting "8".
                        SendMsg("PressEight", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "8");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpEight", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Nine)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same pattern, inserting "9".
                        SendMsg("PressNine", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "9");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpNine", "ok");
                        break;
                }
                return true;
            }
        });

        ((ImageView)findViewById(R.id.img_Login_Zero)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same pattern, inserting "0". The field is passed on as text, so a
                        // leading zero is kept: "0123" and "123" reach select_Drivers as different
                        // strings.
                        SendMsg("PressZero", "ok");
                        int index = ((EditText)findViewById(R.id.ed_Login)).getSelectionStart();
                        ((EditText)findViewById(R.id.ed_Login)).getText().insert(index, "0");
                        break;
                    case MotionEvent.ACTION_UP:
                        SendMsg("UpZero", "ok");
                        break;
                }
                return true;
            }
        });
    }

    //region //Runnable
    private Runnable runLoginCheck = new Runnable()
    {
        // Runs on a worker thread. An empty field posts the "enter the employee number" error.
        // Otherwise it shows the busy hint, queries the driver table, and on any row stores the
        // driver name and code and starts runOBULogin. No row, or any exception along the way,
        // ends in the "not valid" error.
        @Override
        public void run() {
            Log.d("tony", "runLoginCheck");
            boolean isValid = false;

            // Only an empty string counts as missing; any digit string, even one that matches no
            // driver, goes to the query.
            if (!((EditText)findViewById(R.id.ed_Login)).getText().toString().equals(""))
            {
                // The hint also disables every key. It stays up on success until runOBULogin posts
                // "HideHint" or "ShowError".
                SendMsg("ShowHint", "ok");
                try
                {
                    Cursor mCursor = clsSQLite.select_Drivers(((EditText)findViewById(R.id.ed_Login)).getText().toString());
                    // Any count above zero is accepted. With several matching rows, only the first
                    // row's column 0 is used as the driver name.
                    if (mCursor.getCount() > 0) {
                        isValid = true;

                        mCursor.moveToFirst();
                        globalVariable.Driver_Name = mCursor.getString(0);
                        // The code is read from the field again rather than reused from the query
                        // call; both reads see the same text because the keys are disabled by now.
                        globalVariable.Driver_Code = ((EditText)findViewById(R.id.ed_Login)).getText().toString();
                        // Pauses with Sleep(1000) before the login thread starts; this is the same
                        // call the clock loop uses between ticks.
                        globalVariable.Sleep(1000);
                        Thread mThread_OBULogin = new Thread(runOBULogin);
                        mThread_OBULogin.start();
                    }
                }
                catch (Exception ExceptionError)
                {

                }

                // isValid is set only after a non-empty cursor is found, so a thrown exception
                // (for example, a null cursor) also lands here as "not valid".
                if (isValid == false) {
                    SendMsg("ShowError", "The employee number is not valid , please check again");
                }
            }
            else
            {
                SendMsg("ShowError", "Please enter the employee number");
            }
        }

    };

    /**
     * Runs on a worker thread. Every field goes into two places with the same key and value: the
     * form parameter list that is posted, and a JSON object whose text is only written to the log
     * file. The reply then either opens route selection or posts the login-failure error.
     */
    private Runnable runOBULogin = new Runnable()
    {
        @Override
        public void run() {
            Log.d("tony", "runOBULogin");

            // Resetting both fields first means a failed attempt leaves no stale JSON for the next
            // one.
            jsonObj_params = new JSONObject();
            strJSON_params = null;

            dt_OBULogin_Log = new Date();
            // Relies on sdf_OBULogin_Log having been built in onResume; the screen is always
            // resumed before the Accept key can be tapped.
            strDate_OBULogin_Log = sdf_OBULogin_Log.format(dt_OBULogin_Log);

            try
            {
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // Vehicle_id is compared with the four-letter text "null". When it matches,
                // Registration_no is left out of both the post and the log. A Java null here
                // throws instead and ends in the outer catch.
                if (!globalVariable.Vehicle_id.equals("null"))
                {
                    params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));
                    jsonObj_params.put("Registration_no", globalVariable.Vehicle_id);
                }

                params.add(new BasicNameValuePair("Driver_code", globalVariable.Driver_Code));
                jsonObj_params.put("Driver_code", globalVariable.Driver_Code);

                // The event type is the fixed value "2" for every post made by this screen.
                params.add(new BasicNameValuePair("Event_type_id", "2"));
                jsonObj_params.put("Event_type_id", "2");

                params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle));
                jsonObj_params.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);

                // Engine_status is always sent as "true". Ignition_status below follows the
                // Ignition_Status flag.
                params.add(new BasicNameValuePair("Engine_status", "true"));
                jsonObj_params.put("Engine_status", "true");

                // The boolean flag is turned into the strings "true" or "false", because both
                // containers here are filled with text values.
                if(globalVariable.Ignition_Status) {
                    params.add(new BasicNameValuePair("Ignition_status", "true"));
                    jsonObj_params.put("Ignition_status", "true");
                }else {
                    params.add(new BasicNameValuePair("Ignition_status", "false"));
                    jsonObj_params.put("Ignition_status", "false");
                }
                params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
                jsonObj_params.put("Odometer", globalVariable.OdoMeter);

                params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
                jsonObj_params.put("Latitude", globalVariable.GPS_Lati_Nmea);

                params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
                jsonObj_params.put("Longitude", globalVariable.GPS_Long_Nmea);

                params.add(new BasicNameValuePair("GPS_fix_quality", globalVariable.Gps_FixedMode));
                jsonObj_params.put("GPS_fix_quality", globalVariable.Gps_FixedMode);

                params.add(new BasicNameValuePair("Satellite_count", globalVariable.NmeaSatelliteNo));
                jsonObj_params.put("Satellite_count", globalVariable.NmeaSatelliteNo);

                params.add(new BasicNameValuePair("Satellite_used", globalVariable.NmeaSatelliteNo_Used));
                jsonObj_params.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);

                // The three signal readings go through String.valueOf, so they reach the server as
                // decimal text.
                params.add(new BasicNameValuePair("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1)));
                jsonObj_params.put("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1));

                params.add(new BasicNameValuePair("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2)));
                jsonObj_params.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));

                params.add(new BasicNameValuePair("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3)));
                jsonObj_params.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));

                // Event_data is always sent as an empty string from this screen.
                params.add(new BasicNameValuePair("Event_data", ""));
                jsonObj_params.put("Event_data", "");

                // The snap fields repeat the track angle, longitude and latitude already sent
                // above.
                params.add(new BasicNameValuePair("Snap_direction", globalVariable.GPS_TrackAngle));
                jsonObj_params.put("Snap_direction", globalVariable.GPS_TrackAngle);

                params.add(new BasicNameValuePair("Snap_longitude", globalVariable.GPS_Long_Nmea));
                jsonObj_params.put("Snap_longitude", globalVariable.GPS_Long_Nmea);

                params.add(new BasicNameValuePair("Snap_latitude", globalVariable.GPS_Lati_Nmea));
                jsonObj_params.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);

                params.add(new BasicNameValuePair("Location_source", globalVariable.Location_Source));
                jsonObj_params.put("Location_source", globalVariable.Location_Source);

                params.add(new BasicNameValuePair("Vehicle_speed", String.valueOf(globalVariable.GPS_Speed)));
                jsonObj_params.put("Vehicle_speed", String.valueOf(globalVariable.GPS_Speed));

                params.add(new BasicNameValuePair("Vehicle_speed_source", globalVariable.Speed_Source));
                jsonObj_params.put("Vehicle_speed_source", globalVariable.Speed_Source);

                // The JSON text is built only after every field is in place, so each log line
                // holds the complete set of fields sent in this attempt.
                strJSON_params = jsonObj_params.toString();

                // Opens the day's file in append mode (second argument true), so each attempt adds
                // one CRLF-terminated line. If the folder is missing or the write fails, the
                // IOException is printed and the login continues without a log line.
                FileWriter mFileWriter = null;
                try
                {
                    mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/OBULogin_WebAPI_" + strDate_OBULogin_Log + ".txt", true);
                    mFileWriter.write(strJSON_params  + "\r\n");
                    mFileWriter.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                // A null reply is treated as "no reply from the server". Any non-null text counts
                // as a reply, even if it reports a failure.
                String strJSON_Recv = globalVariable.GetJSONWebAPI_POST_OBULogin("OBU/Events/", params);
                Log.d("tony", "OBULogin json:" + strJSON_Recv);
                // Any reply resets the shared no-reply counter to 0, which turns the server icon
                // back to online on the next status tick.
                if(strJSON_Recv != null) {
                    if(globalVariable.iCount_NoReply != 0)
                        globalVariable.iCount_NoReply = 0;

                    // This is a case-sensitive substring test, so any reply text containing "OK"
                    // anywhere counts as success.
                    if (strJSON_Recv.contains("OK"))
                    {
                        SendMsg("HideHint", "ok");
                        Intent intent = new Intent();
                        // finish() after startActivity takes the login screen off the back stack,
                        // so Back from route selection does not return here.
                        intent.setClass(LoginActivity.this, SelectRouteActivity.class);
                        //要轉換的頁面
                        startActivity(intent);
                        finish();
                    }else
                    {
                        SendMsg("ShowError", "OBU login fail , please try again");
                    }

                }else {

                    // Counts consecutive null replies. The "CheckStatus" message shows the server
                    // as offline once this exceeds 5, which happens from the sixth failure in a
                    // row.
                    globalVariable.iCount_NoReply ++ ;
                    SendMsg("ShowError", "OBU login fail , please try again");
                }

            }
            catch (Exception e)
            {
                // Any other exception, including one thrown while filling the JSON object, shows
                // the same login-failure message.
                SendMsg("ShowError", "OBU login fail , please try again");
            }
        }

    };

    /**
     * Hides the error about three seconds after it appears, using Sleep(3000). The "HideError"
     * message also re-enables the keypad that "ShowHint" disabled.
     */
    private Runnable runErrorTimer = new Runnable()
    {
        @Override
        public void run() {
            globalVariable.Sleep(3000);
            SendMsg("HideError", "ok");
        }

    };

    /**
     * Clock and status loop. Each pass logs the stored identifiers, refreshes ShowTime, and posts
     * "ShowTime" and "CheckStatus", then sleeps with Sleep(1000). The loop runs until isRunning is
     * false.
     */
    private Runnable runLoginTimer = new Runnable()
    {
        @Override
        public void run() {
            while(isRunning)
            {
                Log.d("tony", "IMEI:" + globalVariable.strIMEI);
                Log.d("tony", "IMSI:" + globalVariable.strIMSI);
                dt = new Date();
                // ShowTime is written before the message is posted, so the handler reads the value
                // from this tick.
                ShowTime = sdf.format(dt);
                SendMsg("ShowTime", "ok");
                SendMsg("CheckStatus", "ok");
                globalVariable.Sleep(1000);
            }
        }
    };

    //endregion
    private void SendMsg(String Msg, String Value){
        // Packs the command and its value under the keys "Msg" and "Value", the two keys
        // handleMessage reads back. Handler.sendMessage may be called from any thread, which is
        // why the worker threads all go through this method.
        Bundle msgBundle=new Bundle();
        msgBundle.putString("Msg", Msg);
        msgBundle.putString("Value", Value);

        Message msg=new Message();
        msg.setData(msgBundle);
        handleMessageSub.sendMessage(msg);
    }

    /**
     * Created in a field initializer, which runs on the main thread while the activity is
     * constructed. The no-argument Handler therefore binds to the main looper, and every
     * handleMessage call runs on the UI thread in the order the messages were sent.
     */
    private Handler handleMessageSub = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strMsg = msg.getData().getString("Msg");
            String strValue = msg.getData().getString("Value");

            // Commands are matched with ==, which only works because every caller passes a string
            // literal, and equal literals are the same interned object. A command built at run
            // time with the same characters would match no branch and be dropped silently.
            if(strMsg == "setfocus")
            {
                ((EditText)findViewById(R.id.ed_Login)).setSelection(((EditText)findViewById(R.id.ed_Login)).getText().length());
                // DigitsKeyListener limits typed input to these ten characters. The keypad inserts
                // through Editable.insert, which bypasses the key listener.
                String allowedDigits = "0123456789";
                ((EditText)findViewById(R.id.ed_Login)).setKeyListener(DigitsKeyListener.getInstance(allowedDigits));
            }
            else if(strMsg == "setLanguage_Error1")
            {
                // The login-failure translation: scans String_default for the English text and
                // takes the entry at the same index from String_zhtw or String_en. The last match
                // wins. Any other language value leaves the label unchanged.
                String setString_Error1 = "";
                if (globalVariable.Language.equals("Chinese"))
                {
                    // LanguageStringLength bounds the loop, so it must not exceed the length of
                    // String_default or of the table being read.
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if(globalVariable.String_default[i].equals("OBU login fail , please try again"))
                        {
                            setString_Error1 = globalVariable.String_zhtw[i];
                        }
                    }

                    // An empty result means no matching entry was found; the label then keeps the
                    // English text that ShowError already set.
                    if (!setString_Error1.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Error)).setText(setString_Error1);
                    }
                }
                else if (globalVariable.Language.equals("English"))
                {
                    // The English branch uses the same lookup against String_en, so the table can
                    // replace even the default wording.
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if(globalVariable.String_default[i].equals("OBU login fail , please try again"))
                        {
                            setString_Error1 = globalVariable.String_en[i];
                        }
                    }

                    if (!setString_Error1.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Error)).setText(setString_Error1);
                    }
                }
            }
            else if(strMsg == "setLanguage_Error2")
            {
                // The "employee number not valid" translation, using the same lookup as the branch
                // above.
                String setString_Error2 = "";
                if (globalVariable.Language.equals("Chinese"))
                {
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if(globalVariable.String_default[i].equals("The employee number is not valid , please check again"))
                        {
                            setString_Error2 = globalVariable.String_zhtw[i];
                        }
                    }
                    if (!setString_Error2.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Error)).setText(setString_Error2);
                    }
                }
                else if (globalVariable.Language.equals("English"))
                {
                    // English table lookup for the same message.
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if(globalVariable.String_default[i].equals("The employee number is not valid , please check again"))
                        {
                            setString_Error2 = globalVariable.String_en[i];
                        }
                    }
                    if (!setString_Error2.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Error)).setText(setString_Error2);
                    }
                }
            }
            else if(strMsg == "setLanguage_Error3")
            {
                // The "please enter the employee number" translation, using the same lookup as the
                // error branches above.
                String setString_Error3 = "";
                if (globalVariable.Language.equals("Chinese"))
                {
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if(globalVariable.String_default[i].equals("Please enter the employee number"))
                        {
                            setString_Error3 = globalVariable.String_zhtw[i];
                        }
                    }
                    if (!setString_Error3.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Error)).setText(setString_Error3);
                    }
                }
                else if (globalVariable.Language.equals("English"))
                {
                    // English table lookup for the same message.
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if(globalVariable.String_default[i].equals("Please enter the employee number"))
                        {
                            setString_Error3 = globalVariable.String_en[i];
                        }
                    }
                    if (!setString_Error3.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Error)).setText(setString_Error3);
                    }
                }
            }
            else if(strMsg == "setLanguage_Hint")
            {
                // Translates the busy hint label, using the same index lookup, before "ShowHint"
                // makes it visible.
                String setString_Hint = "";
                if (globalVariable.Language.equals("Chinese"))
                {
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if (globalVariable.String_default[i].equals("Login , please wait ..."))
                        {
                            setString_Hint = globalVariable.String_zhtw[i];
                        }
                    }
                    if (!setString_Hint.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Hint)).setText(setString_Hint);
                    }
                }
                else if (globalVariable.Language.equals("English"))
                {
                    // English table lookup for the hint.
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if (globalVariable.String_default[i].equals("Login , please wait ..."))
                        {
                            setString_Hint = globalVariable.String_en[i];
                        }
                    }
                    if (!setString_Hint.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Hint)).setText(setString_Hint);
                    }
                }
            }
            else if (strMsg == "setLanguage_GUI")
            {
                // Translates the seven fixed labels of the screen in a single pass over the
                // tables. Each label keeps its layout text unless an entry is found.
                String setString_LogIn = "";
                String setString_EnterHint = "";
                String setString_Route = "";
                String setString_SPA = "";
                String setString_Message = "";
                String setString_Incident = "";
                String setString_Setting = "";
                if (globalVariable.Language.equals("Chinese"))
                {
                    // One pass checks every entry against all seven English keys, so the cost is
                    // one scan of the table, not seven.
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if (globalVariable.String_default[i].equals("Driver Login"))
                        {
                            setString_LogIn = globalVariable.String_zhtw[i];
                        }

                        if (globalVariable.String_default[i].equals("Please enter the employee number :"))
                        {
                            setString_EnterHint = globalVariable.String_zhtw[i];
                        }

                        if (globalVariable.String_default[i].equals("Route"))
                        {
                            setString_Route = globalVariable.String_zhtw[i];
                        }

                        if (globalVariable.String_default[i].equals("SPA"))
                        {
                            setString_SPA = globalVariable.String_zhtw[i];
                        }

                        if (globalVariable.String_default[i].equals("Message"))
                        {
                            setString_Message = globalVariable.String_zhtw[i];
                        }

                        if (globalVariable.String_default[i].equals("Incident"))
                        {
                            setString_Incident = globalVariable.String_zhtw[i];
                        }

                        if (globalVariable.String_default[i].equals("Setting"))
                        {
                            setString_Setting = globalVariable.String_zhtw[i];
                        }


                    }

                    // Each label is replaced only when its lookup found something. A missing entry
                    // leaves that label with the layout's default text.
                    if (!setString_LogIn.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Driverlogin)).setText(setString_LogIn);
                    }
                    if (!setString_EnterHint.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Please)).setText(setString_EnterHint);
                    }
                    if (!setString_Route.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Route)).setText(setString_Route);
                    }
                    if (!setString_SPA.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_SPA)).setText(setString_SPA);
                    }
                    if (!setString_Message.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Message)).setText(setString_Message);
                    }
                    if (!setString_Incident.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Incident)).setText(setString_Incident);
                    }
                    if (!setString_Setting.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Setting)).setText(setString_Setting);
                    }
                }
                else if (globalVariable.Language.equals("English"))
                {
                    // The English branch mirrors the Chinese one, reading String_en at the
                    // matching index.
                    for (int i=0;i<globalVariable.LanguageStringLength;i++)
                    {
                        if (globalVariable.String_default[i].equals("Driver Login"))
                        {
                            setString_LogIn = globalVariable.String_en[i];
                        }

                        if (globalVariable.String_default[i].equals("Please enter the employee number :"))
                        {
                            setString_EnterHint = globalVariable.String_en[i];
                        }

                        if (globalVariable.String_default[i].equals("Route"))
                        {
                            setString_Route = globalVariable.String_en[i];
                        }

                        if (globalVariable.String_default[i].equals("SPA"))
                        {
                            setString_SPA = globalVariable.String_en[i];
                        }

                        if (globalVariable.String_default[i].equals("Message"))
                        {
                            setString_Message = globalVariable.String_en[i];
                        }

                        if (globalVariable.String_default[i].equals("Incident"))
                        {
                            setString_Incident = globalVariable.String_en[i];
                        }

                        if (globalVariable.String_default[i].equals("Setting"))
                        {
                            setString_Setting = globalVariable.String_en[i];
                        }
                    }

                    // Same rule as above: only labels with a found entry are replaced.
                    if (!setString_LogIn.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Driverlogin)).setText(setString_LogIn);
                    }
                    if (!setString_EnterHint.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Please)).setText(setString_EnterHint);
                    }
                    if (!setString_Route.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Route)).setText(setString_Route);
                    }
                    if (!setString_SPA.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_SPA)).setText(setString_SPA);
                    }
                    if (!setString_Message.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Message)).setText(setString_Message);
                    }
                    if (!setString_Incident.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Incident)).setText(setString_Incident);
                    }
                    if (!setString_Setting.equals(""))
                    {
                        ((TextView)findViewById(R.id.txt_Login_Setting)).setText(setString_Setting);
                    }
                }
            }
            else if (strMsg == "ShowError")
            {
                // The translation message is posted before the raw text is set below. Because it
                // is handled only after this message finishes, the translated text overwrites the
                // English one. A value with no translation branch is shown exactly as passed.
                if (strValue.equals("OBU login fail , please try again"))
                {
                    // For example: a login failure sets "OBU login fail , please try again" now,
                    // then the queued "setLanguage_Error1" replaces it with the table text for the
                    // current language.
                    SendMsg("setLanguage_Error1", "ok");
                }
                else if (strValue.equals("The employee number is not valid , please check again"))
                {
                    SendMsg("setLanguage_Error2", "ok");
                }
                else if (strValue.equals("Please enter the employee number"))
                {
                    SendMsg("setLanguage_Error3", "ok");
                }

                ((TextView)findViewById(R.id.txt_Login_Error)).setText(strValue);
                ((TextView)findViewById(R.id.txt_Login_Error)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.img_Login_Error)).setVisibility(View.VISIBLE);

                ((TextView)findViewById(R.id.txt_Login_Hint)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.img_Login_Hint_bg)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.img_Login_Hint)).setVisibility(View.GONE);


                // Every error starts its own hide timer. The keypad stays disabled from "ShowHint"
                // until "HideError" re-enables it about three seconds later.
                mThread_ErrorTimer = new Thread(runErrorTimer);
                mThread_ErrorTimer.start();
            }
            else if (strMsg == "HideError")
            {
                ((TextView)findViewById(R.id.txt_Login_Error)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.img_Login_Error)).setVisibility(View.GONE);

                ((ImageView)findViewById(R.id.img_Login_Accept)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Backspace)).setEnabled(true);

                ((ImageView)findViewById(R.id.img_Login_One)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Two)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Three)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Four)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Five)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Six)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Seven)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Eight)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Nine)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Zero)).setEnabled(true);

            }
            else if (strMsg == "ShowHint")
            {
                // The translation is queued first, then the hint is shown and every key, including
                // Accept and Backspace, is disabled while the check and post run.
                SendMsg("setLanguage_Hint", "ok");
                ((TextView)findViewById(R.id.txt_Login_Hint)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.img_Login_Hint_bg)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.img_Login_Hint)).setVisibility(View.VISIBLE);

                ((ImageView)findViewById(R.id.img_Login_Accept)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Backspace)).setEnabled(false);

                ((ImageView)findViewById(R.id.img_Login_One)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Two)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Three)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Four)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Five)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Six)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Seven)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Eight)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Nine)).setEnabled(false);
                ((ImageView)findViewById(R.id.img_Login_Zero)).setEnabled(false);
            }
            else if (strMsg == "HideHint")
            {
                ((TextView)findViewById(R.id.txt_Login_Hint)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.img_Login_Hint_bg)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.img_Login_Hint)).setVisibility(View.GONE);

                ((ImageView)findViewById(R.id.img_Login_Accept)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Backspace)).setEnabled(true);

                ((ImageView)findViewById(R.id.img_Login_One)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Two)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Three)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Four)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Five)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Six)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Seven)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Eight)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Nine)).setEnabled(true);
                ((ImageView)findViewById(R.id.img_Login_Zero)).setEnabled(true);
            }
            else if (strMsg == "setBusNo")
            {
                ((TextView)findViewById(R.id.txt_Login_BusNo)).setText(globalVariable.Vehicle_id);
            }
            else if (strMsg == "ShowTime")
            {
                ((TextView)findViewById(R.id.txt_Login_Time)).setText(ShowTime);
            }
            else if (strMsg == "CheckStatus")
            {
                // Maps GsmSignalLevel 0 to 4 onto networkicon_01 to networkicon_05; for example,
                // level 2 shows networkicon_03. Any other value leaves the previous icon in place.
                if (globalVariable.GsmSignalLevel == 0)
                {
                    ((ImageView)findViewById(R.id.img_Login_NetworkIcon)).setImageResource(R.drawable.networkicon_01);
                }
                else if (globalVariable.GsmSignalLevel == 1)
                {
                    ((ImageView)findViewById(R.id.img_Login_NetworkIcon)).setImageResource(R.drawable.networkicon_02);
                }
                else if (globalVariable.GsmSignalLevel == 2)
                {
                    ((ImageView)findViewById(R.id.img_Login_NetworkIcon)).setImageResource(R.drawable.networkicon_03);
                }
                else if (globalVariable.GsmSignalLevel == 3)
                {
                    ((ImageView)findViewById(R.id.img_Login_NetworkIcon)).setImageResource(R.drawable.networkicon_04);
                }
                else if (globalVariable.GsmSignalLevel == 4)
                {
                    ((ImageView)findViewById(R.id.img_Login_NetworkIcon)).setImageResource(R.drawable.networkicon_05);
                }
                // With 0 to 5 consecutive null replies the server shows online; from 6 it shows
                // offline, until any reply resets the counter.
                if(globalVariable.iCount_NoReply <= 5)
                    ((ImageView)findViewById(R.id.img_Login_ServerIcon)).setImageResource(R.drawable.server_online);
                else
                    ((ImageView)findViewById(R.id.img_Login_ServerIcon)).setImageResource(R.drawable.server_offline);
                // The GPS icon simply follows the isGPSStatusGood_SNR flag on each clock tick.
                if (globalVariable.isGPSStatusGood_SNR)
                {
                    ((ImageView)findViewById(R.id.img_Login_GPSIcon)).setImageResource(R.drawable.gps_online);
                }
                else
                {
                    ((ImageView)findViewById(R.id.img_Login_GPSIcon)).setImageResource(R.drawable.gps_offline);
                }

            }
            else if (strMsg == "setLoginTextEmpty")
            {
                ((EditText)findViewById(R.id.ed_Login)).setText("");
            }
            else if (strMsg == "PressOne")
            {
                ((ImageView)findViewById(R.id.img_Login_One)).setImageResource(R.drawable.btn_numberpress_1);
            }
            else if (strMsg == "UpOne")
            {
                ((ImageView)findViewById(R.id.img_Login_One)).setImageResource(R.drawable.btn_number_1);
            }
            else if (strMsg == "PressTwo")
            {
                ((ImageView)findViewById(R.id.img_Login_Two)).setImageResource(R.drawable.btn_numberpress_2);
            }
            else if (strMsg == "UpTwo")
            {
                ((ImageView)findViewById(R.id.img_Login_Two)).setImageResource(R.drawable.btn_number_2);
            }
            else if (strMsg == "PressThree")
            {
                ((ImageView)findViewById(R.id.img_Login_Three)).setImageResource(R.drawable.btn_numberpress_3);
            }
            else if (strMsg == "UpThree")
            {
                ((ImageView)findViewById(R.id.img_Login_Three)).setImageResource(R.drawable.btn_number_3);
            }
            else if (strMsg == "PressFour")
            {
                ((ImageView)findViewById(R.id.img_Login_Four)).setImageResource(R.drawable.btn_numberpress_4);
            }
            else if (strMsg == "UpFour")
            {
                ((ImageView)findViewById(R.id.img_Login_Four)).setImageResource(R.drawable.btn_number_4);
            }
            else if (strMsg == "PressFive")
            {
                ((ImageView)findViewById(R.id.img_Login_Five)).setImageResource(R.drawable.btn_numberpress_5);
            }
            else if (strMsg == "UpFive")
            {
                ((ImageView)findViewById(R.id.img_Login_Five)).setImageResource(R.drawable.btn_number_5);
            }
            else if (strMsg == "PressSix")
            {
                ((ImageView)findViewById(R.id.img_Login_Six)).setImageResource(R.drawable.btn_numberpress_6);
            }
            else if (strMsg == "UpSix")
            {
                ((ImageView)findViewById(R.id.img_Login_Six)).setImageResource(R.drawable.btn_number_6);
            }
            else if (strMsg == "PressSeven")
            {
                ((ImageView)findViewById(R.id.img_Login_Seven)).setImageResource(R.drawable.btn_numberpress_7);
            }
            else if (strMsg == "UpSeven")
            {
                ((ImageView)findViewById(R.id.img_Login_Seven)).setImageResource(R.drawable.btn_number_7);
            }
            else if (strMsg == "PressEight")
            {
                ((ImageView)findViewById(R.id.img_Login_Eight)).setImageResource(R.drawable.btn_numberpress_8);
            }
            else if (strMsg == "UpEight")
            {
                ((ImageView)findViewById(R.id.img_Login_Eight)).setImageResource(R.drawable.btn_number_8);
            }
            else if (strMsg == "PressNine")
            {
                ((ImageView)findViewById(R.id.img_Login_Nine)).setImageResource(R.drawable.btn_numberpress_9);
            }
            else if (strMsg == "UpNine")
            {
                ((ImageView)findViewById(R.id.img_Login_Nine)).setImageResource(R.drawable.btn_number_9);
            }
            else if (strMsg == "PressZero")
            {
                ((ImageView)findViewById(R.id.img_Login_Zero)).setImageResource(R.drawable.btn_numberpress_0);
            }
            else if (strMsg == "UpZero")
            {
                ((ImageView)findViewById(R.id.img_Login_Zero)).setImageResource(R.drawable.btn_number_0);
            }
        }
    };

}
