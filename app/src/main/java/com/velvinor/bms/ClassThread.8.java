package com.velvinor.bms;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Worker threads that play stop announcements from local storage. Each one waits for
 * isCanPlayStopBSA, prunes older files in its audio folder, prepares a MediaPlayer and, if
 * allowed, plays and starts a matching send thread.
 */
public class ClassThread {
    private GlobalVariable globalVariable;

    private Thread mThread_SendBSAStartStopRWA, mThread_SendBSAStartStopNSA;

    private Thread mThread_SendERA;

    private Thread mThread_SendNSA;

    /**
     * Plays the route welcome clip (RWA) and then the stop clip (NSA) for one stop, as a single
     * uninterrupted pair.
     */
    private class PlayBSAStartStopThread extends Thread {
        String RouteCode_BSAStartStop;
        String RouteDestination_BSAStartStop;
        String RouteVariant_BSAStartStop;
        String PlayFileName_RWA_BSAStartStop;
        String DownloadURL_RWA_BSAStartStop;
        String PlayFileName_NSA_BSAStartStop;
        String DownloadURL_NSA_BSAStartStop;
        String StopName_BSAStartStop;
        int StopIndex_BSAStartStop;

        PlayBSAStartStopThread(String RouteCode, String RouteDestination, String RouteVariant, String PlayFileName_RWA, String DownloadURL_RWA, String PlayFileName_NSA, String DownloadURL_NSA, String StopName, int StopIndex) {
            this.RouteCode_BSAStartStop = RouteCode;
            this.RouteDestination_BSAStartStop = RouteDestination;
            this.RouteVariant_BSAStartStop = RouteVariant;
            this.PlayFileName_RWA_BSAStartStop = PlayFileName_RWA;
            this.DownloadURL_RWA_BSAStartStop = DownloadURL_RWA;
            this.PlayFileName_NSA_BSAStartStop = PlayFileName_NSA;
            this.DownloadURL_NSA_BSAStartStop = DownloadURL_NSA;
            this.StopName_BSAStartStop = StopName;
            this.StopIndex_BSAStartStop = StopIndex;
        }

