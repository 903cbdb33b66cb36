package com.velvinor.bms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.TimeZone;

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
	//設定檔
	private SharedPreferences settings;
	/**
	 * Copy of the PAGE preference, refreshed on each Back tap. Back acts only on values 1, 3, 4
	 * and 5.
	 */
	private int NowPage = 1;
	private float fTimeData_Y = 241.2f;

	//global variables;
	/**
	 * SetSpinnerItem dereferences this field in every statement, so it must be assigned before
	 * that method runs.
	 */
	private GlobalVariable globalVariable;
	private ClassSQLite clsSQLite = new ClassSQLite(this);

	/**
	 * isNumberUp_BusNo, isNumberUp_ServerSettingIP and isNumberUp_ServerSettingPort are cleared
	 * together whenever ShowTrip or ShowSetting is handled.
	 *
	 * isNumberUp is true while the route input is raised. It is toggled by the route field and
	 * the search button.
	 *
	 * isNumberUp_BusNo is one flag shared by both bus-number fields and the OBU search button.
	 *
	 * At most one of isNumberUp_ServerSettingIP and isNumberUp_ServerSettingPort is true. The *1
	 * digit keys and the point key type into whichever field is raised.
	 *
	 * isRouteOn selects the field the main keypad types into. It starts on the route field, and
	 * the Route and Setting buttons keep exactly one of isRouteOn and isSettingOn true.
	 */
	private boolean isRunning = false, isNumberUp = false,
			isNumberUp_BusNo = false, isNumberUp_ServerSettingIP = false,
			isNumberUp_ServerSettingPort = false, isRouteOn = true;
	/**
	 * Each long-click flag is set by its key's onLongClick while the key is held and cleared on
	 * that key's ACTION_UP.
	 */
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
	/**
	 * Adapters come in pairs: one GPI and one Trigger adapter for each signal input, and an
	 * en/zhtw pair for language and display style. The signal-input adapters are attached again
	 * each time ShowOBUParametersSetting is handled.
	 */
	/**
	 * The display-style and language adapters are chosen by Language in both setLanguage and
	 * GoToDriverSetting, and the two spinners always get the same language.
	 */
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
	/**
	 * ShowTime holds the text shown by the ShowTime key. It is read on the handler thread, so it
	 * must be assigned before ShowTime is posted, or the previous text is shown.
	 */
	private String ShowTime = "", strDate_JourneyStartByTrip = "",
			strDate_JourneyStartByTrip_Log = "";

	// HTTP JSON 回應來源變數
	private String strJSON = null, strJSON_params = null;
	private JSONObject jsonObj, jsonObj_params;

	//threads
	/**
	 * Each of these thread fields holds only the most recently started thread of its kind.
	 * Starting another overwrites the reference while the earlier thread keeps running to its end.
	 */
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
				ShowTime = sdf.format(dt);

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
					((EditText) findViewById(R.id.ed_BusNo))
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
								.parseInt(jsonObject.getString("EDD_baud_rate"));
					} catch (Exception e) {

					}
					globalVariable.GPI_LED = jsonObject.getString("LED_GPI");
					try {
						globalVariable.BaudRate_LED = Integer
								.parseInt(jsonObject.getString("LED_baud_rate"));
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
	 *
	 * Timer for ShowError. It waits through globalVariable.Sleep(3000) on its own thread, so the
	 * handler's thread is never the one waiting. It then posts HideError so the view changes run
	 * back on the handler's thread. There is no way to cancel it: once started, it always posts
	 * HideError, even if the error has been replaced or the page has changed.
	 */
	private Runnable runErrorTimer = new Runnable() {
		public void run() {
			// This runs on the thread created for the timer, never on the handler's thread.
			globalVariable.Sleep(3000);
			// The hide is sent as a message because this thread must not change views itself.
			SendMsg("HideError", "ok");
		}
	};
	/**
	 * Timer for the journey-start error, with the same 3000 ms wait. It ends in
	 * HideError_JourneyStart, which also re-enables Setting, Route and Back and starts the
	 * start/stop item thread. Keeping it apart from runErrorTimer lets the two kinds of error
	 * restore different sets of controls.
	 */
	private Runnable runErrorTimer_JourneyStart = new Runnable() {
		public void run() {
			globalVariable.Sleep(3000);
			// This key also starts the start/stop item thread once the handler runs it.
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
	 *
	 * Runs on its own thread so the 3000 ms wait does not block the UI thread. LockTitle and
	 * UnLockTitle are always sent as a pair, in that order.
	 */
	private Runnable runChangeTitleStatus = new Runnable() {
		public void run() {
			SendMsg("LockTitle", "ok");
			globalVariable.Sleep(3000);
			SendMsg("UnLockTitle", "ok");
		}
	};

	// Trip list setup: building the trip rows, attaching touch handling, and enabling the items later.
	private Runnable runSetTripItemEnabled = new Runnable()
	{
		@Override
		public void run()
		{
			// The items are enabled only after this wait, so touches that arrive while the list is
			// being rebuilt are ignored.
			globalVariable.Sleep(1000);
			// Views on the screen may be changed on the UI thread only, as in the other
			// ...Enabled runnables.
			runOnUiThread(new Runnable() { public void run() {

			// TripNum is read at run time, so a rebuild that changes the count between start and
			// loop changes how many rows are enabled.
			for (int i = 0; i < globalVariable.TripNum; i++)
			{
				// Each cell has its own try, so one failing cell does not stop the rest of the row
				// or the later rows from being enabled.
				try
				{
					globalVariable.TimeData[i].setEnabled(true);
				}
				catch (Exception e)
				{

				}

				try
				{
					globalVariable.VariantData[i].setEnabled(true);
				}
				catch (Exception e)
				{

				}

				try
				{
					globalVariable.DestinationData[i].setEnabled(true);
				}
				catch (Exception e)
				{

				}

				try
				{
					globalVariable.RouteData[i].setEnabled(true);
				}
				catch (Exception e)
				{

				}
			}
			}});
		}
	};
	private Runnable runSetTripItem = new Runnable()
	{
		@Override
		public void run()
		{
			// The net effect is that TripIndex is always 0 here, so every rebuild selects the
			// first row.
			if (globalVariable.TripIndex != 0)
			{
				globalVariable.TripIndex = 0;
			}

			try
			{
				Cursor mCursor = clsSQLite.select_Trips();
				// The Trip_* arrays and the view arrays must hold at least this many entries.
				// Otherwise the loops below index past their end.
				globalVariable.TripNum = mCursor.getCount();

				if (mCursor.getCount() > 0)
				{
					for (int i = 0; i < mCursor.getCount(); i++)
					{
						// Rows are read by absolute position, so the cursor's order is the order
						// of the rows on screen.
						mCursor.moveToPosition(i);
						globalVariable.Trip_routeid[i] = mCursor.getString(mCursor.getColumnIndex("Trip_routeid"));
						globalVariable.Trip_routecode[i] = mCursor.getString(mCursor.getColumnIndex("Trip_routecode"));
						// The start time is parsed with one format and stored as text in the
						// other. A value that does not parse throws and ends the loop at that row.
						dt_Change = sdf_Change.parse(mCursor.getString(mCursor.getColumnIndex("Trip_starttime")));
						globalVariable.Trip_starttime[i] = sdf_Change1.format(dt_Change);
						globalVariable.Trip_variant[i] = mCursor.getString(mCursor.getColumnIndex("Trip_variant"));
						globalVariable.Trip_destination[i] = mCursor.getString(mCursor.getColumnIndex("Trip_destination"));
					}
				}
			}
			catch (Exception e)
			{
				// Any failure while reading is only logged. The list is still built below from
				// whatever the arrays hold.
				Log.e("sam", "set trip error:" + e);
			}

			// The data is read off the UI thread, but views may only be changed on it, so all
			// layout work is posted here.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					ScrollView_Trip = (ScrollView) findViewById(R.id.ScrollView_Trip);
					ScrollView_TripLayout = (LinearLayout) findViewById(R.id.ScrollView_TripAbsoluteLayout);

					try
					{
						// Clearing the container first keeps repeated rebuilds from stacking
						// duplicate rows. It also frees each TripLayout[i] so it can be added
						// again.
						ScrollView_TripLayout.removeAllViews();
					}
					catch (Exception e)
					{

					}

					for (int i = 0; i < globalVariable.TripNum; i++)
					{
						if (i == globalVariable.TripIndex)
						{
							try
							{
								// A view may have only one parent, so the row's old cells are
								// detached first. Without this, the addView calls below would
								// throw when the list is rebuilt.
								globalVariable.TripLayout[i].removeAllViews();
							}
							catch (Exception e)
							{

							}
							
							// Every row repeats this layout and its four cells are 125 + 271 + 192
							// + 83 = 671 wide and 90 high. Only the background tells the selected
							// row (lightgray) from the others (white).
							globalVariable.TripLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 90));
							// The four cells sit side by side.
							globalVariable.TripLayout[i].setOrientation(LinearLayout.HORIZONTAL);
							ScrollView_TripLayout.addView(globalVariable.TripLayout[i]);

							globalVariable.RouteData[i].setLayoutParams(new ViewGroup.LayoutParams(125, 90));
							globalVariable.RouteData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.RouteData[i].setText(globalVariable.Trip_routecode[i]);
							globalVariable.RouteData[i].setGravity(Gravity.CENTER);
							globalVariable.RouteData[i].setTextSize(22);
							globalVariable.RouteData[i].setTag(i);
							// Cells start disabled and are enabled later by runSetTripItemEnabled.
							globalVariable.RouteData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.RouteData[i]);

							globalVariable.DestinationData[i].setLayoutParams(new ViewGroup.LayoutParams(271, 90));
							globalVariable.DestinationData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.DestinationData[i].setText(globalVariable.Trip_destination[i]);
							globalVariable.DestinationData[i].setGravity(Gravity.CENTER);
							globalVariable.DestinationData[i].setTextSize(22);
							globalVariable.DestinationData[i].setTag(i);
							globalVariable.DestinationData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.DestinationData[i]);

							globalVariable.VariantData[i].setLayoutParams(new ViewGroup.LayoutParams(192, 90));
							globalVariable.VariantData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.VariantData[i].setText(globalVariable.Trip_variant[i]);
							globalVariable.VariantData[i].setGravity(Gravity.CENTER);
							globalVariable.VariantData[i].setTextSize(22);
							globalVariable.VariantData[i].setTag(i);
							globalVariable.VariantData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.VariantData[i]);

							globalVariable.TimeData[i].setLayoutParams(new ViewGroup.LayoutParams(83, 90));
							globalVariable.TimeData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.TimeData[i].setText(globalVariable.Trip_starttime[i]);
							globalVariable.TimeData[i].setGravity(Gravity.CENTER);
							globalVariable.TimeData[i].setTextSize(22);
							globalVariable.TimeData[i].setTag(i);
							globalVariable.TimeData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.TimeData[i]);
						}
						else
						{
							try
							{
								globalVariable.TripLayout[i].removeAllViews();
							}
							catch (Exception e)
							{

							}
							
							globalVariable.TripLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 90));
							globalVariable.TripLayout[i].setOrientation(LinearLayout.HORIZONTAL);
							ScrollView_TripLayout.addView(globalVariable.TripLayout[i]);

							globalVariable.RouteData[i].setLayoutParams(new ViewGroup.LayoutParams(125, 90));
							globalVariable.RouteData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.RouteData[i].setText(globalVariable.Trip_routecode[i]);
							globalVariable.RouteData[i].setGravity(Gravity.CENTER);
							globalVariable.RouteData[i].setTextSize(22);
							globalVariable.RouteData[i].setTag(i);
							globalVariable.RouteData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.RouteData[i]);

							globalVariable.DestinationData[i].setLayoutParams(new ViewGroup.LayoutParams(271, 90));
							globalVariable.DestinationData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.DestinationData[i].setText(globalVariable.Trip_destination[i]);
							globalVariable.DestinationData[i].setGravity(Gravity.CENTER);
							globalVariable.DestinationData[i].setTextSize(22);
							globalVariable.DestinationData[i].setTag(i);
							globalVariable.DestinationData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.DestinationData[i]);

							globalVariable.VariantData[i].setLayoutParams(new ViewGroup.LayoutParams(192, 90));
							globalVariable.VariantData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.VariantData[i].setText(globalVariable.Trip_variant[i]);
							globalVariable.VariantData[i].setGravity(Gravity.CENTER);
							globalVariable.VariantData[i].setTextSize(22);
							globalVariable.VariantData[i].setTag(i);
							globalVariable.VariantData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.VariantData[i]);

							globalVariable.TimeData[i].setLayoutParams(new ViewGroup.LayoutParams(83, 90));
							globalVariable.TimeData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.TimeData[i].setText(globalVariable.Trip_starttime[i]);
							globalVariable.TimeData[i].setGravity(Gravity.CENTER);
							globalVariable.TimeData[i].setTextSize(22);
							globalVariable.TimeData[i].setTag(i);
							globalVariable.TimeData[i].setEnabled(false);
							globalVariable.TripLayout[i].addView(globalVariable.TimeData[i]);
						}

						globalVariable.RouteData[i].setOnTouchListener(new View.OnTouchListener()
						{
							// Each cell's listener owns its own detector. Gesture state is
							// therefore never shared between cells.
							GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Trip());

							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								// The row selected so far is reset to white before TripIndex
								// moves, and the new row is then shaded. This keeps exactly one
								// row highlighted. It runs on every touch event, not only on the
								// first press.
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								// The tag set while building the row is read back as the row
								// index. It must stay an Integer, or this cast fails on the first
								// touch.
								globalVariable.TripIndex = (Integer) v.getTag();
								Log.d("sam", "route tag:" + globalVariable.TripIndex);
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								gd.onTouchEvent(event);
								// Returning true claims the whole touch sequence, so the gesture
								// detector sees every event from down to up.
								return true;
							}
						});

						globalVariable.DestinationData[i].setOnTouchListener(new View.OnTouchListener()
						{
							GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Trip());

							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TripIndex = (Integer) v.getTag();
								Log.d("sam", "destination tag:" + globalVariable.TripIndex);
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								gd.onTouchEvent(event);
								return true;
							}
						});

						globalVariable.VariantData[i].setOnTouchListener(new View.OnTouchListener()
						{
							GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Trip());

							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TripIndex = (Integer) v.getTag();
								Log.d("sam", "variant tag:" + globalVariable.TripIndex);
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								gd.onTouchEvent(event);
								return true;
							}
						});

						globalVariable.TimeData[i].setOnTouchListener(new View.OnTouchListener()
						{
							GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Trip());

							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_white_board);
								globalVariable.TripIndex = (Integer) v.getTag();
								Log.d("sam", "time tag:" + globalVariable.TripIndex);
								globalVariable.RouteData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.DestinationData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.VariantData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								globalVariable.TimeData[globalVariable.TripIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
								gd.onTouchEvent(event);
								return true;
							}
						});
					}

					// Re-enable the trip items after a short delay on a separate thread
					mThread_SetTripItemEnabled = new Thread(runSetTripItemEnabled);
					// A new thread is started on every rebuild. Each one enables the items after
					// its own delay.
					mThread_SetTripItemEnabled.start();
				}
			});
		}
	};

	private Runnable runSetStartStopItem = new Runnable(){
		public void run() {
			Log.d("tony", "runSetStartStopItem");
			 if (globalVariable.StopNum != 0)
				 globalVariable.StopNum = 0;
			 if (globalVariable.StopIndex != 0)
				 globalVariable.StopIndex = 0;
			 if (globalVariable.StopIndex_Touch != 0)
				 globalVariable.StopIndex_Touch = 0;
			 Cursor mCursor = null;
			 try {
				// If this query throws, StopNum keeps the 0 set above, so the UI step draws an
				// empty list.
				mCursor = clsSQLite.select_ChoiceStartStop(globalVariable.Choice_RouteCode, globalVariable.Choice_RouteDestination, globalVariable.Choice_RouteVariant);
				// StopNum is set before the rows are copied, so Route_Stop, Route_StopID and the
				// view arrays must hold at least this many entries.
				globalVariable.StopNum = mCursor.getCount();

				if (mCursor.getCount() > 0) {
					for ( int i = 0; i < mCursor.getCount(); i++)
					{
						mCursor.moveToPosition(i);
						// Every row overwrites Choice_RouteID, so the value left is the one from
						// the last row.
						globalVariable.Choice_RouteID = mCursor.getString(mCursor.getColumnIndex("RouteID"));
						globalVariable.Route_Stop[i] = mCursor.getString(mCursor.getColumnIndex("StopName"));
						globalVariable.Route_StopID[i] = mCursor.getString(mCursor.getColumnIndex("StopID"));		
					}					
				}
			}
			catch (Exception e) {
				
			}
	
			// Draw the start stop list
			runOnUiThread(new Runnable() {
				public void run() {
					ScrollView_Stop = (ScrollView)findViewById(R.id.ScrollView_Start); 
					ScrollView_StopLayout = (LinearLayout)findViewById(R.id.ScrollView_StartAbsoluteLayout);
					try{
						ScrollView_StopLayout.removeAllViews();
					}
					catch(Exception e){
					}
					for (int i = 0; i < globalVariable.StopNum; i++) {
						// StopIndex was reset to 0 above, so only row 0 is drawn highlighted in
						// light gray and gets the arrow handler guarded by isTOremoveItem.
						if (i == globalVariable.StopIndex){
							
							try{
								globalVariable.StopLayout[i].removeAllViews();
							}
							catch(Exception e){
							}
							// Each row is 81 px high, and the arrow sits 12 px down from its top.
							globalVariable.StopLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 81)); 
							ScrollView_StopLayout.addView(globalVariable.StopLayout[i]);	
							
							globalVariable.RouteStopData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 81)); 
							globalVariable.RouteStopData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.RouteStopData[i].setText(globalVariable.Route_Stop[i]);
							globalVariable.RouteStopData[i].setGravity(Gravity.CENTER_VERTICAL);//字置中
							globalVariable.RouteStopData[i].setPadding(50,0,0,0);//左偏移
							globalVariable.RouteStopData[i].setTextSize(28);
							globalVariable.RouteStopData[i].setTag(i);
							// Rows start disabled; runSetStartStopItemEnabled turns them on after
							// about one second.
							globalVariable.RouteStopData[i].setEnabled(false);
							globalVariable.StopLayout[i].addView(globalVariable.RouteStopData[i]);

							RelativeLayout.LayoutParams RouteNext_lp = new RelativeLayout.LayoutParams(55, 50);
							RouteNext_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							RouteNext_lp.setMargins(0, 12, 50, 0);
							globalVariable.RouteStopNext[i].setLayoutParams(RouteNext_lp);
							globalVariable.RouteStopNext[i].setBackgroundResource(R.drawable.select_arrow);
							globalVariable.RouteStopNext[i].setTag(i);
							globalVariable.RouteStopNext[i].setEnabled(false);
							globalVariable.StopLayout[i].addView(globalVariable.RouteStopNext[i]);						
							
							
							globalVariable.RouteStopData[i].setOnTouchListener(new View.OnTouchListener() {
								private GestureDetector gd = new GestureDetector(SelectRouteActivity.this,  new MyGestureDetectorListener_StartStop());
								public boolean onTouch(View v, MotionEvent event) {
									// The highlight first goes off the previously touched row.
									// StopIndex_Touch starts at 0, so the first touch clears row
									// 0.
									globalVariable.RouteStopData[globalVariable.StopIndex_Touch].setBackgroundResource(R.drawable.bg_white_board);
									globalVariable.StopIndex_Touch = (Integer) v.getTag();
									// StopIndex and Choice_StopIndex are one-based while
									// StopIndex_Touch stays zero-based: touching the row tagged 2
									// stores 3 here.
									globalVariable.StopIndex = (Integer) v.getTag() +1 ;
									globalVariable.Choice_StopIndex = (Integer) v.getTag() +1 ;
									globalVariable.RouteStopData[globalVariable.StopIndex_Touch].setBackgroundResource(R.drawable.bg_lightgray_board);
									gd.onTouchEvent(event);
									return true;
								}
							});	

							globalVariable.RouteStopNext[i].setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {				
										if (globalVariable.isTOremoveItem){
											// StopIndex is briefly the zero-based tag so it can
											// index the stop arrays. It is set one-based again
											// only after the reads, so this order must stay.
											globalVariable.StopIndex = (Integer) v.getTag() ;
											globalVariable.Choice_RouteStop = globalVariable.Route_Stop[globalVariable.StopIndex];
											globalVariable.Choice_StopID = globalVariable.Route_StopID[globalVariable.StopIndex];
											globalVariable.NowStopID = globalVariable.Route_StopID[globalVariable.StopIndex];
											globalVariable.StopIndex = (Integer) v.getTag() +1 ;
											globalVariable.Choice_StopIndex = (Integer) v.getTag() +1 ;
											// The hint is sent before the rows are locked, and the
											// journey thread starts only after the disable
											// thread's one-second wait.
											SendMsg("ShowHint", "Journey start , please wait");
											mThread_SetStartStopItemEnabledFalse = new Thread(runSetStartStopItemEnabledFalse);
									        mThread_SetStartStopItemEnabledFalse.start();											
										}
							
			                          
				                 }
							 });		

						
						}else{
							
							try{
								globalVariable.StopLayout[i].removeAllViews();
							}
							catch(Exception e){
							}
							globalVariable.StopLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 81)); 
							ScrollView_StopLayout.addView(globalVariable.StopLayout[i]);	
							
							globalVariable.RouteStopData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 81)); 
							globalVariable.RouteStopData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.RouteStopData[i].setText(globalVariable.Route_Stop[i]);
							globalVariable.RouteStopData[i].setGravity(Gravity.CENTER_VERTICAL);//字置中
							globalVariable.RouteStopData[i].setPadding(50,0,0,0);//左偏移
							globalVariable.RouteStopData[i].setTextSize(28);
							globalVariable.RouteStopData[i].setTag(i);
							globalVariable.RouteStopData[i].setEnabled(false);
							globalVariable.StopLayout[i].addView(globalVariable.RouteStopData[i]);

							RelativeLayout.LayoutParams RouteNext_lp = new RelativeLayout.LayoutParams(55, 50);
							RouteNext_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							RouteNext_lp.setMargins(0, 12, 50, 0);
							globalVariable.RouteStopNext[i].setLayoutParams(RouteNext_lp);
							globalVariable.RouteStopNext[i].setBackgroundResource(R.drawable.select_arrow);
							globalVariable.RouteStopNext[i].setTag(i);
							globalVariable.RouteStopNext[i].setEnabled(false);
							globalVariable.StopLayout[i].addView(globalVariable.RouteStopNext[i]);						
							
							
							globalVariable.RouteStopData[i].setOnTouchListener(new View.OnTouchListener() {
								private GestureDetector gd = new GestureDetector(SelectRouteActivity.this,  new MyGestureDetectorListener_StartStop());
								public boolean onTouch(View v, MotionEvent event) {
									// This is the same touch handling as the highlighted row:
									// clear the old highlight, then store a zero-based touch index
									// and a one-based stop index.
									globalVariable.RouteStopData[globalVariable.StopIndex_Touch].setBackgroundResource(R.drawable.bg_white_board);
									globalVariable.StopIndex_Touch = (Integer) v.getTag();
									globalVariable.StopIndex = (Integer) v.getTag() +1 ;
									globalVariable.Choice_StopIndex = (Integer) v.getTag() +1 ;
									globalVariable.RouteStopData[globalVariable.StopIndex_Touch].setBackgroundResource(R.drawable.bg_lightgray_board);
									gd.onTouchEvent(event);
									return true;
								}
							});	

							globalVariable.RouteStopNext[i].setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {				
									// This arrow acts without the isTOremoveItem check that guards
									// the highlighted row.
									globalVariable.StopIndex = (Integer) v.getTag() ;
									globalVariable.Choice_RouteStop = globalVariable.Route_Stop[globalVariable.StopIndex];
									globalVariable.Choice_StopID = globalVariable.Route_StopID[globalVariable.StopIndex];
									globalVariable.NowStopID = globalVariable.Route_StopID[globalVariable.StopIndex];
									globalVariable.StopIndex = (Integer) v.getTag() +1 ;
									globalVariable.Choice_StopIndex = (Integer) v.getTag() +1 ;
									SendMsg("ShowHint", "Journey start , please wait");								
								    mThread_SetStartStopItemEnabledFalse = new Thread(runSetStartStopItemEnabledFalse);
								    mThread_SetStartStopItemEnabledFalse.start();							

				                 }
							 });		
						}
						
				}
					// The enable thread starts only after every row has been added on the UI
					// thread.
					mThread_SetStartStopItemEnabled = new Thread(runSetStartStopItemEnabled);
					mThread_SetStartStopItemEnabled.start();		
				}
			});			
		}
	};

	private Runnable runSetStartStopItemEnabled = new Runnable(){
		public void run() {
			globalVariable.Sleep(1000);
			runOnUiThread(new Runnable() { public void run() {
			for (int i = 0; i < globalVariable.StopNum; i++) {				
				// Each call has its own try, so a failure on one view does not skip the other
				// views or rows.
				try{
					globalVariable.RouteStopData[i].setEnabled(true);
				}
				catch(Exception e){
				}
				try{
					globalVariable.RouteStopNext[i].setEnabled(true);
				}
				catch(Exception e){
				}
			}
			}});
		}
	};

	private Runnable runSetStartStopItemEnabledFalse = new Runnable(){
		public void run() {
			globalVariable.Sleep(1000);
			runOnUiThread(new Runnable() { public void run() {
			for (int i = 0; i < globalVariable.StopNum; i++) {				
				try{
					globalVariable.RouteStopData[i].setEnabled(false);
				}
				catch(Exception e){
				}
				try{
					globalVariable.RouteStopNext[i].setEnabled(false);
				}
				catch(Exception e){
				}
			}
			}});
			// The lock message goes out after every row is disabled and before the journey thread
			// starts.
			SendMsg("JourneyStartLock", "ok");
			mThread_JourneyStartByTrip = new Thread(runJourneyStartByTrip);
			mThread_JourneyStartByTrip.start();
		}
	};

	// 設定主要方式
	/**
	 * Double tap commits whichever row VariantIndex points at. The touch listener updates
	 * VariantIndex before passing the event on, so this is always the row just tapped.
	 */
	private class MyGestureDetectorListener_Variant extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			globalVariable.Choice_RouteVariant=globalVariable.Route_variant[globalVariable.VariantIndex];
			Log.d("tony","Variant:"+globalVariable.Choice_RouteVariant);
			//執行緒，選取路線ID
			mThread_SelectRouteID = new Thread(runSelectRouteID);
			mThread_SelectRouteID.start();
			return super.onDoubleTap(e);
		}
	}
	//執行緒，設定路線分支項目
	private Runnable runSetVariantItem = new Runnable() {
		@Override
		public void run() {
			//歸零
			if (globalVariable.VariantNum!=0) globalVariable.VariantNum=0;
			//歸零
			if (globalVariable.VariantIndex!=0) globalVariable.VariantIndex=0;
			//取得路線分支
			try
			{
				// If the query throws, VariantNum stays 0 from the reset above and no rows are
				// built. Route_variant must have room for every returned row.
				Cursor mCursor=clsSQLite.select_ChoiceVariant(globalVariable.Choice_RouteCode,globalVariable.Choice_RouteDestination);
				globalVariable.VariantNum =mCursor.getCount();
				if (mCursor.getCount()>0) {
					for (int i = 0; i<mCursor.getCount();i++){
						mCursor.moveToPosition(i);
						globalVariable.Route_variant[i]=mCursor.getString(mCursor.getColumnIndex("RouteBranch"));
					}
				}
			}catch (Exception e){}
			//動態產生Button
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This runs on the UI thread because the views can only be changed there.
					ScrollView_Variant=(ScrollView)findViewById(R.id.ScrollView_Variant);
					ScrollView_VariantLayout=(LinearLayout) findViewById(R.id.ScrollView_VariantAbsoluteLayout);
					try{ScrollView_VariantLayout.removeAllViews();}catch (Exception e){}
					for(int i=0;i<globalVariable.VariantNum;i++){
						// VariantIndex was reset to 0, so the first row starts highlighted. The
						// two branches differ only in the background, light gray or white, and one
						// log line. Row views are reused from globalVariable, so each row is
						// emptied first. Android will not add a child that still has a parent.
						if (i==globalVariable.VariantIndex){
							//選取項目
							try{globalVariable.VariantLayout[i].removeAllViews();}catch (Exception e){}
							globalVariable.VariantLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							ScrollView_VariantLayout.addView(globalVariable.VariantLayout[i]);
							globalVariable.RouteVariantData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,75));
							globalVariable.RouteVariantData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.RouteVariantData[i].setText(globalVariable.Route_variant[i]);
							globalVariable.RouteVariantData[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.RouteVariantData[i].setPadding(50,0,0,0);
							globalVariable.RouteVariantData[i].setTextSize(28);
							globalVariable.RouteVariantData[i].setTag(i);
							// Rows start disabled. runSetVariantItemEnabled enables them about one
							// second after they are built.
							globalVariable.RouteVariantData[i].setEnabled(false);
							globalVariable.VariantLayout[i].addView(globalVariable.RouteVariantData[i]);
							// The arrow is 50 high in a 75-high row. A top margin of 12 is about
							// (75 - 50) / 2, which centres it vertically.
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55,
									50);
							params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							params.setMargins(0, 12, 50,0);
							globalVariable.RouteVariantNext[i].setLayoutParams(params);
							globalVariable.RouteVariantNext[i].setBackgroundResource(R.drawable.select_arrow);
							globalVariable.RouteVariantNext[i].setTag(i);
							globalVariable.RouteVariantNext[i].setEnabled(false);
							globalVariable.VariantLayout[i].addView(globalVariable.RouteVariantNext[i]);
							globalVariable.RouteVariantData[i].setOnTouchListener(new View.OnTouchListener() {
								GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Variant());
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									// Clear the old highlight before moving VariantIndex, then
									// highlight the new row. Returning true keeps the rest of the
									// gesture coming here, so the detector can see a double tap.
									globalVariable.RouteVariantData[globalVariable.VariantIndex].setBackgroundResource(R.drawable.bg_white_board);
									globalVariable.VariantIndex=(Integer)v.getTag();
									globalVariable.RouteVariantData[globalVariable.VariantIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
									gd.onTouchEvent(event);
									return true;
								}
							});
							//下一頁
							globalVariable.RouteVariantNext[i].setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									globalVariable.VariantIndex=(Integer)v.getTag();
									globalVariable.Choice_RouteVariant=globalVariable.Route_variant[globalVariable.VariantIndex];
									//經由這裡跳頁(設定置入站位項目)
									settings.edit().putInt("PAGE",5).commit();
									SendMsg("ShowStartStop","ok");
									//執行緒，設定起迄站項目
									mThread_SetStartStopItem = new Thread(runSetStartStopItem);
									mThread_SetStartStopItem.start();
								}
							});
						}else{
							//未選取項目
							try{globalVariable.VariantLayout[i].removeAllViews();}catch (Exception e){}
							globalVariable.VariantLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							ScrollView_VariantLayout.addView(globalVariable.VariantLayout[i]);
							globalVariable.RouteVariantData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,75));
							globalVariable.RouteVariantData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.RouteVariantData[i].setText(globalVariable.Route_variant[i]);
							globalVariable.RouteVariantData[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.RouteVariantData[i].setPadding(50,0,0,0);
							globalVariable.RouteVariantData[i].setTextSize(28);
							globalVariable.RouteVariantData[i].setTag(i);
							globalVariable.RouteVariantData[i].setEnabled(false);
							globalVariable.VariantLayout[i].addView(globalVariable.RouteVariantData[i]);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55,
									50);
							params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							params.setMargins(0, 12, 50,0);
							globalVariable.RouteVariantNext[i].setLayoutParams(params);
							globalVariable.RouteVariantNext[i].setBackgroundResource(R.drawable.select_arrow);
							globalVariable.RouteVariantNext[i].setTag(i);
							globalVariable.RouteVariantNext[i].setEnabled(false);
							globalVariable.VariantLayout[i].addView(globalVariable.RouteVariantNext[i]);
							globalVariable.RouteVariantData[i].setOnTouchListener(new View.OnTouchListener() {
								GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Variant());
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									globalVariable.RouteVariantData[globalVariable.VariantIndex].setBackgroundResource(R.drawable.bg_white_board);
									globalVariable.VariantIndex=(Integer)v.getTag();
									globalVariable.RouteVariantData[globalVariable.VariantIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
									gd.onTouchEvent(event);
									return true;
								}
							});
							//下一頁
							globalVariable.RouteVariantNext[i].setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									globalVariable.VariantIndex=(Integer)v.getTag();
									globalVariable.Choice_RouteVariant=globalVariable.Route_variant[globalVariable.VariantIndex];
									Log.d("tony","Variant:"+globalVariable.Choice_RouteVariant);
									//經由這裡跳頁(設定置入站位項目)
									settings.edit().putInt("PAGE",5).commit();
									SendMsg("ShowStartStop","ok");
									//執行緒，設定起迄站項目
									mThread_SetStartStopItem = new Thread(runSetStartStopItem);
									mThread_SetStartStopItem.start();
								}
							});
						}
					}
					//子執行緒，讓Button可依選項被點到
					mThread_SetVariantItemEnabled = new Thread(runSetVariantItemEnabled);
					mThread_SetVariantItemEnabled.start();
				}
			});
		}
	};
	//子執行緒，讓Button可依選項被點到
	private Runnable runSetVariantItemEnabled = new Runnable() {
		@Override
		public void run() {
			//睡眠
			globalVariable.Sleep(1000);
			runOnUiThread(new Runnable() { public void run() {
			for(int i=0;i<globalVariable.VariantNum;i++){
				// A separate try for each view means one failing entry does not stop the others
				// from being enabled.
				try{globalVariable.RouteVariantData[i].setEnabled(true);}catch (Exception e){}
				try{globalVariable.RouteVariantNext[i].setEnabled(true);}catch (Exception e){}
			}
			}});
		}
    };

	/**
	 * Screen for picking a destination of the chosen route; the destination list, row views and
	 * current index are held in globalVariable and shared with other screens.
	 */

	// 設定終點站
	/**
	 * A double tap on a destination row commits it, the same steps the row's Next arrow takes on a
	 * click.
	 */
	private class MyGestureDetectorListener_Destination extends GestureDetector.SimpleOnGestureListener {
	    @Override
	    public boolean onDoubleTap(MotionEvent e) {
	    	// DestinationIndex already points at the tapped row, because the touch listener
	    	// updates it before passing the event to the detector.
	    	globalVariable.Choice_RouteDestination = globalVariable.Route_destination[globalVariable.DestinationIndex];
			// 儲存下次啟動的頁面
			settings.edit().putInt("PAGE", 4).commit();
    		SendMsg("ShowVariant","ok");
    		
			mThread_SetVariantItem = new Thread(runSetVariantItem);
	        mThread_SetVariantItem.start();
	    	
	        return super.onDoubleTap(e);
	    }
	}
	
	/**
	 * Runs off the UI thread so the database query does not block the UI, then posts the view
	 * building to the UI thread.
	 */
	private Runnable runSetDestinationItem = new Runnable()
	{
		@Override
		public void run()
		{
			Log.d("BmsDebug","runSetDestinationItem");
			// Count and index go back to 0 first, so a failed query leaves an empty list with no
			// selected row.
			if(globalVariable.DestinationNum != 0){
				globalVariable.DestinationNum = 0;
			}
			if(globalVariable.DestinationIndex != 0){
				globalVariable.DestinationIndex = 0;
			}
			
			try{
				Cursor mCursor=clsSQLite.select_ChoiceDestination(globalVariable.Choice_RouteCode);
				// The count is set before the names are copied, so a failure partway through the
				// loop leaves the count above the number of names filled.
				globalVariable.DestinationNum=mCursor.getCount();
				if(mCursor.getCount()>0){
					for(int i=0;i<mCursor.getCount();i++)
					{
						mCursor.moveToPosition(i);
						globalVariable.Route_destination[i]= mCursor.getString(mCursor.getColumnIndex("RouteDestination"));
					}
				}
			}catch(Exception e){
			}
			
			// Views may only be changed on the UI thread.
			runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                	ScrollView_Destination = (ScrollView) findViewById(R.id.ScrollView_Destination);
                	ScrollView_DestinationLayout = (LinearLayout) findViewById(R.id.ScrollView_DestinationAbsoluteLayout);
                	try
			        {
			        	// Clears the rows of an earlier run so that a rebuild does not add them
			        	// twice.
			        	ScrollView_DestinationLayout.removeAllViews();
			        }catch (Exception e) {}
                	for(int i=0;i<globalVariable.DestinationNum;i++){
	                	// After the reset the index is 0, so the first row starts highlighted. The
	                	// two branches differ only in the background and a log line.
	                	if(i==globalVariable.DestinationIndex){
	                		try
					        {
	                			// The row containers and their children are reused across runs,
	                			// and a view cannot be added to a second parent, so the old
	                			// children are detached first.
	                			globalVariable.DestinationLayout[i].removeAllViews();
					        }catch (Exception e) {}
	                		globalVariable.DestinationLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 81));
	                		ScrollView_DestinationLayout.addView(globalVariable.DestinationLayout[i]);
	                		
	                		globalVariable.RouteDestinationData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 81));
	                		globalVariable.RouteDestinationData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
	                		globalVariable.RouteDestinationData[i].setText(globalVariable.Route_destination[i]);
	                		globalVariable.RouteDestinationData[i].setGravity(Gravity.CENTER_VERTICAL);
	                		globalVariable.RouteDestinationData[i].setPadding(50, 0, 0, 0);
	                		globalVariable.RouteDestinationData[i].setTextSize(28);
	                		globalVariable.RouteDestinationData[i].setTag(i);
	                		// Rows start disabled and are enabled about one second later by
	                		// runSetDestinationItemEnabled, so touches are ignored while the list
	                		// is being built.
	                		globalVariable.RouteDestinationData[i].setEnabled(false);
	                		globalVariable.DestinationLayout[i].addView(globalVariable.RouteDestinationData[i]);
	                		
	                		
	                		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55, 50);
	                		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                		params.setMargins(0, 12, 50, 0);
	                		globalVariable.RouteDestinationNext[i].setLayoutParams(params);
	                		globalVariable.RouteDestinationNext[i].setBackgroundResource(R.drawable.select_arrow);
	                		// The tag carries the row index that the click and touch listeners
	                		// read back.
	                		globalVariable.RouteDestinationNext[i].setTag(i);
	                		globalVariable.RouteDestinationNext[i].setEnabled(false);
	                		globalVariable.DestinationLayout[i].addView(globalVariable.RouteDestinationNext[i]);
	                		
	                		globalVariable.RouteDestinationData[i].setOnTouchListener(new View.OnTouchListener(){ 
	                			// kept per listener so double taps are detected across touch events
	                			GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Destination());
	                			
	                			@Override
		                		public boolean onTouch(View v, MotionEvent event) {
		                			// Clears the highlight on the previously selected row before
		                			// moving the index.
		                			globalVariable.RouteDestinationData[globalVariable.DestinationIndex].setBackgroundResource(R.drawable.bg_white_board);
		                			globalVariable.DestinationIndex = (Integer) v.getTag();
		                			globalVariable.RouteDestinationData[globalVariable.DestinationIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
		        					// The detector is fed after the index update, so onDoubleTap
		        					// acts on this row.
		        					gd.onTouchEvent(event);
		                            // Returning true consumes the whole gesture, so the detector
		                            // also receives the later events of the tap.
		                            return true;
		                        }}); 
	                		
	                		
	                		// The arrow commits its row at once, without moving the highlight.
	                		globalVariable.RouteDestinationNext[i].setOnClickListener(new  View.OnClickListener() {
		                		@Override
		                		public void onClick(View v) {
		                			globalVariable.DestinationIndex = (Integer) v.getTag();
				                	Log.d("BmsDebug","Next Now tag:"+globalVariable.DestinationIndex);
		                			globalVariable.Choice_RouteDestination = globalVariable.Route_destination[globalVariable.DestinationIndex];
					            	settings.edit().putInt("PAGE", 4).commit();
				    	    		SendMsg("ShowVariant","ok");
				    	    		
				    				mThread_SetVariantItem = new Thread(runSetVariantItem);
				    		        mThread_SetVariantItem.start();
				                    
		                		}	                		
		                		
		                	});
	                		
	                	}else{
	                		try
					        {
	                			globalVariable.DestinationLayout[i].removeAllViews();
					        }catch (Exception e) {}
	                		globalVariable.DestinationLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 81));
	                		ScrollView_DestinationLayout.addView(globalVariable.DestinationLayout[i]);
	                		
	                		globalVariable.RouteDestinationData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 81));
	                		globalVariable.RouteDestinationData[i].setBackgroundResource(R.drawable.bg_white_board);
	                		globalVariable.RouteDestinationData[i].setText(globalVariable.Route_destination[i]);
	                		globalVariable.RouteDestinationData[i].setGravity(Gravity.CENTER_VERTICAL);
	                		globalVariable.RouteDestinationData[i].setPadding(50, 0, 0, 0);
	                		globalVariable.RouteDestinationData[i].setTextSize(28);
	                		globalVariable.RouteDestinationData[i].setTag(i);
	                		globalVariable.RouteDestinationData[i].setEnabled(false);
	                		globalVariable.DestinationLayout[i].addView(globalVariable.RouteDestinationData[i]);
	                		
	                		
	                		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55, 50);
	                		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                		params.setMargins(0, 12, 50, 0);
	                		globalVariable.RouteDestinationNext[i].setLayoutParams(params);
	                		globalVariable.RouteDestinationNext[i].setBackgroundResource(R.drawable.select_arrow);
	                		globalVariable.RouteDestinationNext[i].setTag(i);
	                		globalVariable.RouteDestinationNext[i].setEnabled(false);
	                		globalVariable.DestinationLayout[i].addView(globalVariable.RouteDestinationNext[i]);
	                		
	                		globalVariable.RouteDestinationData[i].setOnTouchListener(new View.OnTouchListener(){ 
	                			// kept per listener so double taps are detected across touch events
	                			GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Destination());
	                			
	                			@Override
		                		public boolean onTouch(View v, MotionEvent event) {
		                			globalVariable.RouteDestinationData[globalVariable.DestinationIndex].setBackgroundResource(R.drawable.bg_white_board);
		                			globalVariable.DestinationIndex = (Integer) v.getTag();
		                			globalVariable.RouteDestinationData[globalVariable.DestinationIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
		        					gd.onTouchEvent(event);
		                            return true;
		                        }}); 
	                		
	                		
	                		globalVariable.RouteDestinationNext[i].setOnClickListener(new  View.OnClickListener() {
		                		@Override
		                		public void onClick(View v) {
		                			globalVariable.DestinationIndex = (Integer) v.getTag();
		                			globalVariable.Choice_RouteDestination = globalVariable.Route_destination[globalVariable.DestinationIndex];
					            	settings.edit().putInt("PAGE", 4).commit();
				    	    		SendMsg("ShowVariant","ok");
				    	    		
				    				mThread_SetVariantItem = new Thread(runSetVariantItem);
				    		        mThread_SetVariantItem.start();
				                    
		                		}	                		
		                		
		                	});
	                	}
	                }
			        
			        // Started only after every row has been added, so the delayed enabling covers
			        // all of them.
			        mThread_SetDestinationItemEnabled = new Thread(runSetDestinationItemEnabled);
			        mThread_SetDestinationItemEnabled.start();
                }                
            }); 
		}
	};
	
	/**
	 * Waits 1000 ms and then enables each row's text and arrow. A failure on one row is swallowed
	 * and does not stop the others.
	 */
	private Runnable runSetDestinationItemEnabled = new Runnable()
	{
		@Override
		public void run()
		{
			globalVariable.Sleep(1000);
			runOnUiThread(new Runnable() { public void run() {
			for(int i=0;i<globalVariable.DestinationNum;i++){
			try
	        {
				globalVariable.RouteDestinationData[i].setEnabled(true);
	        }catch (Exception e) {}
			try
	        {
				globalVariable.RouteDestinationNext[i].setEnabled(true);
	        }catch (Exception e) {}
			}
			}});
		}
	};

	/**
	 * Lists route codes from SQLite as rows, each with a text cell and an arrow. Double-tapping the
	 * text or clicking the arrow records Choice_RouteCode, stores PAGE 3 and starts
	 * runSetDestinationItem.
	 */

	//設定路線
	// 路線表頭雙擊
	private class MyGestureDetectorListener_Route extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			
			// RouteIndex was already set to the touched row by the touch listener before this
			// detector saw the event.
			globalVariable.Choice_RouteCode = globalVariable.Route_code[globalVariable.RouteIndex];
			
			// commit() writes PAGE synchronously, so the stored page is 3 before the destination
			// message is sent.
			// commit() writes synchronously, so the page is stored before the destination list is
			// shown.
			//儲存下次啟動的頁面
			settings.edit()
			.putInt("PAGE", 3)
			.commit();

			SendMsg("ShowDestination", "ok");

			// A new thread is made on every selection. The field only keeps the latest one.
			// Each double tap starts a new thread; the field keeps only the latest one.
			mThread_SetDestinationItem = new Thread(runSetDestinationItem);
			mThread_SetDestinationItem.start();
			
			// SimpleOnGestureListener returns false here, so the tap is reported as not consumed.
			return super.onDoubleTap(e);
			}
		}
	
	// 設定路線資料
	private Runnable runSetRouteItem = new Runnable()
	{
		public void run()
		{
			// The highlight restarts on the first row after every reload, so an index from an
			// earlier, longer list cannot point past RouteNum.
			if(globalVariable.RouteIndex != 0)
				globalVariable.RouteIndex = 0;
			// The flag is false while rows are rebuilt and set true on the UI thread once every
			// row has been added.
			if(globalVariable.isSetRouteItemFinish)
				globalVariable.isSetRouteItemFinish = false;
			
			try
			{
				// The query runs on this worker thread. Route_code is filled by cursor position,
				// so it must hold at least RouteNum entries.
				Cursor mCursor = clsSQLite.select_ChoiceRoutes();
				
				globalVariable.RouteNum = mCursor.getCount();
				if(mCursor.getCount() > 0)
				{
					for(int i =0;i<mCursor.getCount();i++)
					{
						mCursor.moveToPosition(i);
						globalVariable.Route_code[i] = mCursor.getString(mCursor.getColumnIndex("RouteCode"));
					}
				}
			} catch (Exception e) {}
			
			// All view work is posted to the UI thread. Views may only be touched there.
			runOnUiThread(new Runnable() {
				public void run() {
					
					ScrollView_Route = (ScrollView) findViewById(R.id.ScrollView_Route);
					ScrollView_RouteLayout = (LinearLayout) findViewById(R.id.ScrollView_RouteAbsoluteLayout);
					
					try {
						// RouteLayout rows are reused across rebuilds. They are detached here, and
						// each row's children are removed below, so re-adding them does not hit
						// Android's "child already has a parent" error.
						ScrollView_RouteLayout.removeAllViews();
					} catch (Exception e) {}
					
					for(int i=0;i<globalVariable.RouteNum;i++)
					{
						// Both branches build the same row. Only the starting background differs:
						// the row at RouteIndex, which is always 0 after the reset above, starts
						// light gray.
						if(i == globalVariable.RouteIndex)
						{
							try {
								globalVariable.RouteLayout[i].removeAllViews();
							} catch (Exception e) {}
							
							globalVariable.RouteLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							ScrollView_RouteLayout.addView(globalVariable.RouteLayout[i]);
							
							globalVariable.RouteCodeData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							globalVariable.RouteCodeData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.RouteCodeData[i].setText(globalVariable.Route_code[i]);
							globalVariable.RouteCodeData[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.RouteCodeData[i].setPadding(50, 0, 0, 0);
							globalVariable.RouteCodeData[i].setTextSize(28);
							globalVariable.RouteCodeData[i].setTag(i);
							// Rows start disabled. runSetRouteItemEnabled is started only after
							// the whole list is attached.
							globalVariable.RouteCodeData[i].setEnabled(false);
							globalVariable.RouteLayout[i].addView(globalVariable.RouteCodeData[i]);
							
							// The 55x50 arrow sits in a 75-high row; a top margin of 12 centres it
							// ((75 - 50) / 2 = 12.5). The right margin of 50 mirrors the text's
							// left padding of 50.
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55, 50);
					        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					        params.setMargins(0, 12, 50, 0);
							globalVariable.RouteNext[i].setLayoutParams(params);
							globalVariable.RouteNext[i].setBackgroundResource(R.drawable.select_arrow);
							globalVariable.RouteNext[i].setTag(i);
							globalVariable.RouteNext[i].setEnabled(false);
							globalVariable.RouteLayout[i].addView(globalVariable.RouteNext[i]);
							
							globalVariable.RouteCodeData[i].setOnTouchListener(new View.OnTouchListener() {
								// Each row keeps its own detector, so double-tap timing is tracked
								// per row rather than shared across the list.
								GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Route());
								
								@Override
					            public boolean onTouch(View v, MotionEvent event) {
									
									// The old row is cleared before RouteIndex moves, and the new
									// row is lit after, so exactly one row stays light gray. The
									// detector is fed last, so onDoubleTap reads the index of the
									// row just touched.
									globalVariable.RouteCodeData[globalVariable.RouteIndex].setBackgroundResource(R.drawable.bg_white_board);
									
									// The tag is the boxed row index from setTag(i), so the cast
									// to Integer holds for every row built here.
									globalVariable.RouteIndex = (Integer)v.getTag();
									
									globalVariable.RouteCodeData[globalVariable.RouteIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
									
									 // Every event is consumed, so the detector gets the whole
									 // down/up sequence it needs to see a double tap.
									 gd.onTouchEvent(event);
									 
									return true;
					            }
							});
							
							globalVariable.RouteNext[i].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									Log.d("alder", "RouteNext");
									
									// The arrow sets the index from its own tag, so it selects its
									// row even without a prior touch on the text.
									globalVariable.RouteIndex = (Integer)v.getTag();
									
									globalVariable.Choice_RouteCode = globalVariable.Route_code[globalVariable.RouteIndex];
									
									settings.edit()
									.putInt("PAGE", 3)
									.commit();

									SendMsg("ShowDestination", "ok");

									mThread_SetDestinationItem = new Thread(runSetDestinationItem);
									mThread_SetDestinationItem.start();
								}
							});
							
						}
						else
						{
							try {
								globalVariable.RouteLayout[i].removeAllViews();
							} catch (Exception e) {}
							
							globalVariable.RouteLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							ScrollView_RouteLayout.addView(globalVariable.RouteLayout[i]);
							
							globalVariable.RouteCodeData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							globalVariable.RouteCodeData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.RouteCodeData[i].setText(globalVariable.Route_code[i]);
							globalVariable.RouteCodeData[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.RouteCodeData[i].setPadding(50, 0, 0, 0);
							globalVariable.RouteCodeData[i].setTextSize(28);
							globalVariable.RouteCodeData[i].setTag(i);
							globalVariable.RouteCodeData[i].setEnabled(false);
							globalVariable.RouteLayout[i].addView(globalVariable.RouteCodeData[i]);
							
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55, 50);
					        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					        params.setMargins(0, 12, 50, 0);
							globalVariable.RouteNext[i].setLayoutParams(params);
							globalVariable.RouteNext[i].setBackgroundResource(R.drawable.select_arrow);
							globalVariable.RouteNext[i].setTag(i);
							globalVariable.RouteNext[i].setEnabled(false);
							globalVariable.RouteLayout[i].addView(globalVariable.RouteNext[i]);
							globalVariable.RouteCodeData[i].setOnTouchListener(new View.OnTouchListener() {
								GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Route());
								
								@Override
					            public boolean onTouch(View v, MotionEvent event) {
									
									globalVariable.RouteCodeData[globalVariable.RouteIndex].setBackgroundResource(R.drawable.bg_white_board);
									
									globalVariable.RouteIndex = (Integer)v.getTag();
									
									globalVariable.RouteCodeData[globalVariable.RouteIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
									
									 gd.onTouchEvent(event);
									 
									return true;
					            }
							});
							
							globalVariable.RouteNext[i].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									// Same path as the double tap: index, chosen code, stored
									// page, message, then the destination thread.
									globalVariable.RouteIndex = (Integer)v.getTag();
									
									globalVariable.Choice_RouteCode = globalVariable.Route_code[globalVariable.RouteIndex];
									
									settings.edit()
									.putInt("PAGE", 3)
									.commit();

									SendMsg("ShowDestination", "ok");

									mThread_SetDestinationItem = new Thread(runSetDestinationItem);
									mThread_SetDestinationItem.start();
								}
							});
							
						}
					}
					
					// This is set only after every row is attached, and before the enabling thread
					// starts.
					if(!globalVariable.isSetRouteItemFinish)
						globalVariable.isSetRouteItemFinish = true;

					mThread_SetRouteItemEnabled = new Thread(runSetRouteItemEnabled);
					mThread_SetRouteItemEnabled.start();
					
				} });
		}
	}; 
	
	// 設定路線資料
	private Runnable runSetRouteItem_Search = new Runnable()
	{
		public void run()
		{
			if(globalVariable.RouteIndex != 0)
				globalVariable.RouteIndex = 0;
			// The search variant also resets iCount_RouteSearch before loading.
			if(globalVariable.iCount_RouteSearch != 0)
				globalVariable.iCount_RouteSearch = 0;
			
			try
			{
				// Only routes matching Search_RouteCode are read. An empty result leaves RouteNum
				// at 0.
				Cursor mCursor = clsSQLite.select_ChoiceRoutes_Search(globalVariable.Search_RouteCode);
				
				globalVariable.RouteNum = mCursor.getCount();
				if(mCursor.getCount() > 0)
				{
					for(int i =0;i<mCursor.getCount();i++)
					{
						mCursor.moveToPosition(i);
						globalVariable.Route_code[i] = mCursor.getString(mCursor.getColumnIndex("RouteCode"));
					}
				}
			} catch (Exception e) {}
			
			runOnUiThread(new Runnable() {
				public void run() {
					
					TextView txt_NoRouteMsg = (TextView)findViewById(R.id.txt_SR_NoRouteMsg);
					// The no-route message is hidden before the rebuild and shown again below only
					// when the search found nothing.
					txt_NoRouteMsg.setVisibility(View.GONE);
					
					ScrollView_Route = (ScrollView) findViewById(R.id.ScrollView_Route);
					ScrollView_RouteLayout = (LinearLayout) findViewById(R.id.ScrollView_RouteAbsoluteLayout);
					
					try {
						ScrollView_RouteLayout.removeAllViews();
					} catch (Exception e) {}
					
					for(int i=0;i<globalVariable.RouteNum;i++)
					{
						if(i == globalVariable.RouteIndex)
						{
							try {
								globalVariable.RouteLayout[i].removeAllViews();
							} catch (Exception e) {}
							
							globalVariable.RouteLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							ScrollView_RouteLayout.addView(globalVariable.RouteLayout[i]);
							
							globalVariable.RouteCodeData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							globalVariable.RouteCodeData[i].setBackgroundResource(R.drawable.bg_lightgray_board);
							globalVariable.RouteCodeData[i].setText(globalVariable.Route_code[i]);
							globalVariable.RouteCodeData[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.RouteCodeData[i].setPadding(50, 0, 0, 0);
							globalVariable.RouteCodeData[i].setTextSize(28);
							globalVariable.RouteCodeData[i].setTag(i);
							globalVariable.RouteCodeData[i].setEnabled(false);
							globalVariable.RouteLayout[i].addView(globalVariable.RouteCodeData[i]);
							
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55, 50);
					        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					        params.setMargins(0, 12, 50, 0);
							globalVariable.RouteNext[i].setLayoutParams(params);
							globalVariable.RouteNext[i].setBackgroundResource(R.drawable.select_arrow);
							globalVariable.RouteNext[i].setTag(i);
							globalVariable.RouteNext[i].setEnabled(false);
							globalVariable.RouteLayout[i].addView(globalVariable.RouteNext[i]);
							
							globalVariable.RouteCodeData[i].setOnTouchListener(new View.OnTouchListener() {
								GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Route());
								
								@Override
					            public boolean onTouch(View v, MotionEvent event) {
									
									globalVariable.RouteCodeData[globalVariable.RouteIndex].setBackgroundResource(R.drawable.bg_white_board);
									
									globalVariable.RouteIndex = (Integer)v.getTag();
									
									globalVariable.RouteCodeData[globalVariable.RouteIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
									
									 gd.onTouchEvent(event);
									 
									return true;
					            }
							});
							
							globalVariable.RouteNext[i].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									Log.d("alder", "RouteNext");
									
									globalVariable.RouteIndex = (Integer)v.getTag();
									
									globalVariable.Choice_RouteCode = globalVariable.Route_code[globalVariable.RouteIndex];
									
									settings.edit()
									.putInt("PAGE", 3)
									.commit();

									SendMsg("ShowDestination", "ok");

									mThread_SetDestinationItem = new Thread(runSetDestinationItem);
									mThread_SetDestinationItem.start();
								}
							});
							
						}
						else
						{
							try {
								globalVariable.RouteLayout[i].removeAllViews();
							} catch (Exception e) {}
							
							globalVariable.RouteLayout[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							ScrollView_RouteLayout.addView(globalVariable.RouteLayout[i]);
							
							globalVariable.RouteCodeData[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75));
							globalVariable.RouteCodeData[i].setBackgroundResource(R.drawable.bg_white_board);
							globalVariable.RouteCodeData[i].setText(globalVariable.Route_code[i]);
							globalVariable.RouteCodeData[i].setGravity(Gravity.CENTER_VERTICAL);
							globalVariable.RouteCodeData[i].setPadding(50, 0, 0, 0);
							globalVariable.RouteCodeData[i].setTextSize(28);
							globalVariable.RouteCodeData[i].setTag(i);
							globalVariable.RouteCodeData[i].setEnabled(false);
							globalVariable.RouteLayout[i].addView(globalVariable.RouteCodeData[i]);
							
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55, 50);
					        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					        params.setMargins(0, 12, 50, 0);
							globalVariable.RouteNext[i].setLayoutParams(params);
							globalVariable.RouteNext[i].setBackgroundResource(R.drawable.select_arrow);
							globalVariable.RouteNext[i].setTag(i);
							globalVariable.RouteNext[i].setEnabled(false);
							globalVariable.RouteLayout[i].addView(globalVariable.RouteNext[i]);
							globalVariable.RouteCodeData[i].setOnTouchListener(new View.OnTouchListener() {
								GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Route());
								
								@Override
					            public boolean onTouch(View v, MotionEvent event) {
									
									globalVariable.RouteCodeData[globalVariable.RouteIndex].setBackgroundResource(R.drawable.bg_white_board);
									
									globalVariable.RouteIndex = (Integer)v.getTag();
									
									globalVariable.RouteCodeData[globalVariable.RouteIndex].setBackgroundResource(R.drawable.bg_lightgray_board);
									
									 gd.onTouchEvent(event);
									 
									return true;
					            }
							});
							
							globalVariable.RouteNext[i].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									globalVariable.RouteIndex = (Integer)v.getTag();
									
									globalVariable.Choice_RouteCode = globalVariable.Route_code[globalVariable.RouteIndex];
									
									settings.edit()
									.putInt("PAGE", 3)
									.commit();

									SendMsg("ShowDestination", "ok");

									mThread_SetDestinationItem = new Thread(runSetDestinationItem);
									mThread_SetDestinationItem.start();
								}
							});
							
						}
					}
					
					// With zero rows there is nothing to enable, so runSetRouteItemEnabled is
					// started only when at least one row was built.
					if(globalVariable.RouteNum == 0)
					{
						txt_NoRouteMsg = (TextView)findViewById(R.id.txt_SR_NoRouteMsg);
						txt_NoRouteMsg.setVisibility(View.VISIBLE);
					}
					else
					{
						mThread_SetRouteItemEnabled = new Thread(runSetRouteItemEnabled);
						mThread_SetRouteItemEnabled.start();
					}
					
				} });
		}
	}; 

	/**
	 * Waits one second, then enables each route row and its next button. Each call has its own try
	 * so that a missing entry at one index does not stop the remaining rows.
	 */
	private Runnable runSetRouteItemEnabled = new Runnable(){
        public void run() {
        	globalVariable.Sleep(1000);	
        	runOnUiThread(new Runnable() { public void run() {
        	for (int i=0;i<globalVariable.RouteNum;i++) {
        		try{            		     	
        			globalVariable.RouteCodeData[i].setEnabled(true);                		    
           	     }catch (Exception e) { }                      	
				try{      
					globalVariable.RouteNext[i].setEnabled(true);                		      
       			}catch (Exception e) {}
        	}        	
        	}});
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
            strDate_JourneyStartByTrip = sdf_JourneyStartByTrip.format(dt_JourneyStartByTrip);
            dt_JourneyStartByTrip_Log = new Date();
            strDate_JourneyStartByTrip_Log = sdf_JourneyStartByTrip_Log.format(dt_JourneyStartByTrip_Log);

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
					if (globalVariable.iCount_NoReply != 0)
						globalVariable.iCount_NoReply = 0;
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
	        		globalVariable.iCount_NoReply ++;
	        		SendMsg("ShowError_JourneyStart", "Journey start fail , please try again");  
	        	}
			}catch (Exception e) { }	
        }
    };

	/**
	 * This screen picks a trip by route, destination, variant and start stop, and also holds the
	 * settings pages. Every page sits in one layout, and pages are switched only by changing view
	 * visibility through the keys handled in handleMessageSub.
	 */

	/**
	 * Every view change on this screen goes through this handler. It is built as a field with the
	 * no-argument Handler constructor, so it is tied to the looper of the thread that creates the
	 * activity, which is the main thread. Worker threads, such as the two error timers, must not
	 * touch views directly; they post a key through SendMsg instead. Messages are handled one at a
	 * time in queue order, so a key posted from inside a branch runs only after the current branch
	 * has returned.
	 */
	private Handler handleMessageSub = new Handler() {
		public void handleMessage(Message msg) {
			// The base Handler does nothing in handleMessage, so this call has no effect on
			// dispatch.
			super.handleMessage(msg);
			// Either bundle entry can be null when the sender did not supply it. A null Msg
			// matches no branch. A null Value reaches setText, and a TextView shows null as empty
			// text.
			String strMsg = msg.getData().getString("Msg");
			String strValue = msg.getData().getString("Value");
			// The key picks exactly one branch of this chain, and the first match wins. A key that
			// matches no branch is dropped and nothing changes. Only ShowHint, ShowError and
			// ShowError_JourneyStart read the Value entry; every other branch works from this
			// class's fields and from globalVariable. The setfocus branch refills ed_Route from
			// Search_RouteCode and puts the cursor after the last character. setRouteSearch
			// refills the same field but leaves the cursor where setText puts it.
			if (strMsg == "setfocus") {
				((EditText) findViewById(R.id.ed_Route)).setText(globalVariable.Search_RouteCode);
				((EditText) findViewById(R.id.ed_Route)).setSelection(((EditText) findViewById(R.id.ed_Route)).getText().toString().length());
			} else if (strMsg == "JourneyStartLock") {
				((ImageView) findViewById(R.id.img_SR_Setting)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Route)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Back)).setEnabled(false);
			} else if (strMsg == "ShowHint") {
				((TextView) findViewById(R.id.txt_SR_Hint)).setText(strValue);
				((TextView) findViewById(R.id.txt_SR_Hint)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Hint_bg)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Hint)).setVisibility(View.VISIBLE);
			} else if (strMsg == "HideHint") {
				((TextView) findViewById(R.id.txt_SR_Hint)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Hint_bg)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Hint)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_ServerSetting_Save)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_ACC_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_ACC_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Brake_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Brake_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Bellpush_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Bellpush_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchF_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchF_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchR_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchR_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_EDD_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_EDD_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_LED_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_LED_Trigger_Spinner)).setEnabled(true);
				((EditText) findViewById(R.id.ed_BusNo)).setEnabled(true);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setEnabled(true);
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setEnabled(true);
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Setting)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Route)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Back)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_BusNoRemoveText)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_IP_RemoveText)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_Port_RemoveText)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_One)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Two)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Three)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Four)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Five)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Six)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Seven)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Eight)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Nine)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Zero)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_One1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Two1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Three1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Four1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Five1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Six1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_a)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_b)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_c)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_d)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_e)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_f)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_g)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_h)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_i)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_j)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_k)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_l)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_m)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_n)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_o)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_p)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_q)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_r)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_s)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_t)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_u)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_v)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_w)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_x)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_y)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_z)).setEnabled(true);
			} else if (strMsg == "ShowError") {
				((TextView) findViewById(R.id.txt_SR_Hint)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Hint_bg)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Hint)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Error)).setText(strValue);
				((TextView) findViewById(R.id.txt_SR_Error)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Error)).setVisibility(View.VISIBLE);
				// ShowError starts a new timer thread every time, and only the newest thread is
				// kept in the field; earlier timers keep running. For example, with two errors
				// 1000 ms apart, the first timer posts HideError at 3000 ms, so the second text is
				// hidden after only 2000 ms. A second HideError follows at 4000 ms.
				mThread_ErrorTimer = new Thread(runErrorTimer);
				// ShowError disables no controls itself. Anything the caller disabled before
				// reporting stays disabled until HideError re-enables the whole control set 3000
				// ms later. That set is the same as HideHint's, except that HideError leaves
				// img_SR_Back as it is. The hint views are hidden first, so a hint and an error
				// never show at the same time.
				mThread_ErrorTimer.start();
			} else if (strMsg == "HideError") {
				((TextView) findViewById(R.id.txt_SR_Error)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Error)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_ServerSetting_Save)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_ACC_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_ACC_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Brake_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Brake_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Bellpush_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Bellpush_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchF_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchF_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchR_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchR_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_EDD_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_EDD_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_LED_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_LED_Trigger_Spinner)).setEnabled(true);
				((EditText) findViewById(R.id.ed_BusNo)).setEnabled(true);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setEnabled(true);
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setEnabled(true);
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Setting)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Route)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_BusNoRemoveText)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_IP_RemoveText)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_Port_RemoveText)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_One)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Two)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Three)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Four)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Five)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Six)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Seven)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Eight)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Nine)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Zero)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_One1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Two1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Three1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Four1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Five1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Six1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_a)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_b)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_c)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_d)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_e)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_f)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_g)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_h)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_i)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_j)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_k)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_l)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_m)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_n)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_o)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_p)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_q)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_r)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_s)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_t)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_u)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_v)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_w)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_x)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_y)).setEnabled(true);
				((TextView) findViewById(R.id.img_SR_z)).setEnabled(true);
			} else if (strMsg == "ShowError_JourneyStart") {
				((TextView) findViewById(R.id.txt_SR_Error)).setText(strValue);
				((TextView) findViewById(R.id.txt_SR_Error)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Error)).setVisibility(View.VISIBLE);
				// This pairs with JourneyStartLock. The three dock buttons locked there stay
				// disabled until this timer's HideError_JourneyStart arrives 3000 ms later. Unlike
				// ShowError, this branch does not hide the hint; HideError_JourneyStart later
				// hides the hint and the error together.
				mThread_ErrorTimer_JourneyStart = new Thread(runErrorTimer_JourneyStart);
				mThread_ErrorTimer_JourneyStart.start();
			} else if (strMsg == "HideError_JourneyStart") {
				((TextView) findViewById(R.id.txt_SR_Hint)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Hint_bg)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Hint)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Error)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Error)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Setting)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Route)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Back)).setEnabled(true);
				// This thread starts on the handler thread after Setting, Route and Back are
				// enabled again. Anything runSetStartStopItemEnabled posts back is therefore
				// handled while those buttons are already usable. Each journey-start error starts
				// one more such thread and overwrites this reference.
				mThread_SetStartStopItemEnabled = new Thread(runSetStartStopItemEnabled);
				mThread_SetStartStopItemEnabled.start();
			} else if (strMsg == "LockTitle") {
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setEnabled(false);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Logout)).setEnabled(false);
			} else if (strMsg == "UnLockTitle") {
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setEnabled(true);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setEnabled(true);
				((ImageView) findViewById(R.id.img_SR_Logout)).setEnabled(true);
			} else if (strMsg == "setRouteSearch") {
				((EditText) findViewById(R.id.ed_Route)).setText(globalVariable.Search_RouteCode);
			} else if (strMsg == "setName") {
				((TextView) findViewById(R.id.txt_SR_Name)).setText(globalVariable.Driver_Name + " @ " + globalVariable.Vehicle_id);
				((TextView) findViewById(R.id.txt_SR_SelectStartStop)).setText(globalVariable.Choice_RouteCode + "-" + globalVariable.Choice_RouteDestination + "(" + globalVariable.Choice_RouteVariant + ")");
			} else if (strMsg == "setLanguage") {
				// Each label starts empty and stays empty when its key is not found in
				// String_default. The checks further down treat empty as not found and keep the
				// view's current text. A translation that is itself an empty string therefore
				// looks the same as a missing one and never blanks a label.
				String setLanguageString = "";
				String setDisplayStyleString = "";
				String setString_Route = "";
				String setString_SPA = "";
				String setString_Message = "";
				String setString_Incident = "";
				String setString_Setting = "";
				String setString_Trip = "";
				String setString_Destination = "";
				String setString_Variant = "";
				String setString_Time = "";
				String setString_SelectATrip = "";
				String setString_SelectDestination = "";
				String setString_SelectVariant = "";
				String setString_SelectStartStop = "";
				String setString_DriverSetting = "";
				String setString_OBUParameters = "";
				String setString_Busnumber = "";
				String setString_BusnumberItem = "";
				String setString_GPSStatus = "";
				String setString_Diagnosis = "";
				String setString_SignalStrength1 = "";
				String setString_SignalStrength2 = "";
				String setString_SignalStrength3 = "";
				String setString_PDOP = "";
				String setString_FixedMode = "";
				String setString_Save = "";
				String setString_ACC = "";
				String setString_Brake = "";
				String setString_Bellpush = "";
				String setString_DoorSwitchF = "";
				String setString_DoorSwitchR = "";
				String setString_EDD = "";
				String setString_LED = "";

				// String_default is the lookup key table, and String_zhtw is read at the same
				// index, so the two arrays must stay parallel. LanguageStringLength must not
				// exceed either array's length, or the loop throws ArrayIndexOutOfBoundsException.
				// Every String_default entry below that length must also be non-null. For example,
				// if String_default[7] is "Route", then String_zhtw[7] becomes the route label in
				// five views. The loop never breaks, so a key listed twice takes the later
				// translation. A Language other than "Chinese" or "English" leaves every label
				// unchanged, and a null Language throws here.
				if (globalVariable.Language.equals("Chinese")) {
					for (int i = 0; i < globalVariable.LanguageStringLength; i++) {
						// The key carries the spaces around the colon, "Language : Chinese".
						// Matching is exact and case-sensitive, so any change in spacing finds
						// nothing and leaves the item as it was.
						if (globalVariable.String_default[i].equals("Language : Chinese")) {
							setLanguageString = globalVariable.String_zhtw[i];
						}
						// The Chinese branch always takes the Day entry for the display-style
						// item, whatever Display_style holds. To show the current style in the
						// chosen language, send setDisplayStyle after setLanguage.
						if (globalVariable.String_default[i].equals("Display Style : Day")) {
							setDisplayStyleString = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Route")) {
							setString_Route = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("SPA")) {
							setString_SPA = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Message")) {
							setString_Message = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Incident")) {
							setString_Incident = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Setting")) {
							setString_Setting = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Trip")) {
							setString_Trip = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Destination")) {
							setString_Destination = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Variant")) {
							setString_Variant = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Time")) {
							setString_Time = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Select a trip")) {
							setString_SelectATrip = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Select destination")) {
							setString_SelectDestination = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Select variant")) {
							setString_SelectVariant = globalVariable.String_zhtw[i];
						}
						// This key's translation goes to the start-stop subtitle further down, not
						// to txt_SR_SelectStartStop.
						if (globalVariable.String_default[i].equals("Select start stop")) {
							setString_SelectStartStop = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Driver Setting")) {
							setString_DriverSetting = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("OBU Parameters")) {
							setString_OBUParameters = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Bus number")) {
							setString_Busnumber = globalVariable.String_zhtw[i];
						}
						// "Bus number" without a colon is the menu button and page title. The
						// colon form is the field label beside the bus-number inputs. Keys must
						// match String_default exactly, colon included.
						if (globalVariable.String_default[i].equals("Bus number:")) {
							setString_BusnumberItem = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("GPS Status")) {
							setString_GPSStatus = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Diagnosis")) {
							setString_Diagnosis = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 1:")) {
							setString_SignalStrength1 = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 2:")) {
							setString_SignalStrength2 = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 3:")) {
							setString_SignalStrength3 = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("PDOP:")) {
							setString_PDOP = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Fixed Mode:")) {
							setString_FixedMode = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Save")) {
							setString_Save = globalVariable.String_zhtw[i];
						}
						// All the signal-input keys below end in a colon, and matching is exact,
						// so "Brake" would not find "Brake:".
						if (globalVariable.String_default[i].equals("ACC(Ignition):")) {
							setString_ACC = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Brake:")) {
							setString_Brake = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Bell push:")) {
							setString_Bellpush = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Door switch(F):")) {
							setString_DoorSwitchF = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Door switch(R):")) {
							setString_DoorSwitchR = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("EDD:")) {
							setString_EDD = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("LED:")) {
							setString_LED = globalVariable.String_zhtw[i];
						}
					}

					if (!(setLanguageString.equals(""))) {
						((TextView) findViewById(R.id.txt_DriverSettingItem1)).setText(setLanguageString);
					}
					if (!(setDisplayStyleString.equals(""))) {
						((TextView) findViewById(R.id.txt_DriverSettingItem2)).setText(setDisplayStyleString);
					}

					((ScrollView) findViewById(R.id.ScrollView_DriverSetting)).setVisibility(View.GONE);
					((ScrollView) findViewById(R.id.ScrollView_DriverSetting)).setVisibility(View.VISIBLE);
					// Just before this, ScrollView_DriverSetting is set GONE and then VISIBLE, so
					// after a language change it always ends up visible, even if another page was
					// showing. Giving a spinner a new adapter puts its selection back on the first
					// entry, so the language and style picked in the old adapter are not carried
					// over.
					Spinner spinner1 = (Spinner) findViewById(R.id.SR_DriverSettingSpinner1);
					// The zhtw adapters go with the Chinese labels. Both spinners always get
					// adapters of the same language.
					spinner1.setAdapter(adLanguage_zhtw);
					Spinner spinner2 = (Spinner) findViewById(R.id.SR_DriverSettingSpinner2);
					spinner2.setAdapter(adDisplayStyle_zhtw);

				} else if (globalVariable.Language.equals("English")) {
					for (int i = 0; i < globalVariable.LanguageStringLength; i++) {
						if (globalVariable.String_default[i].equals("Language : English")) {
							setLanguageString = globalVariable.String_en[i];
						}
						// The English branch takes the Night entry for the display-style item, the
						// opposite of the Chinese branch. A following setDisplayStyle replaces it
						// with the text for the actual Display_style.
						if (globalVariable.String_default[i].equals("Display Style : Night")) {
							setDisplayStyleString = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Route")) {
							setString_Route = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("SPA")) {
							setString_SPA = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Message")) {
							setString_Message = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Incident")) {
							setString_Incident = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Setting")) {
							setString_Setting = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Trip")) {
							setString_Trip = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Destination")) {
							setString_Destination = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Variant")) {
							setString_Variant = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Time")) {
							setString_Time = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Select a trip")) {
							setString_SelectATrip = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Select destination")) {
							setString_SelectDestination = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Select variant")) {
							setString_SelectVariant = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Select start stop")) {
							setString_SelectStartStop = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Driver Setting")) {
							setString_DriverSetting = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("OBU Parameters")) {
							setString_OBUParameters = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Bus number")) {
							setString_Busnumber = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Bus number:")) {
							setString_BusnumberItem = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("GPS Status")) {
							setString_GPSStatus = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Diagnosis")) {
							setString_Diagnosis = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 1:")) {
							setString_SignalStrength1 = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 2:")) {
							setString_SignalStrength2 = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 3:")) {
							setString_SignalStrength3 = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("PDOP:")) {
							setString_PDOP = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Fixed Mode:")) {
							setString_FixedMode = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Save")) {
							setString_Save = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("ACC(Ignition):")) {
							setString_ACC = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Brake:")) {
							setString_Brake = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Bell push:")) {
							setString_Bellpush = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Door switch(F):")) {
							setString_DoorSwitchF = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Door switch(R):")) {
							setString_DoorSwitchR = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("EDD:")) {
							setString_EDD = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("LED:")) {
							setString_LED = globalVariable.String_en[i];
						}
					}

					// The same rule applies as in the Chinese branch: an empty result means the
					// key was not found, and the item keeps its text.
					if (!(setLanguageString.equals(""))) {
						((TextView) findViewById(R.id.txt_DriverSettingItem1)).setText(setLanguageString);
					}
					if (!(setDisplayStyleString.equals(""))) {
						((TextView) findViewById(R.id.txt_DriverSettingItem2)).setText(setDisplayStyleString);
					}

					((ScrollView) findViewById(R.id.ScrollView_DriverSetting)).setVisibility(View.GONE);
					((ScrollView) findViewById(R.id.ScrollView_DriverSetting)).setVisibility(View.VISIBLE);
					// These are the English adapters. As in the Chinese branch, the driver-setting
					// page has just been forced visible, and both spinner selections go back to
					// their first entry.
					Spinner spinner1 = (Spinner) findViewById(R.id.SR_DriverSettingSpinner1);
					spinner1.setAdapter(adLanguage_en);
					Spinner spinner2 = (Spinner) findViewById(R.id.SR_DriverSettingSpinner2);
					spinner2.setAdapter(adDisplayStyle_en);
				}

				// The labels take the translations found above; an empty one keeps its text.
				// One translation feeds five views: the dock label, the tab title, both list
				// subtitles and the route-input title.
				if (!(setString_Route.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Route)).setText(setString_Route);
					((TextView) findViewById(R.id.txt_SR_RouteTitle)).setText(setString_Route);
					((TextView) findViewById(R.id.txt_SR_Trip_RouteSubTitle)).setText(setString_Route);
					((TextView) findViewById(R.id.txt_SR_Route_RouteSubTitle)).setText(setString_Route);
					((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setText(setString_Route);
				}
				if (!(setString_SPA.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_SPA)).setText(setString_SPA);
				}
				if (!(setString_Message.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Message)).setText(setString_Message);
				}
				if (!(setString_Incident.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Incident)).setText(setString_Incident);
				}
				// The Setting translation also becomes the text of the Setting tab inside OBU
				// Parameters, next to GPS Status and Diagnosis.
				if (!(setString_Setting.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Setting)).setText(setString_Setting);
					((TextView) findViewById(R.id.txt_SR_SettingTitle)).setText(setString_Setting);
					((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setText(setString_Setting);
				}
				if (!(setString_Trip.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_TripTitle)).setText(setString_Trip);
				}
				// Destination and Variant each label two subtitles: one in the trip list and
				// one on their own selection page.
				if (!(setString_Destination.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Trip_DestinationSubTitle)).setText(setString_Destination);
					((TextView) findViewById(R.id.txt_SR_Destination_DestinationSubTitle)).setText(setString_Destination);
				}
				if (!(setString_Variant.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Trip_VariantSubTitle)).setText(setString_Variant);
					((TextView) findViewById(R.id.txt_SR_Variant_VariantSubTitle)).setText(setString_Variant);
				}
				if (!(setString_Time.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Trip_TimeSubTitle)).setText(setString_Time);
				}
				if (!(setString_SelectATrip.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_SelectTrip)).setText(setString_SelectATrip);
				}
				if (!(setString_SelectDestination.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_SelectDestination)).setText(setString_SelectDestination);
				}
				if (!(setString_SelectVariant.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_SelectVariant)).setText(setString_SelectVariant);
				}
				// txt_SR_SelectStartStop is not used for this label, because setName writes
				// the chosen trip there as code, destination and variant. For example, code
				// 12, destination Central and variant A show as 12-Central(A). A language
				// change would otherwise overwrite that text.
				if (!(setString_SelectStartStop.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Start_StartSubTitle)).setText(setString_SelectStartStop);
				}
				if (!(setString_DriverSetting.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_DriverSetting)).setText(setString_DriverSetting);
					((TextView) findViewById(R.id.txt_SR_DriverSettingTitle)).setText(setString_DriverSetting);
				}
				if (!(setString_OBUParameters.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters)).setText(setString_OBUParameters);
					((TextView) findViewById(R.id.txt_SR_OBUParametersTitle)).setText(setString_OBUParameters);
				}
				if (!(setString_Busnumber.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_Busnumber)).setText(setString_Busnumber);
					((TextView) findViewById(R.id.txt_SR_BusnumberTitle)).setText(setString_Busnumber);
				}
				// The colon form goes to both bus-number field labels, on the bus-number page
				// and on the OBU-parameters page.
				if (!(setString_BusnumberItem.equals(""))) {
					((TextView) findViewById(R.id.txt_BusnumberSetting_BusNo)).setText(setString_BusnumberItem);
					((TextView) findViewById(R.id.txt_OBUParametersSetting_BusNo)).setText(setString_BusnumberItem);
				}
				if (!(setString_GPSStatus.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setText(setString_GPSStatus);
				}
				if (!(setString_Diagnosis.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setText(setString_Diagnosis);
				}
				// The three signal-strength rows and the PDOP and fixed-mode rows take their
				// labels here; their values are written separately by SetGPSSignalStrength.
				if (!(setString_SignalStrength1.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1)).setText(setString_SignalStrength1);
				}
				if (!(setString_SignalStrength2.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2)).setText(setString_SignalStrength2);
				}
				if (!(setString_SignalStrength3.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3)).setText(setString_SignalStrength3);
				}
				if (!(setString_PDOP.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP)).setText(setString_PDOP);
				}
				if (!(setString_FixedMode.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode)).setText(setString_FixedMode);
				}
				// The Save translation goes to the OBU-parameters and bus-number save buttons;
				// txt_SR_ServerSetting_Save keeps the text it has.
				if (!(setString_Save.equals(""))) {
					((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setText(setString_Save);
					((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setText(setString_Save);
				}
				if (!(setString_ACC.equals(""))) {
					((TextView) findViewById(R.id.txt_OBUParametersSetting_ACC)).setText(setString_ACC);
				}
				if (!(setString_Brake.equals(""))) {
					((TextView) findViewById(R.id.txt_OBUParametersSetting_Brake)).setText(setString_Brake);
				}
				if (!(setString_Bellpush.equals(""))) {
					((TextView) findViewById(R.id.txt_OBUParametersSetting_Bellpush)).setText(setString_Bellpush);
				}
				if (!(setString_DoorSwitchF.equals(""))) {
					((TextView) findViewById(R.id.txt_OBUParametersSetting_DoorswitchF)).setText(setString_DoorSwitchF);
				}
				if (!(setString_DoorSwitchR.equals(""))) {
					((TextView) findViewById(R.id.txt_OBUParametersSetting_DoorswitchR)).setText(setString_DoorSwitchR);
				}
				if (!(setString_EDD.equals(""))) {
					((TextView) findViewById(R.id.txt_OBUParametersSetting_EDD)).setText(setString_EDD);
				}
				if (!(setString_LED.equals(""))) {
					((TextView) findViewById(R.id.txt_OBUParametersSetting_LED)).setText(setString_LED);
				}
			} else if (strMsg == "setDisplayStyle") {
				// The display-style label is chosen by both Display_style and Language, with the
				// key found by exact match, for example "Display Style : Day". A Display_style
				// other than "Day" or "Night", or a Language other than the two handled, leaves
				// the text unchanged. A null Display_style throws at the first equals.
				String setDisplayStyleString = "";
				if (globalVariable.Display_style.equals("Day")) {
					for (int i = 0; i < globalVariable.LanguageStringLength; i++) {
						if (globalVariable.String_default[i].equals("Display Style : Day")) {
							if (globalVariable.Language.equals("Chinese")) {
								setDisplayStyleString = globalVariable.String_zhtw[i];
							} else if (globalVariable.Language.equals("English")) {
								// If Language is neither value, the result stays empty and the
								// check below keeps the old text.
								setDisplayStyleString = globalVariable.String_en[i];
							}
						}
					}

					if (!(setDisplayStyleString.equals(""))) {
						((TextView) findViewById(R.id.txt_DriverSettingItem2)).setText(setDisplayStyleString);
					}

				} else if (globalVariable.Display_style.equals("Night")) {
					for (int i = 0; i < globalVariable.LanguageStringLength; i++) {
						if (globalVariable.String_default[i].equals("Display Style : Night")) {
							if (globalVariable.Language.equals("Chinese")) {
								setDisplayStyleString = globalVariable.String_zhtw[i];
							} else if (globalVariable.Language.equals("English")) {
								setDisplayStyleString = globalVariable.String_en[i];
							}
						}
					}

					// As above, an empty result keeps whatever text the item already shows.
					if (!(setDisplayStyleString.equals(""))) {
						((TextView) findViewById(R.id.txt_DriverSettingItem2)).setText(setDisplayStyleString);
					}
				}
			} else if (strMsg == "ShowTime") {
				((TextView) findViewById(R.id.txt_SR_Time)).setText(ShowTime);
			} else if (strMsg == "CheckStatus") {
				// Levels 0 to 4 map to networkicon_01 to networkicon_05, so level n uses suffix
				// n+1. Any other level, such as 5 or -1, leaves the previous icon in place.
				if (globalVariable.GsmSignalLevel == 0) {
					((ImageView) findViewById(R.id.img_SR_NetworkIcon)).setImageResource(R.drawable.networkicon_01);
				} else if (globalVariable.GsmSignalLevel == 1) {
					((ImageView) findViewById(R.id.img_SR_NetworkIcon)).setImageResource(R.drawable.networkicon_02);
				} else if (globalVariable.GsmSignalLevel == 2) {
					((ImageView) findViewById(R.id.img_SR_NetworkIcon)).setImageResource(R.drawable.networkicon_03);
				} else if (globalVariable.GsmSignalLevel == 3) {
					((ImageView) findViewById(R.id.img_SR_NetworkIcon)).setImageResource(R.drawable.networkicon_04);
				} else if (globalVariable.GsmSignalLevel == 4) {
					((ImageView) findViewById(R.id.img_SR_NetworkIcon)).setImageResource(R.drawable.networkicon_05);
				}

				// Only the boundary is defined here. An iCount_NoReply of 5 or less, including zero
				// and negative values, shows online; 6 or more shows offline.
				if (globalVariable.iCount_NoReply <= 5) {
					((ImageView) findViewById(R.id.img_SR_ServerIcon)).setImageResource(R.drawable.server_online);
				} else {
					((ImageView) findViewById(R.id.img_SR_ServerIcon)).setImageResource(R.drawable.server_offline);
				}

				// The GPS icon depends on isGPSStatusGood_SNR alone. CheckStatus redraws all three
				// icons each time it is handled and keeps no state of its own, so it can be posted
				// as often as wanted.
				if (globalVariable.isGPSStatusGood_SNR) {
					((ImageView) findViewById(R.id.img_SR_GPSIcon)).setImageResource(R.drawable.gps_online);
				} else {
					((ImageView) findViewById(R.id.img_SR_GPSIcon)).setImageResource(R.drawable.gps_offline);
				}
			} else if (strMsg == "PressOBUParametersGPSStatus") {
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setBackgroundResource(R.drawable.bg_green);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setVisibility(View.GONE);

			} else if (strMsg == "PressOBUParametersDiagnosis") {
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setBackgroundResource(R.drawable.bg_green);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setVisibility(View.GONE);

			} else if (strMsg == "PressOBUParametersSetting") {
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setBackgroundResource(R.drawable.bg_green);

				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setEnabled(false);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setEnabled(false);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setEnabled(false);

				// The wait hint is posted before the worker starts. The three tabs disabled just
				// above stay disabled until a HideHint or HideError arrives, since those are the
				// only branches that enable them again, along with the rest of the screen's
				// controls. If the worker posts neither key, the three tabs stay locked.
				SendMsg("ShowHint", "Get parameters , please wait");
				// Each press starts a fresh parameter-reading thread, and the field keeps only the
				// newest one.
				mThread_GetParameters = new Thread(runGetParameters);
				mThread_GetParameters.start();

			} else if (strMsg == "PressTripTitle") {
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setBackgroundResource(R.drawable.bg_green);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setBackgroundResource(R.drawable.bg_gray);
			} else if (strMsg == "PressRouteTitle") {
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setBackgroundResource(R.drawable.bg_green);
			} else if (strMsg == "PressBusnumber") {
				((TextView) findViewById(R.id.txt_SR_Busnumber)).setBackgroundResource(R.drawable.btn_setting_press);
			} else if (strMsg == "UpBusnumber") {
				((TextView) findViewById(R.id.txt_SR_Busnumber)).setBackgroundResource(R.drawable.btn_setting);
			} else if (strMsg == "PressOBUParameters") {
				((TextView) findViewById(R.id.txt_SR_OBUParameters)).setBackgroundResource(R.drawable.btn_setting_press);
			} else if (strMsg == "UpOBUParameters") {
				((TextView) findViewById(R.id.txt_SR_OBUParameters)).setBackgroundResource(R.drawable.btn_setting);
			} else if (strMsg == "PressDriverSetting") {
				((TextView) findViewById(R.id.txt_SR_DriverSetting)).setBackgroundResource(R.drawable.btn_setting_press);
			} else if (strMsg == "UpDriverSetting") {
				((TextView) findViewById(R.id.txt_SR_DriverSetting)).setBackgroundResource(R.drawable.btn_setting);
			} else if (strMsg == "PressOne") {
				((ImageView) findViewById(R.id.img_SR_One)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_1);
			} else if (strMsg == "UpOne") {
				((ImageView) findViewById(R.id.img_SR_One)).setBackgroundResource(R.drawable.btn_numberwithalphabe_1);
			} else if (strMsg == "PressOne1") {
				((ImageView) findViewById(R.id.img_SR_One1)).setBackgroundResource(R.drawable.btn_numberpress_1);
			} else if (strMsg == "UpOne1") {
				((ImageView) findViewById(R.id.img_SR_One1)).setBackgroundResource(R.drawable.btn_number_1);
			} else if (strMsg == "PressTwo") {
				((ImageView) findViewById(R.id.img_SR_Two)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_2);
			} else if (strMsg == "UpTwo") {
				((ImageView) findViewById(R.id.img_SR_Two)).setBackgroundResource(R.drawable.btn_numberwithalphabe_2);
			} else if (strMsg == "PressTwo1") {
				((ImageView) findViewById(R.id.img_SR_Two1)).setBackgroundResource(R.drawable.btn_numberpress_2);
			} else if (strMsg == "UpTwo1") {
				((ImageView) findViewById(R.id.img_SR_Two1)).setBackgroundResource(R.drawable.btn_number_2);
			} else if (strMsg == "PressThree") {
				((ImageView) findViewById(R.id.img_SR_Three)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_3);
			} else if (strMsg == "UpThree") {
				((ImageView) findViewById(R.id.img_SR_Three)).setBackgroundResource(R.drawable.btn_numberwithalphabe_3);
			} else if (strMsg == "PressThree1") {
				((ImageView) findViewById(R.id.img_SR_Three1)).setBackgroundResource(R.drawable.btn_numberpress_3);
			} else if (strMsg == "UpThree1") {
				((ImageView) findViewById(R.id.img_SR_Three1)).setBackgroundResource(R.drawable.btn_number_3);
			} else if (strMsg == "PressFour") {
				((ImageView) findViewById(R.id.img_SR_Four)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_4);
			} else if (strMsg == "UpFour") {
				((ImageView) findViewById(R.id.img_SR_Four)).setBackgroundResource(R.drawable.btn_numberwithalphabe_4);
			} else if (strMsg == "PressFour1") {
				((ImageView) findViewById(R.id.img_SR_Four1)).setBackgroundResource(R.drawable.btn_numberpress_4);
			} else if (strMsg == "UpFour1") {
				((ImageView) findViewById(R.id.img_SR_Four1)).setBackgroundResource(R.drawable.btn_number_4);
			} else if (strMsg == "PressFive") {
				((ImageView) findViewById(R.id.img_SR_Five)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_5);
			} else if (strMsg == "UpFive") {
				((ImageView) findViewById(R.id.img_SR_Five)).setBackgroundResource(R.drawable.btn_numberwithalphabe_5);
			} else if (strMsg == "PressFive1") {
				((ImageView) findViewById(R.id.img_SR_Five1)).setBackgroundResource(R.drawable.btn_numberpress_5);
			} else if (strMsg == "UpFive1") {
				((ImageView) findViewById(R.id.img_SR_Five1)).setBackgroundResource(R.drawable.btn_number_5);
			} else if (strMsg == "PressSix") {
				((ImageView) findViewById(R.id.img_SR_Six)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_6);
			} else if (strMsg == "UpSix") {
				((ImageView) findViewById(R.id.img_SR_Six)).setBackgroundResource(R.drawable.btn_numberwithalphabe_6);
			} else if (strMsg == "PressSix1") {
				((ImageView) findViewById(R.id.img_SR_Six1)).setBackgroundResource(R.drawable.btn_numberpress_6);
			} else if (strMsg == "UpSix1") {
				((ImageView) findViewById(R.id.img_SR_Six1)).setBackgroundResource(R.drawable.btn_number_6);
			} else if (strMsg == "PressSeven") {
				((ImageView) findViewById(R.id.img_SR_Seven)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_7);
			} else if (strMsg == "UpSeven") {
				((ImageView) findViewById(R.id.img_SR_Seven)).setBackgroundResource(R.drawable.btn_numberwithalphabe_7);
			} else if (strMsg == "PressSeven1") {
				((ImageView) findViewById(R.id.img_SR_Seven1)).setBackgroundResource(R.drawable.btn_numberpress_7);
			} else if (strMsg == "UpSeven1") {
				((ImageView) findViewById(R.id.img_SR_Seven1)).setBackgroundResource(R.drawable.btn_number_7);
			} else if (strMsg == "PressEight") {
				((ImageView) findViewById(R.id.img_SR_Eight)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_8);
			} else if (strMsg == "UpEight") {
				((ImageView) findViewById(R.id.img_SR_Eight)).setBackgroundResource(R.drawable.btn_numberwithalphabe_8);
			} else if (strMsg == "PressEight1") {
				((ImageView) findViewById(R.id.img_SR_Eight1)).setBackgroundResource(R.drawable.btn_numberpress_8);
			} else if (strMsg == "UpEight1") {
				((ImageView) findViewById(R.id.img_SR_Eight1)).setBackgroundResource(R.drawable.btn_number_8);
			} else if (strMsg == "PressNine") {
				((ImageView) findViewById(R.id.img_SR_Nine)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_9);
			} else if (strMsg == "UpNine") {
				((ImageView) findViewById(R.id.img_SR_Nine)).setBackgroundResource(R.drawable.btn_numberwithalphabe_9);
			} else if (strMsg == "PressNine1") {
				((ImageView) findViewById(R.id.img_SR_Nine1)).setBackgroundResource(R.drawable.btn_numberpress_9);
			} else if (strMsg == "UpNine1") {
				((ImageView) findViewById(R.id.img_SR_Nine1)).setBackgroundResource(R.drawable.btn_number_9);
			} else if (strMsg == "PressZero") {
				((ImageView) findViewById(R.id.img_SR_Zero)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_0);
			} else if (strMsg == "UpZero") {
				((ImageView) findViewById(R.id.img_SR_Zero)).setBackgroundResource(R.drawable.btn_numberwithalphabe_0);
			} else if (strMsg == "PressZero1") {
				((ImageView) findViewById(R.id.img_SR_Zero1)).setBackgroundResource(R.drawable.btn_numberwithalphabetpress_0);
			} else if (strMsg == "UpZero1") {
				((ImageView) findViewById(R.id.img_SR_Zero1)).setBackgroundResource(R.drawable.btn_numberwithalphabe_0);
			} else if (strMsg == "PressRoute") {
				((ImageView) findViewById(R.id.img_SR_Route)).setImageResource(R.drawable.btn_dock_selected);
			} else if (strMsg == "UpRoute") {
				((ImageView) findViewById(R.id.img_SR_Route)).setImageResource(R.drawable.btn_dock);
			} else if (strMsg == "PressSPA") {
				((ImageView) findViewById(R.id.img_SR_SPA)).setImageResource(R.drawable.btn_dock_selected);
			} else if (strMsg == "UpSPA") {
				((ImageView) findViewById(R.id.img_SR_SPA)).setImageResource(R.drawable.btn_dock);
			} else if (strMsg == "PressMessage") {
				((ImageView) findViewById(R.id.img_SR_Message)).setImageResource(R.drawable.btn_dock_selected);
			} else if (strMsg == "UpMessage") {
				((ImageView) findViewById(R.id.img_SR_Message)).setImageResource(R.drawable.btn_dock);
			} else if (strMsg == "PressIncident") {
				((ImageView) findViewById(R.id.img_SR_Incident)).setImageResource(R.drawable.btn_dock_selected);
			} else if (strMsg == "UpIncident") {
				((ImageView) findViewById(R.id.img_SR_Incident)).setImageResource(R.drawable.btn_dock);
			} else if (strMsg == "PressSetting") {
				((ImageView) findViewById(R.id.img_SR_Setting)).setImageResource(R.drawable.btn_dock_selected);
			} else if (strMsg == "UpSetting") {
				((ImageView) findViewById(R.id.img_SR_Setting)).setImageResource(R.drawable.btn_dock);
			} else if (strMsg == "MoveRouteInputDown") {
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setY(440);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setY(462);
				((EditText) findViewById(R.id.ed_Route)).setY(457);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setY(457);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setImageResource(R.drawable.btn_removetext_off);
				((ImageView) findViewById(R.id.img_SR_Search)).setImageResource(R.drawable.btn_search);
			} else if (strMsg == "MoveRouteInputUp") {
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setY(350);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setY(370);
				((EditText) findViewById(R.id.ed_Route)).setY(365);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setY(365);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setImageResource(R.drawable.btn_removetext_on);
				((ImageView) findViewById(R.id.img_SR_Search)).setImageResource(R.drawable.btn_search_enabled);
			} else if (strMsg == "HideRouteData") {
				((TextView) findViewById(R.id.txt_SR_SelectTrip)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Trip_RouteSubTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Trip_DestinationSubTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Trip_VariantSubTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Trip_TimeSubTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_Trip)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_NoRouteMsg)).setVisibility(View.GONE);
				
				((TextView) findViewById(R.id.txt_SR_InputRoute)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Route_RouteSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Route)).setVisibility(View.GONE);

			} else if (strMsg == "HideTripData") {
				((TextView) findViewById(R.id.txt_SR_SelectTrip)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_RouteSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_DestinationSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_VariantSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_TimeSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Trip)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_NoRouteMsg)).setVisibility(View.GONE);
				
				((TextView) findViewById(R.id.txt_SR_InputRoute)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Route_RouteSubTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_Route)).setVisibility(View.VISIBLE);
			} else if (strMsg == "RemoveText") {
				((EditText) findViewById(R.id.ed_Route)).setText("");
			} else if (strMsg == "BusNoRemoveText") {
				((EditText) findViewById(R.id.ed_BusNo)).setText("");
			} else if (strMsg == "BackDestination") {
				// After this check DestinationIndex is always 0, so going back to the destination
				// list starts from the first entry.
				if (globalVariable.DestinationIndex != 0) {
					globalVariable.DestinationIndex = 0;
				}
				((TextView) findViewById(R.id.txt_SR_SelectVariant)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Variant_VariantSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Variant)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Destination_DestinationSubTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_Destination)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_SelectDestination)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ShowDestination") {
				// This is the same reset as in BackDestination: the destination list always opens
				// with DestinationIndex at 0.
				if (globalVariable.DestinationIndex != 0) {
					globalVariable.DestinationIndex = 0;
				}
				((TextView) findViewById(R.id.txt_SR_Destination_DestinationSubTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_Destination)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_SelectDestination)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_SlideUp_Destination)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_SlideDown_Destination)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Back)).setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.txt_SR_SelectTrip)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Trip)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_RouteSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_DestinationSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_VariantSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_TimeSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_NoRouteMsg)).setVisibility(View.GONE);
				
				((TextView) findViewById(R.id.txt_SR_InputRoute)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Route_RouteSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Route)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_Route)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.GONE);

				((ImageView) findViewById(R.id.img_SR_SlideUp)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideDown)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Search)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Logout)).setVisibility(View.GONE);
			} else if (strMsg == "ShowTrip") {
				// Showing the trip page clears all three keypad flags, and the two server inputs
				// lose their yellow highlight, so no settings input stays marked after leaving
				// those pages. The route input is then put at the same lowered Y positions used by
				// MoveRouteInputDown: 440, 462, 457 and 457, compared with 350, 370, 365 and 365
				// when raised, a shift of 90 to 92. These are raw pixel values passed to setY, so
				// they do not scale with screen density.
				if (isNumberUp_BusNo) {
					isNumberUp_BusNo = false;
				}
				if (isNumberUp_ServerSettingIP) {
					isNumberUp_ServerSettingIP = false;
				}
				if (isNumberUp_ServerSettingPort) {
					isNumberUp_ServerSettingPort = false;
				}
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setBackgroundResource(R.drawable.btn_login_type);
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setBackgroundResource(R.drawable.btn_login_type);

				((TextView) findViewById(R.id.txt_SR_RouteInput)).setY(440);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setY(462);
				((EditText) findViewById(R.id.ed_Route)).setY(457);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setY(457);

				((TextView) findViewById(R.id.txt_SR_SelectTrip)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setBackgroundResource(R.drawable.bg_green);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_Trip_RouteSubTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Trip_DestinationSubTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Trip_VariantSubTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Trip_TimeSubTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_Trip)).setVisibility(View.VISIBLE);
				
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setVisibility(View.VISIBLE);
				((EditText) findViewById(R.id.ed_Route)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_SlideUp)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_SlideDown)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Search)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Logout)).setVisibility(View.VISIBLE);
				
				((TextView) findViewById(R.id.txt_SR_Destination_DestinationSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Destination)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_SelectVariant)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Variant_VariantSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Variant)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_SelectStartStop)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Start_StartSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Start)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_SelectDestination)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideUp_Destination)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideDown_Destination)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Back)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_SettingTitle)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SettingTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_SettingMenu)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParametersTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_DriverSettingTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_DriverSetting)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_ServerSettingTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_ServerSetting_IP)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_IP_RemoveText)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_ServerSetting_Port)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_Port_RemoveText)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_ServerSetting_Save)).setVisibility(View.GONE);

				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_OBUParameters_Setting)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_BusnumberTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_BusnumberSetting_BusNo)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setVisibility(View.GONE);

				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_point)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_NoRouteMsg)).setVisibility(View.GONE);
				
				((TextView) findViewById(R.id.txt_SR_InputRoute)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Route_RouteSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Route)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setImageResource(R.drawable.btn_removetext_off);
				((ImageView) findViewById(R.id.img_SR_Search)).setImageResource(R.drawable.btn_search);
				// This is queued behind the current branch, so ed_Route is refilled from
				// Search_RouteCode only after all the views above are in place. Unlike setfocus,
				// it does not move the cursor to the end.
				SendMsg("setRouteSearch", "ok");
			} else if (strMsg == "BackVariant") {
				// After this check VariantIndex is always 0 when going back to the variant list.
				if (globalVariable.VariantIndex != 0) {
					globalVariable.VariantIndex = 0;
				}
				((TextView) findViewById(R.id.txt_SR_SelectVariant)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Variant_VariantSubTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_Variant)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_SelectStartStop)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Start_StartSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Start)).setVisibility(View.GONE);
			} else if (strMsg == "ShowVariant") {
				// VariantIndex is also set to 0 when the variant list is first shown, so it never
				// keeps a value from an earlier pass.
				if (globalVariable.VariantIndex != 0) {
					globalVariable.VariantIndex = 0;
				}
				((TextView) findViewById(R.id.txt_SR_SelectVariant)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Variant_VariantSubTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_Variant)).setVisibility(View.VISIBLE);
				
				((ScrollView) findViewById(R.id.ScrollView_Destination)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Destination_DestinationSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_SelectDestination)).setVisibility(View.GONE);
			} else if (strMsg == "ShowStartStop") {
				((TextView) findViewById(R.id.txt_SR_SelectVariant)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Variant_VariantSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Variant)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_SelectTrip)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_RouteSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_DestinationSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_VariantSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_TimeSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Trip)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_Route)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideUp)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideDown)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Search)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Logout)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_SelectStartStop)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Start_StartSubTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_Start)).setVisibility(View.VISIBLE);

				((ImageView) findViewById(R.id.img_SR_SlideUp_Destination)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_SlideDown_Destination)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Back)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToPoint") {
				((ImageView) findViewById(R.id.img_SR_One1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_point)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToABC") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToDEF") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToGHI") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToJKL") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToMNO") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToPQR") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToSTU") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToVWX") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ChangeToYZ") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.VISIBLE);
			} else if (strMsg == "BackToNumber") {
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.GONE);
			} else if (strMsg == "BackToNumber1") {
				((ImageView) findViewById(R.id.img_SR_One1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Two1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Three1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Four1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Five1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Six1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.img_SR_point)).setVisibility(View.GONE);
			} else if (strMsg == "ShowSetting") {
				// This is the same flag and highlight reset as in ShowTrip. The branch then hides
				// every view of every other page, including both keypads, all letter keys and
				// img_SR_point, so the settings menu looks the same whichever page was showing
				// before.
				if (isNumberUp_BusNo) {
					isNumberUp_BusNo = false;
				}
				if (isNumberUp_ServerSettingIP) {
					isNumberUp_ServerSettingIP = false;
				}
				if (isNumberUp_ServerSettingPort) {
					isNumberUp_ServerSettingPort = false;
				}
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setBackgroundResource(R.drawable.btn_login_type);
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setBackgroundResource(R.drawable.btn_login_type);

				((TextView) findViewById(R.id.txt_SR_SettingTitle)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_SettingTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_SettingMenu)).setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.txt_SR_SelectTrip)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_TripTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_RouteSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_DestinationSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_VariantSubTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Trip_TimeSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Trip)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_NoRouteMsg)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_InputRoute)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Route_RouteSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Route)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_Route)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_point)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideUp)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideDown)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Search)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Logout)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_Destination_DestinationSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Destination)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_SelectDestination)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideUp_Destination)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_SlideDown_Destination)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Back)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_SelectVariant)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Variant_VariantSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Variant)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_SelectStartStop)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Start_StartSubTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_Start)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_DriverSettingTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_DriverSetting)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_ServerSettingTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_ServerSetting_IP)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_IP_RemoveText)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_ServerSetting_Port)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_Port_RemoveText)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_OBUParametersTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_ServerSetting_Save)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_OBUParameters_Setting)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode_Value)).setVisibility(View.GONE);

				((TextView) findViewById(R.id.txt_SR_BusnumberTitle)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_BusnumberSetting_BusNo)).setVisibility(View.GONE);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setVisibility(View.GONE);
			} else if (strMsg == "GoToServerSetting") {
				((TextView) findViewById(R.id.txt_SR_SettingTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_SettingMenu)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_ServerSettingTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_ServerSetting_IP)).setVisibility(View.VISIBLE);
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_IP_RemoveText)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_ServerSetting_Port)).setVisibility(View.VISIBLE);
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_ServerSetting_Port_RemoveText)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_ServerSetting_Save)).setVisibility(View.VISIBLE);
			} else if (strMsg == "GoToDriverSetting") {
				((TextView) findViewById(R.id.txt_SR_SettingTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_SettingMenu)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_DriverSettingTitle)).setVisibility(View.VISIBLE);
				((ScrollView) findViewById(R.id.ScrollView_DriverSetting)).setVisibility(View.VISIBLE);

				// Each time the driver-setting page opens, the spinners get adapters that match
				// the current Language; with any other Language they keep the adapters they had. A
				// new adapter puts each spinner back on its first entry.
				if (globalVariable.Language.equals("Chinese")) {
					Spinner spinner1 = (Spinner) findViewById(R.id.SR_DriverSettingSpinner1);
					spinner1.setAdapter(adLanguage_zhtw);

					Spinner spinner2 = (Spinner) findViewById(R.id.SR_DriverSettingSpinner2);
					// The spinners get the Chinese display-style adapter, matching the language
					// adapter on the first spinner.
					spinner2.setAdapter(adDisplayStyle_zhtw);
				} else if (globalVariable.Language.equals("English")) {
					Spinner spinner1 = (Spinner) findViewById(R.id.SR_DriverSettingSpinner1);
					spinner1.setAdapter(adLanguage_en);
					
					Spinner spinner2 = (Spinner) findViewById(R.id.SR_DriverSettingSpinner2);
					// The spinners get the English display-style adapter, matching the language
					// adapter on the first spinner.
					spinner2.setAdapter(adDisplayStyle_en);
				}
			} else if (strMsg == "GoToBusnumber") {
				((TextView) findViewById(R.id.txt_SR_SettingTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_SettingMenu)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_BusnumberTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_BusnumberSetting_BusNo)).setVisibility(View.VISIBLE);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setVisibility(View.VISIBLE);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setText(globalVariable.Vehicle_id);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setSelection(((EditText) findViewById(R.id.ed_Busnumber_BusNo)).getText().length());
			} else if (strMsg == "GoToOBUParameters") {
				((TextView) findViewById(R.id.txt_SR_SettingTitle)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_SettingMenu)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParametersTitle)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1_Value)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2_Value)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3_Value)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP_Value)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode_Value)).setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setBackgroundResource(R.drawable.bg_green);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setBackgroundResource(R.drawable.bg_gray);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setBackgroundResource(R.drawable.bg_gray);
			} else if (strMsg == "ShowOBUParametersGPSStatus") {
				((ScrollView) findViewById(R.id.ScrollView_OBUParameters_Setting)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1_Value)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2_Value)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3_Value)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP_Value)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode_Value)).setVisibility(View.VISIBLE);
			} else if (strMsg == "ShowOBUParametersDiagnosis") {
				((ScrollView) findViewById(R.id.ScrollView_OBUParameters_Setting)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode_Value)).setVisibility(View.GONE);
			} else if (strMsg == "ShowOBUParametersSetting") {
				((ScrollView) findViewById(R.id.ScrollView_OBUParameters_Setting)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP_Value)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode_Value)).setVisibility(View.GONE);
				((ScrollView) findViewById(R.id.ScrollView_OBUParameters_Setting)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setVisibility(View.VISIBLE);
				
				// Each signal input gets its adapter again, and the label beside it shows the
				// value stored in globalVariable. Setting the adapter puts the spinner on its
				// first entry, and nothing here moves it to the stored value, so that value shows
				// only in the label.
				Spinner spinner_ACC_GPI = (Spinner) findViewById(R.id.SR_ACC_GPI_Spinner);
				spinner_ACC_GPI.setAdapter(adACC_GPI);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_ACC_GPI)).setText(globalVariable.GPI_ACC);
				Spinner spinner_ACC_Trigger = (Spinner) findViewById(R.id.SR_ACC_Trigger_Spinner);
				spinner_ACC_Trigger.setAdapter(adACC_Trigger);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_ACC_Trigger)).setText(globalVariable.Trigger_ACC);
				
				Spinner spinner_Brake_GPI = (Spinner) findViewById(R.id.SR_Brake_GPI_Spinner);
				spinner_Brake_GPI.setAdapter(adBrake_GPI);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_Brake_GPI)).setText(globalVariable.GPI_Brake);
				Spinner spinner_Brake_Trigger = (Spinner) findViewById(R.id.SR_Brake_Trigger_Spinner);
				spinner_Brake_Trigger.setAdapter(adBrake_Trigger);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_Brake_Trigger)).setText(globalVariable.Trigger_Brake);
				
				Spinner spinner_Bellpush_GPI = (Spinner) findViewById(R.id.SR_Bellpush_GPI_Spinner);
				spinner_Bellpush_GPI.setAdapter(adBellpush_GPI);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_Bellpush_GPI)).setText(globalVariable.GPI_BellPush);
				Spinner spinner_Bellpush_Trigger = (Spinner) findViewById(R.id.SR_Bellpush_Trigger_Spinner);
				spinner_Bellpush_Trigger.setAdapter(adBellpush_Trigger);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_Bellpush_Trigger)).setText(globalVariable.Trigger_BellPush);
				
				Spinner spinner_DoorswitchF_GPI = (Spinner) findViewById(R.id.SR_DoorswitchF_GPI_Spinner);
				spinner_DoorswitchF_GPI.setAdapter(adDoorswitchF_GPI);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_DoorswitchF_GPI)).setText(globalVariable.GPI_DoorSwitchF);
				Spinner spinner_DoorswitchF_Trigger = (Spinner) findViewById(R.id.SR_DoorswitchF_Trigger_Spinner);
				spinner_DoorswitchF_Trigger.setAdapter(adDoorswitchF_Trigger);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_DoorswitchF_Trigger)).setText(globalVariable.Trigger_DoorSwitchF);
				
				Spinner spinner_DoorswitchR_GPI = (Spinner) findViewById(R.id.SR_DoorswitchR_GPI_Spinner);
				spinner_DoorswitchR_GPI.setAdapter(adDoorswitchR_GPI);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_DoorswitchR_GPI)).setText(globalVariable.GPI_DoorSwitchR);
				Spinner spinner_DoorswitchR_Trigger = (Spinner) findViewById(R.id.SR_DoorswitchR_Trigger_Spinner);
				spinner_DoorswitchR_Trigger.setAdapter(adDoorswitchR_Trigger);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_DoorswitchR_Trigger)).setText(globalVariable.Trigger_DoorSwitchR);
				
				Spinner spinner_EDD_GPI = (Spinner) findViewById(R.id.SR_EDD_GPI_Spinner);
				spinner_EDD_GPI.setAdapter(adEDD_GPI);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_EDD_GPI)).setText(globalVariable.GPI_EDD);
				// The EDD and LED trigger labels show BaudRate_EDD and BaudRate_LED through
				// String.valueOf, unlike the other inputs, which show a Trigger_ field.
				// String.valueOf always gives text; for example, 9600 shows as 9600, and a null
				// object shows as the word null.
				Spinner spinner_EDD_Trigger = (Spinner) findViewById(R.id.SR_EDD_Trigger_Spinner);
				spinner_EDD_Trigger.setAdapter(adEDD_Trigger);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_EDD_Trigger)).setText(String.valueOf(globalVariable.BaudRate_EDD));
				
				Spinner spinner_LED_GPI = (Spinner) findViewById(R.id.SR_LED_GPI_Spinner);
				spinner_LED_GPI.setAdapter(adLED_GPI);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_LED_GPI)).setText(globalVariable.GPI_LED);
				// This follows the same pattern as EDD: the LED trigger label shows BaudRate_LED
				// as text, not a Trigger_ value.
				Spinner spinner_LED_Trigger = (Spinner) findViewById(R.id.SR_LED_Trigger_Spinner);
				spinner_LED_Trigger.setAdapter(adLED_Trigger);
				((TextView) findViewById(R.id.txt_OBUParametersSetting_LED_Trigger)).setText(String.valueOf(globalVariable.BaudRate_LED));
								
				((EditText) findViewById(R.id.ed_BusNo)).setText(globalVariable.Vehicle_id);
				((EditText) findViewById(R.id.ed_BusNo)).setSelection(((EditText) findViewById(R.id.ed_BusNo)).getText().length());

			} else if (strMsg == "MoveInputUp_ServerPort") {
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setBackgroundResource(R.drawable.bg_yellow_board);
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setBackgroundResource(R.drawable.btn_login_type);

				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_One1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Two1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Three1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Four1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Five1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Six1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setVisibility(View.VISIBLE);
			} else if (strMsg == "MoveInputDown_ServerPort") {
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setBackgroundResource(R.drawable.btn_login_type);

				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_point)).setVisibility(View.GONE);
			} else if (strMsg == "MoveInputUp_ServerIP") {
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setBackgroundResource(R.drawable.bg_yellow_board);
				((EditText) findViewById(R.id.ed_ServerSetting_Port)).setBackgroundResource(R.drawable.btn_login_type);

				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_One1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Two1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Three1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Four1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Five1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Six1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setVisibility(View.VISIBLE);
			} else if (strMsg == "MoveInputDown_ServerIP") {
				((EditText) findViewById(R.id.ed_ServerSetting_IP)).setBackgroundResource(R.drawable.btn_login_type);

				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine1)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero1)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_point)).setVisibility(View.GONE);
			} else if (strMsg == "MoveBusNoInputUp_Busnumber") {
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setImageResource(R.drawable.btn_search_enabled);
			} else if (strMsg == "MoveBusNoInputDown_Busnumber") {
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setImageResource(R.drawable.btn_search);
			} else if (strMsg == "MoveBusNoInputUp") {
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.VISIBLE);
				
				((Spinner) findViewById(R.id.SR_ACC_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_ACC_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Brake_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Brake_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Bellpush_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Bellpush_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchF_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchF_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchR_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchR_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_EDD_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_EDD_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_LED_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_LED_Trigger_Spinner)).setEnabled(false);

				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setImageResource(R.drawable.btn_search_enabled);
			} else if (strMsg == "MoveBusNoInputDown") {
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_One)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Two)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Three)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Four)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Five)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Six)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Seven)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Eight)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Nine)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.img_SR_Zero)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_a)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_b)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_c)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_d)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_e)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_f)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_g)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_h)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_i)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_j)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_k)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_l)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_m)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_n)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_o)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_p)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_q)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_r)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_s)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_t)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_u)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_v)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_w)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_x)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_y)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.img_SR_z)).setVisibility(View.GONE);

				((Spinner) findViewById(R.id.SR_ACC_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_ACC_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Brake_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Brake_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Bellpush_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_Bellpush_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchF_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchF_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchR_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_DoorswitchR_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_EDD_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_EDD_Trigger_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_LED_GPI_Spinner)).setEnabled(true);
				((Spinner) findViewById(R.id.SR_LED_Trigger_Spinner)).setEnabled(true);


				((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setImageResource(R.drawable.btn_search);
			} else if (strMsg == "SetGPSSignalStrength") {
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB1_Value)).setText(String.valueOf(globalVariable.PreGPSSatelliteDB1) + " db");
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB2_Value)).setText(String.valueOf(globalVariable.PreGPSSatelliteDB2) + " db");
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSSatelliteDB3_Value)).setText(String.valueOf(globalVariable.PreGPSSatelliteDB3) + " db");
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSPDOP_Value)).setText(globalVariable.Gps_PDOP);
				((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSFixedMode_Value)).setText(globalVariable.Gps_FixedMode);
			}
		};
	};

	/**
	 * Route selection screen: trip, route, destination, variant and stop lists, plus spinner adapters
	 * for language, display style and the GPI/Trigger inputs.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws once
		// content is set, so keep this order.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_route);
		globalVariable = (GlobalVariable)getApplicationContext();
		SetBtn();
		SetSpinnerItem();
		Background = new TextView(this);   
		// Row arrays are allocated only while isSRsetItem is false. Their lengths fix how many
		// rows each list can hold: 1000 trips, 500 routes, 100 destinations, 50 variants and 200
		// stops.
		if(!globalVariable.isSRsetItem) {
			globalVariable.RouteData = new TextView[1000];
			globalVariable.TimeData = new TextView[1000];
			globalVariable.VariantData = new TextView[1000];
			globalVariable.DestinationData = new TextView[1000];
			globalVariable.TripLayout = new LinearLayout[1000];
			globalVariable.RouteCodeData = new TextView[500];
			globalVariable.RouteNext = new TextView[500];
			globalVariable.RouteLayout = new RelativeLayout[500];
			
			globalVariable.RouteDestinationData = new TextView[100];
			globalVariable.RouteDestinationNext = new TextView[100];
			globalVariable.DestinationLayout = new RelativeLayout[100];
			
			globalVariable.RouteVariantData = new TextView[50];
			globalVariable.RouteVariantNext = new TextView[50];
			globalVariable.VariantLayout = new RelativeLayout[50];
			
			globalVariable.RouteStopData = new TextView[200];
			globalVariable.RouteStopNext = new TextView[200];
			globalVariable.StopLayout = new RelativeLayout[200];
		}
        // Trip rows are built on a separate thread, which runs alongside the adapter setup below.
        Thread mThread_CreateTripItem = new Thread(runCreateTripItem);    
        mThread_CreateTripItem.start();
        
		// Language and display style each get an _en and a _zhtw adapter, so both item sets are
		// ready before one is picked.
		adLanguage_en = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.LanguageItem_en);
		adLanguage_en.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adLanguage_zhtw = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.LanguageItem_zhtw);
		adLanguage_zhtw.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adDisplayStyle_en = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.DisplayStyleItem_en);
		adDisplayStyle_en.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adDisplayStyle_zhtw = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.DisplayStyleItem_zhtw);
		adDisplayStyle_zhtw.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
		// Each input (ACC, Brake, Bellpush, front and rear door switch, EDD, LED) has a GPI
		// adapter and a Trigger adapter.
		adACC_GPI = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.ACC_GPI);
		adACC_GPI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adACC_Trigger = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.ACC_Trigger);
		adACC_Trigger.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adBrake_GPI = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.Brake_GPI);
		adBrake_GPI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adBrake_Trigger = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.Brake_Trigger);
		adBrake_Trigger.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adBellpush_GPI = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.Bellpush_GPI);
		adBellpush_GPI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adBellpush_Trigger = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.Bellpush_Trigger);
		adBellpush_Trigger.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adDoorswitchF_GPI = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.DoorswitchF_GPI);
		adDoorswitchF_GPI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adDoorswitchF_Trigger = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.DoorswitchF_Trigger);
		adDoorswitchF_Trigger.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adDoorswitchR_GPI = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.DoorswitchR_GPI);
		adDoorswitchR_GPI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adDoorswitchR_Trigger = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.DoorswitchR_Trigger);
		adDoorswitchR_Trigger.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adEDD_GPI = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.EDD_GPI);
		adEDD_GPI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adEDD_Trigger = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.EDD_Trigger);
		adEDD_Trigger.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adLED_GPI = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.LED_GPI);
		adLED_GPI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adLED_Trigger = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, globalVariable.LED_Trigger);
		adLED_Trigger.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		
		settings = getSharedPreferences("DATA",MODE_PRIVATE);
		// commit() writes PAGE = 1 synchronously, so the value is stored before the rest of
		// onResume runs.
		settings.edit().putInt("PAGE", 1).commit();
		
		SendMsg("setfocus", "ok");
		
		// The title is locked on every resume; runUnLockTitle sends UnLockTitle after its
		// Sleep(1000) on another thread.
		SendMsg("LockTitle", "ok"); 
		
		// isRunning is true while the screen is in the foreground and is cleared in onPause.
		if(!isRunning) {
			isRunning = true;
		}
		
		// sdf has no zone set, so it formats in the device's default zone.
		sdf = new SimpleDateFormat("HH:mm:ss");
		
		// These formats are pinned to GMT+00:00, so they render the same instant regardless of
		// device zone.
		sdf_JourneyStartByTrip = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_JourneyStartByTrip.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		
		sdf_JourneyStartByTrip_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_JourneyStartByTrip_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

		sdf_Change = new SimpleDateFormat("HH:mm");
		sdf_Change.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		
		// Same pattern as sdf_Change but in the device zone. An instant at 08:30 UTC gives "08:30"
		// from sdf_Change and "16:30" from sdf_Change1 on a UTC+8 device.
		sdf_Change1 = new SimpleDateFormat("HH:mm");
		sdf_Change1.setTimeZone(TimeZone.getDefault());
		
	    // A new timer thread is started on each resume.
	    Thread mThread_SelectRouteTimer = new Thread(runSelectRouteTimer);    
	    mThread_SelectRouteTimer.start();
	    
	    Thread mThread_UnLockTitle = new Thread(runUnLockTitle);    
	    mThread_UnLockTitle.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(isRunning) {
			isRunning = false;
		}
		// Each layout is cleared in its own try, so an exception from one does not stop the others
		// from being emptied.
		try {ScrollView_TripLayout.removeAllViews();} catch(Exception e) {}
		try {ScrollView_RouteLayout.removeAllViews();} catch(Exception e) {}
		try {ScrollView_DestinationLayout.removeAllViews();} catch(Exception e) {}
		try {ScrollView_VariantLayout.removeAllViews();} catch(Exception e) {}
		try {ScrollView_StopLayout.removeAllViews();} catch(Exception e) {}
	}

	/**
	 * The shown logic rewrites the option arrays held on GlobalVariable in place. Anything reading
	 * them afterwards sees the order built from the settings read during the last call. Later changes
	 * to those settings are not picked up by this code.
	 */

	// Fills the spinner item arrays so that the currently configured value comes first
	private void SetSpinnerItem() {
		// The language lists ignore every setting. Each list names its own language first, so
		// index 0 means English in LanguageItem_en but 繁體中文 in LanguageItem_zhtw. The same index
		// therefore stands for a different language in the two lists.
		globalVariable.LanguageItem_en[0] = "English";
		globalVariable.LanguageItem_en[1] = "Chinese";
		globalVariable.LanguageItem_zhtw[0] = "繁體中文";
		globalVariable.LanguageItem_zhtw[1] = "英文";
		
		// Only the exact string "Day" keeps Day first, and any other value puts Night first. In
		// both branches, index i of the en and zhtw arrays names the same style.
		if(globalVariable.Display_style.equals("Day")){
			globalVariable.DisplayStyleItem_en[0] = "Day";
			globalVariable.DisplayStyleItem_en[1] = "Night";
			globalVariable.DisplayStyleItem_zhtw[0] = "白天";
			globalVariable.DisplayStyleItem_zhtw[1] = "晚上";
		}
		else{
			globalVariable.DisplayStyleItem_en[0] = "Night";
			globalVariable.DisplayStyleItem_en[1] = "Day";
			globalVariable.DisplayStyleItem_zhtw[0] = "晚上";
			globalVariable.DisplayStyleItem_zhtw[1] = "白天";
		}
		
		// The stored GPI moves to index 0 and the rest keep ascending order, so "GPI3" gives GPI3,
		// GPI0, GPI1, GPI2, GPI4. equals is case-sensitive and is called on GPI_ACC itself, so a
		// null there throws NullPointerException.
		if(globalVariable.GPI_ACC.equals("GPI0")){
			globalVariable.ACC_GPI[0] = "GPI0";
			globalVariable.ACC_GPI[1] = "GPI1";
			globalVariable.ACC_GPI[2] = "GPI2";
			globalVariable.ACC_GPI[3] = "GPI3";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_ACC.equals("GPI1")){
			globalVariable.ACC_GPI[0] = "GPI1";
			globalVariable.ACC_GPI[1] = "GPI0";
			globalVariable.ACC_GPI[2] = "GPI2";
			globalVariable.ACC_GPI[3] = "GPI3";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_ACC.equals("GPI2")){
			globalVariable.ACC_GPI[0] = "GPI2";
			globalVariable.ACC_GPI[1] = "GPI0";
			globalVariable.ACC_GPI[2] = "GPI1";
			globalVariable.ACC_GPI[3] = "GPI3";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_ACC.equals("GPI3")){
			globalVariable.ACC_GPI[0] = "GPI3";
			globalVariable.ACC_GPI[1] = "GPI0";
			globalVariable.ACC_GPI[2] = "GPI1";
			globalVariable.ACC_GPI[3] = "GPI2";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_ACC.equals("GPI4")){
			// GPI4 is the last entry, so all four others shift up one slot.
			globalVariable.ACC_GPI[0] = "GPI4";
			globalVariable.ACC_GPI[1] = "GPI0";
			globalVariable.ACC_GPI[2] = "GPI1";
			globalVariable.ACC_GPI[3] = "GPI2";
			globalVariable.ACC_GPI[4] = "GPI3";
		}
		else{
			// Any value other than GPI0 to GPI4 falls back to plain order, which is the same list
			// the GPI0 branch builds. Index 0 then does not match GPI_ACC.
			globalVariable.ACC_GPI[0] = "GPI0";
			globalVariable.ACC_GPI[1] = "GPI1";
			globalVariable.ACC_GPI[2] = "GPI2";
			globalVariable.ACC_GPI[3] = "GPI3";
			globalVariable.ACC_GPI[4] = "GPI4";
		}
		
		// Only the exact string "HIGH" puts HIGH first. Every other value, such as "high", puts
		// LOW first, so the fallback here is LOW rather than the natural order.
		if(globalVariable.Trigger_ACC.equals("HIGH")){
			globalVariable.ACC_Trigger[0] = "HIGH";
			globalVariable.ACC_Trigger[1] = "LOW";
		}
		else{
			globalVariable.ACC_Trigger[0] = "LOW";
			globalVariable.ACC_Trigger[1] = "HIGH";
		}
		
		// This applies the same reordering as the ACC list, driven by GPI_Brake. Each input's list
		// is built from its own setting alone, so several inputs can show the same GPI first.
		if(globalVariable.GPI_Brake.equals("GPI0")){
			globalVariable.Brake_GPI[0] = "GPI0";
			globalVariable.Brake_GPI[1] = "GPI1";
			globalVariable.Brake_GPI[2] = "GPI2";
			globalVariable.Brake_GPI[3] = "GPI3";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_Brake.equals("GPI1")){
			globalVariable.Brake_GPI[0] = "GPI1";
			globalVariable.Brake_GPI[1] = "GPI0";
			globalVariable.Brake_GPI[2] = "GPI2";
			globalVariable.Brake_GPI[3] = "GPI3";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_Brake.equals("GPI2")){
			globalVariable.Brake_GPI[0] = "GPI2";
			globalVariable.Brake_GPI[1] = "GPI0";
			globalVariable.Brake_GPI[2] = "GPI1";
			globalVariable.Brake_GPI[3] = "GPI3";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_Brake.equals("GPI3")){
			globalVariable.Brake_GPI[0] = "GPI3";
			globalVariable.Brake_GPI[1] = "GPI0";
			globalVariable.Brake_GPI[2] = "GPI1";
			globalVariable.Brake_GPI[3] = "GPI2";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_Brake.equals("GPI4")){
			globalVariable.Brake_GPI[0] = "GPI4";
			globalVariable.Brake_GPI[1] = "GPI0";
			globalVariable.Brake_GPI[2] = "GPI1";
			globalVariable.Brake_GPI[3] = "GPI2";
			globalVariable.Brake_GPI[4] = "GPI3";
		}
		else{
			globalVariable.Brake_GPI[0] = "GPI0";
			globalVariable.Brake_GPI[1] = "GPI1";
			globalVariable.Brake_GPI[2] = "GPI2";
			globalVariable.Brake_GPI[3] = "GPI3";
			globalVariable.Brake_GPI[4] = "GPI4";
		}
		
		// This follows the same HIGH/LOW rule as ACC_Trigger: only an exact "HIGH" puts HIGH
		// first.
		if(globalVariable.Trigger_Brake.equals("HIGH")){
			globalVariable.Brake_Trigger[0] = "HIGH";
			globalVariable.Brake_Trigger[1] = "LOW";
		}
		else{
			globalVariable.Brake_Trigger[0] = "LOW";
			globalVariable.Brake_Trigger[1] = "HIGH";
		}
		
		// This applies the same reordering as the ACC list, driven by GPI_BellPush. Unknown values
		// fall back to GPI0 first.
		if(globalVariable.GPI_BellPush.equals("GPI0")){
			globalVariable.Bellpush_GPI[0] = "GPI0";
			globalVariable.Bellpush_GPI[1] = "GPI1";
			globalVariable.Bellpush_GPI[2] = "GPI2";
			globalVariable.Bellpush_GPI[3] = "GPI3";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_BellPush.equals("GPI1")){
			globalVariable.Bellpush_GPI[0] = "GPI1";
			globalVariable.Bellpush_GPI[1] = "GPI0";
			globalVariable.Bellpush_GPI[2] = "GPI2";
			globalVariable.Bellpush_GPI[3] = "GPI3";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_BellPush.equals("GPI2")){
			globalVariable.Bellpush_GPI[0] = "GPI2";
			globalVariable.Bellpush_GPI[1] = "GPI0";
			globalVariable.Bellpush_GPI[2] = "GPI1";
			globalVariable.Bellpush_GPI[3] = "GPI3";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_BellPush.equals("GPI3")){
			globalVariable.Bellpush_GPI[0] = "GPI3";
			globalVariable.Bellpush_GPI[1] = "GPI0";
			globalVariable.Bellpush_GPI[2] = "GPI1";
			globalVariable.Bellpush_GPI[3] = "GPI2";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_BellPush.equals("GPI4")){
			globalVariable.Bellpush_GPI[0] = "GPI4";
			globalVariable.Bellpush_GPI[1] = "GPI0";
			globalVariable.Bellpush_GPI[2] = "GPI1";
			globalVariable.Bellpush_GPI[3] = "GPI2";
			globalVariable.Bellpush_GPI[4] = "GPI3";
		}
		else{
			globalVariable.Bellpush_GPI[0] = "GPI0";
			globalVariable.Bellpush_GPI[1] = "GPI1";
			globalVariable.Bellpush_GPI[2] = "GPI2";
			globalVariable.Bellpush_GPI[3] = "GPI3";
			globalVariable.Bellpush_GPI[4] = "GPI4";
		}
		
		// This follows the same HIGH/LOW rule as ACC_Trigger: only an exact "HIGH" puts HIGH
		// first.
		if(globalVariable.Trigger_BellPush.equals("HIGH")){
			globalVariable.Bellpush_Trigger[0] = "HIGH";
			globalVariable.Bellpush_Trigger[1] = "LOW";
		}
		else{
			globalVariable.Bellpush_Trigger[0] = "LOW";
			globalVariable.Bellpush_Trigger[1] = "HIGH";
		}
		
		// This applies the same reordering as the ACC list, driven by GPI_DoorSwitchF. The array
		// needs at least five slots.
		if(globalVariable.GPI_DoorSwitchF.equals("GPI0")){
			globalVariable.DoorswitchF_GPI[0] = "GPI0";
			globalVariable.DoorswitchF_GPI[1] = "GPI1";
			globalVariable.DoorswitchF_GPI[2] = "GPI2";
			globalVariable.DoorswitchF_GPI[3] = "GPI3";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchF.equals("GPI1")){
			globalVariable.DoorswitchF_GPI[0] = "GPI1";
			globalVariable.DoorswitchF_GPI[1] = "GPI0";
			globalVariable.DoorswitchF_GPI[2] = "GPI2";
			globalVariable.DoorswitchF_GPI[3] = "GPI3";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchF.equals("GPI2")){
			globalVariable.DoorswitchF_GPI[0] = "GPI2";
			globalVariable.DoorswitchF_GPI[1] = "GPI0";
			globalVariable.DoorswitchF_GPI[2] = "GPI1";
			globalVariable.DoorswitchF_GPI[3] = "GPI3";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchF.equals("GPI3")){
			globalVariable.DoorswitchF_GPI[0] = "GPI3";
			globalVariable.DoorswitchF_GPI[1] = "GPI0";
			globalVariable.DoorswitchF_GPI[2] = "GPI1";
			globalVariable.DoorswitchF_GPI[3] = "GPI2";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchF.equals("GPI4")){
			globalVariable.DoorswitchF_GPI[0] = "GPI4";
			globalVariable.DoorswitchF_GPI[1] = "GPI0";
			globalVariable.DoorswitchF_GPI[2] = "GPI1";
			globalVariable.DoorswitchF_GPI[3] = "GPI2";
			globalVariable.DoorswitchF_GPI[4] = "GPI3";
		}
		else{
			globalVariable.DoorswitchF_GPI[0] = "GPI0";
			globalVariable.DoorswitchF_GPI[1] = "GPI1";
			globalVariable.DoorswitchF_GPI[2] = "GPI2";
			globalVariable.DoorswitchF_GPI[3] = "GPI3";
			globalVariable.DoorswitchF_GPI[4] = "GPI4";
		}
		
		// This follows the same HIGH/LOW rule as ACC_Trigger: only an exact "HIGH" puts HIGH
		// first.
		if(globalVariable.Trigger_DoorSwitchF.equals("HIGH")){
			globalVariable.DoorswitchF_Trigger[0] = "HIGH";
			globalVariable.DoorswitchF_Trigger[1] = "LOW";
		}
		else{
			globalVariable.DoorswitchF_Trigger[0] = "LOW";
			globalVariable.DoorswitchF_Trigger[1] = "HIGH";
		}
		
		// This applies the same reordering as the ACC list, driven by GPI_DoorSwitchR. The array
		// needs at least five slots.
		if(globalVariable.GPI_DoorSwitchR.equals("GPI0")){
			globalVariable.DoorswitchR_GPI[0] = "GPI0";
			globalVariable.DoorswitchR_GPI[1] = "GPI1";
			globalVariable.DoorswitchR_GPI[2] = "GPI2";
			globalVariable.DoorswitchR_GPI[3] = "GPI3";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchR.equals("GPI1")){
			globalVariable.DoorswitchR_GPI[0] = "GPI1";
			globalVariable.DoorswitchR_GPI[1] = "GPI0";
			globalVariable.DoorswitchR_GPI[2] = "GPI2";
			globalVariable.DoorswitchR_GPI[3] = "GPI3";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchR.equals("GPI2")){
			globalVariable.DoorswitchR_GPI[0] = "GPI2";
			globalVariable.DoorswitchR_GPI[1] = "GPI0";
			globalVariable.DoorswitchR_GPI[2] = "GPI1";
			globalVariable.DoorswitchR_GPI[3] = "GPI3";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchR.equals("GPI3")){
			globalVariable.DoorswitchR_GPI[0] = "GPI3";
			globalVariable.DoorswitchR_GPI[1] = "GPI0";
			globalVariable.DoorswitchR_GPI[2] = "GPI1";
			globalVariable.DoorswitchR_GPI[3] = "GPI2";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		else if(globalVariable.GPI_DoorSwitchR.equals("GPI4")){
			globalVariable.DoorswitchR_GPI[0] = "GPI4";
			globalVariable.DoorswitchR_GPI[1] = "GPI0";
			globalVariable.DoorswitchR_GPI[2] = "GPI1";
			globalVariable.DoorswitchR_GPI[3] = "GPI2";
			globalVariable.DoorswitchR_GPI[4] = "GPI3";
		}
		else{
			globalVariable.DoorswitchR_GPI[0] = "GPI0";
			globalVariable.DoorswitchR_GPI[1] = "GPI1";
			globalVariable.DoorswitchR_GPI[2] = "GPI2";
			globalVariable.DoorswitchR_GPI[3] = "GPI3";
			globalVariable.DoorswitchR_GPI[4] = "GPI4";
		}
		
		// This follows the same HIGH/LOW rule as ACC_Trigger: only an exact "HIGH" puts HIGH
		// first.
		if(globalVariable.Trigger_DoorSwitchR.equals("HIGH")){
			globalVariable.DoorswitchR_Trigger[0] = "HIGH";
			globalVariable.DoorswitchR_Trigger[1] = "LOW";
		}
		else{
			globalVariable.DoorswitchR_Trigger[0] = "LOW";
			globalVariable.DoorswitchR_Trigger[1] = "HIGH";
		}
		
		//EDD
		if(globalVariable.GPI_EDD.equals("PORT1")){
			// Only the exact string "PORT1" keeps PORT1 first. Any other non-null value puts PORT2
			// first, so the fallback is PORT2 rather than the first port in natural order.
			globalVariable.EDD_GPI[0] = "PORT1";
			globalVariable.EDD_GPI[1] = "PORT2";
		}
		else{
			globalVariable.EDD_GPI[0] = "PORT2";
			globalVariable.EDD_GPI[1] = "PORT1";
		}
		
		// Baud rates are compared as ints, not strings. The stored rate moves to index 0 and the
		// other ten stay in ascending order behind it. For 9600 the list is 9600, 150, 300, 600,
		// 1200, 2400, 4800, 19200, 38400, 57600, 115200. Every branch writes each index from 0 to
		// 10 exactly once, so EDD_Trigger needs at least 11 slots and keeps no entry from an
		// earlier call.
		if(globalVariable.BaudRate_EDD==150){
			globalVariable.EDD_Trigger[0] = "150";
			globalVariable.EDD_Trigger[1] = "300";
			globalVariable.EDD_Trigger[2] = "600";
			globalVariable.EDD_Trigger[3] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==300){
			// These lines are not in index order. Index 0 takes the stored rate, and each lower
			// rate moves up one slot. The lines can be reordered freely as long as every index is
			// still written once.
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[0] = "300";
			globalVariable.EDD_Trigger[2] = "600";
			globalVariable.EDD_Trigger[3] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==600){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[0] = "600";
			globalVariable.EDD_Trigger[3] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==1200){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[0] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==2400){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[0] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==4800){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[0] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==9600){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			// With 9600 stored, indices 1 to 6 hold the six lower rates and indices 7 to 10 hold
			// the four higher ones unchanged.
			globalVariable.EDD_Trigger[0] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==19200){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			globalVariable.EDD_Trigger[7] = "9600";
			globalVariable.EDD_Trigger[0] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==38400){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			globalVariable.EDD_Trigger[7] = "9600";
			globalVariable.EDD_Trigger[8] = "19200";
			globalVariable.EDD_Trigger[0] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==57600){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			globalVariable.EDD_Trigger[7] = "9600";
			globalVariable.EDD_Trigger[8] = "19200";
			globalVariable.EDD_Trigger[9] = "38400";
			globalVariable.EDD_Trigger[0] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_EDD==115200){
			globalVariable.EDD_Trigger[1] = "150";
			globalVariable.EDD_Trigger[2] = "300";
			globalVariable.EDD_Trigger[3] = "600";
			globalVariable.EDD_Trigger[4] = "1200";
			globalVariable.EDD_Trigger[5] = "2400";
			globalVariable.EDD_Trigger[6] = "4800";
			globalVariable.EDD_Trigger[7] = "9600";
			globalVariable.EDD_Trigger[8] = "19200";
			globalVariable.EDD_Trigger[9] = "38400";
			globalVariable.EDD_Trigger[10] = "57600";
			globalVariable.EDD_Trigger[0] = "115200";
		}
		else{
			// Any rate other than the eleven listed lands here, and index 0 becomes 150 even
			// though BaudRate_EDD holds a different number. The list then has no entry equal to
			// the stored value.
			globalVariable.EDD_Trigger[0] = "150";
			globalVariable.EDD_Trigger[1] = "300";
			globalVariable.EDD_Trigger[2] = "600";
			globalVariable.EDD_Trigger[3] = "1200";
			globalVariable.EDD_Trigger[4] = "2400";
			globalVariable.EDD_Trigger[5] = "4800";
			globalVariable.EDD_Trigger[6] = "9600";
			globalVariable.EDD_Trigger[7] = "19200";
			globalVariable.EDD_Trigger[8] = "38400";
			globalVariable.EDD_Trigger[9] = "57600";
			globalVariable.EDD_Trigger[10] = "115200";
		}
				
		//LED
		if(globalVariable.GPI_LED.equals("PORT1")){
			// This follows the same PORT rule as EDD_GPI: only an exact "PORT1" keeps PORT1 first.
			globalVariable.LED_GPI[0] = "PORT1";
			globalVariable.LED_GPI[1] = "PORT2";
		}
		else{
			globalVariable.LED_GPI[0] = "PORT2";
			globalVariable.LED_GPI[1] = "PORT1";
		}
		
		// This follows the same rule as the EDD rates. The stored rate goes to index 0 and the
		// rest stay ascending, while an unlisted rate gives the plain list with 150 first.
		// LED_Trigger needs at least 11 slots.
		if(globalVariable.BaudRate_LED==150){
			globalVariable.LED_Trigger[0] = "150";
			globalVariable.LED_Trigger[1] = "300";
			globalVariable.LED_Trigger[2] = "600";
			globalVariable.LED_Trigger[3] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		} 
		else if(globalVariable.BaudRate_LED==300){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[0] = "300";
			globalVariable.LED_Trigger[2] = "600";
			globalVariable.LED_Trigger[3] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==600){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[0] = "600";
			globalVariable.LED_Trigger[3] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==1200){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[0] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==2400){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[0] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==4800){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[0] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==9600){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[0] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==19200){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[7] = "9600";
			globalVariable.LED_Trigger[0] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==38400){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[7] = "9600";
			globalVariable.LED_Trigger[8] = "19200";
			globalVariable.LED_Trigger[0] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==57600){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[7] = "9600";
			globalVariable.LED_Trigger[8] = "19200";
			globalVariable.LED_Trigger[9] = "38400";
			globalVariable.LED_Trigger[0] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
		else if(globalVariable.BaudRate_LED==115200){
			globalVariable.LED_Trigger[1] = "150";
			globalVariable.LED_Trigger[2] = "300";
			globalVariable.LED_Trigger[3] = "600";
			globalVariable.LED_Trigger[4] = "1200";
			globalVariable.LED_Trigger[5] = "2400";
			globalVariable.LED_Trigger[6] = "4800";
			globalVariable.LED_Trigger[7] = "9600";
			globalVariable.LED_Trigger[8] = "19200";
			globalVariable.LED_Trigger[9] = "38400";
			globalVariable.LED_Trigger[10] = "57600";
			globalVariable.LED_Trigger[0] = "115200";
		}
		else{
			// This is the same plain ascending list as the 150 branch. It is reached whenever
			// BaudRate_LED matches none of the eleven rates.
			globalVariable.LED_Trigger[0] = "150";
			globalVariable.LED_Trigger[1] = "300";
			globalVariable.LED_Trigger[2] = "600";
			globalVariable.LED_Trigger[3] = "1200";
			globalVariable.LED_Trigger[4] = "2400";
			globalVariable.LED_Trigger[5] = "4800";
			globalVariable.LED_Trigger[6] = "9600";
			globalVariable.LED_Trigger[7] = "19200";
			globalVariable.LED_Trigger[8] = "38400";
			globalVariable.LED_Trigger[9] = "57600";
			globalVariable.LED_Trigger[10] = "115200";
		}
	}

	/**
	 * Route and trip selection screen with an on-screen keypad plus bus-number, OBU parameter, driver
	 * and server setting pages. Most view changes are requested through SendMsg with the payload "ok",
	 * and list loading runs on newly started threads.
	 */

	// 設定車號
	/**
	 * Double-tapping the bus-number title sends GoToBusnumber. The result of super, which is
	 * ignored by the touch listener that always returns true, is passed through.
	 */
	private class MyGestureDetectorListener_Busnumber extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			SendMsg("GoToBusnumber", "ok");
			return super.onDoubleTap(e);
		}
	}

	//設定系統參數
	private class MyGestureDetectorListener_OBUParameters extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			SendMsg("GoToOBUParameters", "ok");
			return super.onDoubleTap(e);
		}
	}

	//設定駕駛人偏好
	/**
	 * Sends the navigation message first, then setLanguage and setDisplayStyle, in that order.
	 */
	private class MyGestureDetectorListener_DriverSetting extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			SendMsg("GoToDriverSetting", "ok");
			// All three go through the same handler queue, so they are handled in this
			// order.
			SendMsg("setLanguage", "ok");
			SendMsg("setDisplayStyle", "ok");
			return super.onDoubleTap(e);
		}
	}
	
	//設定數位內容伺服器
	private class MyGestureDetectorListener_ServerSetting extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			SendMsg("GoToServerSetting", "ok");
			return super.onDoubleTap(e);
		}
	}

	/**
	 * Registers every listener on the screen. It must run after the layout is set, because each
	 * lookup is cast and used directly and a missing view throws here.
	 */
	private void SetBtn() {

		((ImageView) findViewById(R.id.img_SR_Logout)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// LoginActivity is started and this activity is finished, so pressing Back on the
				// login screen does not return here.
				Intent intent = new Intent();
				intent.setClass(SelectRouteActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setOnClickListener(new View.OnClickListener() {
			// Every input on the bus-number page is disabled before the empty check. Further taps
			// therefore cannot start a second runSaveCheck thread while one is running. An empty
			// field shows an error and starts no thread.
			public void onClick(View v) {
				((TextView) findViewById(R.id.txt_SR_Busnumber_Save)).setEnabled(false);
				((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Setting)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Route)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_One)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Two)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Three)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Four)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Five)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Six)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Seven)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Eight)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Nine)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Zero)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_a)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_b)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_c)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_d)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_e)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_f)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_g)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_h)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_i)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_j)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_k)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_l)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_m)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_n)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_o)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_p)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_q)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_r)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_s)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_t)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_u)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_v)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_w)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_x)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_y)).setEnabled(false);
				((TextView) findViewById(R.id.img_SR_z)).setEnabled(false);

				// Only a zero-length field counts as empty. A field holding just spaces is saved.
				if (!((EditText) findViewById(R.id.ed_Busnumber_BusNo)).getText().toString().equals(""))
				{
					SendMsg("ShowHint", "Save , please wait");
					mThread_SaveCheck = new Thread(runSaveCheck);
					mThread_SaveCheck.start();
				}
				else {
					SendMsg("ShowError", "Bus number is empty , please check again");
				}
			}
		});
		
		((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setOnClickListener(new View.OnClickListener() {
			// The save button, all fourteen GPI/trigger spinners and the bus-number controls are
			// disabled before runSaveParameters starts, so none of them can be changed while it
			// runs.
			public void onClick(View v) {
				((TextView) findViewById(R.id.txt_SR_OBUParameters_Save)).setEnabled(false);
				
				((Spinner) findViewById(R.id.SR_ACC_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_ACC_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Brake_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Brake_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Bellpush_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_Bellpush_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchF_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchF_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchR_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_DoorswitchR_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_EDD_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_EDD_Trigger_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_LED_GPI_Spinner)).setEnabled(false);
				((Spinner) findViewById(R.id.SR_LED_Trigger_Spinner)).setEnabled(false);
				
				((EditText) findViewById(R.id.ed_BusNo)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Setting)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_Route)).setEnabled(false);
				((ImageView) findViewById(R.id.img_SR_BusNoRemoveText)).setEnabled(false);

				SendMsg("ShowHint", "Save , please wait");
				mThread_SaveParameters = new Thread(runSaveParameters);
				mThread_SaveParameters.start();
			}
		});

		((TextView) findViewById(R.id.txt_SR_ServerSetting_Save)).setOnClickListener(new View.OnClickListener() {
			// Stores the server setting; GlobalVariable builds the back-office addresses from it.
			public void onClick(View v) {
				settings.edit().putString("ServerIP", ((EditText) findViewById(R.id.ed_ServerSetting_IP)).getText().toString())
						.putString("ServerPort", ((EditText) findViewById(R.id.ed_ServerSetting_Port)).getText().toString()).commit();
			}
		});

		((ImageView) findViewById(R.id.img_SR_Busnumber_BusNoRemoveText)).setOnClickListener(new View.OnClickListener() {
			// Deletes the character before the caret. At caret 0 the range starts at -1, and with
			// no selection it starts at -2. In both cases delete throws, the catch only logs, and
			// the text is left unchanged.
			public void onClick(View v) {
				try {
					int index = ((EditText) findViewById(R.id.ed_Busnumber_BusNo)).getSelectionStart();
					Editable text_remove = ((EditText) findViewById(R.id.ed_Busnumber_BusNo)).getText();
					text_remove.delete(index - 1, index);
				} catch (Exception e) {
					Log.d("tony", "remove error:" + e);
				}
			}
		});

		((ImageView) findViewById(R.id.img_SR_BusNoRemoveText)).setOnClickListener(new View.OnClickListener() {
			// Same backspace behaviour as above, applied to ed_BusNo.
			public void onClick(View v) {
				try {
					int index = ((EditText) findViewById(R.id.ed_BusNo)).getSelectionStart();
					Editable text_remove = ((EditText) findViewById(R.id.ed_BusNo)).getText();
					text_remove.delete(index - 1, index);
				} catch (Exception e) {
					Log.d("tony", "remove error:" + e);
				}
			}
		});
		
		((ImageView) findViewById(R.id.img_SR_OBUParameters_Search)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This button, ed_Busnumber_BusNo and ed_BusNo all toggle the same
				// isNumberUp_BusNo flag, even though ed_BusNo sends differently named messages.
				if (!isNumberUp_BusNo) {
					SendMsg("MoveBusNoInputUp_Busnumber", "ok");
					if (!isNumberUp_BusNo)
						isNumberUp_BusNo = true;
				} else {
					SendMsg("MoveBusNoInputDown_Busnumber", "ok");
					if (isNumberUp_BusNo)
						isNumberUp_BusNo = false;
				}
			}
		});

		((EditText) findViewById(R.id.ed_ServerSetting_IP)).setOnClickListener(new View.OnClickListener() {
			// At most one of the IP and port flags is true: raising the IP input clears the port
			// flag. Both branches send the same move-up message, and switching from the port field
			// sends no move-down for it.
			public void onClick(View v) {
				if (!isNumberUp_ServerSettingIP) {
					if (!isNumberUp_ServerSettingPort)
					{
						SendMsg("MoveInputUp_ServerIP", "ok");
						if (!isNumberUp_ServerSettingIP)
							isNumberUp_ServerSettingIP = true;
					}
					else
					{
						SendMsg("MoveInputUp_ServerIP", "ok");
						if (!isNumberUp_ServerSettingIP)
							isNumberUp_ServerSettingIP = true;
						if (isNumberUp_ServerSettingPort)
							isNumberUp_ServerSettingPort = false;
					}
				} else {
					SendMsg("MoveInputDown_ServerIP", "ok");
					if (isNumberUp_ServerSettingIP)
						isNumberUp_ServerSettingIP = false;
				}
			}
		});
		
		((EditText) findViewById(R.id.ed_ServerSetting_Port)).setOnClickListener(new View.OnClickListener() {
			// This mirrors the IP handler: raising the port input clears the IP flag, so the *1
			// keys and the point key type into one field only.
			public void onClick(View v) {
				if (!isNumberUp_ServerSettingPort) {
					if (!isNumberUp_ServerSettingIP)
					{
						SendMsg("MoveInputUp_ServerPort", "ok");
						if (!isNumberUp_ServerSettingPort)
							isNumberUp_ServerSettingPort = true;
					}
					else
					{
						SendMsg("MoveInputUp_ServerPort", "ok");
						if (!isNumberUp_ServerSettingPort)
							isNumberUp_ServerSettingPort = true;
						if (isNumberUp_ServerSettingIP)
							isNumberUp_ServerSettingIP = false;
					}
				} else {
					SendMsg("MoveInputDown_ServerPort", "ok");
					if (isNumberUp_ServerSettingPort)
						isNumberUp_ServerSettingPort = false;
				}
			}
		});

		((EditText) findViewById(R.id.ed_Busnumber_BusNo)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNumberUp_BusNo) {
					SendMsg("MoveBusNoInputUp_Busnumber", "ok");
					if (!isNumberUp_BusNo)
						isNumberUp_BusNo = true;
				} else {
					SendMsg("MoveBusNoInputDown_Busnumber", "ok");
					if (isNumberUp_BusNo)
						isNumberUp_BusNo = false;
				}
			}
		});

		((EditText) findViewById(R.id.ed_BusNo)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNumberUp_BusNo) {
					SendMsg("MoveBusNoInputUp", "ok");
					if (!isNumberUp_BusNo)
						isNumberUp_BusNo = true;
				} else {
					SendMsg("MoveBusNoInputDown", "ok");
					if (isNumberUp_BusNo)
						isNumberUp_BusNo = false;
				}
			}
		});

		((TextView) findViewById(R.id.txt_SR_OBUParameters_Setting)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SendMsg("PressOBUParametersSetting", "ok");
			}
		});

		((TextView) findViewById(R.id.txt_SR_OBUParameters_Diagnosis)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The press message is sent before the show message.
				SendMsg("PressOBUParametersDiagnosis", "ok");
				SendMsg("ShowOBUParametersDiagnosis", "ok");
			}
		});

		((TextView) findViewById(R.id.txt_SR_OBUParameters_GPSStatus)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The press message is sent before the show message.
				SendMsg("PressOBUParametersGPSStatus", "ok");
				SendMsg("ShowOBUParametersGPSStatus", "ok");
			}
		});

		((Spinner) findViewById(R.id.SR_DriverSettingSpinner2)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				Spinner spinner_DisplayStyle = (Spinner) findViewById(R.id.SR_DriverSettingSpinner2);

				// Only Chinese and English are handled; any other Language value leaves
				// Display_style unchanged. Within either language, any label that is not exactly
				// the day label becomes Night.
				if (globalVariable.Language.equals("Chinese")) {
					if (spinner_DisplayStyle.getSelectedItem().toString().equals("白天")) {
						globalVariable.Display_style = "Day";
						SetSpinnerItem();
					} else {
						globalVariable.Display_style = "Night";
						SetSpinnerItem();
					}
				} else if (globalVariable.Language.equals("English")) {
					if (spinner_DisplayStyle.getSelectedItem().toString().equals("Day")) {
						globalVariable.Display_style = "Day";
						SetSpinnerItem();
					} else {
						globalVariable.Display_style = "Night";
						SetSpinnerItem();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		((Spinner) findViewById(R.id.SR_DriverSettingSpinner1)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				Spinner spinner_Language = (Spinner) findViewById(R.id.SR_DriverSettingSpinner1);

				// Language is changed only when the selected label differs from the current
				// language. A selection that matches the current language therefore sends no
				// setLanguage. The global value is updated before the message is sent.
				if (globalVariable.Language.equals("Chinese")) {
					if (spinner_Language.getSelectedItem().toString().equals("英文")) {
						globalVariable.Language = "English";
						SendMsg("setLanguage", "ok");
					}
				} else if (globalVariable.Language.equals("English")) {
					if (spinner_Language.getSelectedItem().toString().equals("Chinese")) {
						globalVariable.Language = "Chinese";
						SendMsg("setLanguage", "ok");
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		((TextView) findViewById(R.id.txt_SR_ServerSetting)).setOnTouchListener(new View.OnTouchListener() {
			private GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_ServerSetting());

			// The switch has only a default branch, so every action goes to the detector. The
			// detector needs the full DOWN/UP sequence to recognise a double tap. Returning true
			// keeps the view's own click handling from running.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					default:
						gd.onTouchEvent(event);
				}
				return true;
			}
		});

		((TextView) findViewById(R.id.txt_SR_Busnumber)).setOnTouchListener(new View.OnTouchListener() {
			private GestureDetector gd = new GestureDetector(SelectRouteActivity.this, new MyGestureDetectorListener_Busnumber());

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					default:
						gd.onTouchEvent(event);
				}
				return true;
			}
		});

		((TextView) findViewById(R.id.txt_SR_OBUParameters)).setOnTouchListener(new View.OnTouchListener() {
			private GestureDetector gd = new GestureDetector(SelectRouteActivity.this,
					new MyGestureDetectorListener_OBUParameters());

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					default:
						gd.onTouchEvent(event);
				}
				return true;
			}
		});
		
		((TextView) findViewById(R.id.txt_SR_DriverSetting)).setOnTouchListener(new View.OnTouchListener() {
			private GestureDetector gd = new GestureDetector(SelectRouteActivity.this,
					new MyGestureDetectorListener_DriverSetting());

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					default:
						gd.onTouchEvent(event);
				}
				return true;
			}
		});

		((TextView) findViewById(R.id.img_SR_z)).setOnLongClickListener(new View.OnLongClickListener() {
			// Returning false leaves the press unconsumed. Only isZLongClick records the long
			// press, for the touch listener below to read on UP.
			public boolean onLongClick(View arg0) {
				Log.d("tony", "Z LongClick");
				if (!isZLongClick) {
					isZLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_z)).setOnTouchListener(new View.OnTouchListener() {
			// Every letter key works the same way. DOWN and UP return false, so the view's own
			// touch handling still runs, and that handling is what calls onLongClick while the
			// finger is held. The long-click flag is therefore already set when UP arrives. A
			// short press types the letter at the caret; a long press sends BackToNumber and types
			// nothing.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "Z ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "Z ACTION_UP");
					if (!isZLongClick) {
						// The route field takes priority when both flags are set. With neither
						// flag set, the tap types nothing. The Route and Setting buttons keep the
						// two flags opposite.
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							// Text goes in at the caret. getSelectionStart returns -1 when the
							// field has no selection, and Editable.insert throws on a negative
							// index.
							text.insert(index, "Z");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "Z");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					// The flag is cleared on every UP so the next press starts as a short one.
					// Without this, one long press would stop this key from ever typing again.
					if (isZLongClick)
						isZLongClick = false;
					handled = false;
				} else {
					// Every other action, including ACTION_CANCEL, ends up here and returns true.
					// The view never sees those events, so sliding off the key does not cancel a
					// pending long press.
					Log.d("tony", "Z ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_y)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "Y LongClick");
				if (!isYLongClick) {
					isYLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_y)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types Y; a long press sends BackToNumber.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "Y ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "Y ACTION_UP");
					if (!isYLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "Y");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "Y");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isYLongClick)
						isYLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "Y ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_x)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "X LongClick");
				if (!isXLongClick) {
					isXLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_x)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types X.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "X ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "X ACTION_UP");
					if (!isXLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "X");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "X");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isXLongClick)
						isXLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "X ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_w)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "W LongClick");
				if (!isWLongClick) {
					isWLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_w)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types W.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "W ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "W ACTION_UP");
					if (!isWLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "W");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "W");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isWLongClick)
						isWLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "W ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_v)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "V LongClick");
				if (!isVLongClick) {
					isVLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_v)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types V.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "V ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "V ACTION_UP");
					if (!isVLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "V");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "V");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isVLongClick)
						isVLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "V ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_u)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "U LongClick");
				if (!isULongClick) {
					isULongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_u)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types U.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "U ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "U ACTION_UP");
					if (!isULongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "U");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "U");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isULongClick)
						isULongClick = false;
					handled = false;
				} else {
					Log.d("tony", "U ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_t)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "T LongClick");
				if (!isTLongClick) {
					isTLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_t)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types T.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "T ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "T ACTION_UP");
					if (!isTLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "T");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "T");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isTLongClick)
						isTLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "T ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_s)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "S LongClick");
				if (!isSLongClick) {
					isSLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_s)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types S.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "S ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "S ACTION_UP");
					if (!isSLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "S");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "S");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isSLongClick)
						isSLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "S ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_r)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "R LongClick");
				if (!isRLongClick) {
					isRLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_r)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types R.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "R ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "R ACTION_UP");
					if (!isRLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "R");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "R");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isRLongClick)
						isRLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "R ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_q)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "Q LongClick");
				if (!isQLongClick) {
					isQLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_q)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types Q.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "Q ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "Q ACTION_UP");
					if (!isQLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "Q");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "Q");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isQLongClick)
						isQLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "Q ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_p)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "P LongClick");
				if (!isPLongClick) {
					isPLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_p)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types P.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "P ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "P ACTION_UP");
					if (!isPLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "P");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "P");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isPLongClick)
						isPLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "P ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_o)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "O LongClick");
				if (!isOLongClick) {
					isOLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_o)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types O.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "O ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "O ACTION_UP");
					if (!isOLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "O");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "O");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isOLongClick)
						isOLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "O ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_n)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "N LongClick");
				if (!isNLongClick) {
					isNLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_n)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types N.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "N ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "N ACTION_UP");
					if (!isNLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "N");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "N");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isNLongClick)
						isNLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "N ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_m)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "M LongClick");
				if (!isMLongClick) {
					isMLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_m)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types M.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "M ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "M ACTION_UP");
					if (!isMLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "M");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "M");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isMLongClick)
						isMLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "M ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_l)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "L LongClick");
				if (!isLLongClick) {
					isLLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_l)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types L.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "L ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "L ACTION_UP");
					if (!isLLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "L");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "L");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isLLongClick)
						isLLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "L ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_k)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "K LongClick");
				if (!isKLongClick) {
					isKLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_k)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types K.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "K ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "K ACTION_UP");
					if (!isKLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "K");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "K");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isKLongClick)
						isKLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "K ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_j)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "J LongClick");
				if (!isJLongClick) {
					isJLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_j)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types J.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "J ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "J ACTION_UP");
					if (!isJLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "J");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "J");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isJLongClick)
						isJLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "J ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_i)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "I LongClick");
				if (!isILongClick) {
					isILongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_i)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types I.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "I ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "I ACTION_UP");
					if (!isILongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "I");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "I");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isILongClick)
						isILongClick = false;
					handled = false;
				} else {
					Log.d("tony", "I ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_h)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "H LongClick");
				if (!isHLongClick) {
					isHLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_h)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types H.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "H ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "H ACTION_UP");
					if (!isHLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "H");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "H");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isHLongClick)
						isHLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "H ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_g)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "G LongClick");
				if (!isGLongClick) {
					isGLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_g)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types G.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "G ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "G ACTION_UP");
					if (!isGLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "G");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "G");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isGLongClick)
						isGLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "G ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_f)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "F LongClick");
				if (!isFLongClick) {
					isFLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_f)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types F.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "F ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "F ACTION_UP");
					if (!isFLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "F");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "F");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isFLongClick)
						isFLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "F ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_e)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "E LongClick");
				if (!isELongClick) {
					isELongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_e)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types E.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "E ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "E ACTION_UP");
					if (!isELongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "E");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "E");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isELongClick)
						isELongClick = false;
					handled = false;
				} else {
					Log.d("tony", "E ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_d)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "D LongClick");
				if (!isDLongClick) {
					isDLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_d)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types D.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "D ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "D ACTION_UP");
					if (!isDLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "D");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "D");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isDLongClick)
						isDLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "D ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_c)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "C LongClick");
				if (!isCLongClick) {
					isCLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_c)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types C.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "C ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "C ACTION_UP");
					if (!isCLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "C");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "C");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isCLongClick)
						isCLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "C ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_b)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "B LongClick");
				if (!isBLongClick) {
					isBLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_b)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types B.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "B ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "B ACTION_UP");
					if (!isBLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "B");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "B");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isBLongClick)
						isBLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "B ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_a)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "A LongClick");
				if (!isALongClick) {
					isALongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_a)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the Z key. Types A. Letters are always typed in upper case,
			// whatever the lower-case view ids suggest.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "A ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "A ACTION_UP");
					if (!isALongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "A");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "A");
						}
					} else {
						SendMsg("BackToNumber", "ok");
					}
					if (isALongClick)
						isALongClick = false;
					handled = false;
				} else {
					Log.d("tony", "A ACTION_MOVE");
				}
				return handled;
			}
		});

		((TextView) findViewById(R.id.img_SR_point)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "Point LongClick");
				if (!isPointLongClick) {
					isPointLongClick = true;
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.img_SR_point)).setOnTouchListener(new View.OnTouchListener() {
			// A short press types a dot into whichever server field is raised. A long press sends
			// BackToNumber1 instead.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "Point ACTION_DOWN");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "Point ACTION_UP");
					if (!isPointLongClick) {
						// The IP field takes priority over the port field. With neither field
						// raised, a short press types nothing.
						if (isNumberUp_ServerSettingIP) {
							int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP)))
									.getText();
							text.insert(index, ".");
						} else if (isNumberUp_ServerSettingPort) {
							int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port)))
									.getText();
							text.insert(index, ".");
						}
					} else {
						SendMsg("BackToNumber1", "ok");
					}
					if (isPointLongClick)
						isPointLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "Point ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Zero1)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "0 LongClick");
				if (!isZeroLongClick) {
					isZeroLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Zero1)).setOnTouchListener(new View.OnTouchListener() {
			// The *1 digit keys type into the server IP and port fields, never into the route or
			// bus-number field. This is the only one of them with a long press, and that long
			// press sends ChangeToPoint instead of typing.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "0 ACTION_DOWN");
					SendMsg("PressZero1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "0 ACTION_UP");
					SendMsg("UpZero1", "ok");
					if (!isZeroLongClick) {
						if (isNumberUp_ServerSettingIP) {
							int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP)))
									.getText();
							text.insert(index, "0");
						} else if (isNumberUp_ServerSettingPort) {
							int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port)))
									.getText();
							text.insert(index, "0");
						}
					} else {
						SendMsg("ChangeToPoint", "ok");
					}
					if (isZeroLongClick)
						isZeroLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "0 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Zero)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.d("tony", "0 ACTION_DOWN");
						SendMsg("PressZero", "ok");
						break;
					case MotionEvent.ACTION_UP:
						Log.d("tony", "0 ACTION_UP");
						SendMsg("UpZero", "ok");
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "0");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "0");
						}
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Nine)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "9 LongClick");
				if (!isNineLongClick) {
					isNineLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Nine)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToYZ.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "9 ACTION_DOWN");
					SendMsg("PressNine", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "9 ACTION_UP");
					SendMsg("UpNine", "ok");
					if (!isNineLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "9");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "9");
						}
					} else {
						SendMsg("ChangeToYZ", "ok");
					}
					if (isNineLongClick)
						isNineLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "9 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Nine1)).setOnTouchListener(new View.OnTouchListener() {
			// No long-click listener is set, so every UP types 9 into the raised server field,
			// with IP taking priority over port.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "9 ACTION_DOWN");
					SendMsg("PressNine1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "9 ACTION_UP");
					SendMsg("UpNine1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "9");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "9");
					}
					handled = false;
				} else {
					Log.d("tony", "9 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Eight)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "8 LongClick");
				if (!isEightLongClick) {
					isEightLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Eight)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToVWX.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "8 ACTION_DOWN");
					SendMsg("PressEight", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "8 ACTION_UP");
					SendMsg("UpEight", "ok");
					if (!isEightLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "8");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "8");
						}
					} else {
						SendMsg("ChangeToVWX", "ok");
					}
					if (isEightLongClick)
						isEightLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "8 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Eight1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "8 ACTION_DOWN");
					SendMsg("PressEight1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "8 ACTION_UP");
					SendMsg("UpEight1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "8");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "8");
					}
					handled = false;
				} else {
					Log.d("tony", "8 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Seven)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "7 LongClick");
				if (!isSevenLongClick) {
					isSevenLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Seven)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToSTU.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "7 ACTION_DOWN");
					SendMsg("PressSeven", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "7 ACTION_UP");
					SendMsg("UpSeven", "ok");
					if (!isSevenLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "7");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "7");
						}
					} else {
						SendMsg("ChangeToSTU", "ok");
					}
					if (isSevenLongClick)
						isSevenLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "7 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Seven1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "7 ACTION_DOWN");
					SendMsg("PressSeven1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "7 ACTION_UP");
					SendMsg("UpSeven1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "7");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "7");
					}
					handled = false;
				} else {
					Log.d("tony", "7 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Six)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "6 LongClick");
				if (!isSixLongClick) {
					isSixLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Six)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToPQR.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "6 ACTION_DOWN");
					SendMsg("PressSix", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "6 ACTION_UP");
					SendMsg("UpSix", "ok");
					if (!isSixLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "6");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "6");
						}
					} else {
						SendMsg("ChangeToPQR", "ok");
					}
					if (isSixLongClick)
						isSixLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "6 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Six1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "6 ACTION_DOWN");
					SendMsg("PressSix1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "6 ACTION_UP");
					SendMsg("UpSix1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "6");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "6");
					}
					handled = false;
				} else {
					Log.d("tony", "6 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Five)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "5 LongClick");
				if (!isFiveLongClick) {
					isFiveLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Five)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToMNO.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "5 ACTION_DOWN");
					SendMsg("PressFive", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "5 ACTION_UP");
					SendMsg("UpFive", "ok");
					if (!isFiveLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "5");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "5");
						}
					} else {
						SendMsg("ChangeToMNO", "ok");
					}
					if (isFiveLongClick)
						isFiveLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "5 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Five1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "5 ACTION_DOWN");
					SendMsg("PressFive1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "5 ACTION_UP");
					SendMsg("UpFive1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "5");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "5");
					}
					handled = false;
				} else {
					Log.d("tony", "5 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Four)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "4 LongClick");
				if (!isFourLongClick) {
					isFourLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Four)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToJKL.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "4 ACTION_DOWN");
					SendMsg("PressFour", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "4 ACTION_UP");
					SendMsg("UpFour", "ok");
					if (!isFourLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "4");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "4");
						}
					} else {
						SendMsg("ChangeToJKL", "ok");
					}
					if (isFourLongClick)
						isFourLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "4 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Four1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "4 ACTION_DOWN");
					SendMsg("PressFour1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "4 ACTION_UP");
					SendMsg("UpFour1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "4");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "4");
					}
					handled = false;
				} else {
					Log.d("tony", "4 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Three)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "3 LongClick");
				if (!isThreeLongClick) {
					isThreeLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Three)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToGHI.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "3 ACTION_DOWN");
					SendMsg("PressThree", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "3 ACTION_UP");
					SendMsg("UpThree", "ok");
					if (!isThreeLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "3");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "3");
						}
					} else {
						SendMsg("ChangeToGHI", "ok");
					}
					if (isThreeLongClick)
						isThreeLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "3 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Three1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "3 ACTION_DOWN");
					SendMsg("PressThree1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "3 ACTION_UP");
					SendMsg("UpThree1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "3");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "3");
					}
					handled = false;
				} else {
					Log.d("tony", "3 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Two)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "2 LongClick");
				if (!isTwoLongClick) {
					isTwoLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Two)).setOnTouchListener(new View.OnTouchListener() {
			// Same protocol as the 1 key; a long press sends ChangeToDEF.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "2 ACTION_DOWN");
					SendMsg("PressTwo", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "2 ACTION_UP");
					SendMsg("UpTwo", "ok");
					if (!isTwoLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "2");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "2");
						}
					} else {
						SendMsg("ChangeToDEF", "ok");
					}
					if (isTwoLongClick)
						isTwoLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "2 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Two1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "2 ACTION_DOWN");
					SendMsg("PressTwo1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "2 ACTION_UP");
					SendMsg("UpTwo1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "2");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "2");
					}
					handled = false;
				} else {
					Log.d("tony", "2 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_One)).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				Log.d("tony", "1 LongClick");
				if (!isOneLongClick) {
					isOneLongClick = true;
				}
				return false;
			}
		});

		((ImageView) findViewById(R.id.img_SR_One)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "1 ACTION_DOWN");
					SendMsg("PressOne", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "1 ACTION_UP");
					SendMsg("UpOne", "ok");
					if (!isOneLongClick) {
						if (isRouteOn) {
							int index = (((EditText) findViewById(R.id.ed_Route)).getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Route))).getText();
							text.insert(index, "1");
						} else if (isSettingOn) {
							int index = (((EditText) findViewById(R.id.ed_Busnumber_BusNo))
									.getSelectionStart());
							Editable text = (((EditText) findViewById(R.id.ed_Busnumber_BusNo)))
									.getText();
							text.insert(index, "1");
						}
					} else {
						SendMsg("ChangeToABC", "ok");
					}
					if (isOneLongClick)
						isOneLongClick = false;
					handled = false;
				} else {
					Log.d("tony", "1 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_One1)).setOnTouchListener(new View.OnTouchListener() {
			// This key has no long press. It types 1 into the raised server field, with IP taking
			// priority over port.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					Log.d("tony", "1 ACTION_DOWN");
					SendMsg("PressOne1", "ok");
					handled = false;
				} else if (action == MotionEvent.ACTION_UP) {
					Log.d("tony", "1 ACTION_UP");
					SendMsg("UpOne1", "ok");
					if (isNumberUp_ServerSettingIP) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_IP)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_IP))).getText();
						text.insert(index, "1");
					} else if (isNumberUp_ServerSettingPort) {
						int index = (((EditText) findViewById(R.id.ed_ServerSetting_Port)).getSelectionStart());
						Editable text = (((EditText) findViewById(R.id.ed_ServerSetting_Port))).getText();
						text.insert(index, "1");
					}
					handled = false;
				} else {
					Log.d("tony", "1 ACTION_MOVE");
				}
				return handled;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Back)).setOnClickListener(new View.OnClickListener() {
			// NowPage is reloaded from PAGE on every tap. Pages 1 and 3 return to the trip list
			// and clear isByTrip. Page 4 steps back to 3 and reloads destinations. Page 5 steps
			// back to 4 and reloads variants. Page 2 and any other value do nothing.
			public void onClick(View v) {
				// Defaults to 1 when PAGE was never stored, which takes the trip-list path.
				NowPage = settings.getInt("PAGE", 1);
				if ((NowPage == 3) || (NowPage == 1)) {
					if (globalVariable.isByTrip)
						globalVariable.isByTrip = false;
					SendMsg("ShowTrip", "ok");
					mThread_SetTripItem = new Thread(runSetTripItem);
					mThread_SetTripItem.start();
				}
				else if (NowPage == 4) {
					// commit writes synchronously, so PAGE is already stored before the loader
					// thread starts.
					settings.edit().putInt("PAGE", 3).commit();
					SendMsg("BackDestination", "ok");
					mThread_SetDestinationItem = new Thread(runSetDestinationItem);
					mThread_SetDestinationItem.start();
				}
				else if (NowPage == 5) {
					// Same order as page 4: store the new page first, then start the loader.
					settings.edit().putInt("PAGE", 4).commit();
					SendMsg("BackVariant", "ok");
					mThread_SetVariantItem = new Thread(runSetVariantItem);
					mThread_SetVariantItem.start();
				}
			}
		});

		((ImageView) findViewById(R.id.img_SR_RemoveText)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SendMsg("RemoveText", "ok");
			}
		});

		((TextView) findViewById(R.id.txt_SR_RouteTitle)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// PAGE 2 is a value the Back handler ignores, so Back does nothing while the route
				// list is shown.
				settings.edit().putInt("PAGE", 2).commit();
				SendMsg("PressRouteTitle", "ok");
				SendMsg("HideTripData", "ok");
				mThread_ChangeTitleStatus = new Thread(runChangeTitleStatus);
				mThread_ChangeTitleStatus.start();
				// Each tap starts a new title-lock thread and a new loader thread. Threads started
				// by earlier taps keep running.
				mThread_SetRouteItem = new Thread(runSetRouteItem);
				mThread_SetRouteItem.start();
			}
		});

		((TextView) findViewById(R.id.txt_SR_TripTitle)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// PAGE 1 makes a later Back tap reload the trip list.
				settings.edit().putInt("PAGE", 1).commit();
				SendMsg("PressTripTitle", "ok");
				SendMsg("HideRouteData", "ok");
				mThread_ChangeTitleStatus = new Thread(runChangeTitleStatus);
				mThread_ChangeTitleStatus.start();
				mThread_SetTripItem = new Thread(runSetTripItem);
				mThread_SetTripItem.start();
			}
		});

		((ImageView) findViewById(R.id.img_SR_Search)).setOnClickListener(new View.OnClickListener() {
			// The first tap raises the route input. A second tap with an empty field only lowers
			// it. A second tap with text also starts a route search.
			public void onClick(View v) {
				if (!isNumberUp) {
					SendMsg("MoveRouteInputUp", "ok");
					if (!isNumberUp)
						isNumberUp = true;
				} else {	
					// Only an exactly empty string skips the search; whitespace is treated as a
					// route code.
					if (((EditText) findViewById(R.id.ed_Route)).getText().toString().equals("")) {
						SendMsg("MoveRouteInputDown", "ok");
						if (isNumberUp)
							isNumberUp = false;
					}
					else {
						// This is written before start(). Thread.start makes earlier writes
						// visible to the new thread, so the search runnable sees this code.
						globalVariable.Search_RouteCode = ((EditText) findViewById(R.id.ed_Route)).getText().toString();

						SendMsg("MoveRouteInputDown", "ok");
						SendMsg("PressRouteTitle", "ok");
						SendMsg("HideTripData", "ok");
						mThread_SetRouteItem_Search = new Thread(runSetRouteItem_Search);
						mThread_SetRouteItem_Search.start();
						if (isNumberUp)
							isNumberUp = false;
					}

				}
			}
		});

		((EditText) findViewById(R.id.ed_Route)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNumberUp) {
					SendMsg("MoveRouteInputUp", "ok");
					if (!isNumberUp)
						isNumberUp = true;
				} else {
					SendMsg("MoveRouteInputDown", "ok");
					if (isNumberUp)
						isNumberUp = false;
				}
			}
		});

		((ImageView) findViewById(R.id.img_SR_Route)).setOnTouchListener(new View.OnTouchListener() {
			// On UP, keypad typing switches to the route field and the trip list reloads.
			// Returning true for every event means the view itself never handles the touch.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressRoute", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpRoute", "ok");
						SendMsg("ShowTrip", "ok");
						mThread_SetTripItem = new Thread(runSetTripItem);
						mThread_SetTripItem.start();
						if (!isRouteOn)
							isRouteOn = true;
						if (isSettingOn)
							isSettingOn = false;
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_SPA)).setOnTouchListener(new View.OnTouchListener() {
			// This only sends press and release messages; it changes no state held in this class.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressSPA", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpSPA", "ok");
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Message)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressMessage", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpMessage", "ok");
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Incident)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressIncident", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpIncident", "ok");
						break;
				}
				return true;
			}
		});

		((ImageView) findViewById(R.id.img_SR_Setting)).setOnTouchListener(new View.OnTouchListener() {
			// On UP, keypad typing switches to ed_Busnumber_BusNo. The flags are set opposite to
			// the Route button so exactly one target stays active.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SendMsg("PressSetting", "ok");
						break;
					case MotionEvent.ACTION_UP:
						SendMsg("UpSetting", "ok");
						SendMsg("ShowSetting", "ok");
						if (isRouteOn)
							isRouteOn = false;
						if (!isSettingOn)
							isSettingOn = true;
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Double-tap listeners for the setup screens; each one stores the highlighted entry from a
	 * GlobalVariable array, then posts a message to move to the next screen.
	 */

	/**
	 * Msg goes under "Msg" and Value under "Value"; only ShowHint passes real text, the rest
	 * pass "ok".
	 */
	private void SendMsg(String Msg, String Value) {
		Bundle msgBundle = new Bundle();
		msgBundle.putString("Msg", Msg);
		msgBundle.putString("Value", Value);

		Message msg = new Message();
		msg.setData(msgBundle);
		handleMessageSub.sendMessage(msg);
	}

	// 設定起始站
			private class MyGestureDetectorListener_StartStop extends
					GestureDetector.SimpleOnGestureListener {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if(globalVariable.isTOremoveItem==true)
					{
						
						// StopIndex runs one ahead of Route_Stop and Route_StopID, so it must be
						// at least 1 here; a StopIndex of 1 picks element 0.
						globalVariable.Choice_RouteStop = globalVariable.Route_Stop[
								globalVariable.StopIndex-1];
						
						globalVariable.Choice_StopID = globalVariable.Route_StopID[
								globalVariable.StopIndex-1];
						
						// NowStopID starts out equal to Choice_StopID, the chosen first stop.
						globalVariable.NowStopID=globalVariable.Route_StopID[globalVariable.StopIndex-1];
						SendMsg("ShowHint", "Journey start , please wait");
						mThread_SetStartStopItemEnabledFalse = new Thread(runSetStartStopItemEnabledFalse);
						mThread_SetStartStopItemEnabledFalse.start();

					}
					return super.onDoubleTap(e);
				}
			}
			// 設定班次
			private class MyGestureDetectorListener_Trip extends GestureDetector.SimpleOnGestureListener {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					// Every Trip_ array is read at the same TripIndex, so they must stay parallel
					// and of equal length.
					globalVariable.Choice_RouteCode = globalVariable.Trip_routecode[globalVariable.TripIndex];
					Log.d("devlog","Choice_RouteCode:"+globalVariable.Choice_RouteCode);
					
					globalVariable.Choice_RouteID = globalVariable.Trip_routeid[globalVariable.TripIndex];
					Log.d("devlog","Choice_RouteID:"+globalVariable.Choice_RouteID);					
					globalVariable.Choice_RouteDestination = globalVariable.Trip_destination[globalVariable.TripIndex];

					Log.d("devlog","Choice_RouteDestination:"+globalVariable.Choice_RouteDestination);
					globalVariable.Choice_RouteVariant = globalVariable.Trip_variant[globalVariable.TripIndex];
					Log.d("devlog","Choice_Variant:"+globalVariable.Choice_RouteVariant);
					
					globalVariable.Choice_RouteStartTime = globalVariable.Trip_starttime[globalVariable.TripIndex];
														
					globalVariable.OBU_trip_id=globalVariable.Trip_id[globalVariable.TripIndex];
					if(globalVariable.isByTrip==false)
						globalVariable.isByTrip=true;
					
					SendMsg("ShowStartStop", "ok");
					mThread_SetStartStopItem = new Thread(runSetStartStopItem);
					mThread_SetStartStopItem.start();

					return super.onDoubleTap(e);
				}
			}

}
