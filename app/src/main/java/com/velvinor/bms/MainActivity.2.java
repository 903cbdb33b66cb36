package com.velvinor.bms;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.pelledor.lib.bzio_serial.bziocallback;
import com.pelledor.lib.cmdline.cmd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements bziocallback {
	public cmd cmd = null;
	private ClassSQLite clsSQLite;	
    private GlobalVariable globalVariable;
    
    private SimpleDateFormat sdf_IgnitionOffToOn;
    private SimpleDateFormat sdf_IgnitionOffToOn_Log;
    private SimpleDateFormat sdf_IgnitionOnToOff;
    private SimpleDateFormat sdf_IgnitionOnToOff_Log;
    
	public String strAppVer;
	public String strAppTime;
	public String OldAppVer;
	
	public String lAppVer;
	public String strCheck;
	public String strURL_Ver;
	public String strAppPath;

	private Runnable runInit;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);           
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,         
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

	    setContentView(R.layout.activity_main);
	    
		DevicePolicyManager myDevicePolicyManager;
		ComponentName demoDeviceAdmin;
		
		myDevicePolicyManager = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
		demoDeviceAdmin = new ComponentName(this, MyAdmin.class);
		
		// Pin the app to the screen when it is the device owner
		if (myDevicePolicyManager.isDeviceOwnerApp(getPackageName())){
			final String[] params = {getPackageName()}; 
			startLockTask();
	    }

        globalVariable = (GlobalVariable) getApplicationContext(); 
        
        cmd = new cmd();
	}


    @Override
    protected void onResume() {
        super.onResume();
        
        sdf_IgnitionOffToOn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_IgnitionOffToOn.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        
        sdf_IgnitionOffToOn_Log = new SimpleDateFormat("yyyyMMdd");
        sdf_IgnitionOffToOn_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        
        sdf_IgnitionOnToOff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_IgnitionOnToOff.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        
        sdf_IgnitionOnToOff_Log = new SimpleDateFormat("yyyyMMdd");
        sdf_IgnitionOnToOff_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

    	
        if (globalVariable.isStart == false)
        {
        	globalVariable.InitBZIO(this);
        	if (globalVariable.InitVELVINOR())
        	{
   	    		if (isLocationPermissionGranted()) {
      	    		globalVariable.StartGPS();
      	    		globalVariable.nmeaGPS.StartNmeaGPS();
       	         	
	        		SendMsg("Ver", "ok");
	      	         
	      	        strURL_Ver = globalVariable.strAutoUpdate;
	      	        
	            	strAppPath = "/storage/emulated/0/NECHK/";
	                lAppVer=  globalVariable.APK_version;
	                int i = lAppVer.lastIndexOf(".");                
	                strCheck = lAppVer.substring(i-1,i);
	                
	                if (strCheck.matches("[0-9|\\.]*"))
	                {
	                	Log.d("dev","0-9");
	               	 	strAppVer = lAppVer.substring(0, i);
	                }
	                else
	                {
	               	 	strAppVer = lAppVer.substring(0, i-1);
	                }
	               
	                Log.d("dev",strAppVer + "");
	                strAppTime = lAppVer.substring(i+1, lAppVer.length());
	                OldAppVer = strAppVer + "." + strAppTime;
	 	        	Log.d("dev",OldAppVer + "");
	 	        	
	 	        	Thread mThread_Init = new Thread(runInit);
	 	        	mThread_Init.start();

   	    		}
   	    		else 
   	    		{
   	    			requestLocationPermission();		
   	    		}

        	}
        }   
    }

	public boolean ChekNewVer() 
	{
		 
		 int i = 0;
		 float fAppVer = 0;
		 float fServerVer = 0;
		 long lAppTime1 = 0;
		 long lServerTime = 0;
		 String sVer = "0.99.201910271800";
		 int iTryCount = 0;
		 
		 while (sVer.equals("0.99.201910271800") && iTryCount < 5)
		 {
			iTryCount = iTryCount+1;
		 	sVer = GetServerVer();
		 	Log.d("dev","server version:" + sVer);
		 	globalVariable.Sleep(1000);
		 }
		 
		 if (sVer.equals("0.99.201910271800"))
		 {
			 return false;
		 }
		 
		Log.d("dev", "ChekNewVer test");
	    int j=sVer.lastIndexOf(".");
	    String strServerVer = sVer.substring(0, j);
	    String strServerTime = sVer.substring(j+1, sVer.length());

	    try 
	    {
		    fAppVer = Float.parseFloat(strAppVer);
		    fServerVer = Float.parseFloat(strServerVer);
	    } 
	    catch (NumberFormatException nfe) 
	    {
	    }

		if (!strServerTime.equals("000000000000")) 
		{
			lAppTime1 = Long.valueOf(strAppTime);
			lServerTime = Long.valueOf(strServerTime);
		}

		if(fAppVer < fServerVer)
		{
			i=1;
		}
		else if(lAppTime1 < lServerTime)
		{
			i=1;
		}

		if(i==1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public String GetServerVer()
	{
		 String strVer = "0.99.201910271800";
		 
		 try 
	     {
			URL url = new URL(strURL_Ver);
			 
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(1000);
			
			conn.connect();	
			
			InputStream is = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			String str1 = in.readLine();
			in.close();
			
			int len = str1.length();  
			int iPosLabel = str1.indexOf(",") + 1;
			int iPosStart = str1.indexOf("[") + 1;
			int iPosEnd = str1.lastIndexOf("]");
			int iPosEnd_Find = str1.lastIndexOf(",");
			
			// The version is the text between the first '[' and the last ']'
			if(iPosStart>0 && iPosEnd >0)
			{
				strVer = str1.substring(iPosStart, iPosEnd);	 
			}

		 } 
		 catch (MalformedURLException e) 
	     {
			  Log.d("dev", e+"");
	     }
	     catch (IOException e) 
	     {
			 Log.d("dev", e+"");
	     }	
		 
		 return strVer;
	}
	
	private void ConnectToServer_IMEI()
	{
		String json = null;
		
    	try
    	{
		    TelephonyManager tM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		    globalVariable.strIMEI = tM.getDeviceId(); 
    	}
    	catch (Exception e) { 
		}
    	
    	
		while (json == null)			
		{ 
			json = globalVariable.GetJSONWebAPI_GET_IMEI("OBU/Obus/Init/",globalVariable.strIMEI);
			Log.d("dev","ConnectToServer_IMEI json:" + json);
			
			if(json == null)
			{
				globalVariable.Sleep(2000);
			}
			else			
			{                                                                                                                                        
			   	try 
			   	{
			   		JSONObject reader = new JSONObject(json);
			   		globalVariable.Vehicle_id = reader.getString("Registration_number");
			   		globalVariable.Language = reader.getString("Language");
			   		globalVariable.Display_style = reader.getString("Display_style");
			   		globalVariable.GPI_ACC = reader.getString("ACC_GPI");
			   		globalVariable.Trigger_ACC = reader.getString("ACC_Trigger");
			   		globalVariable.GPI_Brake = reader.getString("Brake_GPI");
			   		globalVariable.Trigger_Brake = reader.getString("Brake_Trigger");
			   		globalVariable.GPI_BellPush = reader.getString("Bell_push_GPI");
			   		globalVariable.Trigger_BellPush = reader.getString("Bell_push_Trigger");
			   		globalVariable.GPI_DoorSwitchF = reader.getString("Door_switch_F_GPI");
			   		globalVariable.Trigger_DoorSwitchF = reader.getString("Door_switch_F_Trigger");
			   		globalVariable.GPI_DoorSwitchR = reader.getString("Door_switch_R_GPI");
			   		globalVariable.Trigger_DoorSwitchR = reader.getString("Door_switch_R_Trigger");
			   		globalVariable.GPI_EDD =  reader.getString("EDD_GPI");

			   		try 
					{
						globalVariable.BaudRate_EDD =  Integer.valueOf(reader.getString("EDD_baud_rate"));
					}
					catch (Exception e) 								
					{
					}
			   		
			   		globalVariable.GPI_LED =  reader.getString("LED_GPI");
			   		
			   		try 
					{
				   		globalVariable.BaudRate_LED = Integer.valueOf(reader.getString("LED_baud_rate"));
					}
					catch (Exception e) 								
					{
					}
			   		
			   	} 
			   	catch (JSONException e) 
			   	{
			   		e.printStackTrace();
			   	}
			   	
			   	try 
			   	{
					File folder = new File("/storage/emulated/0/NECHK");  
					if (!folder.exists())
					{  
						folder.mkdir();  
					}
					
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/OBUConfig.txt",false); 
					mFileWriter.write(globalVariable.Vehicle_id 
							+ "/" + globalVariable.Language 
							+ "/" + globalVariable.Display_style 
							+ "/" + globalVariable.GPI_ACC+ "/" + globalVariable.Trigger_ACC 
							+ "/" + globalVariable.GPI_Brake+ "/" + globalVariable.Trigger_Brake
							+ "/" + globalVariable.GPI_BellPush+ "/" + globalVariable.Trigger_BellPush
							+ "/" + globalVariable.GPI_DoorSwitchF+ "/" + globalVariable.Trigger_DoorSwitchF
							+ "/" + globalVariable.GPI_DoorSwitchR+ "/" + globalVariable.Trigger_DoorSwitchR
							+ "/" + globalVariable.GPI_EDD+ "/" + globalVariable.BaudRate_EDD
							+ "/" + globalVariable.GPI_LED+ "/" + globalVariable.BaudRate_LED);
					
					mFileWriter.close();  
		
		        } 
		   		catch (IOException e) 
		        { 
		            e.printStackTrace();  
		        }
			}
		}
		
	}
	
	private void ConnectToServer_Parameters()
	{
		String json = null;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("communication_id", globalVariable.strIMEI));
		params.add(new BasicNameValuePair("sim", globalVariable.strIMSI));
		params.add(new BasicNameValuePair("APK_version", globalVariable.APK_version.substring(0,globalVariable.APK_version.lastIndexOf("."))));
		params.add(new BasicNameValuePair("System_version", globalVariable.System_version));
		params.add(new BasicNameValuePair("Kernel_version", globalVariable.Kernel_version));
    	
		while (json == null)			
		{ 
			json = globalVariable.GetJSONWebAPI_PUT_Parameters("OBU/Obus/CheckUpdate/",params);
			Log.d("dev","ConnectToServer_Parameters json:" + json);
			
			if(json == null)
			{
				globalVariable.Sleep(2000);
			}
		}
		
	}
	
	private void ConnectToServer_GetTripData_First()
	{
		String json = null;
		
		if (globalVariable.TripNum != 0)
		{
			globalVariable.TripNum = 0;
		}
		
		while (json == null || json.equals("repeat"))			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Trips("OBU/Trips/");
			
			Log.d("dev","ConnectToServer_GetTripData json:" + json);
		    if(json == null || json.equals("repeat"))
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
				try 
			   	{
			   		JSONArray reader = new JSONArray(json);
			   		globalVariable.TripNum = reader.length(); 
			   		
			   		Log.d("dev","TripNum:" + globalVariable.TripNum) ;
			   		for(int i=0;i<reader.length();i++)
			   		{
			   			JSONObject Trip = reader.getJSONObject(i);
			   			
			   			globalVariable.Trip_id[i] = Trip.getString("id");
			   			globalVariable.Trip_routeid[i] = Trip.getString("route_id");
			   			globalVariable.Trip_routecode[i] = Trip.getString("route_code");
			   			
			   			try 
						{
			   				globalVariable.Trip_starttime[i] = Trip.getString("scheduled_trip_start_time").substring(11, 16);
			   				Log.d("dev","Trip_starttime:" + globalVariable.Trip_starttime[i]);
						}
						catch (Exception e) 								
						{
							globalVariable.Trip_starttime[i] = null;
						}
			   			
			   			globalVariable.Trip_variant[i] = Trip.getString("route_variant");
			   			globalVariable.Trip_destination[i] = Trip.getString("route_destination");
			   		}
			   		
			   		clsSQLite.DropTable_Trips();
			   		clsSQLite.CreateTable_Trips();
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{
			   			clsSQLite.insert_Trips(globalVariable.Trip_id[i], 
			   					globalVariable.Trip_routeid[i], 
			   					globalVariable.Trip_routecode[i], 
			   					globalVariable.Trip_starttime[i], 
			   					globalVariable.Trip_variant[i], 
			   					globalVariable.Trip_destination[i]);
			   		}
			   	
			   	}
			   	catch (Exception e) 
			   	{
			   		e.printStackTrace();
			   		Log.d("dev","ConnectToServer_GetTripData json error:" + e) ;

			   	}
			}
		}
		
	}
	
	private void ConnectToServer_GetTripData()
	{
		String json = null;
		
		if (globalVariable.TripNum != 0)
		{
			globalVariable.TripNum = 0;
		}
		
		while (json == null)			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Trips("OBU/Trips/");
			
			Log.d("dev","ConnectToServer_GetTripData json:" + json);
		    if(json == null)
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
				if (json.equals("repeat"))
				{
				}
				else
				{
				
					try 
				   	{
				   		JSONArray reader = new JSONArray(json);
				   		globalVariable.TripNum = reader.length(); 
				   		
				   		Log.d("dev","TripNum:" + globalVariable.TripNum) ;
				   		for(int i=0;i<reader.length();i++)
				   		{
				   			JSONObject Trip = reader.getJSONObject(i);
				   			
				   			globalVariable.Trip_id[i] = Trip.getString("id");
				   			globalVariable.Trip_routeid[i] = Trip.getString("route_id");
				   			globalVariable.Trip_routecode[i] = Trip.getString("route_code");
				   			
				   			try 
							{
				   				globalVariable.Trip_starttime[i] = Trip.getString("scheduled_trip_start_time").substring(11, 16);
				   				Log.d("dev","Trip_starttime:" + globalVariable.Trip_starttime[i]);
							}
							catch (Exception e) 								
							{
								globalVariable.Trip_starttime[i] = null;
							}
				   			
				   			globalVariable.Trip_variant[i] = Trip.getString("route_variant");
				   			globalVariable.Trip_destination[i] = Trip.getString("route_destination");
				   		}
				   		
				   		clsSQLite.DropTable_Trips();
				   		clsSQLite.CreateTable_Trips();
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{
				   			clsSQLite.insert_Trips(globalVariable.Trip_id[i], 
				   					globalVariable.Trip_routeid[i], 
				   					globalVariable.Trip_routecode[i], 
				   					globalVariable.Trip_starttime[i], 
				   					globalVariable.Trip_variant[i], 
				   					globalVariable.Trip_destination[i]);
				   		}
				   	
				   	}
				   	catch (Exception e) 
				   	{
				   		e.printStackTrace();
				   		
				   		Log.d("dev","ConnectToServer_GetTripData json error:" + e) ;

				   	}
				}
			}
		}
		
	}
	
	private void ConnectToServer_GetDriverData_First()
	{
		String json = null;
		
		while (json == null || json.equals("repeat"))			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Drivers("OBU/Drivers/");

			// The reply holds driver passwords, so its content is not logged
			Log.d("dev","ConnectToServer_GetDriverData json received:" + (json != null));
			 if(json == null || json.equals("repeat"))
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
		   		try 
			   	{
		   			JSONArray reader = new JSONArray(json);
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{
			   			JSONObject Driver = reader.getJSONObject(i);
			   			
		 				globalVariable.Driver_id[i] = Driver.getString("id");
		 				globalVariable.Driver_fullname[i] = Driver.getString("full_name");
		 				globalVariable.Driver_code[i] = Driver.getString("driver_code");
			   			globalVariable.Driver_password[i] = Driver.getString("password");			   			
			   		}
			   		
			   		clsSQLite.DropTable_Drivers();
			   		clsSQLite.CreateTable_Drivers();
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{

			   			clsSQLite.insert_Drivers(globalVariable.Driver_id[i], 
			   					globalVariable.Driver_fullname[i], 
			   					globalVariable.Driver_code[i], 
			   					globalVariable.Driver_password[i]);
			   		}
			   		

			   	}
			   	catch (Exception e) 
			   	{
			   		e.printStackTrace();
			   		
			   		Log.d("dev","ConnectToServer_GetDriverData json error:" + e) ;

			   	}
			}
		}
		
	}
	
	private void ConnectToServer_GetDriverData()
	{
		String json = null;
		
		while (json == null)			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Drivers("OBU/Drivers/");

			// The reply holds driver passwords, so its content is not logged
			Log.d("dev","ConnectToServer_GetDriverData json received:" + (json != null));
		    if(json == null)
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
				if (json.equals("repeat"))
				{
				}
				else
				{
			   		try 
				   	{
			   			JSONArray reader = new JSONArray(json);
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{
				   			JSONObject Driver = reader.getJSONObject(i);
				   			
			 				globalVariable.Driver_id[i] = Driver.getString("id");
			 				globalVariable.Driver_fullname[i] = Driver.getString("full_name");
			 				globalVariable.Driver_code[i] = Driver.getString("driver_code");
				   			globalVariable.Driver_password[i] = Driver.getString("password");			   			
				   		}
				   		
				   		clsSQLite.DropTable_Drivers();
				   		clsSQLite.CreateTable_Drivers();
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{

				   			clsSQLite.insert_Drivers(globalVariable.Driver_id[i], 
				   					globalVariable.Driver_fullname[i], 
				   					globalVariable.Driver_code[i], 
				   					globalVariable.Driver_password[i]);
				   		}
				   		

				   	}
				   	catch (Exception e) 
				   	{
				   		e.printStackTrace();
				   		
				   		Log.d("dev","ConnectToServer_GetDriverData json error:" + e) ;

				   	}
				}
			}
		}
		
	}
	
	private void ConnectToServer_GetBusData_First()
	{
		String json = null;
		
		
		while (json == null || json.equals("repeat"))			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Vehicles("OBU/Vehicles/");
	
			Log.d("dev","ConnectToServer_GetBusData json:" + json);
		    if(json == null || json.equals("repeat"))
			{
				globalVariable.Sleep(2000);
			}
			else			
			{         
		   		try 
			   	{
		   			JSONArray reader = new JSONArray(json);
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{
			   			JSONObject Bus = reader.getJSONObject(i);
			   			
		 				globalVariable.Vehicles_number[i] = Bus.getString("registration_number");
			   		}
			   		
			   		clsSQLite.DropTable_Vehicles();
			   		clsSQLite.CreateTable_Vehicles();
			   		
			   		for(int i=0;i<reader.length();i++)
			   		{
		   				clsSQLite.insert_Vehicles(globalVariable.Vehicles_number[i]);

			   		}

			   	}
			   	catch (Exception e) 
			   	{
			   		e.printStackTrace();
			   		
			   		Log.d("dev","ConnectToServer_GetBusData json error:" + e) ;

			   	}
			}
		}
		
	}
	
	private void ConnectToServer_GetBusData()
	{
		String json = null;
		
		while (json == null)			
		{                                                                                                                                        
			json = globalVariable.GetJSONWebAPI_GET_Vehicles("OBU/Vehicles/");
	
			Log.d("dev","ConnectToServer_GetBusData json:" + json);
		    if(json == null)
			{
				globalVariable.Sleep(2000);
			}
			else			
			{      
				if (json.equals("repeat"))
				{
				}
				else
				{
			   		try 
				   	{
			   			JSONArray reader = new JSONArray(json);
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{
				   			JSONObject Bus = reader.getJSONObject(i);
				   			
			 				globalVariable.Vehicles_number[i] = Bus.getString("registration_number");
				   		}
				   		
				   		clsSQLite.DropTable_Vehicles();
				   		clsSQLite.CreateTable_Vehicles();
				   		
				   		for(int i=0;i<reader.length();i++)
				   		{
			   				clsSQLite.insert_Vehicles(globalVariable.Vehicles_number[i]);

				   		}

				   	}
				   	catch (Exception e) 
				   	{
				   		e.printStackTrace();
				   		
				   		Log.d("dev","ConnectToServer_GetBusData json error:" + e) ;

				   	}
				}
			}
		}
		
	}
}
