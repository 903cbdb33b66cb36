package com.velvinor.bms;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class SelectRouteActivity extends Activity {
	private SharedPreferences settings;		//設定檔
	private GlobalVariable globalVariable;
	private ClassSQLite clsSQLite = new ClassSQLite(this);

	private Thread mThread_SetVariantItemEnabled;
	private Thread mThread_SetStartStopItem;

	private ScrollView ScrollView_Variant;
	private LinearLayout ScrollView_VariantLayout;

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
			for(int i=0;i<globalVariable.VariantNum;i++){
				// A separate try for each view means one failing entry does not stop the others
				// from being enabled.
				try{globalVariable.RouteVariantData[i].setEnabled(true);}catch (Exception e){}
				try{globalVariable.RouteVariantNext[i].setEnabled(true);}catch (Exception e){}
			}
		}
    };
}
