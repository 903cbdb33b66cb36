package com.velvinor.bms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRouteActivity extends Activity {
	//global variables;
	private GlobalVariable globalVariable;
	private SharedPreferences settings;
	private ClassSQLite clsSQLite = new ClassSQLite(this);
	private String strDate_JourneyStartByTrip = "";
	private String strDate_JourneyStartByTrip_Log = "";
	private Date dt_JourneyStartByTrip;
	private Date dt_JourneyStartByTrip_Log;
	private SimpleDateFormat sdf_JourneyStartByTrip;
	private SimpleDateFormat sdf_JourneyStartByTrip_Log;
	private String strJSON = null;
	private String strJSON_params = null;
	private JSONObject jsonObj;
	private JSONObject jsonObj_params;
	//threads
	private Thread mThread_SetStartStopItem;
	
	/**
	 * Waits one second, then enables each route row and its next button. Each call has its own try
	 * so that a missing entry at one index does not stop the remaining rows.
	 */
	private Runnable runSetRouteItemEnabled = new Runnable(){
        public void run() {
        	globalVariable.Sleep(1000);	
        	for (int i=0;i<globalVariable.RouteNum;i++) {
        		try{            		     	
        			globalVariable.RouteCodeData[i].setEnabled(true);                		    
           	     }catch (Exception e) { }                      	
				try{      
					globalVariable.RouteNext[i].setEnabled(true);                		      
       			}catch (Exception e) {}
        	}        	
        }
    };
    
    private Runnable runSelectRouteID = new Runnable(){
        public void run() {
        	Cursor mCursor = clsSQLite.select_RouteID(globalVariable.Choice_RouteCode ,globalVariable.Choice_RouteVariant, globalVariable.Choice_RouteDestination);       		       		
        	// With no matching row, Choice_RouteID keeps whatever value it held before.
        	if (mCursor.getCount() > 0) {
				mCursor.moveToPosition(0);						
				globalVariable.Choice_RouteID  = mCursor.getString(mCursor.getColumnIndex("RouteID"));
        	}
			//save activity index in xml;
			settings.edit().putInt("PAGE", 5).commit(); 
			//show journeyStart message;
			SendMsg("ShowStartStop", "ok");
			// Runs only after PAGE is saved as 5 and ShowStartStop is sent.
			mThread_SetStartStopItem = new Thread(runSetStartStopItem); 
			mThread_SetStartStopItem.start();
        }
    };    
    
    /**
     * Builds the journey start event, logs it, posts it, and on an OK reply opens
     * TripOpenActivity.
     */
    private Runnable runJourneyStartByTrip = new Runnable(){
        public void run() {
        	Log.d("tony", "runJourneyStartByTrip");
        	jsonObj = new JSONObject();
            jsonObj_params = new JSONObject();
            strJSON = null;
            strJSON_params = null;
            dt_JourneyStartByTrip = new Date();
            // Two formats from the same moment: one for the payload timestamp, one for the log
            // file names.
            strDate_JourneyStartByTrip = sdf_JourneyStartByTrip.format(dt_JourneyStartByTrip.getTime());
            dt_JourneyStartByTrip_Log = new Date();
            strDate_JourneyStartByTrip_Log = sdf_JourneyStartByTrip_Log.format(dt_JourneyStartByTrip_Log.getTime());

            /***************************************************************************************/			  
			/***************************************************************************************/
			// set json string	
			//***************************************************************				
			try {			
				// event json
				jsonObj.put("registration_no", globalVariable.Vehicle_id);
				jsonObj.put("sequence_number", 1);  
				jsonObj.put("type", 1);  
				jsonObj.put("journey_start_datetime", strDate_JourneyStartByTrip);  				
				jsonObj.put("route_code", globalVariable.Choice_RouteCode);  
				jsonObj.put("route_destination", globalVariable.Choice_RouteDestination);
				jsonObj.put("route_variant", globalVariable.Choice_RouteVariant);
				jsonObj.put("Odometer", globalVariable.OdoMeter); 
				jsonObj.put("Bus_Stop_ID", globalVariable.Choice_StopID); 
				jsonObj.put("Journey_is_ended_abnormally", 0);
				jsonObj.put("Journey_rejoin_in_midway", 0);
				// If any put above throws, strJSON stays null and Event_data below carries null.
				strJSON = jsonObj.toString(); 
				//log
				try {
					// Append mode, so every start that has the same log date string adds a
					// CRLF-terminated line to one file.
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/JourneyStart/JourneyStart_Json_"
							+ strDate_JourneyStartByTrip_Log +".txt", true);
				    mFileWriter.write(strJSON + "\r\n");						    
			        mFileWriter.close();
				 } catch (IOException e) {
					e.printStackTrace();
				 }
			 }catch (JSONException e) {
				e.printStackTrace();
			 }
			
			/***************************************************************************************/
			// set json params		
			//***************************************************************				
			try {	
				// Each field goes to two places: the form params that are posted, and
				// jsonObj_params, which is only written to the log.
				List<NameValuePair> params = new ArrayList<NameValuePair>();			
				// event json					
				params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));	
				jsonObj_params.put("Registration_no", globalVariable.Vehicle_id);
			    params.add(new BasicNameValuePair("Driver_code",globalVariable.Driver_Code));	
			    jsonObj_params.put("Driver_code", globalVariable.Driver_Code);
			    params.add(new BasicNameValuePair("Event_type_id","6")); 		
			    jsonObj_params.put("Event_type_id", "6");  	
			    params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle)); 
			    jsonObj_params.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle); 				
				params.add(new BasicNameValuePair("Engine_status","true"));
		        jsonObj_params.put("Engine_status","true");
		           
		        if (globalVariable.Ignition_Status) {         	
		        	params.add(new BasicNameValuePair("Ignition_status","true"));
		        	jsonObj_params.put("Ignition_status","true");
		        }                            
		        else {
		        	params.add(new BasicNameValuePair("Ignition_status","false"));           
		        	jsonObj_params.put("Ignition_status","false");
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
				params.add(new BasicNameValuePair("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1)));				
				jsonObj_params.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));
				params.add(new BasicNameValuePair("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));	
				params.add(new BasicNameValuePair("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3)));				
				jsonObj_params.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));
				params.add(new BasicNameValuePair("Event_data", strJSON));			
		        // The posted form value is the event as a string, while the logged JSON nests the
		        // event object itself.
		        jsonObj_params.put("Event_data", jsonObj);
		        params.add(new BasicNameValuePair("Route_id", globalVariable.Choice_RouteID));
		        jsonObj_params.put("Route_id", globalVariable.Choice_RouteID);    
		        params.add(new BasicNameValuePair("Snap_direction", globalVariable.GPS_TrackAngle));				
		        jsonObj_params.put("Snap_direction", globalVariable.GPS_TrackAngle);
		        params.add(new BasicNameValuePair("Snap_longitude", globalVariable.GPS_Long_Nmea));
		        jsonObj_params.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
		        params.add(new BasicNameValuePair("Snap_latitude", globalVariable.GPS_Lati_Nmea));				
		        jsonObj_params.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
		        params.add(new BasicNameValuePair("Location_source", globalVariable.Location_Source));	
				jsonObj_params.put("Location_source", globalVariable.Location_Source);
				params.add(new BasicNameValuePair("Vehicle_speed", String.valueOf(globalVariable.GPS_Speed)));		
				// The form value is the speed as a string, while the logged JSON keeps the raw
				// value.
				jsonObj_params.put("Vehicle_speed", globalVariable.GPS_Speed);
				params.add(new BasicNameValuePair("Vehicle_speed_source", globalVariable.Speed_Source));
				jsonObj_params.put("Vehicle_speed_source", globalVariable.Speed_Source);
				params.add(new BasicNameValuePair("Stop_id", globalVariable.Choice_StopID));
				jsonObj_params.put("Stop_id", globalVariable.Choice_StopID);
				// This sends the trip id held before this request. The server's trip_id replaces
				// it only after an OK reply.
				params.add(new BasicNameValuePair("Trip_id", globalVariable.OBU_trip_id));
				jsonObj_params.put("Trip_id", globalVariable.OBU_trip_id);							
				// The distance is still the running value here, because it is reset to 0 only
				// after an OK reply.
				params.add(new BasicNameValuePair("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance)));
				jsonObj_params.put("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance));							
				strJSON_params = jsonObj_params.toString();  	        		    				
        		
				//log message
				try {
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/JourneyStart_WebAPI_"
							+ strDate_JourneyStartByTrip_Log +".txt", true);
					mFileWriter.write(strJSON_params + "\r\n");						    
					mFileWriter.close();
				 } catch (IOException e) {
					e.printStackTrace();
				 }             
				
				// A null reply counts as a failed connection. Any non-null reply, even one without
				// OK, resets the counter.
				String strJSON_Recv = globalVariable.GetJSONWebAPI_POST_JourneyStartByTrip("OBU/Events/JourneyStart/",params);
				Log.d("tony", "JourneyStartByTrip json:"+strJSON_Recv);
				if (strJSON_Recv!= null) 
	        	{
					if (globalVariable.isConnecting != 0)
						globalVariable.isConnecting = 0;
					// This is a substring test, so any reply text that contains OK is taken as
					// success.
					if (strJSON_Recv.contains("OK")) {					
						//init for open a trip
						if (globalVariable.TripDistance != 0) 
		        			globalVariable.TripDistance = 0;
		        		if(!globalVariable.isTripOpen)
		        			globalVariable.isTripOpen = true;	
		        		if(globalVariable.isSetFirstDistance)
		        			globalVariable.isSetFirstDistance = false;	        		
		        		JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(strJSON_Recv);
							globalVariable.OBU_trip_id = jsonObject.getString("trip_id");  
							Log.d("tony", "globalVariable.OBU_trip_id:"+globalVariable.OBU_trip_id);
						} catch (JSONException e) {
							e.printStackTrace();
						}						
		        		SendMsg("HideHint", "ok");						
						Intent intent = new Intent();							
						intent.setClass(SelectRouteActivity.this, TripOpenActivity.class);
						startActivity(intent);	
						// Finishing means going back does not return to route selection.
						finish();
					}else
						SendMsg("ShowError_JourneyStart", "Journey start fail , please try again");										
	        	} 
	        	else {
	        		// Counts consecutive null replies, because every non-null reply sets the
	        		// counter back to 0.
	        		globalVariable.isConnecting ++;
	        		SendMsg("ShowError_JourneyStart", "Journey start fail , please try again");  
	        	}
			}catch (Exception e) { }	
        }
    };

}
