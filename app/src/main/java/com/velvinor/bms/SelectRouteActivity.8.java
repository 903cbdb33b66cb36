package com.velvinor.bms;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * This screen picks a trip by route, destination, variant and start stop, and also holds the
 * settings pages. Every page sits in one layout, and pages are switched only by changing view
 * visibility through the keys handled in handleMessageSub.
 */
public class SelectRouteActivity extends Activity {
	private GlobalVariable globalVariable;
	/**
	 * Each of these thread fields holds only the most recently started thread of its kind.
	 * Starting another overwrites the reference while the earlier thread keeps running to its end.
	 */
	private Thread mThread_ErrorTimer;
	private Thread mThread_ErrorTimer_JourneyStart;
	private Thread mThread_GetParameters;
	private Thread mThread_SetStartStopItemEnabled;
	/**
	 * These three flags are cleared together whenever ShowTrip or ShowSetting is handled.
	 */
	private boolean isNumberUp_BusNo = false;
	private boolean isNumberUp_ServerSettingIP = false;
	private boolean isNumberUp_ServerSettingPort = false;
	private ScrollView ScrollView_Trip;
	private ScrollView ScrollView_Route;
	private ScrollView ScrollView_Variant;
	private ScrollView ScrollView_Destination;
	/**
	 * Adapters come in pairs: one GPI and one Trigger adapter for each signal input, and an
	 * en/zhtw pair for language and display style. The signal-input adapters are attached again
	 * each time ShowOBUParametersSetting is handled.
	 */
	private ArrayAdapter adACC_GPI;
	private ArrayAdapter adACC_Trigger;
	private ArrayAdapter adBellpush_GPI;
	private ArrayAdapter adBellpush_Trigger;
	private ArrayAdapter adBrake_GPI;
	private ArrayAdapter adBrake_Trigger;
	/**
	 * The display-style and language adapters are chosen by Language in both setLanguage and
	 * GoToDriverSetting, and the two spinners always get the same language.
	 */
	private ArrayAdapter adDisplayStyle_en;
	private ArrayAdapter adDisplayStyle_zhtw;
	private ArrayAdapter adDoorswitchF_GPI;
	private ArrayAdapter adDoorswitchF_Trigger;
	private ArrayAdapter adDoorswitchR_GPI;
	private ArrayAdapter adDoorswitchR_Trigger;
	private ArrayAdapter adEDD_GPI;
	private ArrayAdapter adEDD_Trigger;
	private ArrayAdapter adLED_GPI;
	private ArrayAdapter adLED_Trigger;
	private ArrayAdapter adLanguage_en;
	private ArrayAdapter adLanguage_zhtw;
	/**
	 * Text shown by the ShowTime key. It is read on the handler thread, so it must be assigned
	 * before ShowTime is posted, or the previous text is shown.
	 */
	private String ShowTime = "";

	/**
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
						if (globalVariable.String_default[i].equals("Signal Strength 1")) {
							setString_SignalStrength1 = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 2")) {
							setString_SignalStrength2 = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 3")) {
							setString_SignalStrength3 = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("PDOP")) {
							setString_PDOP = globalVariable.String_zhtw[i];
						}
						if (globalVariable.String_default[i].equals("Fixed Mode")) {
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
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("SPA")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Message")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Incident")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Setting")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Trip")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Destination")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Variant")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Time")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Select a trip")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Select destination")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Select variant")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Select start stop")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Driver Setting")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("OBU Parameters")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Bus number")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Bus number:")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("GPS Status")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Diagnosis")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 1")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 2")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Signal Strength 3")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("PDOP")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Fixed Mode")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Save")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("ACC(Ignition):")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Brake:")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Bell push:")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Door switch(F):")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("Door switch(R):")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("EDD:")) {
							String s = globalVariable.String_en[i];
						}
						if (globalVariable.String_default[i].equals("LED:")) {
							String s = globalVariable.String_en[i];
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

				// Only the boundary is defined here. An isConnecting of 5 or less, including zero
				// and negative values, shows online; 6 or more shows offline.
				if (globalVariable.isConnecting <= 5) {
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
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setY((float) 440);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setY((float) 462);
				((EditText) findViewById(R.id.ed_Route)).setY((float) 457);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setY((float) 457);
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
				((TextView) findViewById(R.id.txt_SR_RouteInput)).setY((float) 350);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setY((float) 370);
				((EditText) findViewById(R.id.ed_Route)).setY((float) 365);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setY((float) 365);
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

				((TextView) findViewById(R.id.txt_SR_RouteInput)).setY((float) 440);
				((TextView) findViewById(R.id.txt_SR_RouteInputTitle)).setY((float) 462);
				((EditText) findViewById(R.id.ed_Route)).setY((float) 457);
				((ImageView) findViewById(R.id.img_SR_RemoveText)).setY((float) 457);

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
}
