package com.velvinor.bms;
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

/**
 * Holds the state for posting bus stop announcement events. The nested threads write into the
 * fields below, so every thread of one kind started from the same instance reuses and replaces the
 * same fields.
 */
public class ClassThread {
		
	
	private GlobalVariable globalVariable;

	private SimpleDateFormat sdf_RWA;
	private SimpleDateFormat sdf_RWA_Log;

	private SimpleDateFormat sdf_ERA;
	private SimpleDateFormat sdf_ERA_Log;

	/**
	 * Each run() replaces these with fresh objects. A thread reads them back later in its own run,
	 * so another RWA thread running at the same time can swap them midway.
	 */
	private JSONObject jsonObj_RWA;
	private JSONObject jsonObj_params_RWA;
	private Date dt_RWA;
	private Date dt_RWA_Log;
	private String strDate_RWA="";
	private String strDate_RWA_Log="";

	private JSONObject jsonObj_ERA;
	private JSONObject jsonObj_params_ERA;
	private Date dt_ERA;
	private Date dt_ERA_Log;
	private String strDate_ERA="";
	private String strDate_ERA_Log="";

	
 /**
  * Posts one RWA announcement event for the stop at StopIndex. The post and its retry sleeps
  * block, so this must run through start() and not on the calling thread.
  */
 private class SendBSAStartStopRWAThread extends Thread{
	    String RouteCode_BSAStartStopRWA;
	    String RouteDestination_BSAStartStopRWA;
	    String RouteVariant_BSAStartStopRWA;
	    int StopIndex_BSAStartStopRWA;
	    SendBSAStartStopRWAThread(String RouteCode,String RouteDestination,
	    		                          String RouteVariant,int StopIndex){
	    	RouteCode_BSAStartStopRWA=RouteCode;
	    	RouteDestination_BSAStartStopRWA=RouteDestination;
	    	RouteVariant_BSAStartStopRWA=RouteVariant;
	    	StopIndex_BSAStartStopRWA=StopIndex;
	    }

