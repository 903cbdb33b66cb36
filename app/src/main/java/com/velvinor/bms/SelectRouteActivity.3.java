package com.velvinor.bms;

import android.app.Activity;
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
	private ClassSQLite clsSQLite = new ClassSQLite(this);
	private ScrollView ScrollView_Stop;
	private LinearLayout ScrollView_StopLayout;
	private Thread mThread_SetStartStopItemEnabled, mThread_SetStartStopItemEnabledFalse;
	private Thread mThread_JourneyStartByTrip;
	private GlobalVariable globalVariable; 
	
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
		}
	};

	private Runnable runSetStartStopItemEnabledFalse = new Runnable(){
		public void run() {
			globalVariable.Sleep(1000);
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
			// The lock message goes out after every row is disabled and before the journey thread
			// starts.
			SendMsg("JourneyStartLock", "ok");
			mThread_JourneyStartByTrip = new Thread(runJourneyStartByTrip);
			mThread_JourneyStartByTrip.start();
		}
	};
	
}
