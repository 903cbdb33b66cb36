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

/**
 * Screen for picking a destination of the chosen route; the destination list, row views and
 * current index are held in globalVariable and shared with other screens.
 */
public class SelectRouteActivity extends Activity{
	private GlobalVariable globalVariable;
	private ClassSQLite clsSQLite = new ClassSQLite(this);
	private SharedPreferences settings;
	
	private ScrollView ScrollView_Destination;
	private LinearLayout ScrollView_DestinationLayout;
	
	private Thread mThread_SetDestinationItemEnabled;
	private Thread mThread_SetVariantItem;
	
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
	                		globalVariable.RouteDestinationData[i].setTextSize((float) 28);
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
	                		globalVariable.RouteDestinationData[i].setTextSize((float) 28);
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
		}
	};
}
