package com.velvinor.bms;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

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
 * Activity for choosing route, destination, variant, trip and stop, and for the bus number and OBU
 * parameter settings. Worker runnables report back only through SendMsg with a key such as
 * "ShowError" or "HideHint".
 */
public class SelectRouteActivity extends Activity {
	// 路線 Route
	private static final String PageField = "PAGE";
	private static final String data = "DATA";
	private boolean isSettingOn = false;
	private ScrollView ScrollView_Trip;
	private LinearLayout ScrollView_TripLayout;
	private ScrollView ScrollView_Stop;
	private LinearLayout ScrollView_StopLayout;
	private ScrollView ScrollView_Route;
	private LinearLayout ScrollView_RouteLayout;
	private ScrollView ScrollView_Destination;
	private LinearLayout ScrollView_DestinationLayout;
	private ScrollView ScrollView_Variant;
	private LinearLayout ScrollView_VariantLayout;
	private TextView Background;
	private SharedPreferences settings;
	private int NowPage = 1;
	private float fTimeData_Y = 241.2f;

	private GlobalVariable globalVariable;
	private ClassSQLite clsSQLite = new ClassSQLite(this);

	private boolean isRunning = false, isNumberUp = false,
			isNumberUp_BusNo = false, isNumberUp_ServerSettingIP = false,
			isNumberUp_ServerSettingPort = false, isRouteOn = true;
	private boolean isOneLongClick = false, isTwoLongClick = false,
			isThreeLongClick = false, isFourLongClick = false,
			isFiveLongClick = false, isSixLongClick = false,
			isSevenLongClick = false, isEightLongClick = false,
			isNineLongClick = false, isZeroLongClick = false,
			isALongClick = false, isBLongClick = false, isCLongClick = false,
			isDLongClick = false, isELongClick = false, isFLongClick = false,
			isGLongClick = false, isHLongClick = false, isILongClick = false,
			isJLongClick = false, isKLongClick = false, isLLongClick = false,
			isMLongClick = false, isNLongClick = false, isOLongClick = false,
			isPLongClick = false, isQLongClick = false, isRLongClick = false,
			isSLongClick = false, isTLongClick = false, isULongClick = false,
			isVLongClick = false, isWLongClick = false, isXLongClick = false,
			isYLongClick = false, isZLongClick = false,
			isPointLongClick = false;
	private ArrayAdapter adLanguage_en, adLanguage_zhtw, adDisplayStyle_en,
			adDisplayStyle_zhtw, adACC_GPI, adACC_Trigger, adBrake_GPI,
			adBrake_Trigger, adBellpush_GPI, adBellpush_Trigger,
			adDoorswitchF_GPI, adDoorswitchF_Trigger, adDoorswitchR_GPI,
			adDoorswitchR_Trigger, adEDD_GPI, adEDD_Trigger, adLED_GPI,
			adLED_Trigger;
	private SimpleDateFormat sdf, sdf_JourneyStartByTrip,
			sdf_JourneyStartByTrip_Log, sdf_Change, sdf_Change1;
	private Date dt, dt_JourneyStartByTrip, dt_JourneyStartByTrip_Log,
			dt_Change, dt_Change1;
	private String ShowTime = "", strDate_JourneyStartByTrip = "",
			strDate_JourneyStartByTrip_Log = "";

	// HTTP JSON 回應來源變數
	private String strJSON = null, strJSON_params = null;
	private JSONObject jsonObj, jsonObj_params;

	private Thread mThread_SetStartStopItem, mThread_SetStartStopItemEnabled,
			mThread_SetStartStopItemEnabledFalse,
			mThread_SelectRouteID, mThread_SetRouteItem,
			mThread_SetRouteItem_Search, mThread_SetDestinationItem,
			mThread_SetVariantItem, mThread_SetTripItem,
			mThread_SetRouteItemEnabled, mThread_SetDestinationItemEnabled,
			mThread_SetVariantItemEnabled, mThread_SetTripItemEnabled,
			mThread_JourneyStartByTrip,
			mThread_ErrorTimer, mThread_ErrorTimer_JourneyStart,
			mThread_SaveCheck, mThread_Save, mThread_SaveParameters,
			mThread_GetParameters, mThread_ChangeTitleStatus;

