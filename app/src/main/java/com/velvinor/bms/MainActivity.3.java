package com.velvinor.bms;

import android.app.Activity;
import android.util.Log;

import com.pelledor.lib.bzio_serial.bziocallback;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements bziocallback{
	private GlobalVariable globalVariable;
	private ClassSQLite clsSQLite;

	// Fetches the route/stop list from the server (retrying until a usable response arrives),
	// fills the route tables in globalVariable and stores the stops in SQLite.
	private void ConnectToServer_GetRouteData_First(){
		if(globalVariable.RouteNum!=0)
			globalVariable.RouteNum=0;
		if(globalVariable.VariantNum!=0)
			globalVariable.VariantNum=0;
		if(globalVariable.DestinationNum!=0)
			globalVariable.DestinationNum=0;
		if(globalVariable.StopNum!=0)
			globalVariable.StopNum=0;
		if(globalVariable.StopSetNum!=0)
			globalVariable.StopSetNum=0;
		String json=null;
		while(json==null||json.equals("repeat")){
			json=globalVariable.GetJSONWebAPI_GET_Routes("OBU/Routes/");
			Log.d("BmsLog", "ConnectToServer_GetRouteData json:"+json);
			
			if(json!=null&&!json.equals("repeat")){
				int RouteIndex=0;
				boolean IsHave_Routecode=false,IsHave_Routestop=false;
				
				if(globalVariable.TotalStopNum!=0)
					globalVariable.TotalStopNum=0;
				
				try {
					JSONArray jsonMainNode = new JSONArray(json);
					
					for(int Index = 0; Index < jsonMainNode.length(); Index++) {
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(Index);
						if(Index==0){
							if(globalVariable.RouteNum!=0){
								IsHave_Routecode=false;
								IsHave_Routestop=false;
								for(int k=0;k<globalVariable.RouteNum;k++){
									if(jsonChildNode.getString("route_code").equals(globalVariable.Route_code[k])){
										IsHave_Routecode=true;
										if(RouteIndex!=k)
											RouteIndex=k;
										
										if(k!=globalVariable.RouteNum)
											k=globalVariable.RouteNum;
									}
								}
								
								if(!IsHave_Routecode){										
									globalVariable.Route_code[globalVariable.RouteNum]=jsonChildNode.getString("route_code");																			
									globalVariable.Route_variant_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][0]=jsonChildNode.getString("route_code");
									globalVariable.Route_destination_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
									globalVariable.Route_destinationseq_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
									globalVariable.Route_destinationdirection_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
									
									if(RouteIndex!=globalVariable.RouteNum)
										RouteIndex=globalVariable.RouteNum;
									
									globalVariable.RouteNum++;
									globalVariable.StopSetNum++;
								}
							}else{
								globalVariable.Route_code[globalVariable.RouteNum]=jsonChildNode.getString("route_code");								
								globalVariable.Route_variant_Original[Index][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_Stop_Original[Index][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destination_Original[Index][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destinationseq_Original[Index][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destinationdirection_Original[Index][0]=jsonChildNode.getString("route_code");
								
								globalVariable.RouteNum++;
								globalVariable.StopSetNum++;
							}
							
							//--Route_Stop
							IsHave_Routestop=false;
							
							if(!globalVariable.Route_Stop_Original[RouteIndex][1].equals("-1")){
								for(int c=0;c<globalVariable.StopSetNum;c++){
									if(jsonChildNode.getString("route_variant").equals(globalVariable.Route_Stop_Original[c][1])&&
											jsonChildNode.getString("route_destination").equals(globalVariable.Route_Stop_Original[c][2])){
										
										int StopLength=0;
										try {
											StopLength= Integer.valueOf(globalVariable.Route_Stop_Original[c][3]);
										} catch (Exception e) {StopLength=0;}
										globalVariable.Route_Stop_Original[c][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");	
										StopLength++;
										globalVariable.Route_Stop_Original[c][3]=String.valueOf(StopLength);
										IsHave_Routestop=true;
										
										if(c!=globalVariable.StopSetNum)
											c=globalVariable.StopSetNum;
									}
								}
								
								if(!IsHave_Routestop){
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][1]=jsonChildNode.getString("route_variant");
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][2]=jsonChildNode.getString("route_destination");
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][3]="1";
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");
									globalVariable.StopSetNum++;
								}
							}else{
								globalVariable.Route_Stop_Original[RouteIndex][1]=jsonChildNode.getString("route_variant");
								globalVariable.Route_Stop_Original[RouteIndex][2]=jsonChildNode.getString("route_destination");
								globalVariable.Route_Stop_Original[RouteIndex][3]="1";
								try {									
									globalVariable.Route_Stop_Original[RouteIndex][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");
								} catch (Exception e) {}								
							}

							//--Route_destination
							for(int j=0;j<globalVariable.RouteNum;j++){
								if(jsonChildNode.getString("route_code").equals(globalVariable.Route_destination_Original[j][0])){
									if(globalVariable.Route_destination_Original[j][1].equals("-1")){										
										globalVariable.Route_destination_Original[j][1]="1";
										globalVariable.Route_destination_Original[j][2]=jsonChildNode.getString("route_destination");	
										globalVariable.Route_variant_Original[j][1]="1";
										globalVariable.Route_variant_Original[j][2]=jsonChildNode.getString("route_variant");
									}else{
										int DestinationLength=0;
										try {
											DestinationLength = Integer.valueOf(globalVariable.Route_destination_Original[j][1]);
										} catch (Exception e) {DestinationLength=0;}
										
										globalVariable.Route_destination_Original[j][DestinationLength]=jsonChildNode.getString("route_destination");
										globalVariable.Route_variant_Original[j][DestinationLength]=jsonChildNode.getString("route_variant");
										
										DestinationLength++;
										globalVariable.Route_destination_Original[j][1]=String.valueOf(DestinationLength);
										globalVariable.Route_variant_Original[j][1]=String.valueOf(DestinationLength);
									}
								}
							}
							
							globalVariable.clsTrip.crso[0].RouteCode=jsonChildNode.getString("route_code");
							globalVariable.clsTrip.crso[0].RouteID=jsonChildNode.getString("id");
							globalVariable.clsTrip.crso[0].StopID=jsonChildNode.getString("stop_id");
							globalVariable.clsTrip.crso[0].RouteBranch=jsonChildNode.getString("route_variant");
							globalVariable.clsTrip.crso[0].StopName=jsonChildNode.getString("stop_name");
							globalVariable.clsTrip.crso[0].StopSeq=jsonChildNode.getString("sequence_number");
							globalVariable.clsTrip.crso[0].RouteDestination=jsonChildNode.getString("route_destination");
							try {
								globalVariable.clsTrip.crso[0].Distance=Double.valueOf(jsonChildNode.getString("distance_from_previous_stop"));
							} catch (Exception e) {globalVariable.clsTrip.crso[0].Distance=99999;}								
							globalVariable.clsTrip.crso[0].Lati=jsonChildNode.getString("latitude");
							globalVariable.clsTrip.crso[0].Long=jsonChildNode.getString("longitude");
							
							//--Media
							globalVariable.clsTrip.crso[0].RWA_File=jsonChildNode.getString("rwa_file_name");
							globalVariable.clsTrip.crso[0].RWA_Url=jsonChildNode.getString("MediaDownloadURL_RWA")+jsonChildNode.getString("rwa_file_name");
							
							globalVariable.clsTrip.crso[0].NSA_File=jsonChildNode.getString("nsa_file_name");
							globalVariable.clsTrip.crso[0].NSA_Url=jsonChildNode.getString("MediaDownloadURL_NSA")+jsonChildNode.getString("nsa_file_name");
							
							globalVariable.clsTrip.crso[0].TSA_File=jsonChildNode.getString("tsa_file_name");
							globalVariable.clsTrip.crso[0].TSA_Url=jsonChildNode.getString("MediaDownloadURL_TSA")+jsonChildNode.getString("tsa_file_name");
							
							globalVariable.clsTrip.crso[0].ERA_File=jsonChildNode.getString("era_file_name");
							globalVariable.clsTrip.crso[0].ERA_Url=jsonChildNode.getString("MediaDownloadURL_ERA")+jsonChildNode.getString("era_file_name");
							globalVariable.TotalStopNum++;
						}else{
							IsHave_Routecode=false;
							IsHave_Routestop=false;
							for(int k=0;k<globalVariable.RouteNum;k++){
								if(jsonChildNode.getString("route_code").equals(globalVariable.Route_code[k])){
									IsHave_Routecode=true;
									if(RouteIndex!=k)
										RouteIndex=k;
									
									if(k!=globalVariable.RouteNum)
										k=globalVariable.RouteNum;
								}
							}
							
							if(!IsHave_Routecode){										
								globalVariable.Route_code[globalVariable.RouteNum]=jsonChildNode.getString("route_code");								
								globalVariable.Route_variant_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destination_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destinationseq_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_destinationdirection_Original[globalVariable.RouteNum][0]=jsonChildNode.getString("route_code");
								
								if(RouteIndex!=globalVariable.RouteNum)
									RouteIndex=globalVariable.RouteNum;
								
								globalVariable.RouteNum++;									
							}

							//--Route_Stop
							Log.d("BmsLog", "globalVariable.StopSetNum:"+globalVariable.StopSetNum);
							int StopSetIndex = 0;
							boolean IsHave_StopSet=false;

							for(int c=0;c<globalVariable.StopSetNum;c++){
								if(jsonChildNode.getString("route_code").equals(globalVariable.Route_Stop_Original[c][0])&&
										jsonChildNode.getString("route_variant").equals(globalVariable.Route_Stop_Original[c][1])&&
										jsonChildNode.getString("route_destination").equals(globalVariable.Route_Stop_Original[c][2])){
									IsHave_StopSet=true;
									
									if(StopSetIndex!=c)
										StopSetIndex=c;
									
									if(c!=globalVariable.StopSetNum)
										c=globalVariable.StopSetNum;
								}
							}							
							
							if(IsHave_StopSet){									
								int StopLength=0;
								try {
									StopLength= Integer.valueOf(globalVariable.Route_Stop_Original[StopSetIndex][3]);
								} catch (Exception e) {StopLength=0;}
								globalVariable.Route_Stop_Original[StopSetIndex][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");
								StopLength++;
								globalVariable.Route_Stop_Original[StopSetIndex][3]=String.valueOf(StopLength);
								Log.d("BmsLog", "StopLength:"+StopLength);
							}else{
								Log.d("BmsLog", "test1004");
								globalVariable.Route_Stop_Original[globalVariable.StopSetNum][0]=jsonChildNode.getString("route_code");
								globalVariable.Route_Stop_Original[globalVariable.StopSetNum][1]=jsonChildNode.getString("route_variant");
								globalVariable.Route_Stop_Original[globalVariable.StopSetNum][2]=jsonChildNode.getString("route_destination");
								globalVariable.Route_Stop_Original[globalVariable.StopSetNum][3]="1";
								try {									
									globalVariable.Route_Stop_Original[globalVariable.StopSetNum][Integer.valueOf(jsonChildNode.getString("sequence_number"))+3]=jsonChildNode.getString("stop_name");
								} catch (Exception e) {}
								globalVariable.StopSetNum++;
							}
							
							//--route_destination
							for(int j=0;j<globalVariable.RouteNum;j++){
								if(jsonChildNode.getString("route_code").equals(globalVariable.Route_destination_Original[j][0])){
									if(globalVariable.Route_destination_Original[j][1].equals("-1")){										
										globalVariable.Route_destination_Original[j][1]="1";
										globalVariable.Route_destination_Original[j][2]=jsonChildNode.getString("route_destination");
										globalVariable.Route_variant_Original[j][1]="1";
										globalVariable.Route_variant_Original[j][2]=jsonChildNode.getString("route_variant");
									}else{
										int DestinationLength=0;
										try {
											DestinationLength = Integer.valueOf(globalVariable.Route_destination_Original[j][1]);
										} catch (Exception e) {DestinationLength=0;}
										
										globalVariable.Route_destination_Original[j][DestinationLength]=jsonChildNode.getString("route_destination");
										globalVariable.Route_variant_Original[j][DestinationLength]=jsonChildNode.getString("route_variant");
										
										DestinationLength++;
										globalVariable.Route_destination_Original[j][1]=String.valueOf(DestinationLength);
										globalVariable.Route_variant_Original[j][1]=String.valueOf(DestinationLength);
									}
								}
							}
					
							globalVariable.clsTrip.crso[Index].RouteCode=jsonChildNode.getString("route_code");
							globalVariable.clsTrip.crso[Index].RouteID=jsonChildNode.getString("id");
							globalVariable.clsTrip.crso[Index].StopID=jsonChildNode.getString("stop_id");
							globalVariable.clsTrip.crso[Index].RouteBranch=jsonChildNode.getString("route_variant");
							globalVariable.clsTrip.crso[Index].StopName=jsonChildNode.getString("stop_name");
							globalVariable.clsTrip.crso[Index].StopSeq=jsonChildNode.getString("sequence_number");
							globalVariable.clsTrip.crso[Index].RouteDestination=jsonChildNode.getString("route_destination");								
							try {
								globalVariable.clsTrip.crso[Index].Distance=Double.valueOf(jsonChildNode.getString("distance_from_previous_stop"));
							} catch (Exception e) {globalVariable.clsTrip.crso[Index].Distance=99999;}									
							globalVariable.clsTrip.crso[Index].Lati=jsonChildNode.getString("latitude");
							globalVariable.clsTrip.crso[Index].Long=jsonChildNode.getString("longitude");
							
							//--Media
							globalVariable.clsTrip.crso[Index].RWA_File=jsonChildNode.getString("rwa_file_name");
							globalVariable.clsTrip.crso[Index].RWA_Url=jsonChildNode.getString("MediaDownloadURL_RWA")+jsonChildNode.getString("rwa_file_name");
							
							globalVariable.clsTrip.crso[Index].NSA_File=jsonChildNode.getString("nsa_file_name");
							globalVariable.clsTrip.crso[Index].NSA_Url=jsonChildNode.getString("MediaDownloadURL_NSA")+jsonChildNode.getString("nsa_file_name");
							
							globalVariable.clsTrip.crso[Index].TSA_File=jsonChildNode.getString("tsa_file_name");
							globalVariable.clsTrip.crso[Index].TSA_Url=jsonChildNode.getString("MediaDownloadURL_TSA")+jsonChildNode.getString("tsa_file_name");
							
							globalVariable.clsTrip.crso[Index].ERA_File=jsonChildNode.getString("era_file_name");
							globalVariable.clsTrip.crso[Index].ERA_Url=jsonChildNode.getString("MediaDownloadURL_ERA")+jsonChildNode.getString("era_file_name");
							globalVariable.TotalStopNum++;
						}
						Log.d("BmsLog", "globalVariable.TotalStopNum:"+globalVariable.TotalStopNum);	
					}
					clsSQLite.DropTable_Routes();
					clsSQLite.CreateTable_Routes();
					for (int i = 0; i < jsonMainNode.length(); i++) {
						try {
							clsSQLite.insert_Routes(
									globalVariable.clsTrip.crso[i].RouteCode, 
									globalVariable.clsTrip.crso[i].RouteID, 
									globalVariable.clsTrip.crso[i].StopID, 
									globalVariable.clsTrip.crso[i].RouteBranch, 
									globalVariable.clsTrip.crso[i].StopName,
									Integer.valueOf(globalVariable.clsTrip.crso[i].StopSeq), 
									globalVariable.clsTrip.crso[i].RouteDestination, 
									String.valueOf(globalVariable.clsTrip.crso[i].Distance), 
									globalVariable.clsTrip.crso[i].Lati, 
									globalVariable.clsTrip.crso[i].Long,
									//--media url
									globalVariable.clsTrip.crso[i].RWA_File,
									globalVariable.clsTrip.crso[i].RWA_Url,
									globalVariable.clsTrip.crso[i].NSA_File,
									globalVariable.clsTrip.crso[i].NSA_Url,
									globalVariable.clsTrip.crso[i].TSA_File,
									globalVariable.clsTrip.crso[i].TSA_Url,
									globalVariable.clsTrip.crso[i].ERA_File,
									globalVariable.clsTrip.crso[i].ERA_Url);								
						} catch (Exception e1) {}
					}
				}catch (Exception e) {
					e.printStackTrace();
					Log.d("BmsLog", "ConnectToServer_GetRouteData json error:"+e);
				}
			}else{
				globalVariable.Sleep(2000);
			}			
		}						
	}
}