        @Override
        public void run() {
            Log.d("alex", "PlayBSAStartStopThread Run");
            boolean isAnnounceOk = true;
            //設定工作執行緒符有StandBy NSA
            if (!globalVariable.isHaveBSAStandBy) {
                // Raised before waiting so other code can see an announcement is queued. It is
                // lowered only inside a completion listener.
                globalVariable.isHaveBSAStandBy = true;
            }
            //設定工作執行緒符有StandBy NSA End
            //等待工作執行緒播完其他音檔
            while (true) {
                // Polls every 100 ms until no other announcement holds the player. The flag is
                // cleared while a clip plays and set back to true only in the last completion
                // listener, so announcements from these threads play one after another.
                if (globalVariable.isCanPlayStopBSA) {
                    // 無行程編號時不播放
                    if (globalVariable.OBU_trip_id.equals("NULL")) {
                        isAnnounceOk = false;
                    }
                    //刪除RWA SD卡無用的檔案 Start
                    try {
                        // Folder layout is VELVINOR/route code/destination/variant/RouteWelcome/RWA
                        // for the welcome clip, and the same base with stop name/NSA for the stop
                        // clip.
                        File File_RWA = new File("/storage/emulated/0/NECHK/" + RouteCode_BSAStartStop + "/" + RouteDestination_BSAStartStop + "/" + RouteVariant_BSAStartStop +
                                "/RouteWelcome/RWA/");

                        if (File_RWA.exists()) {
                            // If listFiles returns null, the NullPointerException lands in the
                            // empty catch below and this folder's cleanup is skipped without a log
                            // line.
                            File[] FileList_RWA = File_RWA.listFiles();
                            Log.d("alex", "RWA File Amount:" + File_RWA.listFiles().length);
                            int iLength_RWA = File_RWA.listFiles().length;
                            // With zero or one file there is nothing older to remove, so sorting
                            // and deletion are skipped.
                            if (iLength_RWA > 1) {
                                Arrays.sort(FileList_RWA, new Comparator<File>() {
                                    @Override
                                    public int compare(File f1, File f2) {
                                        // Newer files compare as smaller, so the array ends up
                                        // newest first. With modification times 300, 200 and 100,
                                        // the order is 300, 200, 100.
                                        long diff_SecondBySecond = f1.lastModified() - f2.lastModified();
                                        if (diff_SecondBySecond > 0)
                                            return -1;
                                        else if (diff_SecondBySecond == 0)
                                            return 0;
                                        else
                                            return 1;   //如果 if 中修改為 返回-1 同時此處修改為返回 1  排序就會是遞減
                                    }

                                    @Override
                                    public boolean equals(Object obj) {
                                        return true;
                                    }
                                });

                                // Starting at 1 keeps index 0, the most recently modified file,
                                // and deletes every older one. With three files in the folder, two
                                // are deleted.
                                for (int i = 1; i < iLength_RWA; i++) {
                                    Log.d("alex", "RWA File Name:" + FileList_RWA[i].getName());
                                    String DeleteFileName_RWA = FileList_RWA[i].getName();
                                    File DeleteFile_RWA = new File("/storage/emulated/0/NECHK/" + RouteCode_BSAStartStop + "/" + RouteDestination_BSAStartStop + "/" + RouteVariant_BSAStartStop +
                                            "/RouteWelcome/RWA/" + DeleteFileName_RWA);
                                    if (DeleteFile_RWA.exists()) {
                                        DeleteFile_RWA.delete();
                                        Log.d("alex", "RWA File delete");
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                    //刪除RWA SD卡無用的檔案 End
                    //刪除NSA SD卡無用的檔案 Start
                    try {
                        // Same newest-first pruning as the RWA folder: only the most recently
                        // modified NSA file is kept.
                        File File_NSA = new File("/storage/emulated/0/NECHK/" + RouteCode_BSAStartStop + "/" + RouteDestination_BSAStartStop + "/" + RouteVariant_BSAStartStop +
                                "/" + StopName_BSAStartStop + "/" + "NSA/");
                        if (File_NSA.exists()) {
                            File[] FileList_NSA = File_NSA.listFiles();
                            Log.d("alex", "NSA File Amount:" + File_NSA.listFiles().length);
                            int iLength_NSA = File_NSA.listFiles().length;
                            if (iLength_NSA > 1) {
                                Arrays.sort(FileList_NSA, new Comparator<File>() {
                                    @Override
                                    public int compare(File f1, File f2) {
                                        long diff_SecondBySecond = f1.lastModified() - f2.lastModified();
                                        if (diff_SecondBySecond > 0)
                                            return -1;
                                        else if (diff_SecondBySecond == 0)
                                            return 0;
                                        else
                                            return 1;   //如果 if 中修改為 返回-1 同時此處修改為返回 1  排序就會是遞減
                                    }

                                    @Override
                                    public boolean equals(Object obj) {
                                        return true;
                                    }
                                });

                                for (int i = 1; i < iLength_NSA; i++) {
                                    Log.d("alex", "NSA File Name:" + FileList_NSA[i].getName());
                                    String DeleteFileName_NSA = FileList_NSA[i].getName();
                                    File DeleteFile_NSA = new File("/storage/emulated/0/NECHK/" + RouteCode_BSAStartStop + "/" + RouteDestination_BSAStartStop + "/" + RouteVariant_BSAStartStop +
                                            "/" + StopName_BSAStartStop + "/NSA/" + DeleteFileName_NSA);
                                    if (DeleteFile_NSA.exists()) {
                                        DeleteFile_NSA.delete();
                                        Log.d("alex", "NSA File delete");
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                    //刪除NSA SD卡無用的檔案 End
                    MediaPlayer mp_BSAStartStop_RWA = new MediaPlayer();
                    MediaPlayer mp_BSAStartStop_NSA = new MediaPlayer();

                    // Any exception from setDataSource or prepare lands in the catch, including a
                    // missing file.
                    try {
                        mp_BSAStartStop_RWA.setDataSource("/storage/emulated/0/NECHK/" + RouteCode_BSAStartStop + "/" + RouteDestination_BSAStartStop + "/" + RouteVariant_BSAStartStop +
                                "/RouteWelcome/RWA/" + PlayFileName_RWA_BSAStartStop);
                        // Plays on the ring stream, so loudness follows the device ring volume
                        // rather than the media volume.
                        mp_BSAStartStop_RWA.setAudioStreamType(AudioManager.STREAM_RING);
                        mp_BSAStartStop_RWA.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("alex", "mp_BSAStartStop_RWA error:" + e);
                        Log.d("alex", "DownloadURL_RWA_BSAStartStop:" + DownloadURL_RWA_BSAStartStop);
                        new DownloadBSAFileThread(RouteCode_BSAStartStop, RouteDestination_BSAStartStop, RouteVariant_BSAStartStop, PlayFileName_RWA_BSAStartStop, DownloadURL_RWA_BSAStartStop, "RouteWelcome", "RWA").start();
                        // This always leaves isAnnounceOk false, so one clip that cannot be
                        // prepared cancels the whole RWA and NSA pair. The download thread gets
                        // the URL together with the RouteWelcome and RWA folder names.
                        isAnnounceOk = isAnnounceOk ? false : isAnnounceOk;
                    }

                    try {
                        mp_BSAStartStop_NSA.setDataSource("/storage/emulated/0/NECHK/" + RouteCode_BSAStartStop + "/" + RouteDestination_BSAStartStop + "/" + RouteVariant_BSAStartStop +
                                "/" + StopName_BSAStartStop + "/NSA/" + PlayFileName_NSA_BSAStartStop);
                        mp_BSAStartStop_NSA.setAudioStreamType(AudioManager.STREAM_RING);
                        mp_BSAStartStop_NSA.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DownloadBSAFileThread(RouteCode_BSAStartStop, RouteDestination_BSAStartStop, RouteVariant_BSAStartStop, PlayFileName_NSA_BSAStartStop, DownloadURL_NSA_BSAStartStop, StopName_BSAStartStop, "NSA").start();
                        // The NSA failure is handled the same way, using the stop name and NSA as
                        // folder names.
                        isAnnounceOk = isAnnounceOk ? false : isAnnounceOk;
                    }
                    // Plays only when the stop at StopIndex_BSAStartStop is marked
                    // isPlayAnnouncement_Out, a trip id is present and both clips prepared.
                    // StopIndex_BSAStartStop must be a valid index into crs.
                    if (globalVariable.clsTrip.crs[StopIndex_BSAStartStop].isPlayAnnouncement_Out && isAnnounceOk) {
                        //播放期間設為false，不允許中斷提醒
                        if (globalVariable.isCanPlayStopBSA)
                            globalVariable.isCanPlayStopBSA = false;
                        //RWA播完後接著播放NSA
                        mp_BSAStartStop_RWA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Leaves a one-second gap between the welcome clip and the stop
                                // clip. The NSA send thread starts only once the NSA clip has
                                // started.
                                globalVariable.Sleep(1000);
                                mp_BSAStartStop_NSA.start();//開始下一個音檔
                                mp_BSAStartStop_RWA.release();//釋放掉已經播放過的指標
                                mThread_SendBSAStartStopNSA = new SendBSAStartStopNSAThread(RouteCode_BSAStartStop, RouteDestination_BSAStartStop, RouteVariant_BSAStartStop, StopIndex_BSAStartStop);
                                mThread_SendBSAStartStopNSA.start();
                            }
                        });
                        //釋放掉已經播放過的指標
                        mp_BSAStartStop_NSA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // isCanPlayStopBSA returns to true only after this second clip, so
                                // a waiting thread cannot cut in between RWA and NSA.
                                globalVariable.Sleep(500);
                                mp_BSAStartStop_NSA.release();
                                //設定工作執行緒不再有StandBy 即將順利完成
                                if (globalVariable.isHaveBSAStandBy) {
                                    globalVariable.isHaveBSAStandBy = false;
                                }
                                //設定工作執行緒不再有StandBy End
                                // 播放完成後恢復為true
                                if (!globalVariable.isCanPlayStopBSA)
                                    globalVariable.isCanPlayStopBSA = true;
                            }
                        });

                        //開始播放第一個的RWA
                        mp_BSAStartStop_RWA.start();

                        // Started right after playback begins, so it runs alongside the audio
                        // rather than after it. The field keeps only the most recently started
                        // thread.
                        mThread_SendBSAStartStopRWA = new SendBSAStartStopRWAThread(RouteCode_BSAStartStop, RouteDestination_BSAStartStop, RouteVariant_BSAStartStop, StopIndex_BSAStartStop);
                        mThread_SendBSAStartStopRWA.start();
                    }
                    // The thread makes one attempt only. Once the flag opens it returns whether or
                    // not anything played, and a clip that failed to prepare is not retried by
                    // this thread.
                    return;
                }
                globalVariable.Sleep(100);
            }

        }
    }


    /**
     * Plays a single ERA clip for one stop. The gating is looser than in the other two threads.
     */
    private class PlayERAThread extends Thread {
        String RouteCode_ERA;
        String RouteDestination_ERA;
        String RouteVariant_ERA;
        String PlayFileName_ERA;
        String DownloadURL_ERA;
        String StopName_ERA;
        int StopIndex_ERA;

        PlayERAThread(String RouteCode, String RouteDestination, String RouteVariant, String PlayFileName, String DownloadURL, String StopName, int StopIndex) {
            this.RouteCode_ERA = RouteCode;
            this.RouteDestination_ERA = RouteDestination;
            this.RouteVariant_ERA = RouteVariant;
            this.PlayFileName_ERA = PlayFileName;
            this.DownloadURL_ERA = DownloadURL;
            this.StopName_ERA = StopName;
            this.StopIndex_ERA = StopIndex;
        }

        @Override
        public void run() {
            boolean isAnnounceOk = true;
            //設定工作執行緒符有StandBy NSA
            if (!globalVariable.isHaveBSAStandBy) {
                globalVariable.isHaveBSAStandBy = true;
            }
            //設定工作執行緒符有StandBy NSA End
            //等待工作執行緒播完其他音檔
            while (true) {
                if (globalVariable.isCanPlayStopBSA) {
                    // 無行程編號時不播放
                    if (globalVariable.OBU_trip_id.equals("NULL")) {
                        isAnnounceOk = false;
                    }

                    //刪除ERA SD卡無用的檔案 Start
                    try {
                        // Keeps only the most recently modified file in this stop's ERA folder,
                        // using the same sort and delete as the other folders.
                        File File_ERA = new File("/storage/emulated/0/NECHK/" + RouteCode_ERA + "/" + RouteDestination_ERA + "/" + RouteVariant_ERA +
                                "/" + StopName_ERA + "/" + "ERA/");
                        if (File_ERA.exists()) {
                            File[] FileList_ERA = File_ERA.listFiles();
                            Log.d("alex", "ERA File Amount:" + File_ERA.listFiles().length);
                            int iLength_ERA = File_ERA.listFiles().length;
                            if (iLength_ERA > 1) {
                                Arrays.sort(FileList_ERA, new Comparator<File>() {
                                    @Override
                                    public int compare(File f1, File f2) {
                                        long diff_SecondBySecond = f1.lastModified() - f2.lastModified();
                                        if (diff_SecondBySecond > 0) {
                                            return -1;
                                        } else if (diff_SecondBySecond == 0)
                                            return 0;
                                        else {
                                            return 1;   //如果 if 中修改為 返回-1 同時此處修改為返回 1  排序就會是遞減
                                        }
                                    }

                                    @Override
                                    public boolean equals(Object obj) {
                                        return true;
                                    }
                                });

                                for (int i = 1; i < iLength_ERA; i++) {
                                    Log.d("alex", "ERA File Name:" + FileList_ERA[i].getName());
                                    String DeleteFileName_ERA = FileList_ERA[i].getName();
                                    File DeleteFile_ERA = new File("/storage/emulated/0/NECHK/" + RouteCode_ERA + "/" + RouteDestination_ERA + "/" + RouteVariant_ERA +
                                            "/" + StopName_ERA + "/ERA/" + DeleteFileName_ERA);
                                    if (DeleteFile_ERA.exists()) {
                                        DeleteFile_ERA.delete();
                                        Log.d("alex", "ERA File delete");
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                    //刪除ERA SD卡無用的檔案 End
                    MediaPlayer mp_ERA = new MediaPlayer();

                    try {
                        mp_ERA.setDataSource("/storage/emulated/0/NECHK/" + RouteCode_ERA + "/" + RouteDestination_ERA + "/" + RouteVariant_ERA +
                                "/" + StopName_ERA + "/ERA/" + PlayFileName_ERA);
                        mp_ERA.setAudioStreamType(AudioManager.STREAM_RING);
                        mp_ERA.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread mThread_DownloadBSAFile = new DownloadBSAFileThread(RouteCode_ERA, RouteDestination_ERA, RouteVariant_ERA, PlayFileName_ERA, DownloadURL_ERA,StopName_ERA, "ERA");
                        mThread_DownloadBSAFile.start();
                        // Any preparation failure cancels playback for this run and passes the
                        // URL, stop name and ERA folder name to the download thread.
                        isAnnounceOk = isAnnounceOk ? false : isAnnounceOk;
                    }
                    // Only the trip id and successful preparation gate this clip. There is no
                    // per-stop isPlayAnnouncement_Out check as in the NSA and start/stop threads.
                    if (isAnnounceOk) {
                        //播放期間設為false，不允許中斷提醒
                        if (globalVariable.isCanPlayStopBSA)
                            globalVariable.isCanPlayStopBSA = false;
                        // The player is released inside its own completion listener, after a 500
                        // ms pause, so it stays valid for the whole clip.
                        mp_ERA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                globalVariable.Sleep(500);
                                mp_ERA.release();
                                //設定工作執行緒不再有StandBy 即將順利完成
                                if (globalVariable.isHaveBSAStandBy) {
                                    globalVariable.isHaveBSAStandBy = false;
                                }
                                //設定工作執行緒不再有StandBy End
                                // 播放完成後恢復為true
                                if (!globalVariable.isCanPlayStopBSA)
                                    globalVariable.isCanPlayStopBSA = true;
                            }
                        });
                        mp_ERA.start();

                        // Runs alongside playback. The field is overwritten by each new ERA
                        // announcement.
                        mThread_SendERA = new SendERAThread(RouteCode_ERA, RouteDestination_ERA, RouteVariant_ERA, StopIndex_ERA);
                        mThread_SendERA.start();
                    }
                    return;
                }
                globalVariable.Sleep(100);
            }

        }
    }

    /**
     * Plays a single NSA stop clip, gated like the start/stop thread on the stop's
     * isPlayAnnouncement_Out flag.
     */
    private class PlayNSAThread extends Thread {
        String RouteCode_NSA;
        String RouteDestination_NSA;
        String RouteVariant_NSA;
        String PlayFileName_NSA;
        String DownloadURL_NSA;
        String StopName_NSA;
        int StopIndex_NSA;

        PlayNSAThread(String RouteCode, String RouteDestination, String RouteVariant, String PlayFileName, String DownloadURL, String StopName, int StopIndex) {
            this.RouteCode_NSA = RouteCode;
            this.RouteDestination_NSA = RouteDestination;
            this.RouteVariant_NSA = RouteVariant;
            this.PlayFileName_NSA = PlayFileName;
            this.DownloadURL_NSA = DownloadURL;
            this.StopName_NSA = StopName;
            this.StopIndex_NSA = StopIndex;
        }

        @Override
        public void run() {
            boolean isAnnounceOk = true;
            //設定工作執行緒符有StandBy NSA
            if (!globalVariable.isHaveBSAStandBy) {
                globalVariable.isHaveBSAStandBy = true;
            }
            //設定工作執行緒符有StandBy NSA End
            //等待工作執行緒播完其他音檔
            while (true) {
                if (globalVariable.isCanPlayStopBSA) {
                    // 無行程編號時不播放
                    if (globalVariable.OBU_trip_id.equals("NULL")) {
                        isAnnounceOk = false;
                    }

                    //刪除NSA SD卡無用的檔案 Start
                    Log.e("alex", "PlayNSAThread");
                    try {
                        // Same newest-first pruning: only the most recently modified NSA file in
                        // this stop's folder survives.
                        File File_NSA = new File("/storage/emulated/0/NECHK/" + RouteCode_NSA + "/" + RouteDestination_NSA + "/" + RouteVariant_NSA +
                                "/" + StopName_NSA + "/" + "NSA/");
                        if (File_NSA.exists()) {
                            File[] FileList_NSA = File_NSA.listFiles();
                            Log.d("alex", "NSA File Amount:" + File_NSA.listFiles().length);
                            int iLength_NSA = File_NSA.listFiles().length;
                            if (iLength_NSA > 1) {
                                Arrays.sort(FileList_NSA, new Comparator<File>() {
                                    @Override
                                    public int compare(File f1, File f2) {
                                        long diff_SecondBySecond = f1.lastModified() - f2.lastModified();
                                        if (diff_SecondBySecond > 0) {
                                            return -1;
                                        } else if (diff_SecondBySecond == 0)
                                            return 0;
                                        else {
                                            return 1;   //如果 if 中修改為 返回-1 同時此處修改為返回 1  排序就會是遞減
                                        }
                                    }

                                    @Override
                                    public boolean equals(Object obj) {
                                        return true;
                                    }
                                });

                                for (int i = 1; i < iLength_NSA; i++) {
                                    Log.d("alex", "NSA File Name:" + FileList_NSA[i].getName());
                                    String DeleteFileName_NSA = FileList_NSA[i].getName();
                                    File DeleteFile_NSA = new File("/storage/emulated/0/NECHK/" + RouteCode_NSA + "/" + RouteDestination_NSA + "/" + RouteVariant_NSA +
                                            "/" + StopName_NSA + "/NSA/" + DeleteFileName_NSA);
                                    if (DeleteFile_NSA.exists()) {
                                        DeleteFile_NSA.delete();
                                        Log.d("alex", "NSA File delete");
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                    //刪除NSA SD卡無用的檔案 End
                    MediaPlayer mp_NSA = new MediaPlayer();

                    try {
                        mp_NSA.setDataSource("/storage/emulated/0/NECHK/" + RouteCode_NSA + "/" + RouteDestination_NSA + "/" + RouteVariant_NSA +
                                "/" + StopName_NSA + "/NSA/" + PlayFileName_NSA);
                        mp_NSA.setAudioStreamType(AudioManager.STREAM_RING);
                        mp_NSA.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike the other threads, a failure here hands the download to
                        // DownloadNSAFileThread.
                        Thread mThread_DownloadNSAFile = new DownloadNSAFileThread(RouteCode_NSA, RouteDestination_NSA, RouteVariant_NSA, PlayFileName_NSA, DownloadURL_NSA, StopName_NSA, "NSA");
                        mThread_DownloadNSAFile.start();
                        isAnnounceOk = isAnnounceOk ? false : isAnnounceOk;
                    }

                    // StopIndex_NSA must be a valid index into crs. When this check fails the
                    // flags are left as they were and the thread ends.
                    if (globalVariable.clsTrip.crs[StopIndex_NSA].isPlayAnnouncement_Out && isAnnounceOk) {
                        Log.e("alex", "Start PlayNSA 1");
                        if (globalVariable.isCanPlayStopBSA)
                            globalVariable.isCanPlayStopBSA = false;
                        // Restoring isCanPlayStopBSA here is what lets the next waiting
                        // announcement thread leave its polling loop.
                        mp_NSA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                globalVariable.Sleep(500);
                                Log.e("alex", "End PlayNSA");
                                mp_NSA.release();
                                //設定工作執行緒不再有StandBy 即將順利完成
                                if (globalVariable.isHaveBSAStandBy) {
                                    globalVariable.isHaveBSAStandBy = false;
                                }
                                //設定工作執行緒不再有StandBy End
                                // 播放完成後恢復為true
                                if (!globalVariable.isCanPlayStopBSA)
                                    globalVariable.isCanPlayStopBSA = true;
                            }
                        });
                        mp_NSA.start();

                        // Started together with playback. The field keeps only the latest send
                        // thread.
                        mThread_SendNSA = new SendNSAThread(RouteCode_NSA, RouteDestination_NSA, RouteVariant_NSA, StopIndex_NSA);
                        mThread_SendNSA.start();
                    }
                    return;
                }
                globalVariable.Sleep(100);
            }

        }
    }

}