	/**
	 * Builds the shared view pools once, then always starts runSetTripItem, whether or not the
	 * pools already existed.
	 */
	private Runnable runCreateTripItem = new Runnable() {
		public void run() {
			// isSRsetItem lives in globalVariable, so the pools are built at most once while that
			// object lives. Every view in them is created with this activity as its context.
			if (globalVariable.isSRsetItem == false) {
				// The loop bound sets the largest pool at 1000 entries, for trips. Code that
				// indexes these arrays must stay below each pool's own bound.
				for (int i = 0; i < 1000; i++) {

					globalVariable.RouteData[i] = new TextView(
							SelectRouteActivity.this);
					globalVariable.TripLayout[i] = new LinearLayout(
							SelectRouteActivity.this);
					globalVariable.TimeData[i] = new TextView(
							SelectRouteActivity.this);
					globalVariable.DestinationData[i] = new TextView(
							SelectRouteActivity.this);
					globalVariable.VariantData[i] = new TextView(
							SelectRouteActivity.this);

					// Route rows get 500 entries, destinations 100, variants 50 and stops 200.
					// Raising a bound here needs matching array sizes in GlobalVariable.
					if (i < 500) {
						globalVariable.RouteCodeData[i] = new TextView(
								SelectRouteActivity.this);
						globalVariable.RouteNext[i] = new TextView(
								SelectRouteActivity.this);
						globalVariable.RouteLayout[i] = new RelativeLayout(
								SelectRouteActivity.this);
					}
					if (i < 100) {
						globalVariable.RouteDestinationData[i] = new TextView(
								SelectRouteActivity.this);
						globalVariable.RouteDestinationNext[i] = new TextView(
								SelectRouteActivity.this);
						globalVariable.DestinationLayout[i] = new RelativeLayout(
								SelectRouteActivity.this);
					}
					if (i < 50) {
						globalVariable.RouteVariantData[i] = new TextView(
								SelectRouteActivity.this);
						globalVariable.RouteVariantNext[i] = new TextView(
								SelectRouteActivity.this);
						globalVariable.VariantLayout[i] = new RelativeLayout(
								SelectRouteActivity.this);
					}
					if (i < 200) {
						globalVariable.RouteStopData[i] = new TextView(
								SelectRouteActivity.this);
						globalVariable.RouteStopNext[i] = new TextView(
								SelectRouteActivity.this);
						globalVariable.StopLayout[i] = new RelativeLayout(
								SelectRouteActivity.this);
					}
				}
				// The flag is set only after every pool entry exists, so a run stopped part-way
				// rebuilds all the pools next time.
				if (globalVariable.isSRsetItem == false)
					globalVariable.isSRsetItem = true;
			}

			mThread_SetTripItem = new Thread(runSetTripItem);
			mThread_SetTripItem.start();
		}
	};
	/**
	 * One-second clock tick that drives the time label, the name, the status checks and the GPS
	 * strength display.
	 */
	private Runnable runSelectRouteTimer = new Runnable() {
		public void run() {
			// The loop checks isRunning once per tick, so clearing it stops the loop within about
			// one second.
			while (isRunning) {
				dt = new Date();
				ShowTime = sdf.format(dt.getTime());

				SendMsg("ShowTime", "ok");
				SendMsg("setName", "ok");
				SendMsg("CheckStatus", "ok");
				SendMsg("SetGPSSignalStrength", "ok");

				globalVariable.Sleep(1000);
			}
		}
	};
	/**
	 * Checks the typed bus number against the local Vehicles table before anything is sent to the
	 * server.
	 */
	private Runnable runSaveCheck = new Runnable() {
		public void run() {
			Log.d("tony", "runSaveCheck");

			boolean isValid = false;

			// Any exception from the lookup is swallowed, so isValid stays false and the user sees
			// the invalid-bus message.
			try {
				Cursor mCursor = clsSQLite
						.select_Vehicles(((EditText) findViewById(R.id.ed_Busnumber_BusNo))
								.getText().toString());
				// One matching row is enough. Duplicate rows have the same effect as a single
				// match.
				if (mCursor.getCount() > 0) {
					if (!isValid)
						isValid = true;
					globalVariable.Sleep(1000);

					mThread_Save = new Thread(runSave);
					mThread_Save.start();
				}
			} catch (Exception e) {

			}

			// An empty bus number reaches this message only through a lookup that returns no rows
			// or throws.
			if (isValid == false)
				SendMsg("ShowError", "The Bus number is not valid , please check again");
		}
	};
	/**
	 * Maps this device's IMEI to the registration number on the server.
	 */
	private Runnable runSave = new Runnable() {
		public void run() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("communication_id",
					globalVariable.strIMEI));
			params.add(new BasicNameValuePair("registration_number",
					((EditText) findViewById(R.id.ed_Busnumber_BusNo))
							.getText().toString()));

