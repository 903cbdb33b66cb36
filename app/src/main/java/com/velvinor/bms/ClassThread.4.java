package com.velvinor.bms;
import android.util.Log;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Holds the background tasks for the OBU log folders: creating them, pruning old JSON logs, and
 * polling for when logs may be moved.
 */
public class ClassThread {
    /**
     * Supplies Sleep, JsonLogReservedNum and isCanMoveLog. Nothing in this class assigns it, so it
     * must be set before any of these Runnables runs.
     */
    private GlobalVariable globalVariable;

    /**
     * Replaced on each start in runMoveLogTimer, so it refers only to the latest mover thread.
     */
    private Thread mThread_MoveLog;
    /**
     * Starts false, so runMoveLogTimer's loop ends at once unless this is set true before that
     * Runnable runs.
     */
    private boolean isRunning = false;

    /**
     * Prunes each JSON log folder to its JsonLogReservedNum newest files by modification time.
     * Folders are handled one after another in a fixed order, once per run.
     */
    private Runnable runDeleteLog = new Runnable() {
        public void run() {
            // This pause runs once per run, before any folder is pruned. It sits outside every try
            // block, so an exception here ends the whole task instead of one folder.
            globalVariable.Sleep(180000);

            //SecondBySecond
            try {
                // Each folder has its own try block, so a failure in one folder still lets the
                // later folders be pruned. These paths must match the folders created in
                // runCheckLogFolder.
                File LogFile_SecondBySecond = new File("/storage/emulated/0/OBULog_Json/SecondBySecond/");
                if (LogFile_SecondBySecond.exists()) {
                    // listFiles returns null when the path exists but is not a readable directory.
                    // The length call on the next line then throws, and the catch skips only this
                    // folder.
                    File[] LogFileList_SecondBySecond = LogFile_SecondBySecond.listFiles();
                    Log.d("obulog", "SecondBySecond Log File Amount:" + LogFile_SecondBySecond.listFiles().length);
                    int iLength_SecondBySecond = LogFile_SecondBySecond.listFiles().length;
                    // At or under the limit, nothing is sorted or deleted. An empty folder also
                    // stops here.
                    if (iLength_SecondBySecond > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_SecondBySecond, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                // Returning -1 when f1 is newer sorts the list newest first, so
                                // index 0 holds the most recently modified file. Files with equal
                                // timestamps compare as 0 and keep the order listFiles gave them,
                                // because Arrays.sort on objects is stable.
                                long diff_SecondBySecond = f1.lastModified() - f2.lastModified();
                                // The sign comes from the long difference rather than casting it
                                // to int, because a cast wraps for gaps larger than 2,147,483,647
                                // ms (about 24.8 days). For example, a difference of 3,000,000,000
                                // cast to int becomes -1,294,967,296, which would put the older
                                // file first.
                                if (diff_SecondBySecond > 0)
                                    return -1;
                                else if (diff_SecondBySecond == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        //保留最新的 JsonLogReservedNum 個檔案，其餘由新到舊刪除到最後一個
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_SecondBySecond; i++) {
                            // Indices 0 to JsonLogReservedNum-1 are kept. With 12 files and
                            // JsonLogReservedNum 10, indices 10 and 11, the two oldest, are
                            // deleted. With 0, every file is deleted. A negative value throws on
                            // the first index, and the catch below ends this folder's pass with
                            // nothing deleted.
                            Log.d("obulog", "SecondBySecond Log File Name:" + LogFileList_SecondBySecond[i].getName());
                            String DeleteFileName_SecondBySecond = LogFileList_SecondBySecond[i].getName();

                            File DeleteFile_SecondBySecond = new File("/storage/emulated/0/OBULog_Json/SecondBySecond/" + DeleteFileName_SecondBySecond);
                            // The path is rebuilt from the folder and the listed name. The exists
                            // check skips a file that disappeared after the listing was taken.
                            if (DeleteFile_SecondBySecond.exists()) {
                                DeleteFile_SecondBySecond.delete();
                                Log.d("obulog", "SecondBySecond Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "SecondBySecond Log File err:" + e);
            }

            //JourneyStart
            try {
                // Same pass as SecondBySecond: its own try block, with the newest
                // JsonLogReservedNum files kept.
                File LogFile_JourneyStart = new File("/storage/emulated/0/OBULog_Json/JourneyStart/");
                if (LogFile_JourneyStart.exists()) {
                    File[] LogFileList_JourneyStart = LogFile_JourneyStart.listFiles();
                    Log.d("obulog", "JourneyStart Log File Amount:" + LogFile_JourneyStart.listFiles().length);
                    int iLength_JourneyStart = LogFile_JourneyStart.listFiles().length;
                    if (iLength_JourneyStart > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_JourneyStart, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_JourneyStart = f1.lastModified() - f2.lastModified();
                                if (diff_JourneyStart > 0)
                                    return -1;
                                else if (diff_JourneyStart == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_JourneyStart; i++) {
                            Log.d("obulog", "JourneyStart Log File Name:" + LogFileList_JourneyStart[i].getName());
                            String DeleteFileName_JourneyStart = LogFileList_JourneyStart[i].getName();
                            File DeleteFile_JourneyStart = new File("/storage/emulated/0/OBULog_Json/JourneyStart/" + DeleteFileName_JourneyStart);
                            if (DeleteFile_JourneyStart.exists()) {
                                DeleteFile_JourneyStart.delete();
                                Log.d("obulog", "JourneyStart Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "JourneyStart Log File err:" + e);
            }

            //JourneyEnd
            try {
                // Same pass as SecondBySecond, applied to JourneyEnd.
                File LogFile_JourneyEnd = new File("/storage/emulated/0/OBULog_Json/JourneyEnd/");
                if (LogFile_JourneyEnd.exists()) {
                    File[] LogFileList_JourneyEnd = LogFile_JourneyEnd.listFiles();
                    Log.d("obulog", "JourneyEnd Log File Amount:" + LogFile_JourneyEnd.listFiles().length);
                    int iLength_JourneyEnd = LogFile_JourneyEnd.listFiles().length;
                    if (iLength_JourneyEnd > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_JourneyEnd, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_JourneyEnd = f1.lastModified() - f2.lastModified();
                                if (diff_JourneyEnd > 0)
                                    return -1;
                                else if (diff_JourneyEnd == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_JourneyEnd; i++) {
                            Log.d("obulog", "JourneyEnd Log File Name:" + LogFileList_JourneyEnd[i].getName());
                            String DeleteFileName_JourneyEnd = LogFileList_JourneyEnd[i].getName();
                            File DeleteFile_JourneyEnd = new File("/storage/emulated/0/OBULog_Json/JourneyEnd/" + DeleteFileName_JourneyEnd);
                            if (DeleteFile_JourneyEnd.exists()) {
                                DeleteFile_JourneyEnd.delete();
                                Log.d("obulog", "JourneyEnd Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "JourneyEnd Log File err:" + e);
            }

            //CallStopIn
            try {
                // Same pass as SecondBySecond, applied to CallStopIn.
                File LogFile_CallStopIn = new File("/storage/emulated/0/OBULog_Json/CallStopIn/");
                if (LogFile_CallStopIn.exists()) {
                    File[] LogFileList_CallStopIn = LogFile_CallStopIn.listFiles();
                    Log.d("obulog", "CallStopIn Log File Amount:" + LogFile_CallStopIn.listFiles().length);
                    int iLength_CallStopIn = LogFile_CallStopIn.listFiles().length;
                    if (iLength_CallStopIn > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_CallStopIn, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_CallStopIn = f1.lastModified() - f2.lastModified();
                                if (diff_CallStopIn > 0)
                                    return -1;
                                else if (diff_CallStopIn == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_CallStopIn; i++) {
                            Log.d("obulog", "CallStopIn Log File Name:" + LogFileList_CallStopIn[i].getName());
                            String DeleteFileName_CallStopIn = LogFileList_CallStopIn[i].getName();
                            File DeleteFile_CallStopIn = new File("/storage/emulated/0/OBULog_Json/CallStopIn/" + DeleteFileName_CallStopIn);
                            if (DeleteFile_CallStopIn.exists()) {
                                DeleteFile_CallStopIn.delete();
                                Log.d("obulog", "CallStopIn Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "CallStopIn Log File err:" + e);
            }

            //CallStopOut
            try {
                // Same pass as SecondBySecond, applied to CallStopOut.
                File LogFile_CallStopOut = new File("/storage/emulated/0/OBULog_Json/CallStopOut/");
                if (LogFile_CallStopOut.exists()) {
                    File[] LogFileList_CallStopOut = LogFile_CallStopOut.listFiles();
                    Log.d("obulog", "CallStopOut Log File Amount:" + LogFile_CallStopOut.listFiles().length);
                    int iLength_CallStopOut = LogFile_CallStopOut.listFiles().length;
                    if (iLength_CallStopOut > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_CallStopOut, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_CallStopOut = f1.lastModified() - f2.lastModified();
                                if (diff_CallStopOut > 0)
                                    return -1;
                                else if (diff_CallStopOut == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_CallStopOut; i++) {
                            Log.d("obulog", "CallStopOut Log File Name:" + LogFileList_CallStopOut[i].getName());
                            String DeleteFileName_CallStopOut = LogFileList_CallStopOut[i].getName();
                            File DeleteFile_CallStopOut = new File("/storage/emulated/0/OBULog_Json/CallStopOut/" + DeleteFileName_CallStopOut);
                            if (DeleteFile_CallStopOut.exists()) {
                                DeleteFile_CallStopOut.delete();
                                Log.d("obulog", "CallStopOut Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "CallStopOut Log File err:" + e);
            }

            //SkipStop
            try {
                // Same pass as SecondBySecond, applied to SkipStop.
                File LogFile_SkipStop = new File("/storage/emulated/0/OBULog_Json/SkipStop/");
                if (LogFile_SkipStop.exists()) {
                    File[] LogFileList_SkipStop = LogFile_SkipStop.listFiles();
                    Log.d("obulog", "SkipStop Log File Amount:" + LogFile_SkipStop.listFiles().length);
                    int iLength_SkipStop = LogFile_SkipStop.listFiles().length;
                    if (iLength_SkipStop > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_SkipStop, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_SkipStop = f1.lastModified() - f2.lastModified();
                                if (diff_SkipStop > 0)
                                    return -1;
                                else if (diff_SkipStop == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_SkipStop; i++) {
                            Log.d("obulog", "SkipStop Log File Name:" + LogFileList_SkipStop[i].getName());
                            String DeleteFileName_SkipStop = LogFileList_SkipStop[i].getName();
                            File DeleteFile_SkipStop = new File("/storage/emulated/0/OBULog_Json/SkipStop/" + DeleteFileName_SkipStop);
                            if (DeleteFile_SkipStop.exists()) {
                                DeleteFile_SkipStop.delete();
                                Log.d("obulog", "SkipStop Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "SkipStop Log File err:" + e);
            }

            //Announcement
            try {
                // Same pass as SecondBySecond, applied to Announcement, even though it is created
                // last in runCheckLogFolder.
                File LogFile_Announcement = new File("/storage/emulated/0/OBULog_Json/Announcement/");
                if (LogFile_Announcement.exists()) {
                    File[] LogFileList_Announcement = LogFile_Announcement.listFiles();
                    Log.d("obulog", "Announcement Log File Amount:" + LogFile_Announcement.listFiles().length);
                    int iLength_Announcement = LogFile_Announcement.listFiles().length;
                    if (iLength_Announcement > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_Announcement, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_SkipStop = f1.lastModified() - f2.lastModified();
                                if (diff_SkipStop > 0)
                                    return -1;
                                else if (diff_SkipStop == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_Announcement; i++) {
                            Log.d("obulog", "Announcement Log File Name:" + LogFileList_Announcement[i].getName());
                            String DeleteFileName_Announcement = LogFileList_Announcement[i].getName();
                            File DeleteFile_Announcement = new File("/storage/emulated/0/OBULog_Json/Announcement/" + DeleteFileName_Announcement);
                            if (DeleteFile_Announcement.exists()) {
                                DeleteFile_Announcement.delete();
                                Log.d("obulog", "Announcement Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "Announcement Log File err:" + e);
            }



            //IgnitionOnToOff
            try {
                // Same pass as SecondBySecond, applied to IgnitionOnToOff.
                File LogFile_IgnitionOnToOff = new File("/storage/emulated/0/OBULog_Json/IgnitionOnToOff/");
                if (LogFile_IgnitionOnToOff.exists()) {
                    File[] LogFileList_IgnitionOnToOff = LogFile_IgnitionOnToOff.listFiles();
                    Log.d("obulog", "IgnitionOnToOff Log File Amount:" + LogFile_IgnitionOnToOff.listFiles().length);
                    int iLength_IgnitionOnToOff = LogFile_IgnitionOnToOff.listFiles().length;
                    if (iLength_IgnitionOnToOff > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_IgnitionOnToOff, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_SkipStop = f1.lastModified() - f2.lastModified();
                                if (diff_SkipStop > 0)
                                    return -1;
                                else if (diff_SkipStop == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_IgnitionOnToOff; i++) {
                            Log.d("obulog", "IgnitionOnToOff Log File Name:" + LogFileList_IgnitionOnToOff[i].getName());
                            String DeleteFileName_IgnitionOnToOff = LogFileList_IgnitionOnToOff[i].getName();
                            File DeleteFile_IgnitionOnToOff = new File("/storage/emulated/0/OBULog_Json/IgnitionOnToOff/" + DeleteFileName_IgnitionOnToOff);
                            if (DeleteFile_IgnitionOnToOff.exists()) {
                                DeleteFile_IgnitionOnToOff.delete();
                                Log.d("obulog", "IgnitionOnToOff Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "IgnitionOnToOff Log File err:" + e);
            }

            //IgnitionOffToOn
            try {
                // Same pass as SecondBySecond, applied to IgnitionOffToOn, the last folder pruned
                // in each run.
                File LogFile_IgnitionOffToOn = new File("/storage/emulated/0/OBULog_Json/IgnitionOffToOn/");
                if (LogFile_IgnitionOffToOn.exists()) {
                    File[] LogFileList_IgnitionOffToOn = LogFile_IgnitionOffToOn.listFiles();
                    Log.d("obulog", "IgnitionOffToOn Log File Amount:" + LogFile_IgnitionOffToOn.listFiles().length);
                    int iLength_IgnitionOffToOn = LogFile_IgnitionOffToOn.listFiles().length;
                    if (iLength_IgnitionOffToOn > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_IgnitionOffToOn, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_SkipStop = f1.lastModified() - f2.lastModified();
                                if (diff_SkipStop > 0)
                                    return -1;
                                else if (diff_SkipStop == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_IgnitionOffToOn; i++) {
                            Log.d("obulog", "IgnitionOffToOn Log File Name:" + LogFileList_IgnitionOffToOn[i].getName());
                            String DeleteFileName_IgnitionOffToOn = LogFileList_IgnitionOffToOn[i].getName();
                            File DeleteFile_IgnitionOffToOn = new File("/storage/emulated/0/OBULog_Json/IgnitionOffToOn/" + DeleteFileName_IgnitionOffToOn);
                            if (DeleteFile_IgnitionOffToOn.exists()) {
                                DeleteFile_IgnitionOffToOn.delete();
                                Log.d("obulog", "IgnitionOffToOn Log File delete");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("obulog", "IgnitionOffToOn Log File err:" + e);
            }
        }
    };

    /**
     * Creates the OBULog_Json root, the nine subfolders that runDeleteLog prunes, and three WebAPI
     * folders. Existing folders are skipped, so it can run repeatedly.
     */
    private Runnable runCheckLogFolder = new Runnable() {
        public void run() {
            //建立Json Log資料夾
            File folder_Json = new File("/storage/emulated/0/OBULog_Json");
            // mkdir results are not checked, so this Runnable finishes the same way whether or not
            // each folder was created.
            if (!folder_Json.exists())
                folder_Json.mkdir();

            //建立各類Json Log子資料夾
            File folder_Json_SecondBySecond = new File("/storage/emulated/0/OBULog_Json/SecondBySecond");
            // The root must be created first, because mkdir creates only the last path element. If
            // the root could not be made, this and every other subfolder mkdir fails too.
            if (!folder_Json_SecondBySecond.exists())
                folder_Json_SecondBySecond.mkdir();

            File folder_Json_JourneyStart = new File("/storage/emulated/0/OBULog_Json/JourneyStart");
            if (!folder_Json_JourneyStart.exists())
                folder_Json_JourneyStart.mkdir();

            File folder_Json_JourneyEnd = new File("/storage/emulated/0/OBULog_Json/JourneyEnd");
            if (!folder_Json_JourneyEnd.exists())
                folder_Json_JourneyEnd.mkdir();

            File folder_Json_CallStopIn = new File("/storage/emulated/0/OBULog_Json/CallStopIn");
            if (!folder_Json_CallStopIn.exists())
                folder_Json_CallStopIn.mkdir();

            File folder_Json_CallStopOut = new File("/storage/emulated/0/OBULog_Json/CallStopOut");
            if (!folder_Json_CallStopOut.exists())
                folder_Json_CallStopOut.mkdir();

            File folder_Json_SkipStop = new File("/storage/emulated/0/OBULog_Json/SkipStop");
            if (!folder_Json_SkipStop.exists())
                folder_Json_SkipStop.mkdir();

            File folder_Json_Ignition0nToOff = new File("/storage/emulated/0/OBULog_Json/IgnitionOnToOff");
            if (!folder_Json_Ignition0nToOff.exists())
                folder_Json_Ignition0nToOff.mkdir();

            File folder_Json_Ignition0ffToOn = new File("/storage/emulated/0/OBULog_Json/IgnitionOffToOn");
            if (!folder_Json_Ignition0ffToOn.exists())
                folder_Json_Ignition0ffToOn.mkdir();

            File folder_Json_Announcement = new File("/storage/emulated/0/OBULog_Json/Announcement");
            if (!folder_Json_Announcement.exists())
                folder_Json_Announcement.mkdir();

            //建立WebAPI資料夾
            File folder_WebAPI = new File("/storage/emulated/0/OBULog_WebAPI");
            // These three folders sit directly under storage, not under OBULog_Json, so they do
            // not depend on the root created above.
            if (!folder_WebAPI.exists())
                folder_WebAPI.mkdir();

            //建立WebAPI_Copy資料夾
            File folder_WebAPI_Copy = new File("/storage/emulated/0/OBULog_WebAPI_Copy");
            if (!folder_WebAPI_Copy.exists())
                folder_WebAPI_Copy.mkdir();

            //建立WebAPI_Zip資料夾
            File folder_WebAPI_Zip = new File("/storage/emulated/0/OBULog_WebAPI_Zip");
            if (!folder_WebAPI_Zip.exists())
                folder_WebAPI_Zip.mkdir();
        }
    };

    //定時檢查是否可搬移Log，可以時另開執行緒執行搬移
    private Runnable runMoveLogTimer = new Runnable() {
        // Each cycle waits 5000, checks isCanMoveLog, then waits 31111, so checks are 36111 apart
        // in Sleep's units. isRunning is read only at the top of a cycle, so setting it false lets
        // the current cycle finish, including a possible thread start, before the loop exits.
        public void run() {
            while (isRunning) {
                globalVariable.Sleep(5000);
                if (globalVariable.isCanMoveLog) {
                    // isCanMoveLog is not cleared here, so if it is still true at the next check
                    // another mover thread starts, even while the previous one is running.
                    // mThread_MoveLog keeps only the most recently started thread.
                    mThread_MoveLog = new Thread(runMoveLog);
                    mThread_MoveLog.start();
                }
                globalVariable.Sleep(31111);
            }
        }
    };

}
