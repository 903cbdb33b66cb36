package com.velvinor.bms;

import android.util.Log;
import java.io.FileWriter;
import java.io.IOException;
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

public class ClassThread {
	private GlobalVariable globalVariable;
	private boolean isRunning = false;
	
	private SimpleDateFormat sdf_StatusUpdate;
	private SimpleDateFormat sdf_StatusUpdate_Log;
	private SimpleDateFormat sdf_RWA;
	private SimpleDateFormat sdf_RWA_Log;
	private SimpleDateFormat sdf_SNSA;
	private SimpleDateFormat sdf_SNSA_Log;
	private SimpleDateFormat sdf_NSA;
	private SimpleDateFormat sdf_NSA_Log;
	private SimpleDateFormat sdf_TSA;
	private SimpleDateFormat sdf_TSA_Log;
	private SimpleDateFormat sdf_ERA;
	private SimpleDateFormat sdf_ERA_Log;
	private SimpleDateFormat sdf_LogCheck;
	private SimpleDateFormat sdf_LogMove;
	private SimpleDateFormat sdf_LogZip;
	private SimpleDateFormat sdf_LogFTP;
	private String strDate_StatusUpdate = "";
	private Date dt_StatusUpdate;
	private String strDate_StatusUpdate_Log = "";
	private Date dt_StatusUpdate_Log;
	private Thread mThread_SendStatusUpdate;
	private int iCount_sbsl = 0;
	private JSONArray jsonArray;
	private JSONObject jsonObj;
	private String strJSON = null;
	private JSONObject jsonObj_params;
	private String strJSON_params = null;
	
	public ClassThread(GlobalVariable global){
		globalVariable = global;
		
		// All formats are pinned to GMT+00:00, so timestamps and day or month file names roll over
		// at UTC midnight, not local midnight. SimpleDateFormat is not thread-safe, so each task
		// started on its own thread gets its own instance.
		sdf_StatusUpdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_StatusUpdate.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_StatusUpdate_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_StatusUpdate_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_RWA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_RWA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_RWA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_RWA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_SNSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_SNSA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_SNSA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_SNSA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_NSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_NSA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_NSA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_NSA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_TSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_TSA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_TSA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_TSA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_ERA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_ERA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_ERA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_ERA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_LogCheck = new SimpleDateFormat("MM-dd");
		sdf_LogCheck.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_LogMove = new SimpleDateFormat("MM-dd");
		sdf_LogMove.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_LogZip = new SimpleDateFormat("yyyyMMdd");
		sdf_LogZip.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_LogFTP = new SimpleDateFormat("yyyyMM");
		sdf_LogFTP.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
	}
	
	/**
	 * isRunning is only ever set to true here. Each call starts three new worker threads whatever
	 * its prior value.
	 */
	public void ThreadStart(){
		if (isRunning == false) {
			isRunning = true;
		}		
		globalVariable.StartMileageCalculate();	
		
		Thread mThread_CheckLogFolder = new Thread(runCheckLogFolder);
		mThread_CheckLogFolder.start();
		Thread mThread_DeleteLog = new Thread(runDeleteLog);
		mThread_DeleteLog.start();
		Thread mThread_MoveLog = new Thread(runMoveLog);
		mThread_MoveLog.start();
	}
	
	private Runnable runTimerStatusUpdate = new Runnable(){
		@Override
		public void run() {
			// Each tick starts a fresh thread and does not wait for it, so a slow send never
			// delays the one-second rhythm. The loop ends only once isRunning is false.
			while(isRunning){
				mThread_SendStatusUpdate = new Thread(runSendStatusUpdate);
				mThread_SendStatusUpdate.start();
				
				globalVariable.Sleep(1000);//每秒執行
			}
		}
	};
	
