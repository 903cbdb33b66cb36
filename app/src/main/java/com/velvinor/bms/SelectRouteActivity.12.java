package com.velvinor.bms;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double-tap listeners for the setup screens; each one stores the highlighted entry from a
 * GlobalVariable array, then posts a message to move to the next screen.
 */
public class SelectRouteActivity extends Activity{

	private SharedPreferences settings;
	private GlobalVariable globalVariable;

	private Thread mThread_SetStartStopItem;
	private Thread mThread_SelectRouteID;
	private Thread mThread_SetVariantItem;
	private Thread mThread_SetDestinationItem;
	private Thread mThread_SetStartStopItemEnabledFalse;

	
	/**
	 * Which goes under "Msg" and where under "Value"; only ShowHint passes real text, the rest
	 * pass "ok".
	 */
	private void SendMsg(String Which, String where) {
		Bundle countBundle = new Bundle();
		countBundle.putString("Msg", Which);
		countBundle.putString("Value", where);

		Message msg = new Message();
		msg.setData(countBundle);
		handleMessageSub.sendMessage(msg);
	}
	
	//設定路線
	private class MyGestureDetectorListener_Route extends  GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onDoubleTap(MotionEvent e) {
	    	
	    	globalVariable.Choice_RouteCode = globalVariable.Route_code[globalVariable.RouteIndex];
	    	
	    	
	    	// commit() writes synchronously, so the page is stored before the destination list is
	    	// shown.
	    	settings.edit().putInt("PAGE", 3).commit();//儲存下次啟動的頁面
	    	
	    	SendMsg("ShowDestination", "ok");
	    	// Each double tap starts a new thread; the field keeps only the latest one.
	    	mThread_SetDestinationItem = new Thread(runSetDestinationItem);
			mThread_SetDestinationItem.start();
	    	
	        // SimpleOnGestureListener returns false here, so the tap is reported as not consumed.
	        return super.onDoubleTap(e);
	    }
	}
	
	// 設定終點站
	private class MyGestureDetectorListener_Destination extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {

			globalVariable.Choice_RouteDestination = globalVariable.Route_destination[globalVariable.DestinationIndex];
			
			settings.edit().putInt("PAGE", 4).commit();// 儲存下次啟動的頁面
			
	    	SendMsg("ShowVariant", "ok");
	    	mThread_SetVariantItem = new Thread(runSetVariantItem);
			mThread_SetVariantItem.start();
			
			return super.onDoubleTap(e);
		}
	}
	
	// 設定主要方式
			private class MyGestureDetectorListener_Variant extends
					GestureDetector.SimpleOnGestureListener {
				@Override
				public boolean onDoubleTap(MotionEvent e) {

					globalVariable.Choice_RouteVariant = globalVariable.Route_variant[globalVariable.VariantIndex];
					Log.d("devlog","Variant:"+globalVariable.Choice_RouteVariant);
					
					mThread_SelectRouteID = new Thread(runSelectRouteID);
					mThread_SelectRouteID.start();

					return super.onDoubleTap(e);
				}
			}
	// 設定車號
	private class MyGestureDetectorListener_Busnumber extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {

			SendMsg("GoToBusnumber", "ok");
			
			return super.onDoubleTap(e);
		}
	}
	//設定系統參數
		private class MyGestureDetectorListener_OBUParameters extends  GestureDetector.SimpleOnGestureListener{
		    @Override
		    public boolean onDoubleTap(MotionEvent e) {	    			    	
          
		    	SendMsg("GoToOBUParameters", "ok");
		        
		        return super.onDoubleTap(e);
		    }
		}
	//設定數位內容伺服器
		private class MyGestureDetectorListener_ServerSetting extends  GestureDetector.SimpleOnGestureListener{
		    @Override
		    public boolean onDoubleTap(MotionEvent e) {	    			    	
          
		    	SendMsg("GoToServerSetting", "ok");
		        
		        return super.onDoubleTap(e);
		    }
		}
		//設定駕駛人偏好
				private class MyGestureDetectorListener_DriverSetting extends  GestureDetector.SimpleOnGestureListener{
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
