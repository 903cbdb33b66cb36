/*
 * Runs an open bus trip: it loads the chosen route's stops from SQLite, compares the GPS fix with
 * them on a background loop, plays stop audio through clsThread, and posts arrivals, departures,
 * skipped stops and the journey end to a web API, also appending each event to local log files.
 * Background runnables share state through fields here and through the application-wide
 * GlobalVariable, above all StopIndex, StopNum and the crs stop array, and they reach the screen
 * only by posting string-keyed messages to handleMessageSub or through runOnUiThread. onResume
 * starts the clock loop and the view creation that loads the stops, and the first stop load starts
 * the detection loop; onPause clears the flags that end both loops. Manual mode replaces GPS
 * detection with a Next button whose steps play the same audio but post no stop events, only the
 * final journey end.
 */
package com.velvinor.bms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TripOpenActivity extends Activity {
	/**
	 * Key and preferences file name used by onResume, which stores 1 under OPEN in the DATA
	 * preferences each time the screen comes to the front; nothing in this class reads the value
	 * back.
	 */
	private static final String OpenField = "OPEN";
	private static final String data = "DATA";
	//共用變數
	private GlobalVariable globalVariable;
	/**
	 * Built with the activity as its context during field initialisation; runSetStopItem uses its
	 * select_Routes query to reload the route's stops on each list load.
	 */
	private ClassSQLite clsSQLite = new ClassSQLite(this);
	/**
	 * Each event kind has a pair of formatters created in onResume: the plain one stamps the event
	 * in UTC as yyyy-MM-dd HH:mm:ss, and the _Log one gives the UTC day as yyyyMMdd for the log
	 * file name. sdf alone formats local HH:mm:ss for the on-screen clock.
	 */
	private SimpleDateFormat sdf;	//取得時間
	private SimpleDateFormat sdf_JourneyEnd;	//取得時間
	private SimpleDateFormat sdf_JourneyEnd_Log;	//取得時間
	private SimpleDateFormat sdf_StopIn;	//取得時間
	private SimpleDateFormat sdf_StopIn_Log;	//取得時間
	private SimpleDateFormat sdf_StopOut;	//取得時間
	private SimpleDateFormat sdf_StopOut_Log;	//取得時間
	private SimpleDateFormat sdf_SkipStop;	//取得時間
	private SimpleDateFormat sdf_SkipStop_Log;	//取得時間
	/**
	 * Moments at which each event was stamped; the event runnables write them and use them only to
	 * feed the matching formatter.
	 */
	private Date dt;
	private Date dt_JourneyEnd;
	private Date dt_JourneyEnd_Log;
	private Date dt_StopIn;
	private Date dt_StopIn_Log;
	private Date dt_StopOut;
	private Date dt_StopOut_Log;
	private Date dt_SkipStop;
	private Date dt_SkipStop_Log;
	/**
	 * Per event kind, the first object holds the Event_data payload and the second mirrors the
	 * whole form posted to the API, which is only serialised into the WebAPI log file. Each run of
	 * a task replaces both with new objects.
	 */
	private JSONObject jsonObj_TripClose, jsonObj_params_TripClose;
	private JSONObject jsonObj_StopIn, jsonObj_params_StopIn;
	private JSONObject jsonObj_StopOut, jsonObj_params_StopOut;
	private JSONObject jsonObj_SkipStop, jsonObj_params_SkipStop;
	private SharedPreferences settings;
	private ScrollView ScrollView_TripOpenStop;
	private ScrollView ScrollView_TripOpenStop_Manual;
	//執行緒
	private Thread mThread_ErrorTimer;
	private Thread mThread_StopIn;
	private Thread mThread_StopOut;
	private Thread mThread_SetStopItem;
	private Thread mThread_ManualNext;
	private Thread mThread_ManualNext_Unlock;
	private Thread mThread_SetStopItem_Manual;
	private Thread mThread_SetStopItem_ManualToNormal;
	private Thread mThread_SkipStop;
	//判斷旗標
	private boolean isRunning=false;	//判斷主執行緒是否執行
	private boolean isMenuUp=false;	//判斷是否顯示Menu
	/**
	 * isRunning_CheckStop gates the stop-detection loop; it is checked after each 100 ms poll, so
	 * a pause ends the loop within about one poll.
	 */
	private boolean isRunning_CheckStop=true;	//主要判斷執行緒是否執行
	/**
	 * isStart guards against starting a second runCheckStop thread when the stop list is reloaded
	 * after each arrival and departure.
	 */
	private boolean isStart=false;	//判斷CheckStopThread是否執行
	/**
	 * isStopOut holds the result of the latest StopOut poll; the detection loop clears it after
	 * each arrival and waits for it to turn true.
	 */
	private boolean isStopOut=false;
	/**
	 * isSetFinish and isSetFinish_Manual are false while a list rebuild runs and true once its UI
	 * part completes. runTripClose requires isSetFinish; Next and runTripClose_Manual require
	 * isSetFinish_Manual. If a rebuild throws, the flag stays false and those actions refuse until
	 * a later rebuild succeeds.
	 */
	private boolean isSetFinish=false;	//判斷Stop設定是否完成
	private boolean isSetFinish_Manual=false;	//判斷Stop設定是否完成
	/**
	 * isManualStart makes the first switch to manual mode in this activity instance create the
	 * manual row views; later switches only refresh them.
	 */
	private boolean isManualStart=false;	//判斷手動運行是否啟動
	/**
	 * While isInManual is true the detection loop stops calling StopIn and StopOut, so GPS no
	 * longer moves StopIndex; only Next does.
	 */
	private boolean isInManual=false;	//判斷是否為手動運行
	/**
	 * isClose is set by the close tasks before they post, so the detection loop does not start an
	 * automatic close after one has begun.
	 */
	private boolean isClose=false;	//判斷是否行程已結束
	//變數
	private String ShowTime="";
	/**
	 * Text the StopIn message writes into the distance field when a stop is reached, replacing the
	 * metre count until the next distance update.
	 */
	private String strStopIn="In stop";
	private String strDate_JourneyEnd="";
	private String strDate_JourneyEnd_Log="";
	private String strDate_StopIn="";
	private String strDate_StopIn_Log="";
	private String strDate_StopOut="";
	private String strDate_StopOut_Log="";
	private String strDate_SkipStop="";
	private String strDate_SkipStop_Log="";

	private int NowPage=1;
	/**
	 * CheckStopIndex holds the stop index StopIn found, or -1 while no stop is within range;
	 * StopInIndex is StopIn's own working result and also starts each scan at -1.
	 */
	private int CheckStopIndex=-1;
	private int StopInIndex=-1;
	/**
	 * ProgressPercent is the share of the current leg already covered, written by background code
	 * and read by the ProgressBar message; StopIn keeps it between 0 and 100 for a positive leg
	 * length.
	 */
	private int ProgressPercent=0;
	/**
	 * Number of 100 ms StopOut polls with GPS speed 0 while within the stop radius. At 0.1 s per
	 * count it gives the dwell time: 47 counts make 4.7, which the int cast in runStopOut turns
	 * into 4 s.
	 */
	private int iCount_SpeedZero=0;
	/**
	 * StopInMeter is the last distance StopIn measured, StopOutMeter the distance from the stop
	 * being left, and StopInMeter_Now the distance to the current target stop shown by
	 * UpdateDistance.
	 */
	private double StopInMeter;
	private double StopOutMeter;
	private double StopInMeter_Now;
	//常數
	private static double EARTH_RADIUS = 6378.137*1000;
	/**
	 * Radii in metres: a stop counts as reached within 24 m and as left once more than 24 m away,
	 * and ERA for the last stop plays within 75 m.
	 */
	private float InRadius=24.0f;
	private float InRadius_ERA=75.0f;
	private float OutRadius=24.0f;

	//Thread CreateTripItem
	private Runnable runCreateTripItem=new Runnable(){
		// Builds 200 fresh row views for the normal stop list, replacing those from an earlier
		// resume, then loads the stops. The views are created here, off the UI thread, and are
		// attached only later inside runOnUiThread. With 200 slots, stop indexes above 199 have no
		// row view.
		public void run() {
			for(int i=0;i<200;i++){
				globalVariable.TripOpenStopData[i]=new TextView(TripOpenActivity.this);
				globalVariable.TripOpenStopLayout[i]=new RelativeLayout(TripOpenActivity.this);
			}
			mThread_SetStopItem=new Thread(runSetStopItem);
			mThread_SetStopItem.start();
		}

	};

	private Runnable runCreateTripItem_Manual=new Runnable(){
		// Same preparation for the manual list, run the first time manual mode is entered;
		// runSetStopItem_Manual then fills the list and unlocks the manual buttons.
		public void run() {
			for(int i=0;i<200;i++){
				globalVariable.TripOpenStopData_Manual[i]=new TextView(TripOpenActivity.this);
				globalVariable.TripOpenStopLayout_Manual[i]=new RelativeLayout(TripOpenActivity.this);
			}
			mThread_SetStopItem_Manual=new Thread(runSetStopItem_Manual);
			mThread_SetStopItem_Manual.start();
		}

	};

	private Runnable runManualNext=new Runnable(){
		// Handles one Next press on a background thread, with Next and Back already disabled by
		// the click handler. Each branch ends by re-enabling them through runManualNext_Unlock,
		// directly, through the list rebuild, or after a failed manual close; only a manual close
		// that succeeds leaves the screen instead.
		public void run(){
			// StopIndex is already past the last stop, so there is nothing to play: this branch
			// only re-enables the buttons after the usual 3 s.
			if(globalVariable.StopIndex > globalVariable.StopNum){
				mThread_ManualNext_Unlock=new Thread(runManualNext_Unlock);
				mThread_ManualNext_Unlock.start();
			}
			else{
				// On the last stop this step plays ERA and then TSA, 3 s apart, and hands over to
				// runSetStopItem_Manual_Final, which moves StopIndex past StopNum and starts the
				// manual journey end.
				if(globalVariable.StopIndex==globalVariable.StopNum){
					SendMsg("StopIn","ok");
					ProgressPercent=100;
					SendMsg("ProgressBar","ok");
					SendMsg("ShowHint","Call final stop and will close this trip , please wait");
					// Clears the departure flag of the stop before, as the arrival branch in
					// StopIn does.
					globalVariable.clsTrip.crs[globalVariable.StopIndex-1].isPlayAnnouncement_Out=false;
					globalVariable.clsThread.PlayERA(
						globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteCode,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteDestination,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteBranch,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].ERA_File,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].ERA_Url,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName,
						globalVariable.StopIndex
					);
					globalVariable.Sleep(3000);
					globalVariable.clsTrip.crs[globalVariable.StopIndex].isPlayAnnouncement_In=true;
					globalVariable.clsThread.PlayTSA(
						globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteCode,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteDestination,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteBranch,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].TSA_File,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].TSA_Url,
						globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName,
						globalVariable.StopIndex
					);
					globalVariable.Sleep(3000);
					Thread mThread_SetStopItem_Manual_Final = new Thread(runSetStopItem_Manual_Final);
					mThread_SetStopItem_Manual_Final.start();
				}
				else{
					SendMsg("ShowHint","Call stop , please wait");
					// The starting stop gets PlayBSAStartStop with both RWA and NSA and no TSA,
					// matching how StopOut treats the starting stop when GPS drives the trip.
					if(globalVariable.StopIndex==globalVariable.Choice_StopIndex)
					{
						Log.e("TripOpen", "PlayBSAStartStop");
						globalVariable.clsTrip.crs[globalVariable.StopIndex].isPlayAnnouncement_Out = true;
						globalVariable.clsThread.PlayBSAStartStop(
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteCode,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteDestination,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteBranch,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RWA_File,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RWA_Url,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].NSA_File,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].NSA_Url,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName,
								globalVariable.StopIndex
						);
					}
					else
					{
						Log.e("TripOpen", "PlayTSA");
						// Any other stop: TSA first, with this stop marked as announced on arrival
						// and the previous stop's departure flag cleared.
						globalVariable.clsTrip.crs[globalVariable.StopIndex].isPlayAnnouncement_In=true;
						globalVariable.clsTrip.crs[globalVariable.StopIndex-1].isPlayAnnouncement_Out=false;
						globalVariable.clsThread.PlayTSA(
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteCode,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteDestination,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteBranch,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].TSA_File,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].TSA_Url,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName,
								globalVariable.StopIndex
						);
					}
					// 10 s between the arrival and the departure audio. Trace with StopNum 12,
					// StopIndex 5, Choice_StopIndex 1: TSA for stop 5, a 10 s pause, NSA for stop
					// 5, then StopIndex becomes 6 and the list shows stop 6 in the header with
					// stops 7 to 12 below.
					globalVariable.Sleep(10000);
					if(globalVariable.StopIndex!=globalVariable.Choice_StopIndex) {
						Log.e("TripOpen", "PlayNSA");
						globalVariable.clsTrip.crs[globalVariable.StopIndex].isPlayAnnouncement_In = false;
						globalVariable.clsTrip.crs[globalVariable.StopIndex].isPlayAnnouncement_Out = true;
						globalVariable.clsThread.PlayNSA(
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteCode,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteDestination,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].RouteBranch,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].NSA_File,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].NSA_Url,
								globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName,
								globalVariable.StopIndex
						);
					}
					// No stop-in or stop-out event is posted for a manual step; the index moves
					// and the manual list is redrawn, and the redraw then unlocks the buttons.
					globalVariable.StopIndex=globalVariable.StopIndex+1;
					mThread_SetStopItem_Manual=new Thread(runSetStopItem_Manual);
					mThread_SetStopItem_Manual.start();
				}
			}
		}
	};

	private Runnable runManualNext_Unlock=new Runnable(){
		// Common tail of the manual steps: after a 3 s pause it hides the hint and re-enables Next
		// and Back.
		public void run() {
			globalVariable.Sleep(3000);
			SendMsg("HideHint","ok");
			SendMsg("UnlockManual","ok");
		}
	};

	//Thread CheckStop
	private Runnable runCheckStop=new Runnable(){
		// Stop-detection loop, polling every 100 ms. Each pass waits for an arrival, posts it,
		// waits for the departure, posts that and advances StopIndex, and may post a skipped stop.
		// It ends after the last stop is reached, when StopIndex passes StopNum, or when onPause
		// clears isRunning_CheckStop.
		public void run() {
			Log.d("TripOpen","runCheckStop");
			// Starting with StopIndex already past the last stop ends the loop at once; otherwise
			// ERA for the last stop is allowed to play again on this run.
			if(globalVariable.StopIndex > globalVariable.StopNum){
				isRunning_CheckStop=false;
			}
			else
			{
				globalVariable.isPlayERA=false;
			}

			loop:while(isRunning_CheckStop && (globalVariable.StopIndex <= globalVariable.StopNum)){
				//Start
				if(CheckStopIndex!=-1){
					CheckStopIndex=-1;
				}
				if(globalVariable.isBellPushChange){
					globalVariable.isBellPushChange=false;
				}
				// Arrival wait. StopIn scans from StopIndex forward and returns the first stop
				// within InRadius, which may lie beyond StopIndex when earlier stops were passed
				// without coming within range. In manual mode the wait only sleeps.
				while((CheckStopIndex==-1) && isRunning_CheckStop){
					if(!isInManual){
						CheckStopIndex=StopIn();
					}
					globalVariable.Sleep(100);
					// If a manual final step moved StopIndex past StopNum, the loop ends here
					// without an arrival.
					if(globalVariable.StopIndex > globalVariable.StopNum){
						break loop;
					}
				}
				if(isRunning_CheckStop){
					// Jumps StopIndex to the stop actually reached. With StopIndex 4 and stop 5
					// found within 24 m it becomes 5, and stop 4 gets no stop-in or stop-out
					// event.
					if(globalVariable.StopIndex!=CheckStopIndex){
						globalVariable.StopIndex=CheckStopIndex;
					}
					// NowStopID becomes the stop_id of every event posted for this stop, including
					// the stop-out and skip events sent after StopIndex has moved on.
					globalVariable.NowStopID=globalVariable.clsTrip.crs[globalVariable.StopIndex].StopID;
				}
				Log.d("TripOpen","globalVariable.StopIndex:"+globalVariable.StopIndex);
				// Reaching the last stop, or a later one: post the stop-in, redraw, and unless a
				// close has already begun, lock Back and Menu and close the trip after 5 s. The
				// loop then ends, so no departure is watched for the last stop.
				if(isRunning_CheckStop && (globalVariable.StopIndex >= globalVariable.StopNum)){
					if(globalVariable.iCount_AverageSpeed!=0){
						globalVariable.iCount_AverageSpeed=0;
					}
					if(!globalVariable.isOnStop){
						globalVariable.isOnStop=true;
					}
					if(globalVariable.LastStopDistance!=0){
						globalVariable.LastStopDistance=0;
					}
					// runSetStopItem reloads crs and the list and sets isSetFinish again. The 5 s
					// sleep below plus the 1 s wait inside runTripClose give it time before the
					// close checks isSetFinish; if the flag is still false, the close reports
					// failure.
					mThread_StopIn=new Thread(runStopIn);
					mThread_StopIn.start();
					mThread_SetStopItem=new Thread(runSetStopItem);
					mThread_SetStopItem.start();
					if(!isClose){
						SendMsg("JourneyEndLock","ok");
						SendMsg("ShowHint","Journey end , please wait");
						globalVariable.Sleep(5000);
						Thread mThread_TripClose=new Thread(runTripClose);
						mThread_TripClose.start();
					}
					break loop;
				}
				else
				{
					// Any other stop: mark the vehicle as on a stop, clear the average-speed count
					// and last-stop distance, post the stop-in and redraw the list from the new
					// StopIndex.
					if(isRunning_CheckStop){
						if(globalVariable.iCount_AverageSpeed!=0){
							globalVariable.iCount_AverageSpeed=0;
						}
						if(!globalVariable.isOnStop){
							globalVariable.isOnStop=true;
						}
						if(globalVariable.LastStopDistance!=0){
							globalVariable.LastStopDistance=0;
						}
						mThread_StopIn=new Thread(runStopIn);
						mThread_StopIn.start();
						mThread_SetStopItem=new Thread(runSetStopItem);
						mThread_SetStopItem.start();
					}
				}
				// Clears the records that StopOut fills while the vehicle is at a stop: departure
				// flag, front-door flag and distance, dwell time and the zero-speed count.
				if(isStopOut){
					isStopOut=false;
				}
				if(globalVariable.isFrontDoorOpen){
					globalVariable.isFrontDoorOpen=false;
				}
				if(globalVariable.DoorOpenDistance!=0){
					globalVariable.DoorOpenDistance=0;
				}
				if(globalVariable.DwellTime!=0){
					globalVariable.DwellTime=0;
				}
				if(iCount_SpeedZero!=0){
					iCount_SpeedZero=0;
				}
				//Check stop out
				while((isStopOut==false) && isRunning_CheckStop){
					// CheckStopIndex equals StopIndex at this point. The stop arrived at is the
					// one measured for departure. In manual mode Next leaves the stop instead, and
					// arrivals are watched again from the stop it moved to.
					if(!isInManual){
						isStopOut=StopOut(CheckStopIndex);
					}
					globalVariable.Sleep(100);
					if(globalVariable.StopIndex!=CheckStopIndex){
						continue loop;
					}
				}
				// Departure. StopIndex moves to the next stop before runStopOut runs, but
				// NowStopID still names the stop just left, so the event is reported for that
				// stop.
				if(isRunning_CheckStop){
					if(globalVariable.isOnStop){
						globalVariable.isOnStop=false;
					}
					globalVariable.StopIndex=globalVariable.StopIndex+1;
					mThread_StopOut=new Thread(runStopOut);
					mThread_StopOut.start();
					mThread_SetStopItem=new Thread(runSetStopItem);
					mThread_SetStopItem.start();
					//Check change status
					if(globalVariable.isBellPushChange){
						if(!globalVariable.isFrontDoorOpen){	//無前門開啟
							mThread_SkipStop=new Thread(runSkipStop);
							mThread_SkipStop.start();
						}
						else{
							if(iCount_SpeedZero<3){	//有前門開啟但停車時間過短
								mThread_SkipStop=new Thread(runSkipStop);
								mThread_SkipStop.start();
							}
						}
					}
				}
				else
				{
					// Paused while waiting for the departure: leave the loop without advancing
					// StopIndex.
					break loop;
				}
			}
			// Ended by onPause: the next stop load after onResume starts the loop again.
			if(!isRunning_CheckStop){
				isStart=false;
			}
		}
	};

	private Runnable runSkipStop=new Runnable(){
		// Posts a skipped-stop event, type 8, for NowStopID. Its arrival and departure times are
		// whatever strDate_StopIn and strDate_StopOut the stop-in and stop-out tasks last wrote,
		// and the bell time is the one StopIn recorded at the first press on the approach.
		public void run() {
			String SendTripID=globalVariable.OBU_trip_id;
			jsonObj_SkipStop=new JSONObject();
			jsonObj_params_SkipStop=new JSONObject();
			String strJSON_SkipStop=null,strJSON_Recv=null;
			String strJSON_params_SkipStop;
			// The log file name uses the UTC day, so events of one kind append to one file per
			// day.
			dt_SkipStop_Log=new Date();
			strDate_SkipStop_Log=sdf_SkipStop_Log.format(dt_SkipStop_Log);
			try {
				jsonObj_SkipStop.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_SkipStop.put("sequence_number", 1);
				jsonObj_SkipStop.put("route_code", globalVariable.Choice_RouteCode);
				jsonObj_SkipStop.put("route_destination", globalVariable.Choice_RouteDestination);
				jsonObj_SkipStop.put("route_variant", globalVariable.Choice_RouteVariant);
				jsonObj_SkipStop.put("stop_id", globalVariable.NowStopID);
				jsonObj_SkipStop.put("arrival_datetime", strDate_StopIn);	//dt_tm
				jsonObj_SkipStop.put("departure_datetime", strDate_StopOut);
				jsonObj_SkipStop.put("last_Bell_push_datetime", strDate_SkipStop);	//dt_tm
				strJSON_SkipStop=jsonObj_SkipStop.toString();
				//寫入歷史JSON
				try {
					// Appends one CRLF-terminated JSON line per event. A write failure is printed
					// and the post still goes ahead.
					FileWriter mFileWriter=new FileWriter("/storage/emulated/0/OBULog_Json/SkipStop/" + "SkipStop_Json_" + strDate_SkipStop_Log + ".txt", true);
					mFileWriter.write(strJSON_SkipStop+"\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			// Builds the form sent to the API and, key by key, a JSON mirror of it for the WebAPI
			// log; the two are filled in step. Event_data goes into the form as a JSON string and
			// into the mirror as a nested object, and Vehicle_speed goes as text in the form but
			// as a number in the mirror.
			try{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));
				jsonObj_params_SkipStop.put("Registration_no", globalVariable.Vehicle_id);
				params.add(new BasicNameValuePair("Driver_code", globalVariable.Driver_Code));
				jsonObj_params_SkipStop.put("Driver_code", globalVariable.Driver_Code);
				params.add(new BasicNameValuePair("Event_type_id", "8"));
				jsonObj_params_SkipStop.put("Event_type_id", "8");
				params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle));
				jsonObj_params_SkipStop.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_SkipStop.put("Engine_status", "true");
				if(globalVariable.Ignition_Status){
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_SkipStop.put("Ignition_status", "true");
				}else{
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_SkipStop.put("Ignition_status", "false");
				}
				params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
				jsonObj_params_SkipStop.put("Odometer", globalVariable.OdoMeter);
				params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
				jsonObj_params_SkipStop.put("Latitude", globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
				jsonObj_params_SkipStop.put("Longitude", globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("GPS_fix_quality", globalVariable.Gps_FixedMode));
				jsonObj_params_SkipStop.put("GPS_fix_quality", globalVariable.Gps_FixedMode);
				params.add(new BasicNameValuePair("Satellite_count", globalVariable.NmeaSatelliteNo));
				jsonObj_params_SkipStop.put("Satellite_count", globalVariable.NmeaSatelliteNo);
				params.add(new BasicNameValuePair("Satellite_used", globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_SkipStop.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);
				params.add(new BasicNameValuePair("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_SkipStop.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));
				params.add(new BasicNameValuePair("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_SkipStop.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));
				params.add(new BasicNameValuePair("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_SkipStop.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));
				params.add(new BasicNameValuePair("Event_data", strJSON_SkipStop));
				jsonObj_params_SkipStop.put("Event_data", jsonObj_SkipStop);
				params.add(new BasicNameValuePair("Route_id", globalVariable.Choice_RouteID));
				jsonObj_params_SkipStop.put("Route_id", globalVariable.Choice_RouteID);
				params.add(new BasicNameValuePair("Snap_direction", globalVariable.GPS_TrackAngle));
				jsonObj_params_SkipStop.put("Snap_direction", globalVariable.GPS_TrackAngle);
				params.add(new BasicNameValuePair("Snap_longitude", globalVariable.GPS_Long_Nmea));
				jsonObj_params_SkipStop.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("Snap_latitude", globalVariable.GPS_Lati_Nmea));
				jsonObj_params_SkipStop.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Location_source", globalVariable.Location_Source));
				jsonObj_params_SkipStop.put("Location_source", globalVariable.Location_Source);
				params.add(new BasicNameValuePair("Vehicle_speed", String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_SkipStop.put("Vehicle_speed", globalVariable.GPS_Speed);
				params.add(new BasicNameValuePair("Vehicle_speed_source", globalVariable.Speed_Source));
				jsonObj_params_SkipStop.put("Vehicle_speed_source", globalVariable.Speed_Source);
				params.add(new BasicNameValuePair("Stop_id", globalVariable.NowStopID));
				jsonObj_params_SkipStop.put("Stop_id", globalVariable.NowStopID);
				params.add(new BasicNameValuePair("Trip_id", SendTripID));
				jsonObj_params_SkipStop.put("Trip_id", SendTripID);
				params.add(new BasicNameValuePair("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_SkipStop.put("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance));

				strJSON_params_SkipStop=jsonObj_params_SkipStop.toString();
				//寫入歷史JSON
				try {
					FileWriter mFileWriter=new FileWriter("/storage/emulated/0/OBULog_WebAPI/" + "SkipStop_WebAPI_" + strDate_SkipStop_Log + ".txt", true);
					mFileWriter.write(strJSON_params_SkipStop+"\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Up to three attempts. The loop stops at the first non-null reply and sleeps 1 s
				// after every attempt, so a reply on the second try costs two calls and 2 s. An
				// exception anywhere in this block ends the task with nothing logged.
				int iTryCount=0;
				while(strJSON_Recv==null && iTryCount < 3){
					strJSON_Recv=globalVariable.GetJSONWebAPI_POST_SkipStop("OBU/Events/", params);
					Log.d("TripOpen","SkipStop json:"+strJSON_Recv);
					if(strJSON_Recv==null){
					iTryCount=iTryCount+1;}
					globalVariable.Sleep(1000);
				}

			}
			catch (Exception e1) {

			}

		}
	};

	private Runnable runStopIn=new Runnable(){
		// Stop-in event, type 7. It stamps arrival_datetime in UTC when this thread runs, just
		// after the detection loop found the stop, and keeps it in strDate_StopIn, where
		// runSkipStop later reads it.
		public void run() {
			String SendTripID = globalVariable.OBU_trip_id;
			jsonObj_StopIn = new JSONObject();
			jsonObj_params_StopIn = new JSONObject();
			String strJSON_StopIn = null, strJSON_Recv = null;
			String strJSON_params_StopIn;
			dt_StopIn = new Date();
			strDate_StopIn = sdf_StopIn.format(dt_StopIn);
			dt_StopIn_Log = new Date();
			strDate_StopIn_Log = sdf_StopIn_Log.format(dt_StopIn_Log);
			try {
				jsonObj_StopIn.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_StopIn.put("sequence_number", 1);
				jsonObj_StopIn.put("route_code", globalVariable.Choice_RouteCode);
				jsonObj_StopIn.put("route_destination", globalVariable.Choice_RouteDestination);
				jsonObj_StopIn.put("route_variant", globalVariable.Choice_RouteVariant);
				jsonObj_StopIn.put("stop_id", globalVariable.NowStopID);
				jsonObj_StopIn.put("arrival_datetime", strDate_StopIn);
				strJSON_StopIn = jsonObj_StopIn.toString();
				//寫入歷史JSON
				try {
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/CallStopIn/"+ "CallStopIn_Json_" + strDate_StopIn_Log + ".txt", true);
					mFileWriter.write(strJSON_StopIn + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			// The form carries the same keys as the other events; only Event_type_id and
			// Event_data differ between them.
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));
				jsonObj_params_StopIn.put("Registration_no", globalVariable.Vehicle_id);
				params.add(new BasicNameValuePair("Driver_code", globalVariable.Driver_Code));
				jsonObj_params_StopIn.put("Driver_code", globalVariable.Driver_Code);
				params.add(new BasicNameValuePair("Event_type_id", "7"));
				jsonObj_params_StopIn.put("Event_type_id", "7");
				params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle));
				jsonObj_params_StopIn.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_StopIn.put("Engine_status", "true");
				if (globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_StopIn.put("Ignition_status", "true");
				} else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_StopIn.put("Ignition_status", "false");
				}
				params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
				jsonObj_params_StopIn.put("Odometer", globalVariable.OdoMeter);
				params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
				jsonObj_params_StopIn.put("Latitude", globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
				jsonObj_params_StopIn.put("Longitude", globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("GPS_fix_quality",globalVariable.Gps_FixedMode));
				jsonObj_params_StopIn.put("GPS_fix_quality", globalVariable.Gps_FixedMode);
				params.add(new BasicNameValuePair("Satellite_count", globalVariable.NmeaSatelliteNo));
				jsonObj_params_StopIn.put("Satellite_count", globalVariable.NmeaSatelliteNo);
				params.add(new BasicNameValuePair("Satellite_used", globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_StopIn.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);
				params.add(new BasicNameValuePair("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_StopIn.put("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1));
				params.add(new BasicNameValuePair("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_StopIn.put("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2));
				params.add(new BasicNameValuePair("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_StopIn.put("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3));
				params.add(new BasicNameValuePair("Event_data", strJSON_StopIn));
				jsonObj_params_StopIn.put("Event_data", jsonObj_StopIn);
				params.add(new BasicNameValuePair("Route_id", globalVariable.Choice_RouteID));
				jsonObj_params_StopIn.put("Route_id", globalVariable.Choice_RouteID);
				params.add(new BasicNameValuePair("Snap_direction", globalVariable.GPS_TrackAngle));
				jsonObj_params_StopIn.put("Snap_direction", globalVariable.GPS_TrackAngle);
				params.add(new BasicNameValuePair("Snap_longitude", globalVariable.GPS_Long_Nmea));
				jsonObj_params_StopIn.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("Snap_latitude",globalVariable.GPS_Lati_Nmea));
				jsonObj_params_StopIn.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Location_source", globalVariable.Location_Source));
				jsonObj_params_StopIn.put("Location_source", globalVariable.Location_Source);
				params.add(new BasicNameValuePair("Vehicle_speed", String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_StopIn.put("Vehicle_speed", globalVariable.GPS_Speed);
				params.add(new BasicNameValuePair("Vehicle_speed_source", globalVariable.Speed_Source));
				jsonObj_params_StopIn.put("Vehicle_speed_source", globalVariable.Speed_Source);
				params.add(new BasicNameValuePair("Stop_id", globalVariable.NowStopID));
				jsonObj_params_StopIn.put("Stop_id", globalVariable.NowStopID);
				params.add(new BasicNameValuePair("Trip_id", SendTripID));
				jsonObj_params_StopIn.put("Trip_id", SendTripID);
				params.add(new BasicNameValuePair("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_StopIn.put("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance));
				strJSON_params_StopIn = jsonObj_params_StopIn.toString();
				//寫入歷史JSON
				try {
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/"+ "CallStopIn_WebAPI_" + strDate_StopIn_Log+ ".txt", true);
					mFileWriter.write(strJSON_params_StopIn + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Same retry as runSkipStop: up to three calls, 1 s apart. The reply is logged and
				// checked only for null.
				int iTryCount = 0;
				while (strJSON_Recv == null && iTryCount < 3) {
					strJSON_Recv = globalVariable.GetJSONWebAPI_POST_CallStopIn("OBU/Events/", params);
					Log.d("TripOpen", "CallStopIn json:" + strJSON_Recv);
					if (strJSON_Recv == null) {
						iTryCount = iTryCount + 1;
					}
					globalVariable.Sleep(1000);
				}
			} catch (Exception e1) {
			}
		}
	};

	private Runnable runStopOut=new Runnable(){
		// Stop-out event, also type 7; departure_datetime, dwell_time and the door distance in
		// Event_data set it apart from a stop-in.
		public void run() {
			String SendTripID=globalVariable.OBU_trip_id;
			jsonObj_StopOut=new JSONObject();
			jsonObj_params_StopOut=new JSONObject();
			String strJSON_StopOut=null,strJSON_Recv=null;
			String strJSON_params_StopOut;
			dt_StopOut=new Date();
			strDate_StopOut=sdf_StopOut.format(dt_StopOut);
			dt_StopOut_Log=new Date();
			strDate_StopOut_Log=sdf_StopOut_Log.format(dt_StopOut_Log);
			try{
				// Dwell seconds from the zero-speed poll count at 0.1 s each, truncated: 47 counts
				// give 4.7 and then 4. By now the detection loop has moved on to the next leg, and
				// it resets the count only at the next arrival, so the value read here is still
				// this stop's.
				double dCount_SpeedZero=iCount_SpeedZero * 0.1;
				globalVariable.DwellTime=(int) dCount_SpeedZero;
			}catch(Exception e) {
				globalVariable.DwellTime=0;
			}
			try {
				jsonObj_StopOut.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_StopOut.put("sequence_number", 1);
				jsonObj_StopOut.put("route_code", globalVariable.Choice_RouteCode);
				jsonObj_StopOut.put("route_destination", globalVariable.Choice_RouteDestination);
				jsonObj_StopOut.put("route_variant", globalVariable.Choice_RouteVariant);
				jsonObj_StopOut.put("stop_id", globalVariable.NowStopID);
				// The text "NULL" is sent when the front door did not report open at this stop;
				// otherwise the distance from the stop measured at the latest poll that saw the
				// door open.
				if(globalVariable.isFrontDoorOpen==false){
					jsonObj_StopOut.put("distance_between_first_door_open", "NULL");
				}else{
					jsonObj_StopOut.put("distance_between_first_door_open", globalVariable.DoorOpenDistance);
				}
				jsonObj_StopOut.put("departure_datetime", strDate_StopOut);
				jsonObj_StopOut.put("dwell_time", globalVariable.DwellTime);
				strJSON_StopOut = jsonObj_StopOut.toString();
				//寫入歷史JSON
				try {
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/CallStopOut/"+ "CallStopOut_Json_" + strDate_StopOut_Log+ ".txt", true);
					mFileWriter.write(strJSON_StopOut + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			try{
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no",globalVariable.Vehicle_id));
				jsonObj_params_StopOut.put("Registration_no", globalVariable.Vehicle_id);
				params.add(new BasicNameValuePair("Driver_code",globalVariable.Driver_Code));
				jsonObj_params_StopOut.put("Driver_code", globalVariable.Driver_Code);
				params.add(new BasicNameValuePair("Event_type_id","7"));
				jsonObj_params_StopOut.put("Event_type_id", "7");
				params.add(new BasicNameValuePair("Vehicle_head_direction",globalVariable.GPS_TrackAngle));
				jsonObj_params_StopOut.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_StopOut.put("Engine_status", "true");
				if(globalVariable.Ignition_Status){
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_StopOut.put("Ignition_status", "true");
				}else{
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_StopOut.put("Ignition_status", "false");
				}
				params.add(new BasicNameValuePair("Odometer",globalVariable.OdoMeter));
				jsonObj_params_StopOut.put("Odometer", globalVariable.OdoMeter);
				params.add(new BasicNameValuePair("Latitude",globalVariable.GPS_Lati_Nmea));
				jsonObj_params_StopOut.put("Latitude", globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Longitude",globalVariable.GPS_Long_Nmea));
				jsonObj_params_StopOut.put("Longitude", globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("GPS_fix_quality",globalVariable.Gps_FixedMode));
				jsonObj_params_StopOut.put("GPS_fix_quality", globalVariable.Gps_FixedMode);
				params.add(new BasicNameValuePair("Satellite_count",globalVariable.NmeaSatelliteNo));
				jsonObj_params_StopOut.put("Satellite_count", globalVariable.NmeaSatelliteNo);
				params.add(new BasicNameValuePair("Satellite_used",globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_StopOut.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);
				params.add(new BasicNameValuePair("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_StopOut.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));
				params.add(new BasicNameValuePair("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_StopOut.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));
				params.add(new BasicNameValuePair("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_StopOut.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));
				params.add(new BasicNameValuePair("Event_data",strJSON_StopOut));
				jsonObj_params_StopOut.put("Event_data", jsonObj_StopOut);
				params.add(new BasicNameValuePair("Route_id",globalVariable.Choice_RouteID));
				jsonObj_params_StopOut.put("Route_id", globalVariable.Choice_RouteID);
				params.add(new BasicNameValuePair("Snap_direction",globalVariable.GPS_TrackAngle));
				jsonObj_params_StopOut.put("Snap_direction", globalVariable.GPS_TrackAngle);
				params.add(new BasicNameValuePair("Snap_longitude",globalVariable.GPS_Long_Nmea));
				jsonObj_params_StopOut.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("Snap_latitude",globalVariable.GPS_Lati_Nmea));
				jsonObj_params_StopOut.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Location_source",globalVariable.Location_Source));
				jsonObj_params_StopOut.put("Location_source", globalVariable.Location_Source);
				params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_StopOut.put("Vehicle_speed", globalVariable.GPS_Speed);
				params.add(new BasicNameValuePair("Vehicle_speed_source",globalVariable.Speed_Source));
				jsonObj_params_StopOut.put("Vehicle_speed_source", globalVariable.Speed_Source);
				params.add(new BasicNameValuePair("Stop_id",globalVariable.NowStopID));
				jsonObj_params_StopOut.put("Stop_id", globalVariable.NowStopID);
				params.add(new BasicNameValuePair("Trip_id",SendTripID));
				jsonObj_params_StopOut.put("Trip_id", SendTripID);
				params.add(new BasicNameValuePair("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_StopOut.put("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance));
				strJSON_params_StopOut=jsonObj_params_StopOut.toString();
				//寫入歷史JSON
				try {
					FileWriter mFileWriter=new FileWriter("/storage/emulated/0/OBULog_WebAPI/" + "CallStopOut_WebAPI_" + strDate_StopOut_Log + ".txt", true);
					mFileWriter.write(strJSON_params_StopOut+"\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Same three-attempt retry, 1 s apart, stopping at the first non-null reply.
				int iTryCount=0;
				while(strJSON_Recv==null && iTryCount < 3){
					strJSON_Recv=globalVariable.GetJSONWebAPI_POST_CallStopOut("OBU/Events/", params);
					Log.d("TripOpen","CallStopOut json:"+strJSON_Recv);
					if(strJSON_Recv==null){
						iTryCount=iTryCount+1;
					}
					globalVariable.Sleep(1000);
				}
			}
			catch (Exception e1) {

			}
		}
	};

	private Runnable runTripClose=new Runnable(){
		// Journey end, type 6, started by the detection loop after the last stop or by Back on the
		// normal screen. It waits 1 s, refuses with an error unless the normal list is built, and
		// then makes a single post with no retry.
		public void run() {
			globalVariable.Sleep(1000);
			Log.d("TripOpen", "runTripClose");
			if(isSetFinish){
				// Setting isClose here keeps the detection loop from starting its own close once
				// this one has begun.
				if(!isClose){
					isClose=true;
				}
				//tripClose
				jsonObj_TripClose=new JSONObject();
				jsonObj_params_TripClose=new JSONObject();
				String strJSON_TripClose=null,strJSON_Recv=null;
				String strJSON_params_TripClose;
				dt_JourneyEnd=new Date();
				strDate_JourneyEnd=sdf_JourneyEnd.format(dt_JourneyEnd);
				dt_JourneyEnd_Log=new Date();
				strDate_JourneyEnd_Log=sdf_JourneyEnd_Log.format(dt_JourneyEnd_Log);
				try {
					jsonObj_TripClose.put("registration_no", globalVariable.Vehicle_id);
					jsonObj_TripClose.put("sequence_number", 1);
					jsonObj_TripClose.put("type", 0);
					jsonObj_TripClose.put("journey_end_datetime", strDate_JourneyEnd);	//dt_tm
					jsonObj_TripClose.put("route_code", globalVariable.Choice_RouteCode);
					jsonObj_TripClose.put("route_destination", globalVariable.Choice_RouteDestination);
					jsonObj_TripClose.put("route_variant", globalVariable.Choice_RouteVariant);
					jsonObj_TripClose.put("Odometer", globalVariable.OdoMeter);
					jsonObj_TripClose.put("Bus_Stop_ID", globalVariable.NowStopID);
					jsonObj_TripClose.put("Journey_is_ended_abnormally", 0);
					jsonObj_TripClose.put("Journey_rejoin_in_midway", 0);
					strJSON_TripClose=jsonObj_TripClose.toString();
					//寫入歷史JSON
					try {
						FileWriter mFileWriter=new FileWriter("/storage/emulated/0/OBULog_Json/JourneyEnd/" + "JourneyEnd_Json_" + strDate_JourneyEnd_Log + ".txt", true);
						mFileWriter.write(strJSON_TripClose+"\r\n");
						mFileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				//發送 API
				try{
					List<NameValuePair> params=new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("Registration_no",globalVariable.Vehicle_id));
					jsonObj_params_TripClose.put("Registration_no", globalVariable.Vehicle_id);
					params.add(new BasicNameValuePair("Driver_code",globalVariable.Driver_Code));
					jsonObj_params_TripClose.put("Driver_code", globalVariable.Driver_Code);
					params.add(new BasicNameValuePair("Event_type_id","6"));
					jsonObj_params_TripClose.put("Event_type_id", "6");
					params.add(new BasicNameValuePair("Vehicle_head_direction",globalVariable.GPS_TrackAngle));
					jsonObj_params_TripClose.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
					params.add(new BasicNameValuePair("Engine_status", "true"));
					jsonObj_params_TripClose.put("Engine_status", "true");
					if(globalVariable.Ignition_Status){
						params.add(new BasicNameValuePair("Ignition_status", "true"));
						jsonObj_params_TripClose.put("Ignition_status", "true");
					}else{
						params.add(new BasicNameValuePair("Ignition_status", "false"));
						jsonObj_params_TripClose.put("Ignition_status", "false");
					}
					params.add(new BasicNameValuePair("Odometer",globalVariable.OdoMeter));
					jsonObj_params_TripClose.put("Odometer", globalVariable.OdoMeter);
					params.add(new BasicNameValuePair("Latitude",globalVariable.GPS_Lati_Nmea));
					jsonObj_params_TripClose.put("Latitude", globalVariable.GPS_Lati_Nmea);
					params.add(new BasicNameValuePair("Longitude",globalVariable.GPS_Long_Nmea));
					jsonObj_params_TripClose.put("Longitude", globalVariable.GPS_Long_Nmea);
					params.add(new BasicNameValuePair("GPS_fix_quality",globalVariable.Gps_FixedMode));
					jsonObj_params_TripClose.put("GPS_fix_quality", globalVariable.Gps_FixedMode);
					params.add(new BasicNameValuePair("Satellite_count",globalVariable.NmeaSatelliteNo));
					jsonObj_params_TripClose.put("Satellite_count", globalVariable.NmeaSatelliteNo);
					params.add(new BasicNameValuePair("Satellite_used",globalVariable.NmeaSatelliteNo_Used));
					jsonObj_params_TripClose.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);
					params.add(new BasicNameValuePair("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1)));
					jsonObj_params_TripClose.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));
					params.add(new BasicNameValuePair("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2)));
					jsonObj_params_TripClose.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));
					params.add(new BasicNameValuePair("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3)));
					jsonObj_params_TripClose.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));
					params.add(new BasicNameValuePair("Event_data",strJSON_TripClose));
					jsonObj_params_TripClose.put("Event_data", jsonObj_TripClose);
					params.add(new BasicNameValuePair("Route_id",globalVariable.Choice_RouteID));
					jsonObj_params_TripClose.put("Route_id", globalVariable.Choice_RouteID);
					params.add(new BasicNameValuePair("Snap_direction",globalVariable.GPS_TrackAngle));
					jsonObj_params_TripClose.put("Snap_direction", globalVariable.GPS_TrackAngle);
					params.add(new BasicNameValuePair("Snap_longitude",globalVariable.GPS_Long_Nmea));
					jsonObj_params_TripClose.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
					params.add(new BasicNameValuePair("Snap_latitude",globalVariable.GPS_Lati_Nmea));
					jsonObj_params_TripClose.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
					params.add(new BasicNameValuePair("Location_source",globalVariable.Location_Source));
					jsonObj_params_TripClose.put("Location_source", globalVariable.Location_Source);
					params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
					jsonObj_params_TripClose.put("Vehicle_speed", globalVariable.GPS_Speed);
					params.add(new BasicNameValuePair("Vehicle_speed_source",globalVariable.Speed_Source));
					jsonObj_params_TripClose.put("Vehicle_speed_source", globalVariable.Speed_Source);
					params.add(new BasicNameValuePair("Stop_id",globalVariable.NowStopID));
					jsonObj_params_TripClose.put("Stop_id", globalVariable.NowStopID);
					params.add(new BasicNameValuePair("Trip_id",globalVariable.OBU_trip_id));
					jsonObj_params_TripClose.put("Trip_id", globalVariable.OBU_trip_id);
					params.add(new BasicNameValuePair("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance)));
					jsonObj_params_TripClose.put("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance));
					strJSON_params_TripClose=jsonObj_params_TripClose.toString();

					//寫入歷史JSON
					try {
						FileWriter mFileWriter=new FileWriter("/storage/emulated/0/OBULog_WebAPI/" + "JourneyEnd_WebAPI_" +  strDate_JourneyEnd_Log + ".txt", true);
						mFileWriter.write(strJSON_params_TripClose+"\r\n");
						mFileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Single attempt. Any non-null reply resets the no-reply count, and only a
					// reply containing OK ends the trip.
					strJSON_Recv=globalVariable.GetJSONWebAPI_POST_JourneyEnd("OBU/Events/", params);
					Log.d("TripOpen","JourneyEnd json:"+strJSON_Recv);
					if(strJSON_Recv!=null){
						if(globalVariable.iCount_NoReply!=0){
							globalVariable.iCount_NoReply=0;
						}

						// Success clears the trip's global state (trip distance, route and trip
						// ids back to "NULL", the open and on-stop flags, the current distance),
						// opens SelectRouteActivity and finishes this activity, whose onPause then
						// stops the loops.
						if(strJSON_Recv.contains("OK")==true){
							if(globalVariable.TripDistance!=0){
								globalVariable.TripDistance=0;
							}
							if(!globalVariable.OBU_Route_id.equals("NULL")){
								globalVariable.OBU_Route_id="NULL";
							}
							if(!globalVariable.OBU_trip_id.equals("NULL")){
								globalVariable.OBU_trip_id="NULL";
							}
							if(globalVariable.isTripOpen){
								globalVariable.isTripOpen=false;
							}
							if(globalVariable.isOnStop){
								globalVariable.isOnStop=false;
							}
							if(globalVariable.StopInMeter_Now!=0){
								globalVariable.StopInMeter_Now=0;
							}
							// Uses StopIndex itself, the last stop reached. The manual close uses
							// StopIndex-1 because its final step has already moved StopIndex one
							// past the last stop.
							globalVariable.clsTrip.crs[globalVariable.StopIndex].isPlayAnnouncement_In=false;
							SendMsg("HideHint","ok");
							Intent intent = new Intent();
							intent.setClass(TripOpenActivity.this, SelectRouteActivity.class);
							startActivity(intent);
							finish();
						}
						else{
							// Failure leaves the trip open. ShowError hides the hint, and 3 s
							// later HideError re-enables Back and Menu so the driver can try
							// again.
							SendMsg("ShowError","Journey end fail , please try again");
						}
					}else{
						globalVariable.iCount_NoReply=globalVariable.iCount_NoReply+1;
						SendMsg("ShowError","Journey end fail , please try again");
					}
				}
				catch (Exception e) {
					// Exceptions here are only logged; no ShowError follows, so the hint stays on
					// screen.
					Log.d("TripOpen","JourneyEnd error:"+e);
				}
			}
			else
			{
				SendMsg("ShowError","Journey end fail , please try again");
			}
		}
	};

	private Runnable runTripClose_Manual=new Runnable(){
		// Manual journey end: the same post as runTripClose, but gated on the manual list. A
		// refusal or a failure re-enables Next and Back through runManualNext_Unlock, since those
		// buttons are not restored by HideError.
		public void run() {
			globalVariable.Sleep(1000);
			Log.d("TripOpen", "runTripClose_Manual");
			if(isSetFinish_Manual){
				if(!isClose){
					isClose=true;
				}
				//tripClose
				jsonObj_TripClose=new JSONObject();
				jsonObj_params_TripClose=new JSONObject();
				String strJSON_TripClose=null,strJSON_Recv=null;
				String strJSON_params_TripClose;
				dt_JourneyEnd=new Date();
				strDate_JourneyEnd=sdf_JourneyEnd.format(dt_JourneyEnd);
				dt_JourneyEnd_Log=new Date();
				strDate_JourneyEnd_Log=sdf_JourneyEnd_Log.format(dt_JourneyEnd_Log);
				try {
					jsonObj_TripClose.put("registration_no", globalVariable.Vehicle_id);
					jsonObj_TripClose.put("sequence_number", 1);
					jsonObj_TripClose.put("type", 0);
					jsonObj_TripClose.put("journey_end_datetime", strDate_JourneyEnd);	//dt_tm
					jsonObj_TripClose.put("route_code", globalVariable.Choice_RouteCode);
					jsonObj_TripClose.put("route_destination", globalVariable.Choice_RouteDestination);
					jsonObj_TripClose.put("route_variant", globalVariable.Choice_RouteVariant);
					jsonObj_TripClose.put("Odometer", globalVariable.OdoMeter);
					jsonObj_TripClose.put("Bus_Stop_ID", globalVariable.NowStopID);
					jsonObj_TripClose.put("Journey_is_ended_abnormally", 0);
					jsonObj_TripClose.put("Journey_rejoin_in_midway", 0);
					strJSON_TripClose=jsonObj_TripClose.toString();
					//寫入歷史JSON
					try {
						FileWriter mFileWriter=new FileWriter("/storage/emulated/0/OBULog_Json/JourneyEnd/" + "JourneyEnd_Json_" + strDate_JourneyEnd_Log + ".txt", true);
						mFileWriter.write(strJSON_TripClose+"\r\n");
						mFileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				//發送 API
				try{
					List<NameValuePair> params=new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("Registration_no",globalVariable.Vehicle_id));
					jsonObj_params_TripClose.put("Registration_no", globalVariable.Vehicle_id);
					params.add(new BasicNameValuePair("Driver_code",globalVariable.Driver_Code));
					jsonObj_params_TripClose.put("Driver_code", globalVariable.Driver_Code);
					params.add(new BasicNameValuePair("Event_type_id","6"));
					jsonObj_params_TripClose.put("Event_type_id", "6");
					params.add(new BasicNameValuePair("Vehicle_head_direction",globalVariable.GPS_TrackAngle));
					jsonObj_params_TripClose.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
					params.add(new BasicNameValuePair("Engine_status", "true"));
					jsonObj_params_TripClose.put("Engine_status", "true");
					if(globalVariable.Ignition_Status){
						params.add(new BasicNameValuePair("Ignition_status", "true"));
						jsonObj_params_TripClose.put("Ignition_status", "true");
					}else{
						params.add(new BasicNameValuePair("Ignition_status", "false"));
						jsonObj_params_TripClose.put("Ignition_status", "false");
					}
					params.add(new BasicNameValuePair("Odometer",globalVariable.OdoMeter));
					jsonObj_params_TripClose.put("Odometer", globalVariable.OdoMeter);
					params.add(new BasicNameValuePair("Latitude",globalVariable.GPS_Lati_Nmea));
					jsonObj_params_TripClose.put("Latitude", globalVariable.GPS_Lati_Nmea);
					params.add(new BasicNameValuePair("Longitude",globalVariable.GPS_Long_Nmea));
					jsonObj_params_TripClose.put("Longitude", globalVariable.GPS_Long_Nmea);
					params.add(new BasicNameValuePair("GPS_fix_quality",globalVariable.Gps_FixedMode));
					jsonObj_params_TripClose.put("GPS_fix_quality", globalVariable.Gps_FixedMode);
					params.add(new BasicNameValuePair("Satellite_count",globalVariable.NmeaSatelliteNo));
					jsonObj_params_TripClose.put("Satellite_count", globalVariable.NmeaSatelliteNo);
					params.add(new BasicNameValuePair("Satellite_used",globalVariable.NmeaSatelliteNo_Used));
					jsonObj_params_TripClose.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);
					params.add(new BasicNameValuePair("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1)));
					jsonObj_params_TripClose.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));
					params.add(new BasicNameValuePair("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2)));
					jsonObj_params_TripClose.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));
					params.add(new BasicNameValuePair("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3)));
					jsonObj_params_TripClose.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));
					params.add(new BasicNameValuePair("Event_data",strJSON_TripClose));
					jsonObj_params_TripClose.put("Event_data", jsonObj_TripClose);
					params.add(new BasicNameValuePair("Route_id",globalVariable.Choice_RouteID));
					jsonObj_params_TripClose.put("Route_id", globalVariable.Choice_RouteID);
					params.add(new BasicNameValuePair("Snap_direction",globalVariable.GPS_TrackAngle));
					jsonObj_params_TripClose.put("Snap_direction", globalVariable.GPS_TrackAngle);
					params.add(new BasicNameValuePair("Snap_longitude",globalVariable.GPS_Long_Nmea));
					jsonObj_params_TripClose.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
					params.add(new BasicNameValuePair("Snap_latitude",globalVariable.GPS_Lati_Nmea));
					jsonObj_params_TripClose.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
					params.add(new BasicNameValuePair("Location_source",globalVariable.Location_Source));
					jsonObj_params_TripClose.put("Location_source", globalVariable.Location_Source);
					params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
					jsonObj_params_TripClose.put("Vehicle_speed", globalVariable.GPS_Speed);
					params.add(new BasicNameValuePair("Vehicle_speed_source",globalVariable.Speed_Source));
					jsonObj_params_TripClose.put("Vehicle_speed_source", globalVariable.Speed_Source);
					params.add(new BasicNameValuePair("Stop_id",globalVariable.NowStopID));
					jsonObj_params_TripClose.put("Stop_id", globalVariable.NowStopID);
					params.add(new BasicNameValuePair("Trip_id",globalVariable.OBU_trip_id));
					jsonObj_params_TripClose.put("Trip_id", globalVariable.OBU_trip_id);
					params.add(new BasicNameValuePair("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance)));
					jsonObj_params_TripClose.put("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance));
					strJSON_params_TripClose=jsonObj_params_TripClose.toString();

					//寫入歷史JSON
					try {
						FileWriter mFileWriter=new FileWriter("/storage/emulated/0/OBULog_WebAPI/" + "JourneyEnd_WebAPI_" +  strDate_JourneyEnd_Log + ".txt", true);
						mFileWriter.write(strJSON_params_TripClose+"\r\n");
						mFileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					strJSON_Recv=globalVariable.GetJSONWebAPI_POST_JourneyEnd("OBU/Events/", params);
					Log.d("TripOpen","JourneyEnd json:"+strJSON_Recv);
					if(strJSON_Recv!=null){
						if(globalVariable.iCount_NoReply!=0){
							globalVariable.iCount_NoReply=0;
						}
						if(strJSON_Recv.contains("OK")==true){
							if(globalVariable.TripDistance!=0){
								globalVariable.TripDistance=0;
							}
							if(!globalVariable.OBU_Route_id.equals("NULL")){
								globalVariable.OBU_Route_id="NULL";
							}
							if(!globalVariable.OBU_trip_id.equals("NULL")){
								globalVariable.OBU_trip_id="NULL";
							}
							if(globalVariable.isTripOpen){
								globalVariable.isTripOpen=false;
							}
							if(globalVariable.isOnStop){
								globalVariable.isOnStop=false;
							}
							if(globalVariable.StopInMeter_Now!=0){
								globalVariable.StopInMeter_Now=0;
							}
							// runSetStopItem_Manual_Final has already set StopIndex to StopNum+1,
							// so StopIndex-1 clears the flag of the last stop.
							globalVariable.clsTrip.crs[globalVariable.StopIndex-1].isPlayAnnouncement_In=false;
							SendMsg("HideHint","ok");
							Intent intent = new Intent();
							intent.setClass(TripOpenActivity.this, SelectRouteActivity.class);
							startActivity(intent);
							finish();
						}
						else{
							SendMsg("ShowError","Journey end fail , please try again");
							mThread_ManualNext_Unlock=new Thread(runManualNext_Unlock);
							mThread_ManualNext_Unlock.start();
						}
					}
					else{
						globalVariable.iCount_NoReply=globalVariable.iCount_NoReply+1;
						SendMsg("ShowError","Journey end fail , please try again");
						mThread_ManualNext_Unlock=new Thread(runManualNext_Unlock);
						mThread_ManualNext_Unlock.start();
					}
				}
				catch (Exception e) {

				}
			}
			else
			{
				mThread_ManualNext_Unlock=new Thread(runManualNext_Unlock);
				mThread_ManualNext_Unlock.start();
			}
		}
	};

	//Thread TripOpenTimer
	private Runnable runTripOpenTimer=new Runnable(){
		// Once a second while isRunning: formats the local time and asks the handler to redraw the
		// clock, the trip name and the network, server and GPS icons.
		public void run() {
			while(isRunning){
				dt=new Date();
				ShowTime=sdf.format(dt);
				SendMsg("ShowTime","ok");
				SendMsg("setTripName","ok");
				SendMsg("CheckStatus","ok");
				globalVariable.Sleep(1000);
			}
		}

	};

	private Runnable runErrorTimer=new Runnable(){
		// Hides the error banner 3 s after ShowError shows it; HideError also re-enables Back and
		// Menu.
		public void run() {
			globalVariable.Sleep(3000);
			SendMsg("HideError","ok");
		}
	};

	private Runnable runSetStopItem_ManualToNormal=new Runnable(){
		// Redraws the normal list when leaving manual mode. Unlike runSetStopItem it neither
		// reloads stops nor starts detection, and past the last stop it shows the last stop in the
		// header instead of reading crs beyond StopNum.
		public void run(){
			if(isSetFinish){
				isSetFinish=false;
			}
			TripOpenActivity.this.runOnUiThread(new Runnable(){
				public void run(){
					try{
						if(globalVariable.StopIndex > globalVariable.StopNum){
							((TextView)findViewById(R.id.txt_TO_Stop1)).setText(""+globalVariable.StopNum+". "+globalVariable.clsTrip.crs[globalVariable.StopNum].StopName);
						}else{
							((TextView)findViewById(R.id.txt_TO_Stop1)).setText(""+globalVariable.StopIndex+". "+globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName);
						}
						ScrollView_TripOpenStop=(ScrollView)findViewById(R.id.ScrollView_Stop);
						globalVariable.ScrollView_TripOpenStopLayout=(LinearLayout)findViewById(R.id.ScrollView_StopAbsoluteLayout);
						try{
							globalVariable.ScrollView_TripOpenStopLayout.removeAllViews();
						}catch(Exception e){

						}
						// Lists the stops after the current one: with StopIndex 3 and StopNum 8
						// the rows are 4 to 8, and with StopIndex at StopNum or beyond the list is
						// empty.
						for(int i=globalVariable.StopIndex+1; i<globalVariable.StopNum+1; i++){
							Log.d("TripOpen","TripOpen i:"+i);
							try{
								// Each TextView is detached from its row, and each row from the
								// container, before they are added again, because Android refuses
								// to add a view that still has a parent.
								globalVariable.TripOpenStopLayout[i].removeAllViews();
							}catch(Exception e){

							}
							// Rows are 101 pixels high, since LayoutParams sizes are in pixels,
							// with text size 28 and a 20-pixel left padding.
							globalVariable.TripOpenStopLayout[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,  101));
							globalVariable.ScrollView_TripOpenStopLayout.addView(globalVariable.TripOpenStopLayout[i]);


							globalVariable.TripOpenStopData[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 101));
							globalVariable.TripOpenStopData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.TripOpenStopData[i].setText(i+". "+globalVariable.clsTrip.crs[i].StopName);
							globalVariable.TripOpenStopData[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.TripOpenStopData[i].setPadding(20, 0, 0, 0);
							globalVariable.TripOpenStopData[i].setTextSize(28);

							globalVariable.TripOpenStopLayout[i].addView(globalVariable.TripOpenStopData[i]);

						}
						// Set only after every row is drawn. An exception part-way, for example an
						// index beyond the 200 views, leaves it false and is logged.
						if(!isSetFinish){
							isSetFinish=true;
						}
					}
					catch(Exception e)
					{
						Log.d("TripOpen", "SetStop Error:"+e);
					}

				}
			});
		}
	};

	private Runnable runSetStopItem=new Runnable(){
		// Loads the route's stops from SQLite into crs, starts the detection loop if none runs,
		// then redraws the header and the upcoming stops on the UI thread. It runs after the row
		// views are created and again after each arrival and departure.
		public void run(){
			if(isSetFinish){
				isSetFinish=false;
			}
			try
			{
			// Queried by the chosen route code, variant and destination; StopNum becomes the row
			// count, so an empty result sets it to 0 and loads nothing.
			Cursor mCursor = clsSQLite.select_Routes(globalVariable.Choice_RouteCode, globalVariable.Choice_RouteVariant,globalVariable.Choice_RouteDestination);

			globalVariable.StopNum = mCursor.getCount();

			if (mCursor.getCount() > 0) {
				for(int i = 0;i < mCursor.getCount();i++){
					mCursor.moveToPosition(i);
					// Each row lands at crs[StopSeq], not at its cursor position. Detection and
					// the lists read crs[StopIndex..StopNum], and StopIn writes crs[1], so
					// sequence numbers are expected to run from 1 up to the row count.
					int iSeq=mCursor.getInt(mCursor.getColumnIndex("StopSeq"));
					globalVariable.clsTrip.crs[iSeq].RouteCode=mCursor.getString(mCursor.getColumnIndex("RouteCode"));
					globalVariable.clsTrip.crs[iSeq].RouteBranch=mCursor.getString(mCursor.getColumnIndex("RouteBranch"));
					globalVariable.clsTrip.crs[iSeq].RouteDestination=mCursor.getString(mCursor.getColumnIndex("RouteDestination"));
					globalVariable.clsTrip.crs[iSeq].StopName=mCursor.getString(mCursor.getColumnIndex("StopName"));
					globalVariable.clsTrip.crs[iSeq].StopSeq=String.valueOf(iSeq);
					globalVariable.clsTrip.crs[iSeq].StopID=mCursor.getString(mCursor.getColumnIndex("StopID"));
					globalVariable.clsTrip.crs[iSeq].Lati=mCursor.getString(mCursor.getColumnIndex("Lati"));
					globalVariable.clsTrip.crs[iSeq].Long=mCursor.getString(mCursor.getColumnIndex("Long"));
					// Distance is the leg length StopIn uses for the progress bar. A non-numeric
					// value throws, and the empty catch below ends loading at that row while the
					// rest of this task still runs.
					globalVariable.clsTrip.crs[iSeq].Distance= Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("Distance")));
					globalVariable.clsTrip.crs[iSeq].RWA_File=mCursor.getString(mCursor.getColumnIndex("RWAFile"));
					globalVariable.clsTrip.crs[iSeq].RWA_Url=mCursor.getString(mCursor.getColumnIndex("RWAUrl"));
					Log.d("TripOpen","RWA_Url:"+globalVariable.clsTrip.crs[iSeq].RWA_Url);
					globalVariable.clsTrip.crs[iSeq].NSA_File=mCursor.getString(mCursor.getColumnIndex("NSAFile"));
					globalVariable.clsTrip.crs[iSeq].NSA_Url=mCursor.getString(mCursor.getColumnIndex("NSAUrl"));
					globalVariable.clsTrip.crs[iSeq].TSA_File=mCursor.getString(mCursor.getColumnIndex("TSAFile"));
					globalVariable.clsTrip.crs[iSeq].TSA_Url=mCursor.getString(mCursor.getColumnIndex("TSAUrl"));
					globalVariable.clsTrip.crs[iSeq].ERA_File=mCursor.getString(mCursor.getColumnIndex("ERAFile"));
					globalVariable.clsTrip.crs[iSeq].ERA_Url=mCursor.getString(mCursor.getColumnIndex("ERAUrl"));

					// Every row writes OBU_Route_id, so the last row's RouteID is the one kept.
					globalVariable.OBU_Route_id=mCursor.getString(mCursor.getColumnIndex("RouteID"));

				}
			}
			}catch(Exception e){}
			// Only a load while no stop-detection thread runs (the first one, or the first after
			// a pause ended it) starts one. Other reloads only refresh crs and the list.
			if(!isStart){
				Thread mThread_CheckStop=new Thread(runCheckStop);
				mThread_CheckStop.start();
				isStart=true;
			}
			TripOpenActivity.this.runOnUiThread(new Runnable(){
				public void run(){
					try{
						((TextView)findViewById(R.id.txt_TO_Stop1)).setText(""+globalVariable.StopIndex+". "+globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName);
						ScrollView_TripOpenStop=(ScrollView)findViewById(R.id.ScrollView_Stop);
						globalVariable.ScrollView_TripOpenStopLayout=(LinearLayout)findViewById(R.id.ScrollView_StopAbsoluteLayout);
						try{
							globalVariable.ScrollView_TripOpenStopLayout.removeAllViews();
						}catch(Exception e){

						}
						// Same rebuild of the rows after StopIndex as in
						// runSetStopItem_ManualToNormal, here done after a fresh load of crs.
						for(int i=globalVariable.StopIndex+1; i<globalVariable.StopNum+1; i++){
							Log.d("TripOpen","TripOpen i:"+i);
							try{
								globalVariable.TripOpenStopLayout[i].removeAllViews();
							}catch(Exception e){

							}
							globalVariable.TripOpenStopLayout[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,  101));
							globalVariable.ScrollView_TripOpenStopLayout.addView(globalVariable.TripOpenStopLayout[i]);


							globalVariable.TripOpenStopData[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 101));
							globalVariable.TripOpenStopData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.TripOpenStopData[i].setText(i+". "+globalVariable.clsTrip.crs[i].StopName);
							globalVariable.TripOpenStopData[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.TripOpenStopData[i].setPadding(20, 0, 0, 0);
							globalVariable.TripOpenStopData[i].setTextSize(28);

							globalVariable.TripOpenStopLayout[i].addView(globalVariable.TripOpenStopData[i]);

						}
						if(!isSetFinish){
							isSetFinish=true;
						}
					}
					catch(Exception e)
					{
						Log.d("TripOpen", "SetStop Error:"+e);
					}

				}
			});

		}
	};

	private Runnable runSetStopItem_Manual_Final=new Runnable(){
		// Final manual step. It shows the last stop in the header, then moves StopIndex to
		// StopNum+1 so the detection loop and later Next presses see the trip as finished, empties
		// the manual list, locks Back and Menu and starts the manual close.
		public void run(){
			if(isSetFinish_Manual){
				isSetFinish_Manual=false;
			}
			TripOpenActivity.this.runOnUiThread(new Runnable(){
				public void run(){
					try{
						((TextView)findViewById(R.id.txt_TO_Stop1_Manual)).setText(""+globalVariable.StopIndex+". "+globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName);
						if(globalVariable.StopIndex==globalVariable.StopNum){
							globalVariable.StopIndex=globalVariable.StopIndex+1;
						}
						ScrollView_TripOpenStop_Manual=(ScrollView)findViewById(R.id.ScrollView_Stop_Manual);
						globalVariable.ScrollView_TripOpenStopLayout_Manual=(LinearLayout)findViewById(R.id.ScrollView_StopManualAbsoluteLayout);
						try{
							globalVariable.ScrollView_TripOpenStopLayout_Manual.removeAllViews();
						}catch(Exception e){

						}
						for(int i=globalVariable.StopIndex+1; i<globalVariable.StopNum+1; i++){
							Log.d("TripOpen","TripOpen i:"+i);
							try{
								globalVariable.TripOpenStopLayout_Manual[i].removeAllViews();
							}catch(Exception e){

							}

							globalVariable.TripOpenStopLayout_Manual[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,  101));
							globalVariable.ScrollView_TripOpenStopLayout_Manual.addView(globalVariable.TripOpenStopLayout_Manual[i]);


							globalVariable.TripOpenStopData_Manual[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 101));
							globalVariable.TripOpenStopData_Manual[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.TripOpenStopData_Manual[i].setText(i+". "+globalVariable.clsTrip.crs[i].StopName);
							globalVariable.TripOpenStopData_Manual[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.TripOpenStopData_Manual[i].setPadding(20, 0, 0, 0);
							globalVariable.TripOpenStopData_Manual[i].setTextSize(28);

							globalVariable.TripOpenStopLayout_Manual[i].addView(globalVariable.TripOpenStopData_Manual[i]);

						}
						if(!isSetFinish_Manual){
							isSetFinish_Manual=true;
						}
					}
					catch(Exception e)
					{
						Log.d("TripOpen", "SetStopManual Error:"+e);
					}
					// Runs even if the redraw failed; the close then finds isSetFinish_Manual
					// false and only re-enables the manual buttons.
					SendMsg("JourneyEndLock","ok");
					SendMsg("ShowHint","Journey end , please wait");
					Thread mThread_TripClose_Manual=new Thread(runTripClose_Manual);
					mThread_TripClose_Manual.start();
				}
			});

		}
	};

	private Runnable runSetStopItem_Manual=new Runnable(){
		// Redraws the manual header and list from StopIndex, then schedules the 3 s unlock, which
		// also hides the hint. It ends each non-final Next step and each entry into manual mode.
		public void run(){
			if(isSetFinish_Manual){
				isSetFinish_Manual=false;
			}
			TripOpenActivity.this.runOnUiThread(new Runnable(){
				public void run(){
					try{
							// Past the end, the header shows the last stop, so it never reads crs
							// beyond StopNum.
							if(globalVariable.StopIndex > globalVariable.StopNum){
								((TextView)findViewById(R.id.txt_TO_Stop1_Manual)).setText(""+globalVariable.StopNum+". "+globalVariable.clsTrip.crs[globalVariable.StopNum].StopName);
							}else{
								((TextView)findViewById(R.id.txt_TO_Stop1_Manual)).setText(""+globalVariable.StopIndex+". "+globalVariable.clsTrip.crs[globalVariable.StopIndex].StopName);
							}
							ScrollView_TripOpenStop_Manual=(ScrollView)findViewById(R.id.ScrollView_Stop_Manual);
							globalVariable.ScrollView_TripOpenStopLayout_Manual=(LinearLayout)findViewById(R.id.ScrollView_StopManualAbsoluteLayout);
							try{
								globalVariable.ScrollView_TripOpenStopLayout_Manual.removeAllViews();
							}catch(Exception e){

							}
							for(int i=globalVariable.StopIndex+1; i<globalVariable.StopNum+1; i++){
								Log.d("TripOpen","TripOpen i:"+i);
								try{
									globalVariable.TripOpenStopLayout_Manual[i].removeAllViews();
								}catch(Exception e){

								}

								globalVariable.TripOpenStopLayout_Manual[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,  101));
								globalVariable.ScrollView_TripOpenStopLayout_Manual.addView(globalVariable.TripOpenStopLayout_Manual[i]);


								globalVariable.TripOpenStopData_Manual[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 101));
								globalVariable.TripOpenStopData_Manual[i].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TripOpenStopData_Manual[i].setText(i+". "+globalVariable.clsTrip.crs[i].StopName);
								globalVariable.TripOpenStopData_Manual[i].setGravity(Gravity.CENTER_VERTICAL);
								globalVariable.TripOpenStopData_Manual[i].setPadding(20, 0, 0, 0);
								globalVariable.TripOpenStopData_Manual[i].setTextSize(28);

								globalVariable.TripOpenStopLayout_Manual[i].addView(globalVariable.TripOpenStopData_Manual[i]);

							}
						if(!isSetFinish_Manual){
							isSetFinish_Manual=true;
						}
					}
					catch(Exception e)
					{
						Log.d("TripOpen", "SetStopManual Error:"+e);
					}
					mThread_ManualNext_Unlock=new Thread(runManualNext_Unlock);
					mThread_ManualNext_Unlock.start();
				}
			});
		}
	};

	//訊息
	private Handler handleMessageSub=new Handler(){
		// The Handler is created during field initialisation on the main thread, so handleMessage
		// runs there; background threads reach the views only through SendMsg or runOnUiThread.
		@Override
		public void handleMessage(Message Mymsg){
			super.handleMessage(Mymsg);
			String strMsg=Mymsg.getData().getString("Msg");
			String strValue=Mymsg.getData().getString("Value");
				// Branches compare with ==, which matches because every SendMsg call in this class
				// passes a string literal and literals are interned; a message key built at run
				// time with the same text would match no branch.
				if(strMsg=="ShowTime"){
					((TextView)findViewById(R.id.txt_TO_Time)).setText(ShowTime);
				}else if(strMsg=="JourneyEndLock"){
					((ImageView)findViewById(R.id.img_TO_Back)).setEnabled(false);
					((ImageView)findViewById(R.id.img_TO_Menu)).setEnabled(false);
				}else if(strMsg=="JourneyEndLock_Manual"){
					((TextView)findViewById(R.id.img_TO_Next)).setEnabled(false);
					((ImageView)findViewById(R.id.img_To_Back_Manual)).setEnabled(false);
				}else if(strMsg=="ShowHint"){
					((TextView)findViewById(R.id.txt_TO_Hint)).setText(strValue);
					((TextView)findViewById(R.id.txt_TO_Hint)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_TO_Hint_bg)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_TO_Hint)).setVisibility(View.VISIBLE);
				}else if(strMsg=="HideHint"){
					((TextView)findViewById(R.id.txt_TO_Hint)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Hint_bg)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Hint)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Back)).setEnabled(true);
					((ImageView)findViewById(R.id.img_TO_Menu)).setEnabled(true);
				}else if(strMsg=="ShowError"){
					((TextView)findViewById(R.id.txt_TO_Hint)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Hint_bg)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Hint)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Error)).setText(strValue);
					((TextView)findViewById(R.id.txt_TO_Error)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_TO_Error)).setVisibility(View.VISIBLE);
					// Each ShowError starts its own 3 s timer, so with two errors in quick
					// succession the banner hides 3 s after the first one.
					mThread_ErrorTimer=new Thread(runErrorTimer);
					mThread_ErrorTimer.start();
				}else if(strMsg=="HideError"){
					((TextView)findViewById(R.id.txt_TO_Error)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Error)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Back)).setEnabled(true);
					((ImageView)findViewById(R.id.img_TO_Menu)).setEnabled(true);
				}else if(strMsg=="setTripName"){
					((TextView)findViewById(R.id.txt_TO_TripName)).setText(""+globalVariable.Choice_RouteCode+"-"+globalVariable.Choice_RouteDestination+"("+globalVariable.Choice_RouteVariant+")");
				}else if(strMsg=="setDebug"){
					((TextView)findViewById(R.id.txt_TO_Name)).setText(strValue);
				}else if(strMsg=="setName"){
					((TextView)findViewById(R.id.txt_TO_Name)).setText(""+globalVariable.Driver_Name+" @ "+globalVariable.Vehicle_id);
				}else if(strMsg=="UnlockManual"){
					((TextView)findViewById(R.id.img_TO_Next)).setEnabled(true);
					((ImageView)findViewById(R.id.img_To_Back_Manual)).setEnabled(true);
				}
				else if(strMsg=="CheckStatus"){
					// Signal levels 0 to 4 choose one of five icons; any other value leaves the
					// current icon in place.
					if(globalVariable.GsmSignalLevel==0){
						((ImageView)findViewById(R.id.img_TO_NetworkIcon)).setImageResource(R.drawable.networkicon_01);
					}else if(globalVariable.GsmSignalLevel==1){
						((ImageView)findViewById(R.id.img_TO_NetworkIcon)).setImageResource(R.drawable.networkicon_02);
					}else if(globalVariable.GsmSignalLevel==2){
						((ImageView)findViewById(R.id.img_TO_NetworkIcon)).setImageResource(R.drawable.networkicon_03);
					}else if(globalVariable.GsmSignalLevel==3){
						((ImageView)findViewById(R.id.img_TO_NetworkIcon)).setImageResource(R.drawable.networkicon_04);
					}else if(globalVariable.GsmSignalLevel==4){
						((ImageView)findViewById(R.id.img_TO_NetworkIcon)).setImageResource(R.drawable.networkicon_05);
					}

					// iCount_NoReply counts journey-end posts that got no reply, so the icon reads
					// offline only after more than 5 such failures in a row.
					if(globalVariable.iCount_NoReply <= 5){
						((ImageView)findViewById(R.id.img_TO_ServerIcon)).setImageResource(R.drawable.server_online);
					}else{
						((ImageView)findViewById(R.id.img_TO_ServerIcon)).setImageResource(R.drawable.server_offline);
					}
					if(globalVariable.isGPSStatusGood_SNR){
						((ImageView)findViewById(R.id.img_TO_GPSIcon)).setImageResource(R.drawable.gps_online);
					}else{
						((ImageView)findViewById(R.id.img_TO_GPSIcon)).setImageResource(R.drawable.gps_offline);
					}
				}else if(strMsg=="StopIn"){
					// Arrival text; it stays until the next UpdateDistance, which comes only once
					// StopIn is scanning toward the next stop.
					Log.d("TripOpen","StopIn");
					((TextView)findViewById(R.id.txt_TO_Mileage)).setText(strStopIn);
				}
				else if(strMsg=="UpdateDistance"){
					((TextView)findViewById(R.id.txt_TO_Mileage)).setText(""+StopInMeter_Now+" m");
				}
				else if(strMsg=="ProgressBar"){
					((ProgressBar)findViewById(R.id.progress)).setProgress(ProgressPercent);
				}
				else if(strMsg=="PressABSA"){
					((ImageView)findViewById(R.id.img_TO_ABSA)).setImageResource(R.drawable.btn_dock_selected);
				}
				else if(strMsg=="UpABSA"){
					((ImageView)findViewById(R.id.img_TO_ABSA)).setImageResource(R.drawable.btn_dock);
				}
				else if(strMsg=="PressSPA"){
					((ImageView)findViewById(R.id.img_TO_SPA)).setImageResource(R.drawable.btn_dock_selected);
				}
				else if(strMsg=="UpSPA"){
					((ImageView)findViewById(R.id.img_TO_SPA)).setImageResource(R.drawable.btn_dock);
				}
				else if(strMsg=="PressMessage"){
					((ImageView)findViewById(R.id.img_TO_Message)).setImageResource(R.drawable.btn_dock_selected);
				}
				else if(strMsg=="UpMessage"){
					((ImageView)findViewById(R.id.img_TO_Message)).setImageResource(R.drawable.btn_dock);
				}
				else if(strMsg=="PressIncident"){
					((ImageView)findViewById(R.id.img_TO_Incident)).setImageResource(R.drawable.btn_dock_selected);
				}
				else if(strMsg=="UpIncident"){
					((ImageView)findViewById(R.id.img_TO_Incident)).setImageResource(R.drawable.btn_dock);
				}
				else if(strMsg=="PressSetting"){
					((ImageView)findViewById(R.id.img_TO_Setting)).setImageResource(R.drawable.btn_dock_selected);
				}
				else if(strMsg=="UpSetting"){
					((ImageView)findViewById(R.id.img_TO_Setting)).setImageResource(R.drawable.btn_dock);
				}
				else if(strMsg=="PressManual"){
					((TextView)findViewById(R.id.txt_TO_Manual)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.txt_TO_Manual)).setBackgroundResource(R.drawable.btn_extentarea_press);
				}
				else if(strMsg=="UpManual"){
					((TextView)findViewById(R.id.txt_TO_Manual)).setTextColor(Color.BLUE);
					((TextView)findViewById(R.id.txt_TO_Manual)).setBackgroundResource(R.drawable.btn_extentarea);
				}
				else if(strMsg=="PressPause"){
					((TextView)findViewById(R.id.txt_TO_Pause)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.txt_TO_Pause)).setBackgroundResource(R.drawable.btn_extentarea_press);
				}
				else if(strMsg=="UpPause"){
					((TextView)findViewById(R.id.txt_TO_Pause)).setTextColor(Color.BLUE);
					((TextView)findViewById(R.id.txt_TO_Pause)).setBackgroundResource(R.drawable.btn_extentarea);
				}
				else if(strMsg=="PressReSelect"){
					((TextView)findViewById(R.id.txt_TO_ReSelect)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.txt_TO_ReSelect)).setBackgroundResource(R.drawable.btn_extentarea_press);
				}
				else if(strMsg=="UpReSelect"){
					((TextView)findViewById(R.id.txt_TO_ReSelect)).setTextColor(Color.BLUE);
					((TextView)findViewById(R.id.txt_TO_ReSelect)).setBackgroundResource(R.drawable.btn_extentarea);
				}
				else if(strMsg=="ShowMenu"){
					((ImageView)findViewById(R.id.img_TO_Menu)).setImageResource(R.drawable.btn_sidemenu_press);
					((TextView)findViewById(R.id.txt_TO_MenuBar)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_TO_Manual)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_TO_Pause)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_TO_ReSelect)).setVisibility(View.VISIBLE);
				}
				else if(strMsg=="HideMenu"){
					((ImageView)findViewById(R.id.img_TO_Menu)).setImageResource(R.drawable.btn_sidemenu);
					((TextView)findViewById(R.id.txt_TO_MenuBar)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Manual)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Pause)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_ReSelect)).setVisibility(View.GONE);
				}
				//換頁
				else if(strMsg=="ChangeToManual"){
					// Entering manual mode: detection stops moving StopIndex, the side menu and
					// normal controls hide, the manual ones show, and the dock label reads MBSA.
					if(!isInManual){
						isInManual=true;
					}
					((ImageView)findViewById(R.id.img_TO_Menu)).setImageResource(R.drawable.btn_sidemenu);
					((TextView)findViewById(R.id.txt_TO_MenuBar)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Manual)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Pause)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_ReSelect)).setVisibility(View.GONE);

					((ScrollView)findViewById(R.id.ScrollView_Stop)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Stop1)).setVisibility(View.GONE);
					((ProgressBar)findViewById(R.id.progress)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Mileage)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Back)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_SlideUp)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_SlideDown)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Menu)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_TO_Map_icon)).setVisibility(View.GONE);

					((ScrollView)findViewById(R.id.ScrollView_Stop_Manual)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_TO_Stop1_Manual)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.img_TO_Stop)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.img_TO_Next)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_To_Back_Manual)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_To_SlideUp_Manual)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_To_SlideDown_Manual)).setVisibility(View.VISIBLE);

					((TextView)findViewById(R.id.txt_TO_ABSA)).setText("MBSA");

					// The first entry creates the manual row views, whose setup ends in a list
					// redraw; later entries reuse them and only redraw.
					if(!isManualStart){
						Thread mThread_CreateTripItem_Manual=new Thread(runCreateTripItem_Manual);
						mThread_CreateTripItem_Manual.start();
						if(!isManualStart){
							isManualStart=true;
						}
					}
					else
					{
						mThread_SetStopItem_Manual=new Thread(runSetStopItem_Manual);
						mThread_SetStopItem_Manual.start();
					}
				}else if(strMsg=="ManualToNormal"){
					// Leaving manual mode resumes GPS detection from whatever StopIndex the Next
					// presses reached. A detection loop that was waiting for a departure sees the
					// changed index and restarts its arrival wait from there.
					if(isInManual){
						isInManual=false;
					}
					((ScrollView)findViewById(R.id.ScrollView_Stop)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_TO_Stop1)).setVisibility(View.VISIBLE);
					((ProgressBar)findViewById(R.id.progress)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_TO_Mileage)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_TO_Back)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_TO_SlideUp)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_TO_SlideDown)).setVisibility(View.VISIBLE);
					((ImageView)findViewById(R.id.img_TO_Menu)).setVisibility(View.VISIBLE);

					((ScrollView)findViewById(R.id.ScrollView_Stop_Manual)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Stop1_Manual)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.img_TO_Stop)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.img_TO_Next)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_To_Back_Manual)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_To_SlideUp_Manual)).setVisibility(View.GONE);
					((ImageView)findViewById(R.id.img_To_SlideDown_Manual)).setVisibility(View.GONE);

					((TextView)findViewById(R.id.txt_TO_ABSA)).setText("ABSA");

					// The normal list is redrawn from the current crs and StopIndex without
					// reloading stops from SQLite.
					mThread_SetStopItem_ManualToNormal=new Thread(runSetStopItem_ManualToNormal);
					mThread_SetStopItem_ManualToNormal.start();

				}else if(strMsg=="ChangeToPause"){
					((ImageView)findViewById(R.id.img_TO_Menu)).setImageResource(R.drawable.btn_sidemenu);
					((TextView)findViewById(R.id.txt_TO_MenuBar)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Manual)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Pause)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_ReSelect)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_Pause_Message)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_TO_ABSA)).setText("Pause");
				}else if(strMsg=="PauseToNormal"){
					((TextView)findViewById(R.id.txt_TO_Pause_Message)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_TO_ABSA)).setText("ABSA");
				}
			}
		};

	/**
	 * Sets up a full-screen window without a title bar, the layout, and the shared row-view arrays
	 * of 200 slots each unless isTOsetItem says they exist. requestWindowFeature has to come
	 * before setContentView, because Android rejects window features once content has been added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trip_open);
		//共用變數設定
		globalVariable=(GlobalVariable) getApplicationContext();
		if(!globalVariable.isTOsetItem){
			globalVariable.TripOpenStopData=new TextView[200];
			globalVariable.TripOpenStopLayout=new RelativeLayout[200];
			globalVariable.TripOpenStopData_Manual=new TextView[200];
			globalVariable.TripOpenStopLayout_Manual=new RelativeLayout[200];
		}


		SetBtn();
	}

	/**
	 * On each return to the screen this writes OPEN=1, sets both loop flags again, rebuilds the
	 * formatters and starts the clock loop and the view creation that leads to a stop reload. The
	 * formatters are built before those threads start because the event tasks format with them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		settings=getSharedPreferences(data, 0);
		settings.edit().putInt(OpenField, 1).commit();
		SendMsg("ProgressBar","ok");
		if(!isRunning){isRunning=true;}
		if(!isRunning_CheckStop){isRunning_CheckStop=true;}
		sdf=new SimpleDateFormat ("HH:mm:ss");
		sdf_JourneyEnd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// UTC for event stamps and log names: an event at 07:30 local time in a zone eight hours
		// ahead of UTC is stamped 23:30 and filed under the previous day's name.
		sdf_JourneyEnd.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_JourneyEnd_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_JourneyEnd_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_StopIn=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_StopIn.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_StopIn_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_StopIn_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_StopOut=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_StopOut.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_StopOut_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_StopOut_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_SkipStop=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_SkipStop.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_SkipStop_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_SkipStop_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		Thread mThread_TripOpenTimer=new Thread(runTripOpenTimer);
		mThread_TripOpenTimer.start();
		Thread mThread_CreateTripItem=new Thread(runCreateTripItem);
		mThread_CreateTripItem.start();

	}

	/**
	 * Clearing the two flags ends the clock loop within a second and the detection loop within
	 * about one poll. Event posts already running are not stopped and finish on their own threads.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if(isRunning){
			isRunning=false;
		}
		if(isRunning_CheckStop){
			isRunning_CheckStop=false;
		}
		if(globalVariable.isTOremoveItem){
			globalVariable.isTOremoveItem=false;
		}

		globalVariable.clsThread.StartRemove_TripOpen();
	}

	/**
	 * Attaches the listeners; called once from onCreate after setContentView, since each listener
	 * is found through findViewById.
	 */
	private void SetBtn(){

		((TextView)findViewById(R.id.img_TO_Next)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Next works only once the manual list is built. It disables Next and Back at
				// once, so a second press cannot start another step before runManualNext_Unlock
				// re-enables them.
				if(isSetFinish_Manual){
					((TextView)findViewById(R.id.img_TO_Next)).setEnabled(false);
					((ImageView)findViewById(R.id.img_To_Back_Manual)).setEnabled(false);
					mThread_ManualNext=new Thread(runManualNext);
					mThread_ManualNext.start();
				}
			}});
		//底部按鈕只攔截觸控，不做其他處理
		((ImageView)findViewById(R.id.img_TO_ABSA)).setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				return true;
			}});
		((ImageView)findViewById(R.id.img_TO_SPA)).setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				return true;
			}});
		((ImageView)findViewById(R.id.img_TO_Message)).setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				return true;
			}});
		((ImageView)findViewById(R.id.img_TO_Incident)).setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				return true;
			}});
		((ImageView)findViewById(R.id.img_TO_Setting)).setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				return true;
			}});
		((TextView)findViewById(R.id.txt_TO_Pause_Message)).setOnClickListener(new OnClickListener(){
			// ChangeToPause only swaps labels and shows the pause message; tapping the message
			// restores the labels, and neither touches the detection loop.
			@Override
			public void onClick(View arg0) {
				SendMsg("PauseToNormal","ok");
			}});
		//Btn Back
		((ImageView)findViewById(R.id.img_To_Back_Manual)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				SendMsg("ManualToNormal","ok");
			}});
		((ImageView)findViewById(R.id.img_TO_Back)).setOnClickListener(new OnClickListener(){
			// Back on the normal screen ends the journey at once. Back and Menu stay disabled
			// until an error path re-enables them or the screen closes.
			@Override
			public void onClick(View arg0) {
				((ImageView)findViewById(R.id.img_TO_Back)).setEnabled(false);
				((ImageView)findViewById(R.id.img_TO_Menu)).setEnabled(false);
				SendMsg("ShowHint","Journey end , please wait");
				Thread mThread_TripClose=new Thread(runTripClose);
				mThread_TripClose.start();
			}});
		//Btn Menu
		((ImageView)findViewById(R.id.img_TO_Menu)).setOnClickListener(new OnClickListener(){
			// Menu toggles the side menu; isMenuUp records which of ShowMenu and HideMenu was sent
			// last.
			@Override
			public void onClick(View arg0) {
				if(!isMenuUp){
					SendMsg("ShowMenu","ok");
					if(!isMenuUp){
						isMenuUp=true;
					}
				}
				else{
					SendMsg("HideMenu","ok");
					if(isMenuUp){
						isMenuUp=false;
					}
				}
			}});
		((TextView)findViewById(R.id.txt_TO_Manual)).setOnTouchListener(new OnTouchListener(){
			// Manual, Pause and ReSelect use touch listeners: DOWN shows the pressed style, and UP
			// restores it and, for Manual and Pause, switches mode. Returning true from DOWN keeps
			// the later MOVE and UP events coming to this listener.
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:{
					SendMsg("PressManual","ok");
					break;
				}
				case MotionEvent.ACTION_MOVE:{
					break;
				}
				case MotionEvent.ACTION_UP:{
					SendMsg("UpManual","ok");
					SendMsg("ChangeToManual","ok");
					break;
				}
				default:
					break;
				}
				return true;
			}});
		((TextView)findViewById(R.id.txt_TO_Pause)).setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:{
					SendMsg("PressPause","ok");
					break;
				}
				case MotionEvent.ACTION_MOVE:{
					break;
				}
				case MotionEvent.ACTION_UP:{
					SendMsg("UpPause","ok");
					SendMsg("ChangeToPause","ok");
					break;
				}
				default:
					break;
				}
				return true;
			}});
		((TextView)findViewById(R.id.txt_TO_ReSelect)).setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:{
					SendMsg("PressReSelect","ok");
					break;
				}
				case MotionEvent.ACTION_MOVE:{
					break;
				}
				// ReSelect only changes its press styling; it starts no action.
				case MotionEvent.ACTION_UP:{
					SendMsg("UpReSelect","ok");
					break;
				}
				default:
					break;
				}
				return true;
			}});
	}

	//Control
	private int StopIn(){
		// Scans stops StopIndex..StopNum against the current GPS fix and returns the first one
		// within InRadius, or -1. Along the way it updates the distance and progress display for
		// the current target, plays TSA on arrival or ERA near the last stop, and records a bell
		// press. runCheckStop polls it every 100 ms.
		StopInIndex=-1;
		if(!isInManual){
			for(int i = globalVariable.StopIndex;i <= globalVariable.StopNum;i++){
				// Coordinates are parsed from strings on each poll. An unparsable value throws
				// NumberFormatException, which neither StopIn nor runCheckStop catches.
				StopInMeter=gps2m(Double.parseDouble(globalVariable.clsTrip.crs[i].Lati),Double.parseDouble(globalVariable.clsTrip.crs[i].Long),Double.parseDouble(globalVariable.GPS_Lati_Nmea),Double.parseDouble(globalVariable.GPS_Long_Nmea));
				//修正第一站距離
				if(!globalVariable.isSetFirstDistance){
					Log.e("TripOpen","SetFirstDistance");
					globalVariable.clsTrip.crs[1].Distance=StopInMeter;
					if(!globalVariable.isSetFirstDistance){
						globalVariable.isSetFirstDistance=true;
					}
				}
				if(i==globalVariable.StopIndex){
					StopInMeter_Now=gps2m(Double.parseDouble(globalVariable.clsTrip.crs[i].Lati),Double.parseDouble(globalVariable.clsTrip.crs[i].Long),Double.parseDouble(globalVariable.GPS_Lati_Nmea),Double.parseDouble(globalVariable.GPS_Long_Nmea));
					globalVariable.StopInMeter_Now=gps2m(Double.parseDouble(globalVariable.clsTrip.crs[i].Lati),Double.parseDouble(globalVariable.clsTrip.crs[i].Long),Double.parseDouble(globalVariable.GPS_Lati_Nmea),Double.parseDouble(globalVariable.GPS_Long_Nmea));
				}
				//設定ProgressBar
				try{
				if(i==globalVariable.StopIndex){
					// Progress is the leg length minus the distance left, as a share of the leg: a
					// Distance of 400 with 100 m left gives 300, which is 75 %. Farther away than
					// the leg length gives 0 %, and a difference under 1 m truncates to 0, so only
					// the distance text updates.
					double DistanceDiff_double=globalVariable.clsTrip.crs[i].Distance - StopInMeter;
					int DistanceDiff=(int)DistanceDiff_double;
					if(DistanceDiff>=0){
						if(DistanceDiff==0){
							SendMsg("UpdateDistance","ok");
						}else{
						double Result=100*DistanceDiff_double/globalVariable.clsTrip.crs[i].Distance;
						ProgressPercent=(int)Result;
						SendMsg("UpdateDistance","ok");
						SendMsg("ProgressBar","ok");
					}}
					else{
						ProgressPercent=0;
						SendMsg("UpdateDistance","ok");
						SendMsg("ProgressBar","ok");
					}
				}
				}
				catch(Exception e)
				{

				}
				//到站判斷
				if((StopInMeter<=InRadius) || isInManual){
					if(StopInMeter<=InRadius){
						if(StopInIndex!=i){
							StopInIndex=i;
						}
					SendMsg("StopIn","ok");
					ProgressPercent=100;
					SendMsg("ProgressBar","ok");
					//播TSA
					if(i!=globalVariable.Choice_StopIndex)
					{
						globalVariable.clsTrip.crs[i].isPlayAnnouncement_In=true;
						globalVariable.clsTrip.crs[i-1].isPlayAnnouncement_Out=false;
						globalVariable.clsThread.PlayTSA(globalVariable.clsTrip.crs[i].RouteCode, globalVariable.clsTrip.crs[i].RouteDestination,globalVariable.clsTrip.crs[i].RouteBranch,globalVariable.clsTrip.crs[i].TSA_File,globalVariable.clsTrip.crs[i].TSA_Url,globalVariable.clsTrip.crs[i].StopName,i);
					}
					}
					i=globalVariable.StopNum;
				}
				else
				{
					// ERA plays once per detection run, until runCheckStop clears isPlayERA, when
					// the last stop is within 75 m but not yet within 24 m.
					if(!globalVariable.isPlayERA && (StopInMeter<=InRadius_ERA) && (i>=globalVariable.StopNum)){
						globalVariable.clsTrip.crs[i-1].isPlayAnnouncement_Out=false;
						//播ERA
						globalVariable.clsThread.PlayERA(globalVariable.clsTrip.crs[i].RouteCode, globalVariable.clsTrip.crs[i].RouteDestination,globalVariable.clsTrip.crs[i].RouteBranch,globalVariable.clsTrip.crs[i].ERA_File,globalVariable.clsTrip.crs[i].ERA_Url,globalVariable.clsTrip.crs[i].StopName,i);
						if(!globalVariable.isPlayERA){
							globalVariable.isPlayERA=true;
						}
					}
					//按鈴判斷
					if(!globalVariable.isBellPushChange && globalVariable.Bell_Push_Status){
						SendMsg("setDebug", "按鈴");
						if(!globalVariable.isBellPushChange){
							globalVariable.isBellPushChange=true;
						}
						dt_SkipStop=new Date();
						strDate_SkipStop=sdf_SkipStop.format(dt_SkipStop);
					}
				}
			}
		}
		return StopInIndex;
	}

	/**
	 * Polled every 100 ms while the vehicle is at stop iIndex. Beyond OutRadius it plays the
	 * departure audio and returns true; within it, it counts zero-speed polls and records the
	 * front-door state, returning false.
	 */
	private boolean StopOut(int iIndex){
		boolean ret=false;
		StopOutMeter=gps2m(Double.parseDouble(globalVariable.clsTrip.crs[iIndex].Lati),Double.parseDouble(globalVariable.clsTrip.crs[iIndex].Long),Double.parseDouble(globalVariable.GPS_Lati_Nmea),Double.parseDouble(globalVariable.GPS_Long_Nmea));
		if(StopOutMeter > OutRadius){
			//起站播RWA與NSA,其他站播NSA
			if(iIndex==globalVariable.Choice_StopIndex)
			{
				globalVariable.clsTrip.crs[iIndex].isPlayAnnouncement_Out=true;
				globalVariable.clsThread.PlayBSAStartStop(
						globalVariable.clsTrip.crs[iIndex].RouteCode,
						globalVariable.clsTrip.crs[iIndex].RouteDestination,
						globalVariable.clsTrip.crs[iIndex].RouteBranch,
						globalVariable.clsTrip.crs[iIndex].RWA_File,
						globalVariable.clsTrip.crs[iIndex].RWA_Url,
						globalVariable.clsTrip.crs[iIndex].NSA_File,
						globalVariable.clsTrip.crs[iIndex].NSA_Url,
						globalVariable.clsTrip.crs[iIndex].StopName,
						iIndex
				);
			}
			else
			{
				globalVariable.clsTrip.crs[iIndex].isPlayAnnouncement_Out=true;
				globalVariable.clsTrip.crs[iIndex].isPlayAnnouncement_In=false;
				globalVariable.clsThread.PlayNSA(
						globalVariable.clsTrip.crs[iIndex].RouteCode,
						globalVariable.clsTrip.crs[iIndex].RouteDestination,
						globalVariable.clsTrip.crs[iIndex].RouteBranch,
						globalVariable.clsTrip.crs[iIndex].NSA_File,
						globalVariable.clsTrip.crs[iIndex].NSA_Url,
						globalVariable.clsTrip.crs[iIndex].StopName,
						iIndex
				);
			}
			ret=true;
		}
		else
		{
			//計算停站時間(每次0.1秒)
			if(globalVariable.GPS_Speed==0){
				// The count rises only while within 24 m of the stop, so standing still just
				// outside the radius adds no dwell time.
				iCount_SpeedZero=iCount_SpeedZero+1;
			}
			if(globalVariable.Front_Door_Open_Status){
				SendMsg("setDebug", "前門開啟");
				if(!globalVariable.isFrontDoorOpen){
					globalVariable.isFrontDoorOpen=true;
				}
				// Overwritten at each poll while the door reports open, so it ends up holding the
				// distance from the latest open-door poll before departure.
				if(globalVariable.DoorOpenDistance!=StopOutMeter){
					globalVariable.DoorOpenDistance=StopOutMeter;
				}
			}else{
				SendMsg("setDebug", "前門關閉");
			}

		}
		return ret;
	}

	/**
	 * Great-circle distance in metres between two latitude and longitude points given in degrees,
	 * using the haversine form. Points 0.0001° of latitude apart give 11.1319 m, and 0.0003° give
	 * 33.3958 m: the first is within the 24 m arrival radius and the second is past the departure
	 * radius.
	 */
	static double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
		double radLat1 = (lat_a * Math.PI / 180.0);
		double radLat2 = (lat_b * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lng_a - lng_b) * Math.PI / 180.0;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimal places, a tenth of a millimetre, which is the precision
		// StopInMeter_Now is shown with.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	/**
	 * Wraps the key and value in a Bundle and queues the message for handleMessageSub, so it can
	 * be called from any thread; messages sent from one thread are handled in the order sent.
	 */
	private void SendMsg(String Msg,String Value){
		Bundle msgBundle=new Bundle();
		msgBundle.putString("Msg", Msg);
		msgBundle.putString("Value", Value);
		Message msg=new Message();
		msg.setData(msgBundle);
		handleMessageSub.sendMessage(msg);
	}

}
