package com.velvinor.bms;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class ClassThread {

    private Date dt_LogCheck, dt_LogMove, dt_LogZip, dt_LogFTP;
    private SimpleDateFormat sdf_LogCheck, sdf_LogMove, sdf_LogZip, sdf_LogFTP;
    private String strDate_LogCheck = "", strDate_LogMove = "", strDate_LogZip = "", strDate_LogFTP = "";
    private BufferedReader brCopy_SecondBySecond = null, brCopy_JourneyStart = null, brCopy_JourneyEnd = null, brCopy_CallStopIn = null, brCopy_CallStopOut = null, brCopy_SkipStop = null, brLog = null, brLog1 = null;
    private GlobalVariable globalVariable;

    private Runnable runMoveLog = new Runnable() {// 移動WebAPI log檔、壓縮後另開執行緒上傳FTP

        @Override
        public void run() {
            dt_LogMove = new Date();
            strDate_LogMove = sdf_LogMove.format(dt_LogMove.getTime());

            try {// 讀取MoveLog的紀錄，如果這個時間已存在，就不移動file
                brLog1 = new BufferedReader(new FileReader("/storage/emulated/0/VELVINOR/LogMoveDate.txt"));
                while(true){// 將每一行記錄的時間跟現在的時間逐一比對
                    String read = brLog1.readLine();
                    if(read == null){
                        brLog1.close();
                        break;
                    }else{
                        if (read.equals(strDate_LogMove)) {
                            globalVariable.isLogCanMove = false;
                        }
                    }
                }
            } catch (Exception ee) {
                Log.d("obu", "GetMoveLogDate err:"+ee);
            }
            if(globalVariable.isLogCanMove){// 如果此時間可以移動，再去移動log檔
                try {// 將各個log移到Copy資料夾
                    File LogFile_WebAPI = new File("/storage/emulated/0/OBULog_WebAPI/");
                    if (LogFile_WebAPI.exists()) {// 先檢查資料夾是否存在
                        File[] LogFileList_WebAPI = LogFile_WebAPI.listFiles();// 取得檔案列表
                        Log.d("obu", "WebAPI Log File Amount:"+LogFile_WebAPI.listFiles().length);
                        for (int i = 0, iLength_WebAPI = LogFile_WebAPI.listFiles().length; i < iLength_WebAPI; i++) {
                            Log.d("obu", "WebAPI Log File Name:"+LogFileList_WebAPI[i].getName());
                            String MoveFileName_WebAPI = LogFileList_WebAPI[i].getName();// 取得檔案的名稱
                            File MoveFile_WebAPI_Now = new File("/storage/emulated/0/OBULog_WebAPI/"+MoveFileName_WebAPI);// 取得在舊檔名路徑的檔案
                            File MoveFile_WebAPI_New = new File("/storage/emulated/0/OBULog_WebAPI_Copy/"+MoveFileName_WebAPI);// 設定要將檔案移動到的新路徑
                            MoveFile_WebAPI_Now.renameTo(MoveFile_WebAPI_New);// 將檔案從舊路徑移動到新路徑
                        }
                        try {// 移動完file後，將這次移動的時間記錄起來，避免重複移動
                            FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/LogMoveDate.txt", false);
                            mFileWriter.write(strDate_LogMove);
                            mFileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){}

            }
            try {
                dt_LogCheck = new Date();
                strDate_LogCheck = sdf_LogCheck.format(dt_LogCheck.getTime());

                dt_LogZip = new Date();
                strDate_LogZip = sdf_LogZip.format(dt_LogZip.getTime());

               File LogZipFolder = new File("/storage/emulated/0/OBULog_WebAPI_Zip/");// 取得之前壓縮出來但沒刪除的檔案
                File[] LogZipFileList = LogZipFolder.listFiles();// 取得檔案列表
                int iZipLength = LogZipFolder.listFiles().length;
                if(iZipLength>0) {// 有取得檔名後就開始刪
                    for (int i = 0;i < iZipLength ;i++) {// 一一刪除
                        Log.d("obu", "Log Zip File Name:" + LogZipFileList[i].getName());
                        String DeleteZipFileName = LogZipFileList[i].getName();// 取得要刪除的檔名
                        File DeleteZipFile = new File("/storage/emulated/0/OBULog_WebAPI_Zip/" + DeleteZipFileName);
                        if (DeleteZipFile.exists()) {
                            DeleteZipFile.delete();
                            Log.d("obu", "Log Zip File delete");
                        }
                    }
                    Log.d("obu", "Delete Zip File Finish");
                }

                try {// 讀取SendLog的紀錄，如果這個時間已存在，就不壓縮上傳
                    brLog = new BufferedReader(new FileReader("/storage/emulated/0/VELVINOR/LogSendDate.txt"));
                    while(true){// 將每一行記錄的時間跟現在的時間逐一比對
                        String read = brLog.readLine();
                        if(read == null){
                            brLog.close();
                            break;
                        }else{
                            if (read.equals(strDate_LogCheck)) {
                                globalVariable.isLogCanSend = false;
                            }
                        }
                    }
                } catch (Exception ee) {
                    Log.d("obu", "GetSendLogDate err:"+ee);
                }

                if (globalVariable.isLogCanSend) {// 如果此時間可以上傳、壓縮資料，再繼續進行
                    try {
                        File LogFile = new File("/storage/emulated/0/OBULog_WebAPI_Copy/");
                        if (LogFile.exists()) {
                            File[] LogFileList = LogFile.listFiles();
                            Log.d("obu", "Log File Amount:" + LogFile.listFiles().length);
                            int iLength = LogFile.listFiles().length;
                            if (iLength>0) {
                                Log.d("obu", "runMutiZip Start");

                                int BUFFER = 1024;
                                byte data[] = new byte[BUFFER];

                                ZipOutputStream out = new ZipOutputStream(new FileOutputStream("/storage/emulated/0/OBULog_WebAPI_Zip/"+globalVariable.Vehicle_id.trim()+"_"+strDate_LogZip+".zip"));
                                for (int i = 0;i < iLength ;i++) {
                                    FileInputStream in = new FileInputStream(LogFileList[i]);
                                    out.putNextEntry(new ZipEntry(LogFileList[i].getName()));
                                    int count;
                                    while ((count = in.read(data)) > 0) out.write(data, 0, count);
                                    out.closeEntry();
                                    in.close();
                                }
                                out.close();
                                Log.d("obu", "runMutiZip Finish");
                            }
                        }
                    } catch (Exception e) {
                        Log.d("obu", "Log File err:"+e);
                    }
                }
            }catch (Exception e){}

            new Thread(runFTPLog).start();// 另開執行緒上傳FTP
            new Thread(runTimerStatusUpdate).start();

        }
    };

    private Runnable runFTPLog = new Runnable() {

        @Override
        public void run() {
            globalVariable.Sleep(5000);
                try {// 取得上傳到ftp的時間，作為目錄名稱
                    dt_LogFTP = new Date();
                    strDate_LogFTP = sdf_LogFTP.format(dt_LogFTP.getTime());

                    if (globalVariable.isLogCanSend) {
                        File LogFile = new File("/storage/emulated/0/OBULog_WebAPI_Zip/");
                        File LogFile_Copy = new File("/storage/emulated/0/OBULog_WebAPI_Copy/");
                        if (LogFile.exists()) {// 上傳之前再檢查一次file.exist
                            File[] LogFileList = LogFile_Copy.listFiles();
                            int iLength = LogFile_Copy.listFiles().length;
                            boolean isUpLoadOK = true;// ftp是否上傳成功
                            FTPClient ftpClient = new FTPClient();
                            Log.d("obu", "FTPUploadFile Start");
                            FileInputStream fis = null;
                            try{
                                File uploadFile = new File("/storage/emulated/0/OBULog_WebAPI_Zip/"+globalVariable.Vehicle_id.trim()+"_"+strDate_LogZip+".zip");
                                ftpClient.connect("203.0.113.10", 21);
                                boolean loginResult = ftpClient.login("Sample-Web\\ftp", "FTP_PASSWORD_PLACEHOLDER");
                                Log.d("obu", "FTP loginResult:"+loginResult);
                                int returnCode = ftpClient.getReplyCode();
                                Log.d("obu", "FTP returnCode:"+returnCode);
                                Log.d("obu", "FTPReply isPositiveCompletion:"+FTPReply.isPositiveCompletion(returnCode));
                                if(loginResult && FTPReply.isPositiveCompletion(returnCode)){
                                    ftpClient.changeWorkingDirectory("/");
                                    // １個目の目錄名設定
                                    String path1 = globalVariable.Vehicle_id.trim();
                                    if (ftpClient.cwd(path1) == FTPReply.FILE_ACTION_OK) {
                                        ftpClient.changeWorkingDirectory(path1);
                                    } else {
                                        ftpClient.makeDirectory(path1);
                                        ftpClient.changeWorkingDirectory(path1);
                                    }
                                    // ２個目の目錄名設定
                                    String path2 = strDate_LogFTP;
                                    if (ftpClient.cwd(path2) == FTPReply.FILE_ACTION_OK) {
                                        ftpClient.changeWorkingDirectory(path2);
                                    } else {
                                        ftpClient.makeDirectory(path2);
                                        ftpClient.changeWorkingDirectory(path2);
                                    }
                                    ftpClient.setBufferSize(1024);
                                    ftpClient.setControlEncoding("UTF-8");
                                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                                    ftpClient.enterLocalPassiveMode();      //FTP主被動設定
                                    fis = new FileInputStream(uploadFile);
                                    ftpClient.storeFile(uploadFile.getName(), fis);
                                }else{
                                    isUpLoadOK = false;
                                }
                                Log.d("obu", "FTPUploadFile Finish");
                            } catch (Exception e) {
                                Log.d("obu", "FTPUploadFile error:"+e);
                                if(isUpLoadOK){
                                    isUpLoadOK = false;
                                }
                            }
                            finally {
                                try {// 斷開FTP連線
                                    ftpClient.disconnect();
                                } catch (IOException ex) {
                                    Log.d("obu", "FTPUploadFile disconnect error:"+ex);
                                }
                            }

                            if(isUpLoadOK){// 如果上傳成功的話，就刪除此次上傳的file及zip，並將此日期時間記錄到txt中
                                for (int i = 0;i < iLength ;i++) {
                                    Log.d("obu", "Log File Name:" + LogFileList[i].getName());
                                    String DeleteFileName = LogFileList[i].getName();
                                    File DeleteFile = new File("/storage/emulated/0/OBULog_WebAPI_Copy/" + DeleteFileName);
                                    if (DeleteFile.exists()) {
                                        DeleteFile.delete();
                                        Log.d("obu", "Log File delete");
                                    }
                                }
                                Log.d("obu", "Delete Finish");
                                File DeleteZipFile = new File("/storage/emulated/0/OBULog_WebAPI_Zip/" +globalVariable.Vehicle_id.trim()+"_"+strDate_LogZip+".zip");
                                if (DeleteZipFile.exists()) {
                                    DeleteZipFile.delete();
                                    Log.d("obu", "Log File Zip delete");
                                }
                                Log.d("obu", "Delete Zip Finish");

                                try {// 上傳後將記錄的時間、日期記錄起來，避免重複上傳
                                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/LogSendDate.txt", false);
                                    mFileWriter.write(strDate_LogCheck);
                                    mFileWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }catch (Exception e){}
        }
    };

     private Runnable runCopyLog_SkipStop = new Runnable() {

         @Override
         public void run() {
             try {
                 String read;
                 brCopy_SkipStop = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/SkipStopMove.txt"));
                 while((read=brCopy_SkipStop.readLine())!=null){
                     FileWriter mFileWriter = new FileWriter("/storage/emulated/0/SendOBULog/SkipStop.txt", true);
                     mFileWriter.write(read+"\r\n");
                     mFileWriter.close();
                 }
                 brCopy_SkipStop.close();

                 FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog/SkipStopMove.txt", false);
                 mFileWriter.write("");
                 mFileWriter.close();

             }catch (Exception e){
                 Log.d("obu", "SkipStop copy error:"+e);
             }
         }
     };

    private Runnable runCopyLog_CallStopOut = new Runnable() {

        @Override
        public void run() {
            try {
                String read;
                brCopy_CallStopOut = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/CallStopOutMove.txt"));
                while((read=brCopy_CallStopOut.readLine())!=null){
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/SendOBULog/CallStopOut.txt", true);
                    mFileWriter.write(read+"\r\n");
                    mFileWriter.close();
                }
                brCopy_CallStopOut.close();

                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog/CallStopOutMove.txt", false);
                mFileWriter.write("");
                mFileWriter.close();

            }catch (Exception e){
                Log.d("obu", "CallStopOut copy error:"+e);
            }
        }
    };

    private Runnable runCopyLog_CallStopIn = new Runnable() {

        @Override
        public void run() {
            try {
                String read;
                brCopy_CallStopIn = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/CallStopInMove.txt"));
                while((read=brCopy_CallStopIn.readLine())!=null){
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/SendOBULog/CallStopIn.txt", true);
                    mFileWriter.write(read+"\r\n");
                    mFileWriter.close();
                }
                brCopy_CallStopIn.close();

                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog/CallStopInMove.txt", false);
                mFileWriter.write("");
                mFileWriter.close();

            }catch (Exception e){
                Log.d("obu", "CallStopIn copy error:"+e);
            }
        }
    };

    private Runnable runCopyLog_JourneyEnd = new Runnable() {

        @Override
        public void run() {
            try {
                String read;
                brCopy_JourneyEnd = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/JourneyEndMove.txt"));
                while((read=brCopy_JourneyEnd.readLine())!=null){
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/SendOBULog/JourneyEnd.txt", true);
                    mFileWriter.write(read+"\r\n");
                    mFileWriter.close();
                }
                brCopy_JourneyEnd.close();

                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog/JourneyEndMove.txt", false);
                mFileWriter.write("");
                mFileWriter.close();

            }catch (Exception e){
                Log.d("obu", "JourneyEnd copy error:"+e);
            }
        }
    };

    private Runnable runCopyLog_JourneyStart = new Runnable() {

        @Override
        public void run() {
            try {
                String read;
                brCopy_JourneyStart = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/JourneyStartMove.txt"));
                while((read=brCopy_JourneyStart.readLine())!=null){
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/SendOBULog/JourneyStart.txt", true);
                    mFileWriter.write(read+"\r\n");
                    mFileWriter.close();
                }
                brCopy_JourneyStart.close();

                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog/JourneyStartMove.txt", false);
                mFileWriter.write("");
                mFileWriter.close();

            }catch (Exception e){
                Log.d("obu", "JourneyStart copy error:"+e);
            }
        }
    };

    private Runnable runCopyLog_SecondBySecond = new Runnable() {

        @Override
        public void run() {
            try {
                String read;
                brCopy_SecondBySecond = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/SecondBySecondMove.txt"));
                while((read=brCopy_SecondBySecond.readLine())!=null){
                    FileWriter mFileWriter = new FileWriter("/storage/emulated/0/SendOBULog/SecondBySecond.txt", true);
                    mFileWriter.write(read+"\r\n");
                    mFileWriter.close();
                }
                brCopy_SecondBySecond.close();

                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog/SecondBySecondMove.txt", false);
                mFileWriter.write("");
                mFileWriter.close();

            }catch (Exception e){
                Log.d("obu", "SecondBySecond copy error:"+e);
            }
        }
    };

    private Runnable runRemove_TripOpen = new Runnable() {// 移除TripOpen站點列表的所有畫面
        @Override
        public void run() {
            try {
                globalVariable.ScrollView_TripOpenStopLayout.removeAllViews();
            }catch (Exception e){}
            for(int i=0; i<200; i++){
                try {
                    globalVariable.TripOpenStopLayout[i].removeAllViews();
                }catch (Exception e){
                    Log.d("obu", "i:"+i+" , "+e);
                }
            }
            try {
                globalVariable.ScrollView_TripOpenStopLayout_Manual.removeAllViews();
            }catch (Exception e){}
            for(int i=0; i<200; i++){
                try {
                    globalVariable.TripOpenStopLayout_Manual[i].removeAllViews();
                }catch (Exception e){
                    Log.d("obu", "i:"+i+" , "+e);
                }
            }
            if(!globalVariable.isTOremoveItem){
                globalVariable.isTOremoveItem = true;
            }
        }
    };

}