			String strJSON_Recv = globalVariable.GetJSONWebAPI_PUT_Parameters("OBU/Obus/Mapping/", params);
			Log.d("tony", "Save json:" + strJSON_Recv);

			// A null response is the only failure signal here. Any non-null body counts as
			// success.
			if (strJSON_Recv == null)
				SendMsg("ShowError", "Save fail , please try again");
			else {
				// Vehicle_id changes only after the server returned a response. It is read from
				// the field again rather than reused from runSaveCheck.
				globalVariable.Vehicle_id = ((EditText) findViewById(R.id.ed_Busnumber_BusNo))
						.getText().toString();

				// The hint stays visible for 5 s after a successful save.
				globalVariable.Sleep(5000);
				SendMsg("HideHint", "ok");
			}
		}
	};
	/**
	 * Sends the selected GPI and trigger of every input as the spinner's item text.
	 */
	private Runnable runSaveParameters = new Runnable() {
		public void run() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("communication_id",
					globalVariable.strIMEI));
			params.add(new BasicNameValuePair("registration_number",
					((EditText) findViewById(R.id.ed_Busnumber_BusNo))
							.getText().toString()));

			// These key strings are the server's field names. Renaming one means the server no
			// longer receives that value.
			params.add(new BasicNameValuePair("ACC_GPI",
					((Spinner) findViewById(R.id.SR_ACC_GPI_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair("ACC_Trigger",
					((Spinner) findViewById(R.id.SR_ACC_Trigger_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair("Brake_GPI",
					((Spinner) findViewById(R.id.SR_Brake_GPI_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair("Brake_Trigger",
					((Spinner) findViewById(R.id.SR_Brake_Trigger_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair(
					"Bell_push_GPI",
					((Spinner) findViewById(R.id.SR_Bellpush_GPI_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair(
					"Bell_push_Trigger",
					((Spinner) findViewById(R.id.SR_Bellpush_Trigger_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair(
					"Door_switch_F_GPI",
					((Spinner) findViewById(R.id.SR_DoorswitchF_GPI_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair(
					"Door_switch_F_Trigger",
					((Spinner) findViewById(R.id.SR_DoorswitchF_Trigger_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair(
					"Door_switch_R_GPI",
					((Spinner) findViewById(R.id.SR_DoorswitchR_GPI_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair(
					"Door_switch_R_Trigger",
					((Spinner) findViewById(R.id.SR_DoorswitchR_Trigger_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair("EDD_GPI",
					((Spinner) findViewById(R.id.SR_EDD_GPI_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair("EDD_Trigger",
					((Spinner) findViewById(R.id.SR_EDD_Trigger_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair("LED_GPI",
					((Spinner) findViewById(R.id.SR_LED_GPI_Spinner))
							.getSelectedItem().toString()));

			params.add(new BasicNameValuePair("LED_Trigger",
					((Spinner) findViewById(R.id.SR_LED_Trigger_Spinner))
							.getSelectedItem().toString()));

			String strJSON_Recv = globalVariable.GetJSONWebAPI_PUT_Parameters(
					"OBU/Obus/UpdateConfig/", params);
			Log.d("tony", "SaveParameters json:" + strJSON_Recv);

			if (strJSON_Recv == null)
				SendMsg("ShowError", "Save fail , please try again");
			else {
				globalVariable.Sleep(5000);
				SendMsg("HideHint", "ok");
			}
		}
	};
	/**
	 * Loads this device's configuration by IMEI, stores it in globalVariable and writes it to a
	 * local file.
	 */
	private Runnable runGetParameters = new Runnable() {
		public void run() {
			String strJSON_Recv = globalVariable.GetJSONWebAPI_GET_IMEI("OBU/Obus/Init/", globalVariable.strIMEI);
			Log.d("tony", "GetParameters json:" + strJSON_Recv);

			if (strJSON_Recv == null)
				SendMsg("ShowError", "Save fail , please try again");
			else {
				try {
					// getString throws on the first missing key. The fields assigned before it
					// keep their new values, and the rest keep their previous ones.
					JSONObject jsonObject = new JSONObject(strJSON_Recv);
					globalVariable.Vehicle_id = jsonObject
							.getString("Registration_number");

					globalVariable.Language = jsonObject.getString("Language");
					globalVariable.Display_style = jsonObject
							.getString("Display_style");

					globalVariable.GPI_ACC = jsonObject.getString("ACC_GPI");
					globalVariable.Trigger_ACC = jsonObject
							.getString("ACC_Trigger");
					globalVariable.GPI_Brake = jsonObject
							.getString("Brake_GPI");
					globalVariable.Trigger_Brake = jsonObject
							.getString("Brake_Trigger");
					globalVariable.GPI_BellPush = jsonObject
							.getString("Bell_push_GPI");
					globalVariable.Trigger_BellPush = jsonObject
							.getString("Bell_push_Trigger");
					globalVariable.GPI_DoorSwitchF = jsonObject
							.getString("Door_switch_F_GPI");
					globalVariable.Trigger_DoorSwitchF = jsonObject
							.getString("Door_switch_F_Trigger");
					globalVariable.GPI_DoorSwitchR = jsonObject
							.getString("Door_switch_R_GPI");
					globalVariable.Trigger_DoorSwitchR = jsonObject
							.getString("Door_switch_R_Trigger");
					globalVariable.GPI_EDD = jsonObject.getString("EDD_GPI");
					// A missing or non-numeric baud rate keeps the previous value without stopping
					// the other assignments.
					try {
						globalVariable.BaudRate_EDD = Integer
								.valueOf(jsonObject.getString("EDD_baud_rate"));
					} catch (Exception e) {

					}
					globalVariable.GPI_LED = jsonObject.getString("LED_GPI");
					try {
						globalVariable.BaudRate_LED = Integer
								.valueOf(jsonObject.getString("LED_baud_rate"));
					} catch (Exception e) {

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The file is written even when parsing failed, so it may mix new and previous
				// values.
				try {
					// The false argument overwrites the file instead of appending to it.
					FileWriter mFileWriter = new FileWriter(
							"/storage/emulated/0/VELVINOR/OBUConfig.txt", false);
					// The file holds 17 fields joined by "/" in this fixed order. A value that
					// itself contains "/" shifts every field after it.
					mFileWriter
							.write(globalVariable.Vehicle_id
									+ "/"
									+ globalVariable.Language
									+ "/"
									+ globalVariable.Display_style
									+ "/"
									+ globalVariable.GPI_ACC
									+ "/"
									+ globalVariable.Trigger_ACC
									+ "/"
									+ globalVariable.GPI_Brake
									+ "/"
									+ globalVariable.Trigger_Brake
									+ "/"
									+ globalVariable.GPI_BellPush
									+ "/"
									+ globalVariable.Trigger_BellPush
									+ "/"
									+ globalVariable.GPI_DoorSwitchF
									+ "/"
									+ globalVariable.Trigger_DoorSwitchF
									+ "/"
									+ globalVariable.GPI_DoorSwitchR
									+ "/"
									+ globalVariable.Trigger_DoorSwitchR
									+ "/"
									+ globalVariable.GPI_EDD
									+ "/"
									+ globalVariable.BaudRate_EDD
									+ "/"
									+ globalVariable.GPI_LED
									+ "/"
									+ globalVariable.BaudRate_LED);
					mFileWriter.close();

				} catch (IOException e) {
					e.printStackTrace();
				}

				// The success path always ends by opening the parameter settings screen after the
				// 5 s hint.
				globalVariable.Sleep(5000);
				SendMsg("HideHint", "ok");
				SendMsg("ShowOBUParametersSetting", "ok");
			}
		}
	};
	/**
	 * Hides the error message 3 s after it is shown.
	 */
	private Runnable runErrorTimer = new Runnable() {
		public void run() {
			globalVariable.Sleep(3000);
			SendMsg("HideError", "ok");
		}
	};
	private Runnable runErrorTimer_JourneyStart = new Runnable() {
		public void run() {
			globalVariable.Sleep(3000);
			SendMsg("HideError_JourneyStart", "ok");
		}
	};
	private Runnable runUnLockTitle = new Runnable() {
		public void run() {
			globalVariable.Sleep(1000);
			SendMsg("UnLockTitle", "ok");
		}
	};
	/**
	 * Locks the title for 3 s, then unlocks it. runUnLockTitle unlocks it after only 1 s.
	 */
	private Runnable runChangeTitleStatus = new Runnable() {
		public void run() {
			SendMsg("LockTitle", "ok");
			globalVariable.Sleep(3000);
			SendMsg("UnLockTitle", "ok");
		}
	};

}