	private Runnable runSendStatusUpdate = new Runnable(){
		@Override
		public void run() {
			// Samples are collected in batches of ten; the tenth one logs and sends the batch
			if(iCount_sbsl==10){
				iCount_sbsl = 1;
			}else{
				iCount_sbsl++;
			}
			
			// Sample 1 starts a new array, so a batch holds exactly samples 1 to 10 before it is
			// sent.
			if(iCount_sbsl == 1){
				jsonArray = new JSONArray();
				strJSON = null;
			}
			jsonObj = new JSONObject();
			
			dt_StatusUpdate = new Date();
			strDate_StatusUpdate = sdf_StatusUpdate.format(dt_StatusUpdate.getTime());	
			dt_StatusUpdate_Log = new Date();
			// The log file day comes from the tenth sample's time, so a batch that crosses UTC
			// midnight is filed under the new day.
			strDate_StatusUpdate_Log = sdf_StatusUpdate_Log.format(dt_StatusUpdate_Log.getTime());
						
			try {				
				jsonObj.put("Registration_no", globalVariable.Vehicle_id);
				jsonObj.put("Sequence_number", iCount_sbsl);
				jsonObj.put("datetime", strDate_StatusUpdate);				
				jsonObj.put("Vehicle_speed", globalVariable.GPS_Speed);
				jsonObj.put("Engine_speed", globalVariable.EngineSpeed);
				jsonObj.put("Calculated_acce", globalVariable.Calculated_Acce_GPS);
				jsonObj.put("Foot_brake_status", globalVariable.Foot_Brake_Status);
				jsonObj.put("Front_door_open_status", globalVariable.Front_Door_Open_Status);
				jsonObj.put("Middle_door_open_status", globalVariable.Middle_Door_Open_Status);
				jsonObj.put("Bell_push_status", globalVariable.Bell_Push_Status);	
				jsonObj.put("Latitude", globalVariable.GPS_Lati_Nmea);
				jsonObj.put("Longitude", globalVariable.GPS_Long_Nmea);
				jsonObj.put("Odometer", globalVariable.OdoMeter);
				jsonObj.put("Speed_source", globalVariable.Speed_Source);
				jsonObj.put("sensor_acce_X_axis", globalVariable.OBU_Sensor_Gx);
				jsonObj.put("sensor_acce_Y_axis", globalVariable.OBU_Sensor_Gy);
				jsonObj.put("sensor_acce_Z_axis", globalVariable.OBU_Sensor_Gz);
				// driving_status is 2 while at a stop and 1 otherwise.
				if(globalVariable.isOnStop){
					jsonObj.put("driving_status", 2);	
				}else{
					jsonObj.put("driving_status", 1);
				}
				// With no open trip, both fields fall back to the literal strings "0" and "0.0".
				// The values are always sent as strings, never as numbers.
				if(globalVariable.isTripOpen){
					jsonObj.put("distance_driven_since_last_stop", String.valueOf(globalVariable.LastStopDistance));
					jsonObj.put("average_speed_since_last_stop", String.valueOf(globalVariable.Average_Speed));
				}else{
					jsonObj.put("distance_driven_since_last_stop", "0");
					jsonObj.put("average_speed_since_last_stop", "0.0");
				}

				jsonArray.put(jsonObj);
				// The whole array is serialized again after every sample, so strJSON always holds
				// the batch so far. A JSONException leaves the previous text in place.
				strJSON = jsonArray.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(iCount_sbsl == 10){//存本機log
				try {
					// The file is opened in append mode, so each batch adds one CRLF-terminated
					// line holding a JSON array to that day's file.
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/SecondBySecond/SecondBySecond_Json_"+ strDate_StatusUpdate_Log +".txt",true);
					mFileWriter.write(strJSON+"\r\n");
					mFileWriter.close();
				} catch (IOException e) {
									e.printStackTrace();
				}
				
				try {
					// params and jsonObj_params carry the same fields in the same order. Only
					// params is posted; the JSON copy is only written to the WebAPI log.
					jsonObj_params = new JSONObject();
					strJSON_params = null;
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));
					jsonObj_params.put("Registration_no", globalVariable.Vehicle_id);
					params.add(new BasicNameValuePair("Event_data", strJSON));
					// params carries Event_data as a string, while the logged JSON nests the array
					// itself, so the log shows it unescaped.
					jsonObj_params.put("Event_data", jsonArray);	
										
					// The ignition flag is sent as the text "true" or "false", not as a JSON
					// boolean.
					if(globalVariable.Ignition_Status == true){	
						params.add(new BasicNameValuePair("Ignition_status", "true"));
						jsonObj_params.put("Ignition_status", "true");
					}else{
						params.add(new BasicNameValuePair("Ignition_status", "false"));
						jsonObj_params.put("Ignition_status", "false");
					}
					params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
					jsonObj_params.put("Latitude", globalVariable.GPS_Lati_Nmea);
					params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
					jsonObj_params.put("Longitude", globalVariable.GPS_Long_Nmea);	
					params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
					jsonObj_params.put("Odometer", globalVariable.OdoMeter);
					params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle));
					jsonObj_params.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
					
					params.add(new BasicNameValuePair("Route_id", globalVariable.OBU_Route_id));
					jsonObj_params.put("Route_id", globalVariable.OBU_Route_id);
					// The snap fields reuse the raw GPS heading and position.
					params.add(new BasicNameValuePair("Snap_direction", globalVariable.GPS_TrackAngle));
					jsonObj_params.put("Snap_direction", globalVariable.GPS_TrackAngle);
					params.add(new BasicNameValuePair("Snap_longitude", globalVariable.GPS_Long_Nmea));
					jsonObj_params.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
					params.add(new BasicNameValuePair("Snap_latitude", globalVariable.GPS_Lati_Nmea));
					jsonObj_params.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
					// Speed is turned into text for the form field, but it stays numeric in the
					// logged JSON.
					params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
					jsonObj_params.put("Vehicle_speed", globalVariable.GPS_Speed);
					params.add(new BasicNameValuePair("Vehicle_speed_source", globalVariable.Speed_Source));	
					jsonObj_params.put("Vehicle_speed_source", globalVariable.Speed_Source);
					params.add(new BasicNameValuePair("Trip_id", globalVariable.OBU_trip_id));
					jsonObj_params.put("Trip_id", globalVariable.OBU_trip_id);
					if(globalVariable.isOnStop){
						params.add(new BasicNameValuePair("is_on_stop", "true"));
						jsonObj_params.put("is_on_stop", "true");
					}else{
						params.add(new BasicNameValuePair("is_on_stop", "false"));
						jsonObj_params.put("is_on_stop", "false");
					}
					if(globalVariable.is_Incident_On){
						params.add(new BasicNameValuePair("is_incident_on", "true"));	
						jsonObj_params.put("is_incident_on", "true");	
					}else{
						params.add(new BasicNameValuePair("is_incident_on", "false"));
						jsonObj_params.put("is_incident_on", "false");
					}
					if(globalVariable.isTripOpen){
						// Without an open trip, the distance is sent as "0.0".
						params.add(new BasicNameValuePair("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance)));
						jsonObj_params.put("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance));
					}else{
						params.add(new BasicNameValuePair("Distance_from_start_stop", "0.0"));
						jsonObj_params.put("Distance_from_start_stop", "0.0");
					}
					strJSON_params = jsonObj_params.toString(); 
					try {
						FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/SecondBySecond_WebAPI_"+ strDate_StatusUpdate_Log +".txt",true);
						mFileWriter.write(strJSON_params+"\r\n");
						mFileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
										
					// A null reply counts as a failed send; isConnecting therefore holds the
					// number of consecutive failed batches and drops back to 0 on the first reply.
					String strJSON_Recv =  globalVariable.GetJSONWebAPI_POST_StatusUpdate("OBU/Bus_status/", params);
					
					Log.d("devlog","StatusUpdate json:"+ strJSON_Recv);
					
					if(strJSON_Recv!=null){
						if(globalVariable.isConnecting!=0){
							globalVariable.isConnecting = 0;
						}
					}else{
						globalVariable.isConnecting++;
					}
				} catch (Exception e) {

				}
			}
		}
	};
	
	public void StartRemove_TripOpen(){
		// Each call starts its own thread, so repeated calls can run at the same time.
		Thread mThread_Remove_TripOpen = new Thread(runRemove_TripOpen);
		mThread_Remove_TripOpen.start();
	}

	private Thread mThread_PlayBSAStartStop;
	private Thread mThread_PlayTSA;
	private Thread mThread_PlayNSA;
	private Thread mThread_PlayERA;

	public void PlayBSAStartStop(
			String RouteCode, 
			String RouteDestination,
			String RouteVariant, 
			String PlayFileName_RWA, 
			String DownloadURL_RWA,
			String PlayFileName_NSA,
			String DownloadURL_NSA,
			String StopName,
			int StopIndex) {

		// Each call replaces the stored reference with a new thread. A thread started earlier
		// keeps running and is no longer reachable through this field.
		mThread_PlayBSAStartStop = new PlayBSAStartStopThread(
				RouteCode, 
				RouteDestination, 
				RouteVariant, 
				PlayFileName_RWA,
				DownloadURL_RWA, 
				PlayFileName_NSA,
				DownloadURL_NSA,
				StopName,
				StopIndex);
		mThread_PlayBSAStartStop.start();
	}

	public void PlayTSA(
			String RouteCode, 
			String RouteDestination, 
			String RouteVariant,
			String PlayFileName,
			String DownloadURL,
			String StopName,
			int StopIndex) {

		mThread_PlayTSA = new PlayTSAThread(
				RouteCode, 
				RouteDestination,
				RouteVariant, 
				PlayFileName, 
				DownloadURL,
				StopName,
				StopIndex);
		mThread_PlayTSA.start();
	}

	public void PlayNSA(
			String RouteCode, 
			String RouteDestination, 
			String RouteVariant,
			String PlayFileName, 
			String DownloadURL,
			String StopName,
			int StopIndex
			) {
		mThread_PlayNSA = new PlayNSAThread(RouteCode, RouteDestination, RouteVariant, PlayFileName, DownloadURL,
				StopName,StopIndex);
		mThread_PlayNSA.start();
	}

	public void PlayERA(
			String RouteCode, 
			String RouteDestination, 
			String RouteVariant,
			String PlayFileName, 
			String DownloadURL,
			String StopName,
			int StopIndex
			) {
		mThread_PlayERA = new PlayERAThread(RouteCode, RouteDestination, RouteVariant, PlayFileName, DownloadURL,
				StopName,StopIndex);
		mThread_PlayERA.start();
	}
}
