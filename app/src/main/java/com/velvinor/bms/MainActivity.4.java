package com.velvinor.bms;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pelledor.lib.bzio_serial.bziocallback;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements bziocallback {
	private ClassSQLite clsSQLite;
	private GlobalVariable globalVariable;
	
	public String lAppVer, strAppVer, strAppTime, strCheck, strURL_Ver, strAppPath, OldAppVer;
	
	private Runnable runInit_First;
	private Handler handleMessageSub;
	
	private void ConnectToServer_GetRouteData() {
		String strJSON_Recv = null;
		boolean isHave_Routecode;
		int setIndex = 0, j;
		boolean setbl;
		boolean isHave_Routestop;
		if(globalVariable.RouteNum != 0) {
			globalVariable.RouteNum = 0;
		}if(globalVariable.VariantNum != 0) {
			globalVariable.VariantNum = 0;
		}if(globalVariable.DestinationNum != 0) {
			globalVariable.DestinationNum = 0;
		}if(globalVariable.StopNum != 0) {
			globalVariable.StopNum = 0;
		}if(globalVariable.StopSetNum != 0) {
			globalVariable.StopSetNum = 0;
		}
		// Keep polling the server until a response arrives
		while(strJSON_Recv == null) {
			strJSON_Recv = globalVariable.GetJSONWebAPI_GET_Routes("OBU/Routes/");
			Log.d("BmsDebug", "ConnectToServer_GetRouteData json:" + strJSON_Recv);
			if(strJSON_Recv == null) {
				globalVariable.Sleep(2000);
			}else {
				if(!strJSON_Recv.equals("repeat")) {
					int i = 0, iSetIndex = 0;
					if(globalVariable.TotalStopNum != 0) {
						globalVariable.TotalStopNum = 0;
					}
                    try {

       	                JSONArray jsonArray = new JSONArray(strJSON_Recv);
       	                for(i = 0; i < jsonArray.length(); i++) {
       	                	JSONObject jsonObject = jsonArray.getJSONObject(i);
       	                	if(i == 0) {
       	                		if(globalVariable.RouteNum != 0) {
       	                			isHave_Routecode = false;
       	                			for(j = 0; j < globalVariable.RouteNum; j++) {
       	                				if(jsonObject.getString("route_code").equals(globalVariable.Route_code[j])) {
       	                					if(!isHave_Routecode){isHave_Routecode = true;}
       	                					if(iSetIndex != j) {iSetIndex = j;}if(j != globalVariable.RouteNum) {j = globalVariable.RouteNum;}
       	                				}
       	                			}
       	                			if(!isHave_Routecode) {
       	                				globalVariable.Route_code[globalVariable.RouteNum] = jsonObject.getString("route_code");
   	                					globalVariable.Route_variant_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                					globalVariable.Route_Stop_Original[globalVariable.StopSetNum][0] = jsonObject.getString("route_code");
   	                					globalVariable.Route_destination_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                					globalVariable.Route_destinationseq_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                					globalVariable.Route_destinationdirection_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                					if(iSetIndex != globalVariable.RouteNum) {iSetIndex = globalVariable.RouteNum;}
       	                				globalVariable.RouteNum++;
   	                					globalVariable.StopSetNum++;
       	                			}
       	                		}else {
       	                			globalVariable.Route_code[globalVariable.RouteNum] = jsonObject.getString("route_code");
   	                				globalVariable.Route_variant_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_Stop_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destination_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destinationseq_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destinationdirection_Original[i][0] = jsonObject.getString("route_code");
   	                				globalVariable.RouteNum++;
       	                			globalVariable.StopSetNum++;
       	                		}
       	                		if(!globalVariable.Route_Stop_Original[iSetIndex][1].equals("-1")) {
       	                			isHave_Routestop = false;
       	                			for(j = 0; j < globalVariable.StopSetNum; j++) {
           	                			if(jsonObject.getString("route_variant").equals(globalVariable.Route_Stop_Original[j][1]) && jsonObject.getString("route_destination").equals(globalVariable.Route_Stop_Original[j][2])) {
           	                				int StopLength = 0;
           	                				try {StopLength = Integer.valueOf(globalVariable.Route_Stop_Original[j][3]);}catch(Exception e) {}
           	                				globalVariable.Route_Stop_Original[j][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");
           	                				StopLength++;
           	                				globalVariable.Route_Stop_Original[j][3] = String.valueOf(StopLength);
           	                				if(!isHave_Routestop){isHave_Routestop = true;}
           	                				if(j != globalVariable.StopSetNum) {j = globalVariable.StopSetNum;}
           	                			}
           	                			
           	                		}if(!isHave_Routestop) {
   	               						globalVariable.Route_Stop_Original[globalVariable.StopSetNum][1] = jsonObject.getString("route_variant");
   	   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][2] = jsonObject.getString("route_destination");
   	   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][3] = "1";
   	   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");
   	   	                				globalVariable.StopSetNum++;
   	               					}
       	                		}else {
       	                			globalVariable.Route_Stop_Original[iSetIndex][1] = jsonObject.getString("route_variant");
                       	            globalVariable.Route_Stop_Original[iSetIndex][2] = jsonObject.getString("route_destination");
       	                			globalVariable.Route_Stop_Original[iSetIndex][3] = "1";
       	                			try {globalVariable.Route_Stop_Original[iSetIndex][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");}catch(Exception e) {}
       	                		}
       	                		for(j = 0; j < globalVariable.RouteNum; j++) {
           	                		if(jsonObject.getString("route_code").equals(globalVariable.Route_destination_Original[j][0])) {
           	                			if(globalVariable.Route_destination_Original[j][1].equals("-1")) {
           	                				globalVariable.Route_destination_Original[j][1] = "1";
           	                				globalVariable.Route_destination_Original[j][2] = jsonObject.getString("route_destination");
           	                				globalVariable.Route_variant_Original[j][1] = "1";
           	                				globalVariable.Route_variant_Original[j][2] = jsonObject.getString("route_variant");
           	                			}else {
           	                				int DestinationLength = 0;
           	                				try{DestinationLength = Integer.valueOf(globalVariable.Route_destination_Original[j][1]);}catch(Exception e) {}
           	                				globalVariable.Route_destination_Original[j][DestinationLength] = jsonObject.getString("route_destination");
           	                				globalVariable.Route_variant_Original[j][DestinationLength] = jsonObject.getString("route_variant");
           	                				DestinationLength++;
           	                				globalVariable.Route_destination_Original[j][1] = String.valueOf(DestinationLength);
           	                				globalVariable.Route_variant_Original[j][1] = String.valueOf(DestinationLength);
           	                			}
           	                		}
       	                		}
       	                		
       	                		globalVariable.clsTrip.crso[0].RouteCode = jsonObject.getString("route_code");
                        		globalVariable.clsTrip.crso[0].RouteID = jsonObject.getString("id");
                        		globalVariable.clsTrip.crso[0].StopID = jsonObject.getString("stop_id");
                        		globalVariable.clsTrip.crso[0].RouteBranch = jsonObject.getString("route_variant");
                        		globalVariable.clsTrip.crso[0].StopName = jsonObject.getString("stop_name");
                        		globalVariable.clsTrip.crso[0].StopSeq = jsonObject.getString("sequence_number");
                        		globalVariable.clsTrip.crso[0].RouteDestination = jsonObject.getString("route_destination");
                        		try {globalVariable.clsTrip.crso[0].Distance = Double.valueOf(jsonObject.getString("distance_from_previous_stop"));}catch(Exception e) {globalVariable.clsTrip.crso[0].Distance = 99999.0;}
                        		globalVariable.clsTrip.crso[0].Lati = jsonObject.getString("latitude");
                        		globalVariable.clsTrip.crso[0].Long = jsonObject.getString("longitude");
                        		
                        		globalVariable.clsTrip.crso[0].RWA_File = jsonObject.getString("rwa_file_name");
                        		globalVariable.clsTrip.crso[0].RWA_Url = jsonObject.getString("MediaDownloadURL_RWA") + jsonObject.getString("rwa_file_name");
        						globalVariable.clsTrip.crso[0].NSA_File = jsonObject.getString("nsa_file_name");
        						globalVariable.clsTrip.crso[0].NSA_Url = jsonObject.getString("MediaDownloadURL_NSA") + jsonObject.getString("nsa_file_name");
        						globalVariable.clsTrip.crso[0].TSA_File = jsonObject.getString("tsa_file_name");
        						globalVariable.clsTrip.crso[0].TSA_Url = jsonObject.getString("MediaDownloadURL_TSA") + jsonObject.getString("tsa_file_name");
        						globalVariable.clsTrip.crso[0].ERA_File = jsonObject.getString("era_file_name");
        						globalVariable.clsTrip.crso[0].ERA_Url = jsonObject.getString("MediaDownloadURL_ERA") + jsonObject.getString("era_file_name");
        						
        						globalVariable.TotalStopNum++;
       	                	}else {
       	                		isHave_Routecode = false;
       	                		for(j = 0; j < globalVariable.RouteNum; j++) {
   	                				if(jsonObject.getString("route_code").equals(globalVariable.Route_code[j])) {
   	                					if(!isHave_Routecode){isHave_Routecode = true;}
   	                					if(iSetIndex != j) {iSetIndex = j;}if(j != globalVariable.RouteNum) {j = globalVariable.RouteNum;}
   	                				}
   	                			}
   	                			if(!isHave_Routecode) {
   	                				globalVariable.Route_code[globalVariable.RouteNum] = jsonObject.getString("route_code");
   	                				globalVariable.Route_variant_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destination_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destinationseq_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                				globalVariable.Route_destinationdirection_Original[globalVariable.RouteNum][0] = jsonObject.getString("route_code");
   	                				if(iSetIndex != globalVariable.RouteNum) {iSetIndex = globalVariable.RouteNum;}
   	                				globalVariable.RouteNum++;
       	                		}
       	                		
       	                		Log.d("BmsDebug", "globalVariable.StopSetNum:" + globalVariable.StopSetNum);
       	                		setIndex = 0;
       	                		setbl = false;
       	                		for(j = 0; j < globalVariable.StopSetNum; j++) {
       	                			if(jsonObject.getString("route_code").equals(globalVariable.Route_Stop_Original[j][0]) && jsonObject.getString("route_variant").equals(globalVariable.Route_Stop_Original[j][1]) && jsonObject.getString("route_destination").equals(globalVariable.Route_Stop_Original[j][2])) {
       	                				if(!setbl){setbl = true;}
       	                				if(setIndex != j) {setIndex = j;}if(j != globalVariable.StopSetNum) {j = globalVariable.StopSetNum;}
       	                			}
       	                		}
       	                		if(setbl) {
       	                			int StopLength = 0;
       	                			try {StopLength = Integer.valueOf(globalVariable.Route_Stop_Original[setIndex][3]);}catch(Exception e) {}
   	               					globalVariable.Route_Stop_Original[setIndex][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");
   	               					StopLength++;
   	               					globalVariable.Route_Stop_Original[setIndex][3] = String.valueOf(StopLength);
   	               					Log.d("BmsDebug", "StopLength:" + StopLength);
   	               				}else {
   	               					Log.d("BmsDebug", "test1004");
   	               					globalVariable.Route_Stop_Original[globalVariable.StopSetNum][0] = jsonObject.getString("route_code");
   	               					globalVariable.Route_Stop_Original[globalVariable.StopSetNum][1] = jsonObject.getString("route_variant");
   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][2] = jsonObject.getString("route_destination");
   	                				globalVariable.Route_Stop_Original[globalVariable.StopSetNum][3] = "1";
   	                				try {globalVariable.Route_Stop_Original[globalVariable.StopSetNum][Integer.valueOf(jsonObject.getString("sequence_number")) + 3] = jsonObject.getString("stop_name");}catch(Exception e) {}
       	               				globalVariable.StopSetNum++;
       	               			}
       	                		
       	                		for(j = 0; j < globalVariable.RouteNum; j++) {
       	                			if(jsonObject.getString("route_code").equals(globalVariable.Route_destination_Original[j][0])) {
           	                			if(globalVariable.Route_destination_Original[j][1].equals("-1")) {
           	                				globalVariable.Route_destination_Original[j][1] = "1";
           	                				globalVariable.Route_destination_Original[j][2] = jsonObject.getString("route_destination");
           	                				globalVariable.Route_variant_Original[j][1] = "1";
           	                				globalVariable.Route_variant_Original[j][2] = jsonObject.getString("route_variant");
           	                			}else {
           	                				int DestinationLength = 0;
           	                				try{DestinationLength = Integer.valueOf(globalVariable.Route_destination_Original[j][1]);}catch(Exception e) {}
           	                				globalVariable.Route_destination_Original[j][DestinationLength] = jsonObject.getString("route_destination");
           	                				globalVariable.Route_variant_Original[j][DestinationLength] = jsonObject.getString("route_variant");
           	                				DestinationLength++;
           	                				globalVariable.Route_destination_Original[j][1] = String.valueOf(DestinationLength);
           	                				globalVariable.Route_variant_Original[j][1] = String.valueOf(DestinationLength);
           	                			}
           	                		}
       	               			}
       	                		
       	                		globalVariable.clsTrip.crso[i].RouteCode = jsonObject.getString("route_code");
                        		globalVariable.clsTrip.crso[i].RouteID = jsonObject.getString("id");
                        		globalVariable.clsTrip.crso[i].StopID = jsonObject.getString("stop_id");
                        		globalVariable.clsTrip.crso[i].RouteBranch = jsonObject.getString("route_variant");
                        		globalVariable.clsTrip.crso[i].StopName = jsonObject.getString("stop_name");
                        		globalVariable.clsTrip.crso[i].StopSeq = jsonObject.getString("sequence_number");
                        		globalVariable.clsTrip.crso[i].RouteDestination = jsonObject.getString("route_destination");
                        		try {globalVariable.clsTrip.crso[i].Distance = Double.valueOf(jsonObject.getString("distance_from_previous_stop"));}catch(Exception e) {globalVariable.clsTrip.crso[i].Distance = 99999.0;}
                        		globalVariable.clsTrip.crso[i].Lati = jsonObject.getString("latitude");
                        		globalVariable.clsTrip.crso[i].Long = jsonObject.getString("longitude");
                        		
                        		globalVariable.clsTrip.crso[i].RWA_File = jsonObject.getString("rwa_file_name");
                        		globalVariable.clsTrip.crso[i].RWA_Url = jsonObject.getString("MediaDownloadURL_RWA") + jsonObject.getString("rwa_file_name");
        						globalVariable.clsTrip.crso[i].NSA_File = jsonObject.getString("nsa_file_name");
        						globalVariable.clsTrip.crso[i].NSA_Url = jsonObject.getString("MediaDownloadURL_NSA") + jsonObject.getString("nsa_file_name");
        						globalVariable.clsTrip.crso[i].TSA_File = jsonObject.getString("tsa_file_name");
        						globalVariable.clsTrip.crso[i].TSA_Url = jsonObject.getString("MediaDownloadURL_TSA") + jsonObject.getString("tsa_file_name");
        						globalVariable.clsTrip.crso[i].ERA_File = jsonObject.getString("era_file_name");
        						globalVariable.clsTrip.crso[i].ERA_Url = jsonObject.getString("MediaDownloadURL_ERA") + jsonObject.getString("era_file_name");

        						globalVariable.TotalStopNum++;
       	                	}
       	                	Log.d("BmsDebug", "globalVariable.TotalStopNum:" + globalVariable.TotalStopNum);
       	                }
       	                
       	             clsSQLite.DropTable_Routes();
					 clsSQLite.CreateTable_Routes();
						
       	             for(i = 0; i < jsonArray.length(); i++) {
       	                	Log.e("BmsDebug", "Distance:" + globalVariable.clsTrip.crso[i].Distance);
       	                	
       	                	try {
       	                		clsSQLite.insert_Routes(globalVariable.clsTrip.crso[i].RouteCode, globalVariable.clsTrip.crso[i].RouteID, globalVariable.clsTrip.crso[i].StopID,
       	                				                globalVariable.clsTrip.crso[i].RouteBranch, globalVariable.clsTrip.crso[i].StopName,
       	                				                Integer.valueOf(globalVariable.clsTrip.crso[i].StopSeq), globalVariable.clsTrip.crso[i].RouteDestination, String.valueOf(globalVariable.clsTrip.crso[i].Distance),
       	                				                globalVariable.clsTrip.crso[i].Lati, globalVariable.clsTrip.crso[i].Long,
       	                				                globalVariable.clsTrip.crso[i].RWA_File, globalVariable.clsTrip.crso[i].RWA_Url,
       	                				                globalVariable.clsTrip.crso[i].NSA_File, globalVariable.clsTrip.crso[i].NSA_Url,
       	                				                globalVariable.clsTrip.crso[i].TSA_File, globalVariable.clsTrip.crso[i].TSA_Url,
       	                				                globalVariable.clsTrip.crso[i].ERA_File, globalVariable.clsTrip.crso[i].ERA_Url);
       					    			}catch(Exception e) { }
       	                	
       	                }

                    } catch (Exception e) {
                    	e.printStackTrace();
                    	Log.d("BmsDebug", "ConnectToServer_GetRouteData json error:" + e);
                    }
				}
			}
		}
	}
	
	private boolean isLocationPermissionGranted() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			&& (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			&& (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
			&& (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			&& (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
					;
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE
                		, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},		// 綁定動態執行的權限同時添加多個權限
                999);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        Log.d("BmsDebug", "requestCode:" + requestCode);
        
        if(requestCode == 999){	// 只有在請求到重要權限才做下面的功能
        	if( (grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED) ){
                Log.d("BmsDebug", "permission is fail");
                return;
            }else{
            	Log.d("BmsDebug", "permission is access");
            	
                // 當通過權限請求後要作的動作
            	globalVariable.StartGPS();
    		    
    		    globalVariable.nmeaGPS.StartNmeaGPS();
                
    		    SendMsg("Ver", "ok");
    		    
            	strURL_Ver = globalVariable.strAutoUpdate;
				strAppPath = "/storage/emulated/0/NECHK/";
				lAppVer = globalVariable.APK_version;
				int i = lAppVer.lastIndexOf(".");
				strCheck = lAppVer.substring(i-1, i);
				if(strCheck.matches( "[0-9|\\.]*" )){
					Log.d("BmsDebug", "0-9");
					strAppVer = lAppVer.substring(0, i);
				}else{
					strAppVer = lAppVer.substring(0, i-1);
				}
				Log.d("BmsDebug", ""+strAppVer);
				strAppTime = lAppVer.substring(i+1, lAppVer.length());
				OldAppVer = strAppVer + "." + strAppTime;
				Log.d("BmsDebug", ""+OldAppVer);
				
    		    Thread mThread_Init_First = new Thread(runInit_First);
				mThread_Init_First.start(); // 開啟執行緒
                
                return;
            }
        }
    }

	private void InitEnd() {
		Log.d("BmsDebug", "end");

		Intent intent = new Intent();    //切換Login Class

	    intent.setClass(MainActivity.this, LoginActivity.class);

	    startActivity(intent);
		finish();
	}

	private void SendMsg(String Msg, String Value){
        Bundle countBundle = new Bundle();
        countBundle.putString("Msg", Msg);
        countBundle.putString("Value", Value);
        Message msg = new Message();
        msg.setData(countBundle);
        handleMessageSub.sendMessage(msg);
    }
}
