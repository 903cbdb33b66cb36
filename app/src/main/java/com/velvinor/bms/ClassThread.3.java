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
 * Holds two Runnables that report an ignition change. Each one writes the event JSON to a file,
 * writes the full request body to a second file, and then posts the request. Both leave their
 * latest result in the fields below, so each run overwrites what the previous run of the same kind
 * left there.
 */
public class ClassThread {
	private String strDate_Ignition0nToOff = "";
	private String strDate_Ignition0nToOff_Log = "";
	private JSONObject jsonObj_Ignition0nToOff;
	private JSONObject jsonObj_params_Ignition0nToOff;
	private SimpleDateFormat sdf_Ignition0nToOff_Log;
	private Date dt_Ignition0nToOff_Log;
	private GlobalVariable globalVariable;

	private String strDate_Ignition0ffToOn = "";
	private String strDate_Ignition0ffToOn_Log = "";
	private JSONObject jsonObj_Ignition0ffToOn;
	private JSONObject jsonObj_params_Ignition0ffToOn;
	private SimpleDateFormat sdf_Ignition0ffToOn_Log;
	private Date dt_Ignition0ffToOn_Log;

	// Builds the ignition on-to-off event, logs it to files and posts it to the web API
	private Runnable runSendIgnition0nToOff = new Runnable() {
		@Override
		public void run() {
			String strJSON_Recv = null;
			String trip_id = globalVariable.OBU_trip_id;

			jsonObj_Ignition0nToOff = new JSONObject();
			jsonObj_params_Ignition0nToOff = new JSONObject();

			// sdf_Ignition0nToOff_Log and globalVariable must be set before this runs. They are
			// dereferenced outside any try, so a null here ends the run before anything is logged
			// or posted.
			dt_Ignition0nToOff_Log = new Date();
			// Passing getTime() sends a Long to DateFormat.format(Object), which accepts a Number
			// as epoch milliseconds. The result becomes part of the log file names.
			strDate_Ignition0nToOff_Log = sdf_Ignition0nToOff_Log.format(dt_Ignition0nToOff_Log.getTime());

			try {
				jsonObj_Ignition0nToOff.put("registration_no", globalVariable.Vehicle_id);
				// sequence_number is always 1. ignition_status 0 is what marks this as the
				// on-to-off event.
				jsonObj_Ignition0nToOff.put("sequence_number", 1);
				jsonObj_Ignition0nToOff.put("ignition_datetime", strDate_Ignition0nToOff);
				jsonObj_Ignition0nToOff.put("ignition_status", 0);
				jsonObj_Ignition0nToOff.put("odometer", globalVariable.OdoMeter);
				strJSON_Recv = jsonObj_Ignition0nToOff.toString();

				FileWriter mFileWriter;
				try {
					// Opens in append mode, so every run whose formatted date matches adds one
					// CRLF-terminated line to the same file.
					mFileWriter = new FileWriter("/storage/emulated/0/"
							+ "OBULog_Json/Ignition0nToOff/Ignition0nToOff_Json_"
							+ strDate_Ignition0nToOff_Log + ".txt", true);
					mFileWriter.write(strJSON_Recv + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


			
			// params is what gets posted. The JSON object mirrors it only for the log file, so
			// keep the keys of the two in step when adding or removing a field.
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_Ignition0nToOff.put("Registration_no",
						globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_Ignition0nToOff.put("Driver_code",
						globalVariable.Driver_Code);

				// The off-to-on event uses the same type id, 3. Only ignition_status inside
				// Event_data tells the two apart.
				params.add(new BasicNameValuePair("Event_type_id", "3"));
				jsonObj_params_Ignition0nToOff.put("Event_type_id", "3");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_Ignition0nToOff.put("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_Ignition0nToOff.put("Engine_status", "true");
				// This reflects globalVariable's current flag, not the direction of this event.
				if (globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_Ignition0nToOff.put("Ignition_status", "true");
				} else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_Ignition0nToOff.put("Ignition_status",
							"false");
				}

				// 里程數
				params.add(new BasicNameValuePair("Odometer",
						globalVariable.OdoMeter));
				jsonObj_params_Ignition0nToOff.put("Odometer",
						globalVariable.OdoMeter);

				// GPS
				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_Ignition0nToOff.put("Latitude",
						globalVariable.GPS_Lati_Nmea);

				// GPS
				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_Ignition0nToOff.put("Longitude",
						globalVariable.GPS_Long_Nmea);

				// GPS
				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_Ignition0nToOff.put("GPS_fix_quality",
						globalVariable.Gps_FixedMode);

				// GPS
				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_Ignition0nToOff.put("Satellite_count",
						globalVariable.NmeaSatelliteNo);

				// GPS
				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_Ignition0nToOff.put("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used);

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_one", String
						.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_Ignition0nToOff.put("GPS_signal_one", String
						.valueOf(globalVariable.PreGPSSatelliteDB1));

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_two", String
						.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_Ignition0nToOff.put("GPS_signal_two", String
						.valueOf(globalVariable.PreGPSSatelliteDB2));

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_three", String
						.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_Ignition0nToOff.put("GPS_signal_three", String
						.valueOf(globalVariable.PreGPSSatelliteDB3));

				// 點火關 事件資料
				params.add(new BasicNameValuePair("Event_data", strJSON_Recv));
				jsonObj_params_Ignition0nToOff.put("Event_data",
						jsonObj_Ignition0nToOff);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_Ignition0nToOff.put("Snap_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_Ignition0nToOff.put("Snap_longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_Ignition0nToOff.put("Snap_latitude",
						globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_Ignition0nToOff.put("Location_source",
						globalVariable.Location_Source);

				// The posted value is the string form. The logged JSON keeps the raw value.
				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_Ignition0nToOff.put("Vehicle_speed",
						globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_Ignition0nToOff.put("Vehicle_speed_source",
						globalVariable.Speed_Source);

				
				strJSON_Recv = jsonObj_params_Ignition0nToOff.toString();

				FileWriter mFileWriter;
				try {
					mFileWriter = new FileWriter("/storage/emulated/0/"
							+ "OBULog_WebAPI/Ignition0nToOff_WebAPI_"
							+ strDate_Ignition0nToOff_Log + ".txt", true);
					mFileWriter.write(strJSON_Recv + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				
				int iTryCount = 0;
				// Reset so the logged request text cannot end the loop before the first post.
				strJSON_Recv = null;
				// Makes at most 3 attempts. A 1000 ms sleep follows every attempt, including a
				// successful one. A first-try success takes about 1 s, and three failures take
				// about 3 s. After the third failure the event is dropped.
				while (strJSON_Recv == null) {
					if (iTryCount >= 3)
						break;
					strJSON_Recv = globalVariable
							.GetJSONWebAPI_POST_IgnitionOnToOff(
									"OBU/Events/", params);
					// Logs "null" on a failed attempt.
					Log.d("obu", "Ignition0nToOff json:" + strJSON_Recv);
					if (strJSON_Recv == null) {
						// retry until object json is not null
						iTryCount++;
					}
					globalVariable.Sleep(1000);
				}
			} catch (Exception e) {

			}
		}
	};
	
	// Builds the ignition off-to-on event, logs it to files and posts it to the web API
	private Runnable runSendIgnition0ffToOn = new Runnable() {
		@Override
		public void run() {
			String strJSON_Recv = null;
			String trip_id = globalVariable.OBU_trip_id;

			jsonObj_Ignition0ffToOn = new JSONObject();
			jsonObj_params_Ignition0ffToOn = new JSONObject();

			// sdf_Ignition0ffToOn_Log must be set before this runs, for the same reason as in the
			// on-to-off Runnable.
			dt_Ignition0ffToOn_Log = new Date();
			strDate_Ignition0ffToOn_Log = sdf_Ignition0ffToOn_Log.format(dt_Ignition0ffToOn_Log.getTime());

			try {
				jsonObj_Ignition0ffToOn.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_Ignition0ffToOn.put("sequence_number", 1);
				jsonObj_Ignition0ffToOn.put("ignition_datetime", strDate_Ignition0ffToOn);
				// ignition_status 1 marks this as the off-to-on event. Everything else matches the
				// on-to-off Runnable.
				jsonObj_Ignition0ffToOn.put("ignition_status", 1);
				jsonObj_Ignition0ffToOn.put("odometer", globalVariable.OdoMeter);
				strJSON_Recv = jsonObj_Ignition0ffToOn.toString();

				FileWriter mFileWriter;
				try {
					mFileWriter = new FileWriter("/storage/emulated/0/"
							+ "OBULog_Json/Ignition0ffToOn/Ignition0ffToOn_Json_"
							+ strDate_Ignition0ffToOn_Log + ".txt", true);
					mFileWriter.write(strJSON_Recv + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_Ignition0ffToOn.put("Registration_no",
						globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_Ignition0ffToOn.put("Driver_code",
						globalVariable.Driver_Code);

				// Same type id as on-to-off. The direction is carried only inside Event_data.
				params.add(new BasicNameValuePair("Event_type_id", "3"));
				jsonObj_params_Ignition0ffToOn.put("Event_type_id", "3");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_Ignition0ffToOn.put("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_Ignition0ffToOn.put("Engine_status", "true");
				if (globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_Ignition0ffToOn.put("Ignition_status",
							"true");
				} else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_Ignition0ffToOn.put("Ignition_status",
							"false");
				}

				// 里程數
				params.add(new BasicNameValuePair("Odometer",
						globalVariable.OdoMeter));
				jsonObj_params_Ignition0ffToOn.put("Odometer",
						globalVariable.OdoMeter);

				// GPS
				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_Ignition0ffToOn.put("Latitude",
						globalVariable.GPS_Lati_Nmea);

				// GPS
				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_Ignition0ffToOn.put("Longitude",
						globalVariable.GPS_Long_Nmea);

				// GPS
				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_Ignition0ffToOn.put("GPS_fix_quality",
						globalVariable.Gps_FixedMode);

				// GPS
				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_Ignition0ffToOn.put("Satellite_count",
						globalVariable.NmeaSatelliteNo);

				// GPS
				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_Ignition0ffToOn.put("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used);

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_one", String
						.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_Ignition0ffToOn.put("GPS_signal_one", String
						.valueOf(globalVariable.PreGPSSatelliteDB1));

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_two", String
						.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_Ignition0ffToOn.put("GPS_signal_two", String
						.valueOf(globalVariable.PreGPSSatelliteDB2));

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_three", String
						.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_Ignition0ffToOn.put("GPS_signal_three", String
						.valueOf(globalVariable.PreGPSSatelliteDB3));

				// 點火開 事件資料
				params.add(new BasicNameValuePair("Event_data", strJSON_Recv));
				// The JSON log nests the object, while the posted form field carries its string
				// form.
				jsonObj_params_Ignition0ffToOn.put("Event_data",
						jsonObj_Ignition0ffToOn);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_Ignition0ffToOn.put("Snap_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_Ignition0ffToOn.put("Snap_longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_Ignition0ffToOn.put("Snap_latitude",
						globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_Ignition0ffToOn.put("Location_source",
						globalVariable.Location_Source);

				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_Ignition0ffToOn.put("Vehicle_speed",
						globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_Ignition0ffToOn.put("Vehicle_speed_source",
						globalVariable.Speed_Source);

				
				strJSON_Recv = jsonObj_params_Ignition0ffToOn.toString();

				FileWriter mFileWriter;
				try {
					mFileWriter = new FileWriter("/storage/emulated/0/"
							+ "OBULog_WebAPI/Ignition0ffToOn_WebAPI_"
							+ strDate_Ignition0ffToOn_Log + ".txt", true);
					mFileWriter.write(strJSON_Recv + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
				
				int iTryCount = 0;
				// Cleared so the logged request text does not satisfy the loop condition.
				strJSON_Recv = null;
				// Up to 3 posts, each followed by a 1 s sleep, even after a success.
				while (strJSON_Recv == null) {
					if (iTryCount >= 3)
						break;
					strJSON_Recv = globalVariable
							.GetJSONWebAPI_POST_IgnitionOffToOn(
									"OBU/Events/", params);
					Log.d("obu", "Ignition0ffToOn json:" + strJSON_Recv);
					if (strJSON_Recv == null) {
						// retry until object json is not null
						iTryCount++;
					}
					globalVariable.Sleep(1000);
				}
			} catch (Exception e) {

			}
		}
	};
	
}
