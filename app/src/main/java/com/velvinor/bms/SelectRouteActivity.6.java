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
import android.widget.TextView;

/**
 * Lists route codes from SQLite as rows, each with a text cell and an arrow. Double-tapping the
 * text or clicking the arrow records Choice_RouteCode, stores PAGE 3 and starts
 * runSetDestinationItem.
 */
public class SelectRouteActivity extends Activity
{
	private GlobalVariable globalVariable;
	private SharedPreferences settings;
	private ClassSQLite clsSQLite = new ClassSQLite(this);
	
	private ScrollView ScrollView_Route;
	private LinearLayout ScrollView_RouteLayout;
	private Thread mThread_SetRouteItemEnabled;
	private Thread mThread_SetDestinationItem;

	// 路線表頭雙擊
	private class MyGestureDetectorListener_Route extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			
			// RouteIndex was already set to the touched row by the touch listener before this
			// detector saw the event.
			globalVariable.Choice_RouteCode = globalVariable.Route_code[globalVariable.RouteIndex];
			
			// commit() writes PAGE synchronously, so the stored page is 3 before the destination
			// message is sent.
			settings.edit()
			.putInt("PAGE", 3)
			.commit();

			SendMsg("ShowDestination", "ok");

			// A new thread is made on every selection. The field only keeps the latest one.
			mThread_SetDestinationItem = new Thread(runSetDestinationItem);
			mThread_SetDestinationItem.start();
			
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
	
}