	@Override
	public void run() {
		String SendTripID;
		// The trip id is read once, when the thread starts. Every other globalVariable value is
		// read later, while the request is being built.
		SendTripID=globalVariable.OBU_trip_id;
		jsonObj_RWA=new JSONObject();
		jsonObj_params_RWA=new JSONObject();
		// This stays null if a JSONException is thrown before toString(). In that case Event_data
		// is later sent with a null value, and no Json log line is written.
		String strJSON_RWA=null;
		dt_RWA=new Date();
		strDate_RWA=sdf_RWA.format(dt_RWA.getTime());
		dt_RWA_Log=new Date();
		strDate_RWA_Log=sdf_RWA_Log.format(dt_RWA_Log.getTime());
		try{
			jsonObj_RWA.put("registration_no", globalVariable.Vehicle_id);
			// The sequence number and BSA_mode are fixed at 1 for every announcement sent here.
			jsonObj_RWA.put("sequence_number",1);
			jsonObj_RWA.put("route_code", RouteCode_BSAStartStopRWA);
			jsonObj_RWA.put("route_destination",RouteDestination_BSAStartStopRWA);
			jsonObj_RWA.put("route_variant",RouteVariant_BSAStartStopRWA);
			jsonObj_RWA.put("announcement_datetime", strDate_RWA);
			jsonObj_RWA.put("announcement_type","RWA");
			jsonObj_RWA.put("BSA_mode",1);
			strJSON_RWA=jsonObj_RWA.toString();
			//Log_Json
			try {
        		// The file is opened in append mode, with one CRLF-terminated line per event. RWA
        		// and ERA events with the same formatted log date share this file.
        		FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/Announcement/Announcement_Json_"+strDate_RWA_Log+".txt", true);
   			    mFileWriter.write(strJSON_RWA+"\r\n");
   			    mFileWriter.close();
        	}catch(IOException e) {
        		e.printStackTrace();
        	}
		}catch(JSONException e) {
        	e.printStackTrace();
        }
		String strJSON_Recv=null;
		// Anything thrown in this block is swallowed by the empty catch below. That includes an
		// out-of-range StopIndex, which ends the run before any post.
		try {
           	 List<NameValuePair> params = new ArrayList<NameValuePair>();
           	 params.add(new BasicNameValuePair("Registration_no",globalVariable.Vehicle_id));
           	 jsonObj_params_RWA.put("Registration_no",globalVariable.Vehicle_id);			
           	 params.add(new BasicNameValuePair("Driver_code",globalVariable.Driver_Code));
           	 jsonObj_params_RWA.put("Driver_code",globalVariable.Driver_Code);
           	 // RWA and ERA both use event type 5. Only announcement_type inside Event_data tells
           	 // them apart.
           	 params.add(new BasicNameValuePair("Event_type_id", "5"));
           	 jsonObj_params_RWA.put("Event_type_id", "5");			
           	params.add(new BasicNameValuePair("Vehicle_head_direction",globalVariable.GPS_TrackAngle));
        	jsonObj_params_RWA.put("Vehicle_head_direction",globalVariable.GPS_TrackAngle);
        	// The engine status is always reported as "true", whatever the ignition state.
        	params.add(new BasicNameValuePair("Engine_status", "true"));
        	jsonObj_params_RWA.put("Engine_status", "true");
			if(globalVariable.Ignition_Status) {
				params.add(new BasicNameValuePair("Ignition_status", "true"));
	           	jsonObj_params_RWA.put("Ignition_status", "true");
			}else {
				params.add(new BasicNameValuePair("Ignition_status", "false"));
           	    jsonObj_params_RWA.put("Ignition_status", "false");
			}
        	params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
        	jsonObj_params_RWA.put("Odometer", globalVariable.OdoMeter);
			params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
			jsonObj_params_RWA.put("Latitude", globalVariable.GPS_Lati_Nmea);
			params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
			jsonObj_params_RWA.put("Longitude", globalVariable.GPS_Long_Nmea);
			params.add(new BasicNameValuePair("GPS_fix_quality",globalVariable.Gps_FixedMode));
			jsonObj_params_RWA.put("GPS_fix_quality",globalVariable.Gps_FixedMode);
			params.add(new BasicNameValuePair("Satellite_count",globalVariable.NmeaSatelliteNo));
            jsonObj_params_RWA.put("Satellite_count",globalVariable.NmeaSatelliteNo);
            params.add(new BasicNameValuePair("Satellite_used",globalVariable.NmeaSatelliteNo_Used));
            jsonObj_params_RWA.put("Satellite_used",globalVariable.NmeaSatelliteNo_Used);
            
            params.add(new BasicNameValuePair("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1)));
            jsonObj_params_RWA.put("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1));
            params.add(new BasicNameValuePair("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2)));
            jsonObj_params_RWA.put("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2));
            params.add(new BasicNameValuePair("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3)));
            jsonObj_params_RWA.put("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3));                                   
            
            // The request carries Event_data as a JSON string, while the logged copy nests it as
            // an object. The two therefore look different even though they hold the same data.
            params.add(new BasicNameValuePair("Event_data",strJSON_RWA));
			jsonObj_params_RWA.put("Event_data",jsonObj_RWA);
			
			params.add(new BasicNameValuePair("Route_id",globalVariable.Choice_RouteID));
			jsonObj_params_RWA.put("Route_id",globalVariable.Choice_RouteID);
			// The snap fields repeat the raw heading and NMEA coordinates sent above.
			params.add(new BasicNameValuePair("Snap_direction",globalVariable.GPS_TrackAngle));
			jsonObj_params_RWA.put("Snap_direction",globalVariable.GPS_TrackAngle);
			params.add(new BasicNameValuePair("Snap_longitude",globalVariable.GPS_Long_Nmea));
			jsonObj_params_RWA.put("Snap_longitude",globalVariable.GPS_Long_Nmea);
			params.add(new BasicNameValuePair("Snap_latitude",globalVariable.GPS_Lati_Nmea));
			jsonObj_params_RWA.put("Snap_latitude",globalVariable.GPS_Lati_Nmea);
			params.add(new BasicNameValuePair("Location_source",globalVariable.Location_Source));
			jsonObj_params_RWA.put("Location_source",globalVariable.Location_Source);

            params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
            // The request sends the speed as text, but the logged JSON keeps the raw value of
            // GPS_Speed.
            jsonObj_params_RWA.put("Vehicle_speed",globalVariable.GPS_Speed);
            params.add(new BasicNameValuePair("Vehicle_speed_source",globalVariable.Speed_Source));
            jsonObj_params_RWA.put("Vehicle_speed_source",globalVariable.Speed_Source);
            // StopIndex must be a valid index into clsTrip.crs, otherwise an
            // ArrayIndexOutOfBoundsException is thrown.
            params.add(new BasicNameValuePair("Stop_id",globalVariable.clsTrip.crs[StopIndex_BSAStartStopRWA].StopID));
            jsonObj_params_RWA.put("Stop_id",globalVariable.clsTrip.crs[StopIndex_BSAStartStopRWA].StopID);
            params.add(new BasicNameValuePair("Trip_id",SendTripID));
            jsonObj_params_RWA.put("Trip_id",SendTripID);
            params.add(new BasicNameValuePair("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance)));
            jsonObj_params_RWA.put("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance));
            String strJSON_params_RWA=jsonObj_params_RWA.toString();
            //Log_WebAPI
            try {
        		FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/Announcement_WebAPI_"+strDate_RWA_Log+".txt", true);
   			    mFileWriter.write(strJSON_params_RWA+"\r\n");
   			    mFileWriter.close();
        	}catch(IOException e) {
        		e.printStackTrace();
        	}
            // post the announcement, trying up to three times
            int iTryCount=0;
			// A null reply counts as a failed post. This allows at most 3 calls; after the third
			// null, strJSON_Recv is still null and the event is dropped.
			while(strJSON_Recv==null&& iTryCount<3) {
				strJSON_Recv=globalVariable.GetJSONWebAPI_POST_Announcement("OBU/Events/",params);
        		Log.d("dev_user","Announcement json:"+strJSON_Recv);
        		if(strJSON_Recv==null) {
        			iTryCount++;
        		}
        		// The thread sleeps after every attempt, including a successful one. One success
        		// costs about 1 s and three failures about 3 s.
        		globalVariable.Sleep(1000);    			
			}
        }catch(Exception e) {
			
        }
	}
	 } 
 /**
  * Same flow as SendBSAStartStopRWAThread, but with announcement_type "ERA" and its own set of
  * outer fields.
  */
 private class SendERAThread extends Thread{
	    String RouteCode_ERA;
	    String RouteDestination_ERA;
	    String RouteVariant_ERA;
	    int StopIndex_ERA;
	    SendERAThread(String RouteCode,String RouteDestination,
              String RouteVariant,int StopIndex){
        RouteCode_ERA=RouteCode;
        RouteDestination_ERA=RouteDestination;
        RouteVariant_ERA=RouteVariant;
        StopIndex_ERA=StopIndex;
       }

		@Override
		public void run() {
			String SendTripID;
			// The trip id is captured at thread start, as in the RWA thread.
			SendTripID=globalVariable.OBU_trip_id;
			jsonObj_ERA=new JSONObject();
			jsonObj_params_ERA=new JSONObject();
			String strJSON_ERA=null;
			dt_ERA=new Date();
			strDate_ERA=sdf_ERA.format(dt_ERA.getTime());
			dt_ERA_Log=new Date();
			strDate_ERA_Log=sdf_ERA_Log.format(dt_ERA_Log.getTime());
			try{
				jsonObj_ERA.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_ERA.put("sequence_number",1);
				jsonObj_ERA.put("route_code", RouteCode_ERA);
				jsonObj_ERA.put("route_destination",RouteDestination_ERA);
				jsonObj_ERA.put("route_variant",RouteVariant_ERA);
				jsonObj_ERA.put("announcement_datetime", strDate_ERA);
				jsonObj_ERA.put("announcement_type","ERA");
				jsonObj_ERA.put("BSA_mode",1);
				strJSON_ERA=jsonObj_ERA.toString();
				//Log_Json
				try {
	        		// This appends to the same Json log file as the RWA thread when the formatted
	        		// log date matches.
	        		FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/Announcement/Announcement_Json_"+strDate_ERA_Log+".txt", true);
	   			    mFileWriter.write(strJSON_ERA+"\r\n");
	   			    mFileWriter.close();
	        	}catch(IOException e) {
	        		e.printStackTrace();
	        	}
			}catch(JSONException e) {
	        	e.printStackTrace();
	        }
			String strJSON_Recv=null;
			// As with RWA, any exception here, including a bad StopIndex, silently ends the run.
			try {
               	 List<NameValuePair> params = new ArrayList<NameValuePair>();
               	 params.add(new BasicNameValuePair("Registration_no",globalVariable.Vehicle_id));
               	 jsonObj_params_ERA.put("Registration_no",globalVariable.Vehicle_id);			
               	 params.add(new BasicNameValuePair("Driver_code",globalVariable.Driver_Code));
               	 jsonObj_params_ERA.put("Driver_code",globalVariable.Driver_Code);
               	 params.add(new BasicNameValuePair("Event_type_id", "5"));
               	 jsonObj_params_ERA.put("Event_type_id", "5");			
               	params.add(new BasicNameValuePair("Vehicle_head_direction",globalVariable.GPS_TrackAngle));
            	jsonObj_params_ERA.put("Vehicle_head_direction",globalVariable.GPS_TrackAngle);
            	params.add(new BasicNameValuePair("Engine_status", "true"));
            	jsonObj_params_ERA.put("Engine_status", "true");
				if(globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
		           	jsonObj_params_ERA.put("Ignition_status", "true");
				}else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
               	    jsonObj_params_ERA.put("Ignition_status", "false");
				}
            	params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
            	jsonObj_params_ERA.put("Odometer", globalVariable.OdoMeter);
				params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
				jsonObj_params_ERA.put("Latitude", globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
				jsonObj_params_ERA.put("Longitude", globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("GPS_fix_quality",globalVariable.Gps_FixedMode));
				jsonObj_params_ERA.put("GPS_fix_quality",globalVariable.Gps_FixedMode);
				params.add(new BasicNameValuePair("Satellite_count",globalVariable.NmeaSatelliteNo));
	            jsonObj_params_ERA.put("Satellite_count",globalVariable.NmeaSatelliteNo);
	            params.add(new BasicNameValuePair("Satellite_used",globalVariable.NmeaSatelliteNo_Used));
	            jsonObj_params_ERA.put("Satellite_used",globalVariable.NmeaSatelliteNo_Used);
	            
	            params.add(new BasicNameValuePair("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1)));
	            jsonObj_params_ERA.put("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1));
	            params.add(new BasicNameValuePair("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2)));
	            jsonObj_params_ERA.put("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2));
	            params.add(new BasicNameValuePair("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3)));
	            jsonObj_params_ERA.put("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3));                                   
	            
	            params.add(new BasicNameValuePair("Event_data",strJSON_ERA));
				jsonObj_params_ERA.put("Event_data",jsonObj_ERA);
				
				params.add(new BasicNameValuePair("Route_id",globalVariable.Choice_RouteID));
				jsonObj_params_ERA.put("Route_id",globalVariable.Choice_RouteID);
				params.add(new BasicNameValuePair("Snap_direction",globalVariable.GPS_TrackAngle));
				jsonObj_params_ERA.put("Snap_direction",globalVariable.GPS_TrackAngle);
				params.add(new BasicNameValuePair("Snap_longitude",globalVariable.GPS_Long_Nmea));
				jsonObj_params_ERA.put("Snap_longitude",globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("Snap_latitude",globalVariable.GPS_Lati_Nmea));
				jsonObj_params_ERA.put("Snap_latitude",globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Location_source",globalVariable.Location_Source));
				jsonObj_params_ERA.put("Location_source",globalVariable.Location_Source);

	            params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
	            jsonObj_params_ERA.put("Vehicle_speed",globalVariable.GPS_Speed);
	            params.add(new BasicNameValuePair("Vehicle_speed_source",globalVariable.Speed_Source));
	            jsonObj_params_ERA.put("Vehicle_speed_source",globalVariable.Speed_Source);
	            // StopIndex_ERA must index into clsTrip.crs, or nothing is posted.
	            params.add(new BasicNameValuePair("Stop_id",globalVariable.clsTrip.crs[StopIndex_ERA].StopID));
	            jsonObj_params_ERA.put("Stop_id",globalVariable.clsTrip.crs[StopIndex_ERA].StopID);
	            params.add(new BasicNameValuePair("Trip_id",SendTripID));
	            jsonObj_params_ERA.put("Trip_id",SendTripID);
	            params.add(new BasicNameValuePair("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance)));
	            jsonObj_params_ERA.put("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance));
	            String strJSON_params_ERA=jsonObj_params_ERA.toString();
	            //Log_WebAPI
	            try {
	        		FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/Announcement_WebAPI_"+strDate_ERA_Log+".txt", true);
	   			    mFileWriter.write(strJSON_params_ERA+"\r\n");
	   			    mFileWriter.close();
	        	}catch(IOException e) {
	        		e.printStackTrace();
	        	}
	            // post the announcement, trying up to three times
	            int iTryCount=0;
				// At most 3 posts, with a 1 s sleep after each one. A null reply on all three
				// drops the event.
				while(strJSON_Recv==null&& iTryCount<3) {
					strJSON_Recv=globalVariable.GetJSONWebAPI_POST_Announcement("OBU/Events/",params);
	        		Log.d("dev_user","Announcement json:"+strJSON_Recv);
	        		if(strJSON_Recv==null) {
	        			iTryCount++;
	        		}
	        		globalVariable.Sleep(1000);    			
				}
			}catch(Exception e) {
				
			}
		}
	} 

}
