package com.velvinor.bms;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Route selection screen: trip, route, destination, variant and stop lists, plus spinner adapters
 * for language, display style and the GPI/Trigger inputs.
 */
public class SelectRouteActivity extends Activity {

	private GlobalVariable globalVariable;
	private TextView Background;
	private ArrayAdapter adLanguage_en;
	private ArrayAdapter adLanguage_zhtw;
	private ArrayAdapter adDisplayStyle_en;
	private ArrayAdapter adDisplayStyle_zhtw;
	private ArrayAdapter adACC_GPI;
	private ArrayAdapter adACC_Trigger;
	private ArrayAdapter adBrake_GPI;
	private ArrayAdapter adBrake_Trigger;
	private ArrayAdapter adBellpush_GPI;
	private ArrayAdapter adBellpush_Trigger;
	private ArrayAdapter adDoorswitchF_GPI;
	private ArrayAdapter adDoorswitchF_Trigger;
	private ArrayAdapter adDoorswitchR_GPI;
	private ArrayAdapter adDoorswitchR_Trigger;
	private ArrayAdapter adEDD_GPI;
	private ArrayAdapter adEDD_Trigger;
	private ArrayAdapter adLED_GPI;
	private ArrayAdapter adLED_Trigger;
	private LinearLayout ScrollView_TripLayout;
	private LinearLayout ScrollView_RouteLayout;
	private LinearLayout ScrollView_DestinationLayout;
	private LinearLayout ScrollView_VariantLayout;
	private LinearLayout ScrollView_StopLayout;
	
	private SimpleDateFormat sdf;
	private SimpleDateFormat sdf_JourneyStartByTrip;
	private SimpleDateFormat sdf_JourneyStartByTrip_Log;
	private SimpleDateFormat sdf_Change;
	private SimpleDateFormat sdf_Change1;
	
	private boolean isRunning = false;
	private SharedPreferences settings;
	
	private Runnable runUnLockTitle = new Runnable() {
        @Override
        public void run() {
        	globalVariable.Sleep(1000);
        	SendMsg("UnLockTitle", "ok");
        }
	};	
	 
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
		
		settings = getSharedPreferences("DATA",0);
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
}
