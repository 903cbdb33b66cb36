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

/*
 * Announcement sending: two worker threads that build and post the NSA and
 * TSA announcement events, write their logs, and retry the web request.
 */
public class ClassThread {

	/**
	 * Worker that posts one TSA announcement event for the stop at StopIndex_TSA. The route values
	 * are fixed at construction. Vehicle, GPS and trip data are read from globalVariable when run
	 * starts building the event.
	 */
	private class SendTSAThread extends Thread {

		String RouteCode_TSA;
		String RouteDestination_TSA;
		String RouteVariant_TSA;
		int StopIndex_TSA;

		/**
		 * Stores the route and stop values this thread will report.
		 */
		SendTSAThread(String RouteCode, String RouteDestination,
				String RouteVariant, int StopIndex) {

			RouteCode_TSA = RouteCode;
			RouteDestination_TSA = RouteDestination;
			RouteVariant_TSA = RouteVariant;
			StopIndex_TSA = StopIndex;
		}

		/**
		 * Order: build and log the event JSON, build the request and log it, then post with
		 * retries. Every failure is caught inside the method, so the thread always ends quietly.
		 */
		public void run() {

			// 保存開始送出時的行程號碼
			String SendTripID = globalVariable.OBU_trip_id;

			// These are outer-class fields, not locals, and every run replaces them.
			jsonObj_TSA = new JSONObject();
			jsonObj_params_TSA = new JSONObject();
			String strJSON_TSA = null;

			// The event timestamp and the log-file date come from two separate Date objects taken
			// one after the other.
			dt_TSA = new Date();
			strDate_TSA = sdf_TSA.format(dt_TSA.getTime());

			dt_TSA_Log = new Date();
			strDate_TSA_Log = sdf_TSA_Log.format(dt_TSA_Log.getTime());

			// A JSONException here is only printed. The web request below still runs with whatever
			// strJSON_TSA holds by then.
			try {

				jsonObj_TSA.put("registration_no", globalVariable.Vehicle_id);
				// sequence_number and BSA_mode are always 1 for both announcement types.
				jsonObj_TSA.put("sequence_number", 1);
				jsonObj_TSA.put("route_code", RouteCode_TSA);
				jsonObj_TSA.put("route_destination", RouteDestination_TSA);
				jsonObj_TSA.put("route_variant", RouteVariant_TSA);
				jsonObj_TSA.put("announcement_datetime", strDate_TSA);
				jsonObj_TSA.put("announcement_type", "TSA");
				jsonObj_TSA.put("BSA_mode", 1);
				strJSON_TSA = jsonObj_TSA.toString();

				// Json Log
				{
					FileWriter mFileWriter = null;
					try {
						// Opened in append mode, so every event whose log date string matches goes
						// into one file. NSA events use the same directory and prefix, so both
						// types share a file when their date strings match. If the write fails,
						// the IOException is printed and the send continues.
						mFileWriter = new FileWriter(
								"/storage/emulated/0/OBULog_Json/"
										+ "Announcement/"
										+ "Announcement_Json_"
										+ strDate_TSA_Log + ".txt", true);
						mFileWriter.write(strJSON_TSA + "\r\n");
						mFileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Every field goes twice: into params, which is what gets posted, and into
			// jsonObj_params_TSA, which is only written to the WebAPI log. Keep the two in step
			// when you add or rename a key.
			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_TSA.put("Registration_no",
						globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_TSA.put("Driver_code",
						globalVariable.Driver_Code);

				// 事件類型
				params.add(new BasicNameValuePair("Event_type_id", "5"));
				// NSA posts the same event type id. The two are told apart only by
				// announcement_type inside Event_data.
				jsonObj_params_TSA.put("Event_type_id", "5");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_TSA.put("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle);

				// Always reported as "true", whatever the ignition state.
				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_TSA.put("Engine_status", "true");

				// The flag goes out as the string "true" or "false", not as a JSON boolean.
				if (globalVariable.Ignition_Status)
					params.add(new BasicNameValuePair("Ignition_status", "true"));
				else
					params.add(new BasicNameValuePair("Ignition_status", "false"));

				if (globalVariable.Ignition_Status)
					jsonObj_params_TSA.put("Ignition_status", "true");
				else
					jsonObj_params_TSA.put("Ignition_status", "false");

				params.add(new BasicNameValuePair("Odometer",
						globalVariable.OdoMeter));
				jsonObj_params_TSA.put("Odometer", globalVariable.OdoMeter);

				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_TSA.put("Latitude", globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_TSA.put("Longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_TSA.put("GPS_fix_quality",
						globalVariable.Gps_FixedMode);

				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_TSA.put("Satellite_count",
						globalVariable.NmeaSatelliteNo);

				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_TSA.put("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used);

				params.add(new BasicNameValuePair("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_TSA.put("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1));
				params.add(new BasicNameValuePair("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_TSA.put("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2));
				params.add(new BasicNameValuePair("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_TSA.put("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3));

				// The post carries Event_data as the serialized string, while the log copy nests
				// it as an object.
				params.add(new BasicNameValuePair("Event_data", strJSON_TSA));
				jsonObj_params_TSA.put("Event_data", jsonObj_TSA);

				params.add(new BasicNameValuePair("Route_id",
						globalVariable.Choice_RouteID));
				jsonObj_params_TSA.put("Route_id", globalVariable.Choice_RouteID);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_TSA.put("Snap_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_TSA.put("Snap_longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_TSA.put("Snap_latitude",
						globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_TSA.put("Location_source",
						globalVariable.Location_Source);

				// Posted as text. The log copy keeps the raw value.
				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_TSA.put("Vehicle_speed", globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_TSA.put("Vehicle_speed_source",
						globalVariable.Speed_Source);

				// An out-of-range StopIndex_TSA throws here. The catch below swallows it, so
				// nothing after this point is logged or posted.
				params.add(new BasicNameValuePair("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_TSA].StopID));
				jsonObj_params_TSA.put("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_TSA].StopID);

				params.add(new BasicNameValuePair("Trip_id", SendTripID));
				jsonObj_params_TSA.put("Trip_id", SendTripID);

				params.add(new BasicNameValuePair("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_TSA.put("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance));

				// Written to the log before the first attempt, so the log records the request even
				// when all three attempts fail.
				String strJSON_params_TSA = jsonObj_params_TSA.toString();

				// WebAPI Log
				{
					FileWriter mFileWriter = null;
					try {
						mFileWriter = new FileWriter(
								"/storage/emulated/0/OBULog_WebAPI/"
										+ "Announcement_WebAPI_"
										+ strDate_TSA_Log + ".txt", true);
						mFileWriter.write(strJSON_params_TSA + "\r\n");
						mFileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// 傳送事件通報失敗時再重傳，最多3次
				int iTryCount = 0;
				String strJSON = null;
				// Each pass makes one POST; the loop stops on the first non-null reply or after 3
				// null replies. The 1 second sleep also follows a successful call, so one success
				// costs one call and 1 s, and three failures cost 3 calls and 3 s.
				while (strJSON == null && iTryCount < 3) {

					strJSON = globalVariable.GetJSONWebAPI_POST_Announcement(
							"OBU/Events/", params);
					Log.d("devlog", "Announcement json:" + strJSON);
					// Only a null reply counts as a failure. Any non-null string, including an
					// error body, ends the retries.
					if (strJSON == null)
						iTryCount += 1;

					// Sleep 1秒
					globalVariable.Sleep(1000);
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Same flow as SendTSAThread, except announcement_type is "NSA" and it uses the _NSA fields
	 * and dates. A change to one thread's payload should be made in the other too.
	 */
	private class SendNSAThread extends Thread {

		String RouteCode_NSA;
		String RouteDestination_NSA;
		String RouteVariant_NSA;
		int StopIndex_NSA;

		SendNSAThread(String RouteCode, String RouteDestination,
				String RouteVariant, int StopIndex) {

			RouteCode_NSA = RouteCode;
			RouteDestination_NSA = RouteDestination;
			RouteVariant_NSA = RouteVariant;
			StopIndex_NSA = StopIndex;
		}

		/**
		 * The same rules apply as in SendTSAThread.run: trip id captured first, errors caught, up
		 * to 3 POST attempts.
		 */
		public void run() {

			// 保存開始送出時的行程號碼
			String SendTripID = globalVariable.OBU_trip_id;

			jsonObj_NSA = new JSONObject();
			jsonObj_params_NSA = new JSONObject();
			String strJSON_NSA = null;

			dt_NSA = new Date();
			strDate_NSA = sdf_NSA.format(dt_NSA.getTime());

			dt_NSA_Log = new Date();
			strDate_NSA_Log = sdf_NSA_Log.format(dt_NSA_Log.getTime());

			try {

				jsonObj_NSA.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_NSA.put("sequence_number", 1);
				jsonObj_NSA.put("route_code", RouteCode_NSA);
				jsonObj_NSA.put("route_destination", RouteDestination_NSA);
				jsonObj_NSA.put("route_variant", RouteVariant_NSA);
				jsonObj_NSA.put("announcement_datetime", strDate_NSA);
				jsonObj_NSA.put("announcement_type", "NSA");
				jsonObj_NSA.put("BSA_mode", 1);
				strJSON_NSA = jsonObj_NSA.toString();

				// Json Log
				{
					FileWriter mFileWriter = null;
					try {
						mFileWriter = new FileWriter(
								"/storage/emulated/0/OBULog_Json/"
										+ "Announcement/"
										+ "Announcement_Json_"
										+ strDate_NSA_Log + ".txt", true);
						mFileWriter.write(strJSON_NSA + "\r\n");
						mFileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_NSA.put("Registration_no",
						globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_NSA.put("Driver_code",
						globalVariable.Driver_Code);

				// 事件類型
				params.add(new BasicNameValuePair("Event_type_id", "5"));
				jsonObj_params_NSA.put("Event_type_id", "5");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_NSA.put("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_NSA.put("Engine_status", "true");

				if (globalVariable.Ignition_Status)
					params.add(new BasicNameValuePair("Ignition_status", "true"));
				else
					params.add(new BasicNameValuePair("Ignition_status", "false"));

				if (globalVariable.Ignition_Status)
					jsonObj_params_NSA.put("Ignition_status", "true");
				else
					jsonObj_params_NSA.put("Ignition_status", "false");

				params.add(new BasicNameValuePair("Odometer",
						globalVariable.OdoMeter));
				jsonObj_params_NSA.put("Odometer", globalVariable.OdoMeter);

				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_NSA.put("Latitude", globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_NSA.put("Longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_NSA.put("GPS_fix_quality",
						globalVariable.Gps_FixedMode);

				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_NSA.put("Satellite_count",
						globalVariable.NmeaSatelliteNo);

				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_NSA.put("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used);

				params.add(new BasicNameValuePair("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_NSA.put("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1));
				params.add(new BasicNameValuePair("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_NSA.put("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2));
				params.add(new BasicNameValuePair("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_NSA.put("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3));

				params.add(new BasicNameValuePair("Event_data", strJSON_NSA));
				jsonObj_params_NSA.put("Event_data", jsonObj_NSA);

				params.add(new BasicNameValuePair("Route_id",
						globalVariable.Choice_RouteID));
				jsonObj_params_NSA.put("Route_id", globalVariable.Choice_RouteID);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_NSA.put("Snap_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_NSA.put("Snap_longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_NSA.put("Snap_latitude",
						globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_NSA.put("Location_source",
						globalVariable.Location_Source);

				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_NSA.put("Vehicle_speed", globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_NSA.put("Vehicle_speed_source",
						globalVariable.Speed_Source);

				// An out-of-range StopIndex_NSA throws here and the catch below drops the whole
				// send.
				params.add(new BasicNameValuePair("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_NSA].StopID));
				jsonObj_params_NSA.put("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_NSA].StopID);

				params.add(new BasicNameValuePair("Trip_id", SendTripID));
				jsonObj_params_NSA.put("Trip_id", SendTripID);

				params.add(new BasicNameValuePair("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_NSA.put("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance));

				String strJSON_params_NSA = jsonObj_params_NSA.toString();

				// WebAPI Log
				{
					FileWriter mFileWriter = null;
					try {
						mFileWriter = new FileWriter(
								"/storage/emulated/0/OBULog_WebAPI/"
										+ "Announcement_WebAPI_"
										+ strDate_NSA_Log + ".txt", true);
						mFileWriter.write(strJSON_params_NSA + "\r\n");
						mFileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// 傳送事件通報失敗時再重傳，最多3次
				int iTryCount = 0;
				String strJSON = null;
				// At most 3 POST attempts with a 1 s sleep after each, including the successful
				// one.
				while (strJSON == null && iTryCount < 3) {

					strJSON = globalVariable.GetJSONWebAPI_POST_Announcement(
							"OBU/Events/", params);
					Log.d("devlog", "Announcement json:" + strJSON);
					if (strJSON == null)
						iTryCount += 1;

					// Sleep 1秒
					globalVariable.Sleep(1000);
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Shared by both threads for vehicle, GPS and trip data, the HTTP call and the sleep.
	 */
	private GlobalVariable globalVariable;

	// 1 ) 進站語音通知 (NSA)
	private Date dt_NSA;
	private String strDate_NSA = "";
	private SimpleDateFormat sdf_NSA; // 格式化要發出事件的時間字串 (進站語音通知)

	private Date dt_NSA_Log;
	private String strDate_NSA_Log = "";
	private SimpleDateFormat sdf_NSA_Log; // 格式化Log檔案名稱的時間字串 (進站語音通知)

	/**
	 * Shared by all NSA runs; each run replaces these objects.
	 */
	private JSONObject jsonObj_NSA;
	private JSONObject jsonObj_params_NSA;

	// 2 ) 到站語音通知 (TSA)
	private Date dt_TSA;
	private String strDate_TSA = "";
	private SimpleDateFormat sdf_TSA; // 格式化要發出事件的時間字串 (到站語音通知)

	private Date dt_TSA_Log;
	private String strDate_TSA_Log = "";
	private SimpleDateFormat sdf_TSA_Log; // 格式化Log檔案名稱的時間字串 (到站語音通知)

	/**
	 * Shared by all TSA runs; each run replaces these objects.
	 */
	private JSONObject jsonObj_TSA;
	private JSONObject jsonObj_params_TSA;
}
