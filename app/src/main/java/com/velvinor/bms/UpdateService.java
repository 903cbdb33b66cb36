/*
 * Runs a started Android service that polls a version file over HTTP on a background thread,
 * compares it with the installed app version, and downloads a newer APK into a fixed folder on
 * external storage. onStart must run first. It reads the update URL and installed version from the
 * application's GlobalVariable, splits the version into a number part and a time part, then starts
 * the loop once. Each round calls CheckNewVer, which calls GetServerVer, and when a newer version
 * exists it calls Download, which calls GetDownloadPath. The results come back through
 * isLinkServer and isDownLoadOK to choose the wait. Download state is shared with the rest of the
 * app through GlobalVariable fields and a rewritten config file.
 */
package com.velvinor.bms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateService extends Service
{  
     /**
      * onStart overwrites this with GlobalVariable.APK_version before any use; the text before the
      * last dot is the version and the digits after it are the build time.
      */
     public String strAppVerFull = "0.91.201709200919";
     /**
      * Compared as a float against the server's version part.
      */
     public String strAppVer = "";   
     /**
      * Digits after the last dot, compared as a long against the server's time part.
      */
     public String strAppTime ="";
     public String strCheck = "";  
     
     public long lServerVer = 0;
     public String strURL_Ver = "";
     public String strAppPath = "";
     public String strAppFile = "";
     /**
      * Installed version rebuilt as "<strAppVer>.<strAppTime>"; DeleteFile uses it to name the old
      * APK.
      */
     public String OldAppVer = "";
         
     private Thread mThread_Update;
     
     /**
      * Keeps the loop in runUpdate going and stops ThreadUpdate from starting a second thread.
      */
     private boolean isRunning = false;  
     /**
      * Both flags are reset at the start of every round and set by CheckNewVer and the round's
      * outcome; together they choose how long the loop waits.
      */
     private boolean isLinkServer = true;   //是否可以連結伺服器下載
     private boolean isDownLoadOK = false;  //是否下載成功     
     private GlobalVariable globalVariable;//配置檔物件
     
     @Override
     public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
     }
  
     @Override
     public void onStart(Intent intent, int startId) {
        // The cast requires the app's application class to be GlobalVariable, otherwise it throws
        // ClassCastException.
        super.onStart(intent, startId); 
        //初始化配置檔物件
        globalVariable = (GlobalVariable)getApplicationContext(); 
        
        //檢查更新的伺服器網址
        strURL_Ver = globalVariable.strAutoUpdate;

        // Later paths add another "/" after this one; java.io.File collapses the doubled
        // separator.
        strAppPath = "/storage/emulated/0/NECHK/";
        
        //App版號
        strAppVerFull = globalVariable.APK_version;
        
        //找出小數點 ex: VELVINOR_0.91.2017000000
         int j = strAppVerFull.lastIndexOf(".");
		 // For "0.91.201709200919": j = 4 and strCheck = "1", a digit, so strAppVer = "0.91" and
		 // strAppTime = "201709200919". If the character before the dot is not a digit, as in
		 // "0.91b.…", that character is dropped and "0.91" remains. A version without a dot, or
		 // with the dot first, makes substring throw.
		 strCheck = strAppVerFull.substring(j-1,j);
         //小數點前一個字元是否為數字或小數點
		 if(strCheck.matches("[0-9|\\.]*")){
			 Log.d("tony", "0-9");
			 strAppVer = strAppVerFull.substring(0,j);
		 }else{
			 strAppVer = strAppVerFull.substring(0,j-1);
		 }
        Log.d("tony","" + strAppVer);
            
        strAppTime = strAppVerFull.substring(j+1,strAppVerFull.length());
        // Equals strAppVerFull unless a character was dropped above.
        OldAppVer = strAppVer + "." + strAppTime;
        Log.d("tony","" + OldAppVer);
        // Runs last because the thread reads every field set above.
        ThreadUpdate();//執行自動更新流程
     }  
     
     //執行自動更新流程
     public void ThreadUpdate()
     {
         // one update thread, however often the service is started
         if(isRunning == false)
         {
             // Set before start() so the new thread's while loop sees true.
             isRunning = true;
         
             //開啟執行緒
             mThread_Update = new Thread(runUpdate);
             mThread_Update.start();          
         }
     }
     
     //執行緒
     private Runnable runUpdate = new Runnable()
     {
         @Override
         public void run() {
            //執行緒開始
            while (isRunning)
            { 
                    //延遲3秒
                    globalVariable.Sleep(3000);
                    //判斷是否為連接server成功
                    if(!isLinkServer)
                    {
                            // Resetting both flags means only this round's results choose the wait
                            // below. A round that skips checking ends as linked but not OK.
                            isLinkServer = true;
                    }
                    
                    //判斷是否為下載是否全部下載OK
                    if(isDownLoadOK)
                    {
                        isDownLoadOK = false;
                    }

                    //判斷是否為下載中，是：不執行
                     if(globalVariable.isDownLoad.equals("true") == false) 
                    {
                        //檢查是否有新版本
                        if(CheckNewVer() == true)
                        {  
                            // Any failure here counts as a server failure, including an empty or
                            // unreachable download path.
                            if(Download())
                            {
                                if(!isDownLoadOK)
                                {
                                    isDownLoadOK = true;
                                }
                                
                                if(!isLinkServer)
                                {
                                    isLinkServer = true;
                                }
                            }       
                            //下載失敗
                            else
                            {
                                //伺服器失敗
                                if(isLinkServer)
                                {
                                    isLinkServer = false;
                                }
                            }
                        }
                        else
                        {
                            //連接伺服器成功
                            if(isLinkServer)
                            {
                                //不需下載，視為OK的狀態
                                if(!isDownLoadOK)
                                {
                                    // A reachable server with no newer version counts as done.
                                    isDownLoadOK = true;
                                }
                                
                                //APK不用做任何事情
                                Log.d("tony","APK不用更新");
                            }
                            //連接伺服器失敗
                            else 
                            {
                                // CheckNewVer cleared isLinkServer because GetServerVer returned
                                // "".
                                Log.d("tony","連接不上server");
                            }
                      }
                  }
                    //判斷Server是否有連接上
                    if(isLinkServer)
                    {
                        //判斷下載是否連接上、且OK
                        if(isDownLoadOK)
                        {
                            //讓出執行緒
                            Thread.yield();
                            //延遲30分鐘繼續更新
                            globalVariable.Sleep(1800000);
                        }
                        else
                        {
                            //讓出執行緒
                            Thread.yield();
                            //延遲5秒繼續更新
                            globalVariable.Sleep(5000);
                        }
                    }
                    else
                    {
                        //讓出執行緒
                        Thread.yield();
                        // Together with the 3 s at the top, a round repeats after about 30 min 3 s
                        // when up to date or downloaded, after 8 s while linked but not done, and
                        // after 5 min 3 s after a failure.
                        globalVariable.Sleep(300000);//延遲5分鐘繼續更新
                    } 
            }//執行緒為true，while迴圈           
         }//執行緒end
     }; 

     //取得APK下載路徑（對照檔第二行中括號內的內容）
     public String GetDownloadPath()
     {
         // Returns "" on any failure; Download then fails at new URL("") with
         // MalformedURLException.
         String strDownloadPath = "";

         try
         {
            URL url = new URL(strURL_Ver);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // One-second timeouts: a slow server yields no path.
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(1000);      
            conn.connect();

            InputStream is = conn.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            // The first line holds the version that GetServerVer reads; it is skipped here.
            in.readLine();
            String line = in.readLine();  
            in.close();

            // For a second line "[abc]": start = 1 and end = 4, giving "abc". Without "[" start is
            // 0 and no path is taken.
            int start = line.indexOf("[") + 1;
            int end    = line.lastIndexOf("]");

            if(start > 0 && end > 0)
            {
                strDownloadPath = line.substring(start,end);
            }  
         }
         catch (MalformedURLException e)
         {
               
         } catch (Exception e) {
              // no answer, or a version file without its second line: no path
         }        
         return strDownloadPath;
     }
     //下載APK檔
     public boolean Download()
     {  
    	 // The version file is fetched again here, so each update makes two requests for it.
    	 String DownloadFile = GetDownloadPath();
        try
        {            
     		URL url = new URL(DownloadFile);  
        	
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Longer timeouts than the version checks because the whole APK is transferred.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(50000);  
            conn.connect();
         
            conn.getContentLength();

            InputStream is = conn.getInputStream();

            File file = new File(strAppPath);
        
            // mkdir creates only the last folder; if a parent is missing, opening the stream
            // throws and the IOException path runs.
            if(!file.exists())
            {
                file.mkdir();
            }
        
            Log.d("tony","App File:" + strAppFile);
        
            // strAppFile was set by CheckNewVer to "VELVINOR_<server version>.apk", the same name
            // DeleteDownLoadFile removes.
            File ApkFile = new File(strAppPath+"/" + strAppFile);
        
            // Opening the stream truncates any existing file with this name.
            FileOutputStream  fos = new FileOutputStream(ApkFile);        
            int numread = 0;
            byte[] buf = new byte[1024];
            int i = 0;
            Boolean interceptFlag = false;
            
            while (true)
            {                
                // With a 1024-byte buffer, read blocks until at least one byte arrives or returns
                // -1 at end of stream, so numread <= 0 means the transfer is complete.
                numread = is.read(buf);
                i = i + numread;                

                if (numread <= 0)
                {
                	Log.d("tony","numread:"+numread);

                    // Marks the download complete so runUpdate stops checking. The config file is
                    // then overwritten with one line "<UpdateVer>,<UpdateDate>,true,N".
                    globalVariable.isDownLoad = "true";
                    globalVariable.IsUpdate = "N";
                    try   
                    {    
                        //覆寫設定檔
                        FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/ApkOtaConfig.txt",false);    

                        //寫內容
                        mFileWriter.write(globalVariable.UpdateVer+","+globalVariable.UpdateDate+","+globalVariable.isDownLoad+","+globalVariable.IsUpdate);

                        //關閉存取流
                        mFileWriter.close();    
                    }   
                    catch (IOException e)   
                    {    
                        // A failed config write is only printed, and the download still returns
                        // true.
                        e.printStackTrace();    
                    }    
                    break;
                }

                fos.write(buf,0,numread);

                if (interceptFlag)
                {
                    break;
                }
            }
            
            fos.close();
            is.close(); 

            // Reached only after the whole stream has been written.
            return true;
        }
        catch (MalformedURLException e)
        {
            // This catch must come before IOException because it is a subclass. It runs when
            // GetDownloadPath returned "". The config is rewritten with IsUpdate "N" and
            // isDownLoad unchanged, then the partial file is deleted.
            globalVariable.IsUpdate = "N";
            try   
            {    
                //覆寫設定檔
                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/ApkOtaConfig.txt",false);    

                //寫內容
                mFileWriter.write(globalVariable.UpdateVer+","+globalVariable.UpdateDate+","+globalVariable.isDownLoad+","+globalVariable.IsUpdate);

                //關閉存取流
                mFileWriter.close();    
            }   

            catch (IOException e1)   
            {    
                e1.printStackTrace();    
            }    
                
            //延遲5秒
            globalVariable.Sleep(5000);
            
            // The 5 s pause here comes before the 5 min wait runUpdate applies after a failed
            // download.
            e.printStackTrace();
            Log.d("tony","" + e);     
            //移除不完整下載
            DeleteDownLoadFile();
            return false;
         } catch (IOException e) 
         {
             // Connection, read and file-write errors are handled the same way as a bad URL.
             globalVariable.IsUpdate = "N";
             try   
             {    
                 //覆寫設定檔
                 FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/ApkOtaConfig.txt",false);    

                     //寫內容
                 mFileWriter.write(globalVariable.UpdateVer+","+globalVariable.UpdateDate+","+globalVariable.isDownLoad+","+globalVariable.IsUpdate);

                 //關閉存取流
                 mFileWriter.close();    
             }   

             catch (IOException e1)   
             {    
                 e1.printStackTrace();    
             }   

             //延遲5秒
             globalVariable.Sleep(5000);
          
             e.printStackTrace();
             Log.d("tony","" + e);          
             //移除不完整下載
             DeleteDownLoadFile();
             return false;
        }
        catch (Exception e) {
            // Any other exception, including runtime ones, gets the same handling without a stack
            // trace.
            globalVariable.IsUpdate = "N";

             try   
             {    
                 //覆寫設定檔
                 FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/ApkOtaConfig.txt",false);    

                     //寫內容
                 mFileWriter.write(globalVariable.UpdateVer+","+globalVariable.UpdateDate+","+globalVariable.isDownLoad+","+globalVariable.IsUpdate);

                 //關閉存取流
                 mFileWriter.close();    
             }   

             catch (IOException e1)   
             {    
                 e1.printStackTrace();    
             }   

             //延遲5秒
            globalVariable.Sleep(5000);
          
            Log.d("tony","" + e);          
            //移除不完整下載
            DeleteDownLoadFile();
            return false;
        }       
     }

     //對比版本號
     public boolean CheckNewVer_Parameters(String sVer)
     {
         // Applies the same comparison as CheckNewVer to a given string, without network access or
         // flag changes.
         boolean blCheckNewVer = false;
         float fAppVer   =0,fServerVer = 0;
         long lAppTime = 0,lServerTime=0;
            
         // A string without a dot makes substring throw.
         int j  = sVer.lastIndexOf(".");
         String strServerVer  = sVer.substring(0,j);
         String strServerTime = sVer.substring(j+1,sVer.length());       


         try
         {
             // An unparsable version keeps 0, so for example an app version of "VELVINOR_0.91"
             // makes any positive server version count as newer.
             fAppVer = Float.parseFloat(strAppVer);
             fServerVer = Float.parseFloat(strServerVer);
         }
         catch (NumberFormatException e) {
         }

             //例如
             // strServerTime = 000000000000;
             // strAppTime  = 201710260929;
             // false
         if(strServerTime.equals("000000000000"))   
         {
             //只確認版本號
         }    
         else   
         {
             // The parse is not guarded, so a non-numeric time throws NumberFormatException out of
             // this method.
             lAppTime   = Long.parseLong(strAppTime);
             lServerTime = Long.parseLong(strServerTime);
         }

         //手持APP - ver 0.91 是否小於 伺服器上版本 0.92
         if(fAppVer < fServerVer)
         {
             // Versions compare as decimals: "0.92" beats "0.91", but "0.100" parses as 0.1 and
             // counts as lower.
             blCheckNewVer = true;
             globalVariable.UpdateVer = sVer;
             strAppFile = "VELVINOR_"+globalVariable.UpdateVer+".apk";
             //移除舊版本
             DeleteFile();
         }
         else if(lAppTime < lServerTime)
         {
             // Reached only when the app version is not lower. For example, app 0.91 with time
             // 201709200919 against server "0.91.201710260929" is newer by time, and a lower
             // server version with a later time also counts as newer.
             blCheckNewVer = true;
             globalVariable.UpdateVer = sVer;
             strAppFile = "VELVINOR_"+globalVariable.UpdateVer+".apk";
             //移除舊版本
             DeleteFile();
         }
         
         return blCheckNewVer;
     }
   //對比版本號
     public boolean CheckNewVer()
     {
         boolean blCheckNewVer = false;
         float fAppVer   =0,fServerVer = 0;
         long lAppTime = 0,lServerTime=0;
            
         //伺服器上版本號
         String sVer   = GetServerVer();  
         Log.d("tony","server version:"+sVer);

         // GetServerVer returns "" on any failure, which counts as unreachable and returns false.
         if(sVer.equals(""))   
         {
             //連接不上伺服器
             isLinkServer = false;        
         }    
         else   
         {
             // Set even when no update follows; DeleteDownLoadFile later builds its file name from
             // it.
             globalVariable.UpdateVer = sVer;

             //透過.拆解版本號與時間
             int j  = sVer.lastIndexOf(".");
             String strServerVer  = sVer.substring(0,j);
             String strServerTime = sVer.substring(j+1,sVer.length());       

             try
             {
                 fAppVer = Float.parseFloat(strAppVer);
                 fServerVer = Float.parseFloat(strServerVer);
             }
             catch (NumberFormatException e) {
             }

             //例如
                 // strServerTime = 000000000000;
                 // strAppTime  = 201710260929;
                 // false
             if(strServerTime.equals("000000000000"))   
             {
                 //只確認版本號
             }    
             else   
             {
                 lAppTime   = Long.parseLong(strAppTime);
                 lServerTime = Long.parseLong(strServerTime);
             }

             //手持APP - ver 0.91 是否小於 伺服器上版本 0.92
             if(fAppVer < fServerVer)
             {
                 blCheckNewVer = true;
                 globalVariable.UpdateVer = sVer;
                 strAppFile = "VELVINOR_"+globalVariable.UpdateVer+".apk";
                 //移除舊版本
                 DeleteFile();
             }
             else if(lAppTime < lServerTime)
             {
                 blCheckNewVer = true;
                 globalVariable.UpdateVer = sVer;
                 strAppFile = "VELVINOR_"+globalVariable.UpdateVer+".apk";
                 //移除舊版本
                 DeleteFile();
             }
         }
         
         return blCheckNewVer;
     }  
     public boolean CheckNewVer1()
     {
         return false;
     }
     //取得伺服器上對照檔的版本號
     public String GetServerVer()
     {
         String strVer = "";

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
            // Only the first line is read; the second line belongs to GetDownloadPath.
            String line = in.readLine();          
            in.close();
            // With an empty response line is null, this throws, and the catch returns "".
            int AllLen =line.length();
            int j = line.indexOf(",")+1; 
            int start = line.indexOf("[") + 1;
            int end    = line.lastIndexOf("]");
            int end2 = line.lastIndexOf(",");
            // For "[0.92.201710260929]" this returns "0.92.201710260929"; the first "[" and the
            // last "]" bound the version.
            if(start > 0 && end > 0)
            {
                strVer = line.substring(start,end);
            }  
         }
         catch (MalformedURLException e)
         {
               Log.d("tony","" + e);  
         } catch (Exception e) {
               Log.d("tony","" + e);
            
         }        
         return strVer;
     }

     //移除舊檔
     public void DeleteFile()
     { 
         // Runs once a newer version is found and removes the downloaded APK named after the
         // installed version, if it is present.
         String AppFile = "VELVINOR_"+OldAppVer+".apk";

         File ApkFile = new File(strAppPath+"/"+AppFile);            
         if(ApkFile.exists())
         {        
             //移除舊檔
             ApkFile.delete();
         }    
     }

     //移除下載不完全的檔案
     public void DeleteDownLoadFile()
     {
         // Matches the name Download wrote through strAppFile, since both are built from
         // UpdateVer.
         String AppFile = "VELVINOR_"+globalVariable.UpdateVer+".apk";

         File ApkFile = new File(strAppPath+"/"+AppFile);           
         if(ApkFile.exists())
         {                
             ApkFile.delete();
         }    
     }
}
