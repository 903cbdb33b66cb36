package com.velvinor.bms;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassThread {
	private GlobalVariable globalVariable;
	private Thread mThread_SendTSA;

	private JSONObject jsonObj_SNSA;
	private JSONObject jsonObj_params_SNSA;
	private String strDate_SNSA = "";
	private Date dt_SNSA;
	private SimpleDateFormat sdf_SNSA;
	private String strDate_SNSA_Log = "";
	private Date dt_SNSA_Log;
	private SimpleDateFormat sdf_SNSA_Log;
	private String strDate_NSA = "";
	

	private class PlayTSAThread extends Thread {
		String RouteCode_TSA;
		String RouteDestination_TSA;
		String RouteVariant_TSA;
		String PlayFileName_TSA;
		String DownloadURL_TSA;
		String StopName_TSA;
		int StopIndex_TSA;

		PlayTSAThread(String RouteCode, String RouteDestination,
				String RouteVariant, String PlayFileName, String DownloadURL,
				String StopName, int StopIndex) {
			RouteCode_TSA = RouteCode;
			RouteDestination_TSA = RouteDestination;
			RouteVariant_TSA = RouteVariant;
			PlayFileName_TSA = PlayFileName;
			DownloadURL_TSA = DownloadURL;
			StopName_TSA = StopName;
			StopIndex_TSA = StopIndex;
		}

		@Override
		public void run() {
			// Marks an announcement as waiting, then blocks, polling every 100 ms, until no other
			// stop announcement holds isCanPlayStopBSA.
			if (!
					(globalVariable.isHaveBSAStandBy))
				globalVariable.isHaveBSAStandBy = true;
			while (!globalVariable.isCanPlayStopBSA) {
				globalVariable.Sleep(100);
			}
			boolean keepPlaying = true;
			// A trip id of the text "NULL" skips playback, but old files are still pruned and the
			// flags are still reset at the end.
			if (globalVariable.OBU_trip_id.equals("NULL"))
				keepPlaying = false;
			
			Log.e("obu_dev","PlayTSAThread");

			try {
				File File_TSA = new File("/storage/emulated/0/NECHK/"
						+ RouteCode_TSA + "/" + RouteDestination_TSA + "/"
						+ RouteVariant_TSA + "/" + StopName_TSA + "/" + "TSA"
						+ "/");
				if (File_TSA.exists()) {
					// Any failure while pruning, including a null listing when the folder cannot
					// be read, is swallowed so playback is still attempted.
					File[] FileList_TSA = File_TSA.listFiles();
					Log.d("obu_dev",
							"TSA File Amount:"
									+ File_TSA.listFiles().length);

					int iLength_TSA = File_TSA.listFiles().length;
					// Only a folder with two or more entries is pruned. Index 0 is kept.
					if (iLength_TSA > 1) {
						// Newest file first; every older file is deleted
						Arrays.sort(FileList_TSA, new Comparator<File>() {
							public int compare(File f1, File f2) {
								// Descending by lastModified. Ties compare equal, and Arrays.sort
								// on objects is stable, so among equal times the listFiles order
								// decides which entry is kept.
								long diff_SecondBySecond = f1.lastModified()
										- f2.lastModified();
								if (diff_SecondBySecond > 0) {
									return -1;
								} else if (diff_SecondBySecond == 0) {
									return 0;
								} else {
									return 1;
								}
							}

							public boolean equals(Object obj) {
								return true;
							}
						});
						for (int i = 1; i < iLength_TSA; i++) {
							Log.d("obu_dev",
									"TSA File Name:"
											+ FileList_TSA[i].getName());

							String DeleteFileName_TSA = FileList_TSA[i]
									.getName();
							File DeleteFile_TSA = new File(
									"/storage/emulated/0/NECHK/"
											+ RouteCode_TSA + "/"
											+ RouteDestination_TSA + "/"
											+ RouteVariant_TSA + "/"
											+ StopName_TSA + "/" + "TSA" + "/"
											+ DeleteFileName_TSA);
							if (DeleteFile_TSA.exists()) {
								DeleteFile_TSA.delete();
								Log.d("obu_dev", "TSA File delete");
							}
						}
					}
				}
			} catch (Exception e) {
			}
			MediaPlayer mp_TSA = new MediaPlayer();
			try {
				mp_TSA.setDataSource("/storage/emulated/0/NECHK/"
						+ RouteCode_TSA + "/" + RouteDestination_TSA + "/"
						+ RouteVariant_TSA + "/" + StopName_TSA + "/" + "TSA"
						+ "/" + PlayFileName_TSA);
				mp_TSA.setAudioStreamType(AudioManager.STREAM_RING);
				mp_TSA.prepare();
			} catch (Exception e1) {
				e1.printStackTrace();
				// If the file cannot be prepared, it is handed to DownloadTSAFileThread and
				// nothing plays on this run.
				Thread mThread_DownloadTSAFile = new DownloadTSAFileThread(
						RouteCode_TSA, RouteDestination_TSA, RouteVariant_TSA,
						PlayFileName_TSA, DownloadURL_TSA, StopName_TSA, "TSA");
				mThread_DownloadTSAFile.start();
				if (keepPlaying)
					keepPlaying = false;
			}
			// Starts in the finished state so the wait loops below block only after a start() has
			// cleared it.
			if (!
					globalVariable.isPlayFinish_TSA)
				globalVariable.isPlayFinish_TSA = true;

			// The door state at start is the reference for isChange below.
			boolean Door_Open_Status_Record = false;
			if (globalVariable.Front_Door_Open_Status)
				Door_Open_Status_Record = true;
			else
				Door_Open_Status_Record = false;
			boolean isChange = false;
			// Replays the whole clip as long as this stop's isPlayAnnouncement_In stays set. Each
			// pass starts one SendTSAThread, so every replay is reported once. The same
			// MediaPlayer is reused: start() after completion plays again from the beginning.
			while ((globalVariable.clsTrip.crs[StopIndex_TSA].isPlayAnnouncement_In) && (keepPlaying)) {
				Log.e("obu_dev","Start PlayTSA 1");
				// Clearing isCanPlayStopBSA makes other stop announcements wait in their own
				// polling loop until this thread restores it below.
				if (globalVariable.isCanPlayStopBSA)
					globalVariable.isCanPlayStopBSA = false;
				if (globalVariable.Front_Door_Open_Status) {
					if (globalVariable.Front_Door_Open_Status != Door_Open_Status_Record)
						isChange = true;
					if (globalVariable.isPlayFinish_TSA)
						globalVariable.isPlayFinish_TSA = false;

					mp_TSA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer _mp) {
							if (!
									globalVariable.isPlayFinish_TSA)
								globalVariable.isPlayFinish_TSA = true;
						}
					});
					mp_TSA.start();
					Log.e("obu_dev","Start PlayTSA 2");
					mThread_SendTSA = new ClassThread.SendTSAThread(
							RouteCode_TSA, RouteDestination_TSA,
							RouteVariant_TSA, StopIndex_TSA);
					mThread_SendTSA.start();

					// The completion listener sets isPlayFinish_TSA, and this loop checks it every
					// 500 ms, so the next replay starts up to half a second after the clip ends.
					while (!globalVariable.isPlayFinish_TSA) {
						globalVariable.Sleep(500);
					}
				} else {
					// With the door closed, the clip plays only while the door has never changed
					// from its state at start. isChange is never cleared, so once the door opens
					// and closes again, this loop just polls every 100 ms until the flag drops.
					if (globalVariable.Front_Door_Open_Status != Door_Open_Status_Record)
						isChange = true;
					if (!isChange) {
						if (globalVariable.isPlayFinish_TSA)
							globalVariable.isPlayFinish_TSA = false;

						mp_TSA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer _mp) {
								if (!
										globalVariable.isPlayFinish_TSA)
									globalVariable.isPlayFinish_TSA = true;
							}
						});
						mp_TSA.start();
						mThread_SendTSA = new ClassThread.SendTSAThread(
								RouteCode_TSA, RouteDestination_TSA,
								RouteVariant_TSA, StopIndex_TSA);
						mThread_SendTSA.start();

						while (!globalVariable.isPlayFinish_TSA) {
							globalVariable.Sleep(500);
						}
					} else {
						globalVariable.Sleep(100);
					}
				}
			}

			Log.e("obu_dev","End PlayTSA");
			// Release first, then free both flags so waiting announcement threads can proceed.
			mp_TSA.release();
			if (globalVariable.isHaveBSAStandBy)
				globalVariable.isHaveBSAStandBy = false;
			if (!globalVariable.isCanPlayStopBSA)
				globalVariable.isCanPlayStopBSA = true;
		}

	}

	private class SendBSAStartStopNSAThread extends Thread {
		String RouteCode_BSAStartStopNSA;
		String RouteDestination_BSAStartStopNSA;
		String RouteVariant_BSAStartStopNSA;
		int StopIndex_BSAStartStopNSA;

		SendBSAStartStopNSAThread(String RouteCode, String RouteDestination,
				String RouteVariant, int StopIndex) {
			RouteCode_BSAStartStopNSA = RouteCode;
			RouteDestination_BSAStartStopNSA = RouteDestination;
			RouteVariant_BSAStartStopNSA = RouteVariant;
			StopIndex_BSAStartStopNSA = StopIndex;
		}

		@Override
		public void run() {
			// The trip id is read once, so every retry sends the same Trip_id even if the global
			// changes meanwhile.
			String SendTripID = globalVariable.OBU_trip_id;
			// These are ClassThread fields, shared by every running instance of this thread.
			jsonObj_SNSA = new JSONObject();
			jsonObj_params_SNSA = new JSONObject();
			String strJSON_SNSA = null;
			dt_SNSA = new Date();
			strDate_SNSA = sdf_SNSA.format(dt_SNSA.getTime());
			
			dt_SNSA_Log = new Date();
			// This formatted time names both log files, so events with the same string append to
			// the same file.
			strDate_SNSA_Log = sdf_SNSA_Log.format(dt_SNSA_Log.getTime());
			
			try {
				jsonObj_SNSA.put("registration_no", globalVariable.Vehicle_id);

				jsonObj_SNSA.put("sequence_number", 1);

				jsonObj_SNSA.put("route_code", RouteCode_BSAStartStopNSA);

				jsonObj_SNSA.put("route_destination", RouteDestination_BSAStartStopNSA);

				jsonObj_SNSA.put("route_variant", RouteVariant_BSAStartStopNSA);

				// The timestamp comes from strDate_NSA, which this thread never sets. It is not
				// the time formatted just above.
				jsonObj_SNSA.put("announcement_datetime", strDate_NSA);

				jsonObj_SNSA.put("announcement_type", "NSA");

				jsonObj_SNSA.put("BSA_mode", 1);
				
				strJSON_SNSA = jsonObj_SNSA.toString();
				FileWriter mFileWriter_SNSA;
				try {
					mFileWriter_SNSA = new FileWriter("/storage/emulated/0/OBULog_Json/Announcement/" + "Announcement_Json_" + strDate_SNSA_Log + ".txt", 
							true);
					// Appends one JSON object per line, ending in CRLF.
					mFileWriter_SNSA.write(strJSON_SNSA+"\r\n");
					mFileWriter_SNSA.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// Every field goes into both params, which is posted, and jsonObj_params_SNSA,
				// which is only logged. Keep the two in step.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_SNSA.put("Registration_no", globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_SNSA.put("Driver_code", globalVariable.Driver_Code);

				params.add(new BasicNameValuePair("Event_type_id", "5"));
				jsonObj_params_SNSA.put("Event_type_id", "5");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_SNSA.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_SNSA.put("Engine_status", "true");

				if (globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_SNSA.put("Ignition_status", "true");
				} else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_SNSA.put("Ignition_status", "false");
				}

				params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
				jsonObj_params_SNSA.put("Odometer", globalVariable.OdoMeter);

				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_SNSA.put("Latitude", globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_SNSA.put("Longitude", globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_SNSA.put("GPS_fix_quality", globalVariable.Gps_FixedMode);

				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_SNSA.put("Satellite_count", globalVariable.NmeaSatelliteNo);

				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_SNSA.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);

				params.add(new BasicNameValuePair("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_SNSA.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));

				params.add(new BasicNameValuePair("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_SNSA.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));

				params.add(new BasicNameValuePair("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_SNSA.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));

				/* Event JSON */
				params.add(new BasicNameValuePair("Event_data",strJSON_SNSA));
				// The form gets the event as a string. The logged copy nests the JSONObject
				// itself.
				jsonObj_params_SNSA.put("Event_data", jsonObj_SNSA);

				params.add(new BasicNameValuePair("Route_id",
						globalVariable.Choice_RouteID));
				jsonObj_params_SNSA.put("Route_id", globalVariable.Choice_RouteID);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_SNSA.put("Snap_direction", globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_SNSA.put("Snap_longitude", globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_SNSA.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_SNSA.put("Location_source", globalVariable.Location_Source);

				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				// The form gets the speed as a string. The logged JSON keeps its raw value.
				jsonObj_params_SNSA.put("Vehicle_speed", globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_SNSA.put("Vehicle_speed_source", globalVariable.Speed_Source);

				params.add(new BasicNameValuePair("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_BSAStartStopNSA].StopID));
				jsonObj_params_SNSA.put("Stop_id", 
						globalVariable.clsTrip.crs[StopIndex_BSAStartStopNSA].StopID);

				params.add(new BasicNameValuePair("Trip_id", SendTripID));
				jsonObj_params_SNSA.put("Trip_id", SendTripID);
					
				params.add(new BasicNameValuePair("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_SNSA.put("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance));
				
				String strJSON_params_SNSA = jsonObj_params_SNSA.toString();
				FileWriter mFileWriter_WebAPI_SNSA;
				try {
					mFileWriter_WebAPI_SNSA = new FileWriter("/storage/emulated/0/OBULog_WebAPI/" + "Announcement_WebAPI_" + strDate_SNSA_Log + ".txt", 
							true);
					mFileWriter_WebAPI_SNSA.write(strJSON_params_SNSA + "\r\n");
					mFileWriter_WebAPI_SNSA.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Up to three attempts until the server answers
				String strJSON_Recv = null;
				int iTryCount = 0;
				// A null reply counts as a failure. The thread also sleeps 1 s after a success, so
				// it runs at least a second, and at most three posts are made.
				while ((strJSON_Recv == null) && (iTryCount < 3)) {
					strJSON_Recv = globalVariable.GetJSONWebAPI_POST_Announcement(
							"OBU/Events/", params);
					Log.d("obu_dev","Announcement json:"+strJSON_Recv);
					if (strJSON_Recv == null) {
						iTryCount++;
					}
					globalVariable.Sleep(1000);
				}
			} catch (Exception e) {
			}
		}
	}

}
