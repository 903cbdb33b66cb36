/*
 * Runs background work on plain threads that share state through the GlobalVariable given to the
 * constructor. A 500 ms poll turns configured input readings into ignition, brake, bell and door
 * flags, and starts an ignition event thread on each ignition change; a once-a-second sampler
 * posts batches of ten samples. Ignition and announcement events are appended to dated JSON and
 * WebAPI log files, then posted with up to three tries. A log pipeline trims old files, moves
 * WebAPI logs aside, zips them and uploads the zip by FTP, while play threads take tickets so
 * clips play one at a time in call order.
 */
package com.velvinor.bms;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassThread {
	/**
	 * jsonObj holds the sample being built by runSendStatusUpdate, and jsonArray the batch of up
	 * to ten samples it belongs to. jsonObj_params mirrors every pair posted for a batch, so that
	 * the WebAPI log line shows the same request as a single JSON object.
	 */
	private JSONObject jsonObj = null;
	private JSONArray jsonArray = null;
	private JSONObject jsonObj_params = null;
	/**
	 * Each event kind has a pair of objects. The first is the event record, which is posted as the
	 * Event_data text. The second, the params object, copies every posted pair, with the event
	 * record nested inside it, for the WebAPI log. Every run of the matching Runnable or thread
	 * assigns fresh objects to both fields.
	 */
	private JSONObject jsonObj_IgnitionOnToOff = null;
	private JSONObject jsonObj_params_IgnitionOnToOff = null;
	private JSONObject jsonObj_IgnitionOffToOn = null;
	private JSONObject jsonObj_params_IgnitionOffToOn = null;
	private JSONObject jsonObj_RWA = null;
	private JSONObject jsonObj_params_RWA = null;
	private JSONObject jsonObj_SNSA = null;
	private JSONObject jsonObj_params_SNSA = null;
	private JSONObject jsonObj_NSA = null;
	private JSONObject jsonObj_params_NSA = null;
	private JSONObject jsonObj_TSA = null;
	private JSONObject jsonObj_params_TSA = null;
	private JSONObject jsonObj_ERA = null;
	private JSONObject jsonObj_params_ERA = null;
	/**
	 * These formatters are built in the constructor. The plain one gives the event time as
	 * yyyy-MM-dd HH:mm:ss in UTC. The _Log one gives the yyyyMMdd day that becomes part of the log
	 * file name, so every event of one UTC day appends to the same file.
	 */
	private SimpleDateFormat sdf_IgnitionOnToOff = null;
	private SimpleDateFormat sdf_IgnitionOnToOff_Log = null;
	private SimpleDateFormat sdf_IgnitionOffToOn = null;
	private SimpleDateFormat sdf_IgnitionOffToOn_Log = null;
	/**
	 * Starts false, so the loops of runGetGPIOTimer and runMoveLogTimer end at once unless this is
	 * set true before those Runnables run.
	 */
	private boolean isRunning = false;
	/**
	 * Formatted stamps of the latest event of each kind. The _Log variants hold the yyyyMMdd day;
	 * for example, every status batch sent during one UTC day ends up in the same
	 * SecondBySecond_Json file and the same SecondBySecond_WebAPI file.
	 */
	private String strDate_StatusUpdate = "";
	private String strDate_StatusUpdate_Log = "";
	private String strDate_IgnitionOnToOff = "";
	private String strDate_IgnitionOnToOff_Log = "";
	private String strDate_IgnitionOffToOn = "";
	private String strDate_IgnitionOffToOn_Log = "";
	private String strDate_RWA = "";
	private String strDate_RWA_Log = "";
	private String strDate_SNSA = "";
	private String strDate_SNSA_Log = "";
	private String strDate_NSA = "";
	private String strDate_NSA_Log = "";
	private String strDate_TSA = "";
	private String strDate_TSA_Log = "";
	private String strDate_ERA = "";
	private String strDate_ERA_Log = "";
	/**
	 * LogCheck and LogMove hold an MM-dd stamp, LogZip a yyyyMMdd stamp and LogFTP a yyyyMM stamp.
	 * runMoveLog sets the first three and runFTPLog sets the last. runFTPLog also reads
	 * strDate_LogZip and strDate_LogCheck in the state that runMoveLog left them in.
	 */
	private String strDate_LogCheck = "";
	private String strDate_LogMove = "";
	private String strDate_LogZip = "";
	private String strDate_LogFTP = "";
	/**
	 * Position of the current sample in its batch. It runs from 1 to 10 while sampling and is 0
	 * only before the first sample, so the first call wraps it to 1 and starts a new batch.
	 */
	private int iCount_sbsl = 0;
	/**
	 * After each sample this holds the text of the whole batch so far; strJSON_params holds the
	 * WebAPI params text of the latest tenth sample.
	 */
	private String strJSON = null;
	private String strJSON_params = null;
	/**
	 * Paths of the per-type log files in the OBULog folder, each with a Move twin. The copy
	 * Runnables further down open the Move files by their literal paths.
	 */
	private File SecondBySecondFile_Move = new File("/storage/emulated/0/OBULog/SecondBySecondMove.txt");
	private File SecondBySecondFile = new File("/storage/emulated/0/OBULog/SecondBySecond.txt");
	private File JourneyStartFile_Move = new File("/storage/emulated/0/OBULog/JourneyStartMove.txt");
	private File JourneyStartFile = new File("/storage/emulated/0/OBULog/JourneyStart.txt");
	private File JourneyEndFile_Move = new File("/storage/emulated/0/OBULog/JourneyEndMove.txt");
	private File JourneyEndFile = new File("/storage/emulated/0/OBULog/JourneyEnd.txt");
	private File CallStopInFile_Move = new File("/storage/emulated/0/OBULog/CallStopInMove.txt");
	private File CallStopInFile = new File("/storage/emulated/0/OBULog/CallStopIn.txt");
	private File CallStopOutFile_Move = new File("/storage/emulated/0/OBULog/CallStopOutMove.txt");
	private File CallStopOutFile = new File("/storage/emulated/0/OBULog/CallStopOut.txt");
	private File SkipStopFile_Move = new File("/storage/emulated/0/OBULog/SkipStopMove.txt");
	private File SkipStopFile = new File("/storage/emulated/0/OBULog/SkipStop.txt");
	/**
	 * Each field holds the thread most recently started for that kind of send or play. Every start
	 * assigns a new thread to it, and an earlier thread keeps running until it ends by itself.
	 */
	private Thread mThread_SendStatusUpdate = null;
	private Thread mThread_SendIgnitionOnToOff = null;
	private Thread mThread_SendIgnitionOffToOn = null;
	private Thread mThread_SendBSAStartStopRWA = null;
	private Thread mThread_SendBSAStartStopNSA = null;
	private Thread mThread_SendERA = null;
	private Thread mThread_SendTSA = null;
	private Thread mThread_SendNSA = null;
	private Thread mThread_PlayBSAStartStop = null;
	private Thread mThread_PlayERA = null;
	private Thread mThread_PlayNSA = null;
	private Thread mThread_PlayTSA = null;
	/**
	 * Creation times of the latest events. Each is formatted right away into the matching strDate_
	 * field, and only those strings are used later.
	 */
	private Date dt_StatusUpdate = null;
	private Date dt_IgnitionOnToOff = null;
	private Date dt_IgnitionOffToOn = null;
	private Date dt_StatusUpdate_Log = null;
	private Date dt_IgnitionOnToOff_Log = null;
	private Date dt_IgnitionOffToOn_Log = null;
	private Date dt_RWA = null;
	private Date dt_RWA_Log = null;
	private Date dt_SNSA = null;
	private Date dt_SNSA_Log = null;
	// 1 ) 進站語音通知 (NSA)
	private Date dt_NSA = null;
	private Date dt_NSA_Log = null;
	// 2 ) 到站語音通知 (TSA)
	private Date dt_TSA = null;
	private Date dt_TSA_Log = null;
	private Date dt_ERA = null;
	private Date dt_ERA_Log = null;
	private Date dt_LogCheck = null;
	private Date dt_LogMove = null;
	private Date dt_LogZip = null;
	private Date dt_LogFTP = null;
	/**
	 * Reader and thread handles for the copy Runnables. Every reader is opened and closed within a
	 * single run of its Runnable.
	 */
	private Thread mThread_CopyLog_SecondBySecond = null;
	private BufferedReader brCopy_SecondBySecond = null;
	private Thread mThread_CopyLog_JourneyStart = null;
	private Thread mThread_CopyLog_JourneyEnd = null;
	private BufferedReader brCopy_JourneyStart = null;
	private BufferedReader brCopy_JourneyEnd = null;
	private Thread mThread_CopyLog_CallStopIn = null;
	private Thread mThread_CopyLog_CallStopOut = null;
	private BufferedReader brCopy_CallStopIn = null;
	private BufferedReader brCopy_CallStopOut = null;
	private Thread mThread_CopyLog_SkipStop = null;
	private BufferedReader brCopy_SkipStop = null;
	/**
	 * mThread_MoveLog is the handle used by runMoveLogTimer. brLog reads LogSendDate.txt and
	 * brLog1 reads LogMoveDate.txt, both in runMoveLog.
	 */
	private Thread mThread_MoveLog = null;
	private BufferedReader brLog = null;
	private BufferedReader brLog1 = null;

    /**
     * Supplies Sleep, JsonLogReservedNum and isCanMoveLog, the vehicle, GPS and trip data, and the
     * HTTP calls. The GPIO loop reads the configuration and writes the status flags through this
     * object on every pass. Edits to a GPI_, Trigger_ or Value_ field take effect on the next pass.
     */
    private GlobalVariable globalVariable;

    /**
     * Polls the five configured inputs every 500 ms while isRunning: ACC, brake, bell push, front
     * door and middle door. Each input sits in its own try, so a null configuration string or any
     * other error skips only that input for the pass. GPI_x must be one of GPI0 to GPI9, or the
     * input's status is left as it was. The branches for all ten names carry the same logic, so
     * the chosen name only has to match one of them.
     */
    private Runnable runGetGPIOTimer = new Runnable() {
        @Override
        public void run() {
            // isRunning is read once per pass, so clearing it ends the loop after at most the rest
            // of the current pass and one 500 ms sleep.
            while (isRunning) {
                //ACC
                try {
                    // Branch for GPI0. With a HIGH trigger, Value_ACC "1" means ignition on, and
                    // any other value, including "0", means off. With any other trigger the sense
                    // flips: "0" means on and anything else means off. Example: Trigger_ACC "LOW"
                    // with Value_ACC "0" sets Ignition_Status to true.
                    if (globalVariable.GPI_ACC.equals("GPI0")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    // Ignition_Status follows the read level on every pass. Only
                                    // Ignition_Status_Pre, below, decides whether an event thread
                                    // starts.
                                    globalVariable.Ignition_Status = true;
                                }
                                // Ignition_Status_Pre holds the ignition state from the last
                                // transition, so the off-to-on thread starts once per change, not
                                // once per pass. For example, with Value_ACC held at "1" for ten
                                // passes, only the first pass starts runSendIgnitionOffToOn.
                                if (!globalVariable.Ignition_Status_Pre) {
                                    // Every on edge assigns a new thread to
                                    // mThread_SendIgnitionOffToOn. A slow earlier send keeps
                                    // running alongside it.
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    // The outer test has just checked the same flag, so this one
                                    // is true here. Pre turns true only after the thread has been
                                    // started.
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                // Under a HIGH trigger, any value other than "1" lands here. So a
                                // blank or unexpected reading counts as ignition off and can start
                                // the on-to-off event.
                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                // This mirrors the on side. runSendIgnitionOnToOff starts only on
                                // the first pass that reads ignition off after it was on, and
                                // later off passes start nothing.
                                if (globalVariable.Ignition_Status_Pre) {
                                    // The thread starts before Pre is cleared. The next off pass
                                    // finds Pre false and starts nothing until an on edge sets Pre
                                    // again.
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI1")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI2")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI3")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI4")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI5")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI6")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI7")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI8")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    } else if (globalVariable.GPI_ACC.equals("GPI9")) {
                        if (globalVariable.Trigger_ACC.equals("HIGH")) {
                            if (globalVariable.Value_ACC.equals("1")) {
                                if (!globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = true;
                                }
                                if (!globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                    mThread_SendIgnitionOffToOn.start();
                                    if (!globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = true;
                                    }
                                }

                            } else { //0

                                if (globalVariable.Ignition_Status) {
                                    globalVariable.Ignition_Status = false;
                                }
                                if (globalVariable.Ignition_Status_Pre) {
                                    mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                    mThread_SendIgnitionOnToOff.start();
                                    if (globalVariable.Ignition_Status_Pre) {
                                        globalVariable.Ignition_Status_Pre = false;
                                    }
                                }
                            }
                        } else if (globalVariable.Value_ACC.equals("0")) {
                            if (!globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = true;
                            }
                            if (!globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOffToOn = new Thread(runSendIgnitionOffToOn);
                                mThread_SendIgnitionOffToOn.start();
                                if (!globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = true;
                                }
                            }
                        } else { //1
                            if (globalVariable.Ignition_Status) {
                                globalVariable.Ignition_Status = false;
                            }
                            if (globalVariable.Ignition_Status_Pre) {
                                mThread_SendIgnitionOnToOff = new Thread(runSendIgnitionOnToOff);
                                mThread_SendIgnitionOnToOff.start();
                                if (globalVariable.Ignition_Status_Pre) {
                                    globalVariable.Ignition_Status_Pre = false;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }
                //Brake
                try {
                    // Foot_Brake_Status is a plain level, with no edge tracking and no thread. A
                    // HIGH trigger maps "1" to pressed, any other trigger maps "0" to pressed, and
                    // every other value reads as released.
                    if (globalVariable.GPI_Brake.equals("GPI0")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {

                            globalVariable.Foot_Brake_Status = true;
                        } else { //1

                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI1")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI2")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI3")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI4")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI5")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI6")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI7")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI8")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    } else if (globalVariable.GPI_Brake.equals("GPI9")) {
                        if (globalVariable.Trigger_Brake.equals("HIGH")) {
                            if (globalVariable.Value_Brake.equals("1")) {
                                globalVariable.Foot_Brake_Status = true;
                            } else { //0
                                globalVariable.Foot_Brake_Status = false;
                            }
                        } else if (globalVariable.Value_Brake.equals("0")) {
                            globalVariable.Foot_Brake_Status = true;
                        } else { //1
                            globalVariable.Foot_Brake_Status = false;
                        }
                    }
                } catch (Exception ex) {

                }
                //Bell Push
                try {
                    // The bell push uses the same mapping as the brake. Its flag goes into every
                    // one-second sample as Bell_push_status.
                    if (globalVariable.GPI_BellPush.equals("GPI0")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI1")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI2")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI3")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI4")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI5")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI6")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI7")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI8")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    } else if (globalVariable.GPI_BellPush.equals("GPI9")) {
                        if (globalVariable.Trigger_BellPush.equals("HIGH")) {
                            if (globalVariable.Value_BellPush.equals("1")) {
                                globalVariable.Bell_Push_Status = true;
                            } else { //0
                                globalVariable.Bell_Push_Status = false;
                            }
                        } else if (globalVariable.Value_BellPush.equals("0")) {
                            globalVariable.Bell_Push_Status = true;
                        } else { //1
                            globalVariable.Bell_Push_Status = false;
                        }
                    }
                } catch (Exception ex) {

                }
                //Door Switch
                try {
                    // Front_Door_Open_Status is sent in the samples. It also steers PlayTSAThread,
                    // whose arrival clip repeats while this flag reads the door as open.
                    if (globalVariable.GPI_DoorSwitchF.equals("GPI0")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI1")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI2")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI3")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI4")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI5")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI6")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI7")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI8")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchF.equals("GPI9")) {
                        if (globalVariable.Trigger_DoorSwitchF.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchF.equals("1")) {
                                globalVariable.Front_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Front_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchF.equals("0")) {
                            globalVariable.Front_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Front_Door_Open_Status = false;
                        }
                    }
                } catch (Exception ex) {

                }
                //Middle Door Switch
                try {
                    // The DoorSwitchR settings drive Middle_Door_Open_Status, which each sample
                    // sends as Middle_door_open_status.
                    if (globalVariable.GPI_DoorSwitchR.equals("GPI0")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI1")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI2")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI3")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI4")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI5")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI6")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI7")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI8")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    } else if (globalVariable.GPI_DoorSwitchR.equals("GPI9")) {
                        if (globalVariable.Trigger_DoorSwitchR.equals("HIGH")) {
                            if (globalVariable.Value_DoorSwitchR.equals("1")) {
                                globalVariable.Middle_Door_Open_Status = true;
                            } else { //0
                                globalVariable.Middle_Door_Open_Status = false;
                            }
                        } else if (globalVariable.Value_DoorSwitchR.equals("0")) {
                            globalVariable.Middle_Door_Open_Status = true;
                        } else { //1
                            globalVariable.Middle_Door_Open_Status = false;
                        }
                    }
                } catch (Exception ex) {

                }
                // The 500 ms pause sets the poll rate. A level that lasts less than one pass may
                // never be seen, and the ignition logic starts at most one event per pass.
                globalVariable.Sleep(500);
            }
        }
    };

	// Builds the ignition on-to-off event, logs it to files and posts it to the web API
	private Runnable runSendIgnitionOnToOff = new Runnable() {
		@Override
		public void run() {
			// strJSON_Recv is reused three times: first for the event record text, then for the
			// params log text, then for the server reply.
			String strJSON_Recv = null;
			String trip_id = globalVariable.OBU_trip_id;

			// Both objects are instance fields that this run replaces. The event object is later
			// nested inside the params object.
			jsonObj_IgnitionOnToOff = new JSONObject();
			jsonObj_params_IgnitionOnToOff = new JSONObject();

			// sdf_IgnitionOnToOff_Log and globalVariable must be set before this runs. They are
			// dereferenced outside any try, so a null here ends the run before anything is logged
			// or posted.
			dt_IgnitionOnToOff = new Date();
			// The event time and the file day come from two separate Date reads. Right at midnight
			// UTC they can therefore fall on different days.
			strDate_IgnitionOnToOff = sdf_IgnitionOnToOff.format(dt_IgnitionOnToOff);
			dt_IgnitionOnToOff_Log = new Date();
			// The result becomes part of the log file names.
			strDate_IgnitionOnToOff_Log = sdf_IgnitionOnToOff_Log.format(dt_IgnitionOnToOff_Log);

			try {
				// The event record. sequence_number is always 1, ignition_status 0 marks the
				// change to off, and odometer is GlobalVariable.OdoMeter as read when this line
				// runs.
				jsonObj_IgnitionOnToOff.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_IgnitionOnToOff.put("sequence_number", 1);
				jsonObj_IgnitionOnToOff.put("ignition_datetime", strDate_IgnitionOnToOff);
				jsonObj_IgnitionOnToOff.put("ignition_status", 0);
				jsonObj_IgnitionOnToOff.put("odometer", globalVariable.OdoMeter);
				strJSON_Recv = jsonObj_IgnitionOnToOff.toString();

				FileWriter mFileWriter;
				try {
					// Appends one line per event to the day's file. If the folder is missing, the
					// FileWriter throws; the error is printed and skipped, and the post below
					// still goes ahead.
					mFileWriter = new FileWriter("/storage/emulated/0/"
							+ "OBULog_Json/Ignition0nToOff/Ignition0nToOff_Json_"
							+ strDate_IgnitionOnToOff_Log + ".txt", true);
					mFileWriter.write(strJSON_Recv + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				// A JSONException skips the file write. strJSON_Recv then keeps its value from
				// before, possibly null, and the Event_data pair below uses it.
				e.printStackTrace();
			}


			
			try {
				// params is the list that is actually posted. jsonObj_params_IgnitionOnToOff
				// receives the same pairs so that the WebAPI log shows the request.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_IgnitionOnToOff.put("Registration_no",
						globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_IgnitionOnToOff.put("Driver_code",
						globalVariable.Driver_Code);

				// Both ignition directions use Event_type_id "3". The ignition_status inside
				// Event_data tells them apart.
				params.add(new BasicNameValuePair("Event_type_id", "3"));
				jsonObj_params_IgnitionOnToOff.put("Event_type_id", "3");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_IgnitionOnToOff.put("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle);

				// Engine_status is posted as "true" in both ignition events, whichever way the
				// ignition changed.
				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_IgnitionOnToOff.put("Engine_status", "true");
				// Ignition_status is read when this line runs. The poll set the flag false before
				// starting this thread, but a quick change back can make it read true.
				if (globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_IgnitionOnToOff.put("Ignition_status", "true");
				} else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_IgnitionOnToOff.put("Ignition_status",
							"false");
				}

				// 里程數
				params.add(new BasicNameValuePair("Odometer",
						globalVariable.OdoMeter));
				jsonObj_params_IgnitionOnToOff.put("Odometer",
						globalVariable.OdoMeter);

				// GPS
				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_IgnitionOnToOff.put("Latitude",
						globalVariable.GPS_Lati_Nmea);

				// GPS
				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_IgnitionOnToOff.put("Longitude",
						globalVariable.GPS_Long_Nmea);

				// GPS
				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_IgnitionOnToOff.put("GPS_fix_quality",
						globalVariable.Gps_FixedMode);

				// GPS
				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_IgnitionOnToOff.put("Satellite_count",
						globalVariable.NmeaSatelliteNo);

				// GPS
				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_IgnitionOnToOff.put("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used);

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_one", String
						.valueOf(globalVariable.PreGPSSatelliteDB1)));
				// The three signal values go in as strings, both in the request and in the log
				// object.
				jsonObj_params_IgnitionOnToOff.put("GPS_signal_one", String
						.valueOf(globalVariable.PreGPSSatelliteDB1));

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_two", String
						.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_IgnitionOnToOff.put("GPS_signal_two", String
						.valueOf(globalVariable.PreGPSSatelliteDB2));

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_three", String
						.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_IgnitionOnToOff.put("GPS_signal_three", String
						.valueOf(globalVariable.PreGPSSatelliteDB3));

				// 點火關 事件資料
				params.add(new BasicNameValuePair("Event_data", strJSON_Recv));
				// In the log object, Event_data is the nested JSON object. The posted pair carries
				// the same record as text, so the log line shows it without escaping.
				jsonObj_params_IgnitionOnToOff.put("Event_data",
						jsonObj_IgnitionOnToOff);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_IgnitionOnToOff.put("Snap_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_IgnitionOnToOff.put("Snap_longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_IgnitionOnToOff.put("Snap_latitude",
						globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_IgnitionOnToOff.put("Location_source",
						globalVariable.Location_Source);

				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				// Vehicle_speed is sent as text but stored in the log object as its raw value, so
				// its JSON type in the log depends on the type of GPS_Speed.
				jsonObj_params_IgnitionOnToOff.put("Vehicle_speed",
						globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_IgnitionOnToOff.put("Vehicle_speed_source",
						globalVariable.Speed_Source);

				
				strJSON_Recv = jsonObj_params_IgnitionOnToOff.toString();

				FileWriter mFileWriter;
				try {
					// One line per event goes to the day's WebAPI log. runMoveLog later moves
					// these files to the copy folder for zipping and upload.
					mFileWriter = new FileWriter("/storage/emulated/0/"
							+ "OBULog_WebAPI/Ignition0nToOff_WebAPI_"
							+ strDate_IgnitionOnToOff_Log + ".txt", true);
					mFileWriter.write(strJSON_Recv + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				
				// Posts at most three times. It stops at the first non-null reply and sleeps one
				// second after every attempt, the successful one included. Example: replies of
				// null, null, then text make three calls in about three seconds. Three nulls also
				// make three calls, after which the count test at the top of the loop ends it.
				int iTryCount = 0;
				strJSON_Recv = null;
				while (strJSON_Recv == null) {
					if (iTryCount >= 3)
						break;
					// A null from GetJSONWebAPI_POST_IgnitionOnToOff counts as a failure. Any
					// non-null text ends the loop, whatever it contains.
					strJSON_Recv = globalVariable
							.GetJSONWebAPI_POST_IgnitionOnToOff(
									"OBU/Events/", params);
					Log.d("obu", "Ignition0nToOff json:" + strJSON_Recv);
					if (strJSON_Recv == null) {
						// retry until object json is not null
						iTryCount++;
					}
					globalVariable.Sleep(1000);
				}
			} catch (Exception e) {

			}
		}
	};
	
	// Builds the ignition off-to-on event, logs it to files and posts it to the web API
	private Runnable runSendIgnitionOffToOn = new Runnable() {
		@Override
		public void run() {
			String strJSON_Recv = null;
			String trip_id = globalVariable.OBU_trip_id;

			// Builds the same params list as runSendIgnitionOnToOff. Only ignition_status, the
			// file names and the post method differ.
			jsonObj_IgnitionOffToOn = new JSONObject();
			jsonObj_params_IgnitionOffToOn = new JSONObject();

			// sdf_IgnitionOffToOn_Log must be set before this runs, for the same reason as in the
			// on-to-off Runnable.
			dt_IgnitionOffToOn = new Date();
			// Uses the off-to-on formatters, which the constructor sets to the same patterns and
			// UTC zone as the on-to-off ones.
			strDate_IgnitionOffToOn = sdf_IgnitionOffToOn.format(dt_IgnitionOffToOn);
			dt_IgnitionOffToOn_Log = new Date();
			strDate_IgnitionOffToOn_Log = sdf_IgnitionOffToOn_Log.format(dt_IgnitionOffToOn_Log);

			try {
				jsonObj_IgnitionOffToOn.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_IgnitionOffToOn.put("sequence_number", 1);
				jsonObj_IgnitionOffToOn.put("ignition_datetime", strDate_IgnitionOffToOn);
				// ignition_status 1 marks the change to on.
				jsonObj_IgnitionOffToOn.put("ignition_status", 1);
				jsonObj_IgnitionOffToOn.put("odometer", globalVariable.OdoMeter);
				strJSON_Recv = jsonObj_IgnitionOffToOn.toString();

				FileWriter mFileWriter;
				try {
					// Day file in the Ignition0ffToOn folder. It is appended to, so several starts
					// during one UTC day share it.
					mFileWriter = new FileWriter("/storage/emulated/0/"
							+ "OBULog_Json/Ignition0ffToOn/Ignition0ffToOn_Json_"
							+ strDate_IgnitionOffToOn_Log + ".txt", true);
					mFileWriter.write(strJSON_Recv + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_IgnitionOffToOn.put("Registration_no",
						globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_IgnitionOffToOn.put("Driver_code",
						globalVariable.Driver_Code);

				params.add(new BasicNameValuePair("Event_type_id", "3"));
				jsonObj_params_IgnitionOffToOn.put("Event_type_id", "3");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_IgnitionOffToOn.put("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_IgnitionOffToOn.put("Engine_status", "true");
				// The poll set Ignition_Status true before starting this thread, so this usually
				// posts "true" unless the input has already dropped again.
				if (globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_IgnitionOffToOn.put("Ignition_status",
							"true");
				} else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_IgnitionOffToOn.put("Ignition_status",
							"false");
				}

				// 里程數
				params.add(new BasicNameValuePair("Odometer",
						globalVariable.OdoMeter));
				jsonObj_params_IgnitionOffToOn.put("Odometer",
						globalVariable.OdoMeter);

				// GPS
				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_IgnitionOffToOn.put("Latitude",
						globalVariable.GPS_Lati_Nmea);

				// GPS
				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_IgnitionOffToOn.put("Longitude",
						globalVariable.GPS_Long_Nmea);

				// GPS
				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_IgnitionOffToOn.put("GPS_fix_quality",
						globalVariable.Gps_FixedMode);

				// GPS
				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_IgnitionOffToOn.put("Satellite_count",
						globalVariable.NmeaSatelliteNo);

				// GPS
				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_IgnitionOffToOn.put("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used);

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_one", String
						.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_IgnitionOffToOn.put("GPS_signal_one", String
						.valueOf(globalVariable.PreGPSSatelliteDB1));

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_two", String
						.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_IgnitionOffToOn.put("GPS_signal_two", String
						.valueOf(globalVariable.PreGPSSatelliteDB2));

				// GPS
				params.add(new BasicNameValuePair("GPS_signal_three", String
						.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_IgnitionOffToOn.put("GPS_signal_three", String
						.valueOf(globalVariable.PreGPSSatelliteDB3));

				// 點火開 事件資料
				params.add(new BasicNameValuePair("Event_data", strJSON_Recv));
				// strJSON_Recv still holds the event record text here, because it is reassigned
				// only after the params are built. So the posted Event_data is the text of this
				// same record.
				jsonObj_params_IgnitionOffToOn.put("Event_data",
						jsonObj_IgnitionOffToOn);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_IgnitionOffToOn.put("Snap_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_IgnitionOffToOn.put("Snap_longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_IgnitionOffToOn.put("Snap_latitude",
						globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_IgnitionOffToOn.put("Location_source",
						globalVariable.Location_Source);

				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_IgnitionOffToOn.put("Vehicle_speed",
						globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_IgnitionOffToOn.put("Vehicle_speed_source",
						globalVariable.Speed_Source);

				
				strJSON_Recv = jsonObj_params_IgnitionOffToOn.toString();

				FileWriter mFileWriter;
				try {
					// Written before the first post attempt, so the log keeps the request even
					// when all three attempts fail.
					mFileWriter = new FileWriter("/storage/emulated/0/"
							+ "OBULog_WebAPI/Ignition0ffToOn_WebAPI_"
							+ strDate_IgnitionOffToOn_Log + ".txt", true);
					mFileWriter.write(strJSON_Recv + "\r\n");
					mFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
				
				// Same bounded retry as in the on-to-off Runnable: at most three calls, about one
				// second apart, with a final sleep after the last one.
				int iTryCount = 0;
				strJSON_Recv = null;
				while (strJSON_Recv == null) {
					if (iTryCount >= 3)
						break;
					strJSON_Recv = globalVariable
							.GetJSONWebAPI_POST_IgnitionOffToOn(
									"OBU/Events/", params);
					Log.d("obu", "Ignition0ffToOn json:" + strJSON_Recv);
					if (strJSON_Recv == null) {
						// retry until object json is not null
						iTryCount++;
					}
					globalVariable.Sleep(1000);
				}
			} catch (Exception e) {

			}
		}
	};

    /**
     * Runs once per ThreadStart. After three minutes, it keeps the JsonLogReservedNum most
     * recently modified files in each JSON log folder and deletes the rest. Each folder has its
     * own try, so a failure in one still lets the later folders be trimmed.
     */
    private Runnable runDeleteLog = new Runnable() {
        public void run() {
            // 180000 ms is three minutes, so trimming starts three minutes after ThreadStart.
            globalVariable.Sleep(180000);

            //SecondBySecond
            try {
                // File drops the trailing separator when it normalises the path, so this names the
                // folder itself.
                File LogFile_SecondBySecond = new File("/storage/emulated/0/OBULog_Json/SecondBySecond/");
                if (LogFile_SecondBySecond.exists()) {
                    File[] LogFileList_SecondBySecond = LogFile_SecondBySecond.listFiles();
                    Log.d("obulog", "SecondBySecond Log File Amount:" + LogFile_SecondBySecond.listFiles().length);
                    int iLength_SecondBySecond = LogFile_SecondBySecond.listFiles().length;
                    // Trims only when the count exceeds the limit. With JsonLogReservedNum 30 and
                    // 35 files, the sorted indexes 30 to 34, the five oldest files, are deleted.
                    if (iLength_SecondBySecond > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_SecondBySecond, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                // A larger lastModified sorts first, which gives newest to oldest.
                                // Returning the sign instead of casting the long difference to int
                                // avoids overflow on large gaps.
                                long diff_SecondBySecond = f1.lastModified() - f2.lastModified();
                                if (diff_SecondBySecond > 0)
                                    return -1;
                                else if (diff_SecondBySecond == 0)
                                    return 0;
                                else
                                    return 1;//如果 if 小於 0 ，返回 1 ／／ 此時 f1 會排在 f2 後面
                            }

                            // This equals is the comparator's own object equality, which
                            // Arrays.sort does not call.
                            public boolean equals(Object obj) {
                                return true;
                            }
                        });
                        //保留最新的 JsonLogReservedNum 個檔案，其餘由新到舊刪除到最後一個
                        for (int i = globalVariable.JsonLogReservedNum; i < iLength_SecondBySecond; i++) {
                            Log.d("obulog", "SecondBySecond Log File Name:" + LogFileList_SecondBySecond[i].getName());
                            String DeleteFileName_SecondBySecond = LogFileList_SecondBySecond[i].getName();

                            // The path is rebuilt from the name. It names the same entry as the
                            // File in the sorted array.
                            File DeleteFile_SecondBySecond = new File("/storage/emulated/0/OBULog_Json/SecondBySecond/" + DeleteFileName_SecondBySecond);
                            if (DeleteFile_SecondBySecond.exists()) {
                                // The result of delete is not checked. A file that cannot be
                                // removed stays and is counted again on the next ThreadStart.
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
                // JourneyStart, JourneyEnd, CallStopIn, CallStopOut, SkipStop and Announcement
                // follow the same keep-newest rule, each on its own folder.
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
                        // The loop starts at the limit itself. With a limit of 0, every file in
                        // the folder is deleted.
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
                File LogFile_JourneyEnd = new File("/storage/emulated/0/OBULog_Json/JourneyEnd/");
                if (LogFile_JourneyEnd.exists()) {
                    File[] LogFileList_JourneyEnd = LogFile_JourneyEnd.listFiles();
                    Log.d("obulog", "JourneyEnd Log File Amount:" + LogFile_JourneyEnd.listFiles().length);
                    // With exactly JsonLogReservedNum files nothing is deleted, because the test
                    // is strictly greater than.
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
                // Nothing in this class writes to this folder; runCheckLogFolder only creates it.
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
                // Sorting happens only when trimming is needed, so a folder under the limit is
                // listed but left untouched.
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
                // A file removed between listing and sorting reports lastModified 0. It sorts
                // last, becomes the first to delete, and the exists check then skips it.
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
                // The Announcement day files gather the NSA, TSA, ERA and RWA lines from all four
                // send threads, so this limit counts days of announcements, not single events.
                File LogFile_Announcement = new File("/storage/emulated/0/OBULog_Json/Announcement/");
                if (LogFile_Announcement.exists()) {
                    File[] LogFileList_Announcement = LogFile_Announcement.listFiles();
                    Log.d("obulog", "Announcement Log File Amount:" + LogFile_Announcement.listFiles().length);
                    int iLength_Announcement = LogFile_Announcement.listFiles().length;
                    if (iLength_Announcement > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_Announcement, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_Announcement = f1.lastModified() - f2.lastModified();
                                if (diff_Announcement > 0)
                                    return -1;
                                else if (diff_Announcement == 0)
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
                // Errors are written only to logcat under the tag obulog. A failure here does not
                // stop the IgnitionOffToOn pass that follows.
                File LogFile_IgnitionOnToOff = new File("/storage/emulated/0/OBULog_Json/IgnitionOnToOff/");
                if (LogFile_IgnitionOnToOff.exists()) {
                    File[] LogFileList_IgnitionOnToOff = LogFile_IgnitionOnToOff.listFiles();
                    Log.d("obulog", "IgnitionOnToOff Log File Amount:" + LogFile_IgnitionOnToOff.listFiles().length);
                    int iLength_IgnitionOnToOff = LogFile_IgnitionOnToOff.listFiles().length;
                    if (iLength_IgnitionOnToOff > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_IgnitionOnToOff, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_IgnitionOnToOff = f1.lastModified() - f2.lastModified();
                                if (diff_IgnitionOnToOff > 0)
                                    return -1;
                                else if (diff_IgnitionOnToOff == 0)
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
                File LogFile_IgnitionOffToOn = new File("/storage/emulated/0/OBULog_Json/IgnitionOffToOn/");
                if (LogFile_IgnitionOffToOn.exists()) {
                    File[] LogFileList_IgnitionOffToOn = LogFile_IgnitionOffToOn.listFiles();
                    Log.d("obulog", "IgnitionOffToOn Log File Amount:" + LogFile_IgnitionOffToOn.listFiles().length);
                    int iLength_IgnitionOffToOn = LogFile_IgnitionOffToOn.listFiles().length;
                    if (iLength_IgnitionOffToOn > globalVariable.JsonLogReservedNum) {
                        //以最後修改時間 新到舊 排列
                        Arrays.sort(LogFileList_IgnitionOffToOn, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                long diff_IgnitionOffToOn = f1.lastModified() - f2.lastModified();
                                if (diff_IgnitionOffToOn > 0)
                                    return -1;
                                else if (diff_IgnitionOffToOn == 0)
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
     * Creates the folder tree that the log writers append into. mkdir makes one level and fails if
     * the parent is missing, so OBULog_Json is made before its subfolders. Folders that already
     * exist are left alone.
     */
    private Runnable runCheckLogFolder = new Runnable() {
        public void run() {
            //建立Json Log資料夾
            File folder_Json = new File("/storage/emulated/0/OBULog_Json");
            if (!folder_Json.exists())
                folder_Json.mkdir();

            //建立各類Json Log子資料夾
            File folder_Json_SecondBySecond = new File("/storage/emulated/0/OBULog_Json/SecondBySecond");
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

            File folder_Json_IgnitionOnToOff = new File("/storage/emulated/0/OBULog_Json/IgnitionOnToOff");
            if (!folder_Json_IgnitionOnToOff.exists())
                folder_Json_IgnitionOnToOff.mkdir();

            File folder_Json_IgnitionOffToOn = new File("/storage/emulated/0/OBULog_Json/IgnitionOffToOn");
            if (!folder_Json_IgnitionOffToOn.exists())
                folder_Json_IgnitionOffToOn.mkdir();

            File folder_Json_Announcement = new File("/storage/emulated/0/OBULog_Json/Announcement");
            if (!folder_Json_Announcement.exists())
                folder_Json_Announcement.mkdir();

            //建立WebAPI資料夾
            File folder_WebAPI = new File("/storage/emulated/0/OBULog_WebAPI");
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
        // While isRunning, checks isCanMoveLog once per pass and starts runMoveLog on a new thread
        // when it is set. One pass takes about 36.1 s: 5000 ms before the check and 31111 ms after
        // it.
        public void run() {
            while (isRunning) {
                globalVariable.Sleep(5000);
                if (globalVariable.isCanMoveLog) {
                    mThread_MoveLog = new Thread(runMoveLog);
                    // The timer does not wait for the move thread, which goes on to zip and upload
                    // by itself.
                    mThread_MoveLog.start();
                }
                globalVariable.Sleep(31111);
            }
        }
    };

    /**
     * Formats: MM-dd for the move and send gates, yyyyMMdd for the zip name, and yyyyMM for the
     * FTP month folder. The constructor sets all of them to UTC.
     */
    private SimpleDateFormat sdf_LogCheck, sdf_LogMove, sdf_LogZip, sdf_LogFTP;

    private Runnable runMoveLog = new Runnable() {// 移動WebAPI log檔、壓縮後另開執行緒上傳FTP

        @Override
        public void run() {
            // The MM-dd stamp works as a once-per-day gate. If LogMoveDate.txt already holds
            // today's stamp, isLogCanMove is cleared and the move is skipped.
            dt_LogMove = new Date();
            strDate_LogMove = sdf_LogMove.format(dt_LogMove);

            try {// 讀取MoveLog的紀錄，如果這個時間已存在，就不移動file
                // If LogMoveDate.txt is missing, opening it throws. The catch logs the error and
                // isLogCanMove keeps its earlier value, so a device without the file can still
                // move.
                brLog1 = new BufferedReader(new FileReader("/storage/emulated/0/VELVINOR/LogMoveDate.txt"));
                while(true){// 將每一行記錄的時間跟現在的時間逐一比對
                    String read = brLog1.readLine();
                    if(read == null){
                        brLog1.close();
                        break;
                    }else{
                        // An exact text match on the MM-dd stamp. Every line of the file is
                        // checked, but the writer below leaves only one.
                        if (read.equals(strDate_LogMove)) {
                            // Nothing in this class sets isLogCanMove back to true, so once
                            // cleared it stays false for later runs unless other code resets it.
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
                        // Moves each file with renameTo. The result is not checked, so a file that
                        // cannot be renamed stays in OBULog_WebAPI and is tried again on the next
                        // run.
                        for (int i = 0, iLength_WebAPI = LogFile_WebAPI.listFiles().length; i < iLength_WebAPI; i++) {
                            Log.d("obu", "WebAPI Log File Name:"+LogFileList_WebAPI[i].getName());
                            String MoveFileName_WebAPI = LogFileList_WebAPI[i].getName();// 取得檔案的名稱
                            File MoveFile_WebAPI_Now = new File("/storage/emulated/0/OBULog_WebAPI/"+MoveFileName_WebAPI);// 取得在舊檔名路徑的檔案
                            File MoveFile_WebAPI_New = new File("/storage/emulated/0/OBULog_WebAPI_Copy/"+MoveFileName_WebAPI);// 設定要將檔案移動到的新路徑
                            MoveFile_WebAPI_Now.renameTo(MoveFile_WebAPI_New);// 將檔案從舊路徑移動到新路徑
                        }
                        try {// 移動完file後，將這次移動的時間記錄起來，避免重複移動
                            // Overwritten with the stamp alone and no line break. readLine still
                            // returns it as a single line.
                            FileWriter mFileWriter = new FileWriter("/storage/emulated/0/VELVINOR/LogMoveDate.txt", false);
                            mFileWriter.write(strDate_LogMove);
                            mFileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){}

            }
            // Runs whether or not the move happened. It clears old zips, applies the send gate,
            // and then zips whatever is in the copy folder.
            try {
                dt_LogCheck = new Date();
                strDate_LogCheck = sdf_LogCheck.format(dt_LogCheck);

                dt_LogZip = new Date();
                strDate_LogZip = sdf_LogZip.format(dt_LogZip);

               // listFiles returns null when the zip folder is missing, and reading its length
               // then throws. The outer catch ends this block, but the two threads started below
               // still start.
               File LogZipFolder = new File("/storage/emulated/0/OBULog_WebAPI_Zip/");// 取得之前壓縮出來但沒刪除的檔案
                File[] LogZipFileList = LogZipFolder.listFiles();// 取得檔案列表
                int iZipLength = LogZipFolder.listFiles().length;
                // Every leftover zip is deleted first, so that the folder holds at most the one
                // archive made below.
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
                    // The same gate, applied to LogSendDate.txt. runFTPLog writes that file only
                    // after a successful upload, so the copy folder is zipped again on each run
                    // until an upload succeeds.
                    brLog = new BufferedReader(new FileReader("/storage/emulated/0/VELVINOR/LogSendDate.txt"));
                    while(true){// 將每一行記錄的時間跟現在的時間逐一比對
                        String read = brLog.readLine();
                        if(read == null){
                            brLog.close();
                            break;
                        }else{
                            // strDate_LogCheck uses the same MM-dd pattern as the move stamp, so
                            // both gates switch at midnight UTC.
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
                            // An empty copy folder makes no zip, and runFTPLog then fails to open
                            // a file to upload.
                            if (iLength>0) {
                                Log.d("obu", "runMutiZip Start");

                                // Copies each file into the archive in chunks of 1024 bytes.
                                // Entries take the bare file name, so the zip has no folders
                                // inside it.
                                int BUFFER = 1024;
                                byte data[] = new byte[BUFFER];

                                // Example name: a Vehicle_id of " AB12 " is trimmed to AB12, and
                                // the archive becomes AB12_ followed by the yyyyMMdd stamp and
                                // .zip.
                                ZipOutputStream out = new ZipOutputStream(new FileOutputStream("/storage/emulated/0/OBULog_WebAPI_Zip/"+globalVariable.Vehicle_id.trim()+"_"+strDate_LogZip+".zip"));
                                // in.read returns -1 at the end of each file, which ends the inner
                                // copy before the entry is closed.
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

            // runFTPLog reads strDate_LogZip and strDate_LogCheck as set above, so it starts only
            // after they have been formatted.
            new Thread(runFTPLog).start();// 另開執行緒上傳FTP
            // Each run also starts another runTimerStatusUpdate loop. That loop starts a status
            // send every second while isRunning.
            new Thread(runTimerStatusUpdate).start();

        }
    };

    /**
     * Uploads the zip made by runMoveLog into a folder per vehicle and then per UTC month. On
     * success it deletes the uploaded copies and the zip, and records the send stamp in
     * LogSendDate.txt.
     */
    private Runnable runFTPLog = new Runnable() {

        @Override
        public void run() {
            // runMoveLog starts this thread after its zipping step, so this five-second wait comes
            // on top of the zip time.
            globalVariable.Sleep(5000);
                try {// 取得上傳到ftp的時間，作為目錄名稱
                    dt_LogFTP = new Date();
                    strDate_LogFTP = sdf_LogFTP.format(dt_LogFTP);

                    // Checked again here, so a day already sent, or a gate cleared by a parallel
                    // run, skips the upload.
                    if (globalVariable.isLogCanSend) {
                        File LogFile = new File("/storage/emulated/0/OBULog_WebAPI_Zip/");
                        File LogFile_Copy = new File("/storage/emulated/0/OBULog_WebAPI_Copy/");
                        if (LogFile.exists()) {// 上傳之前再檢查一次file.exist
                            // The copy folder is listed before the upload, and only these files
                            // are deleted on success. Files moved in later wait for the next run.
                            File[] LogFileList = LogFile_Copy.listFiles();
                            int iLength = LogFile_Copy.listFiles().length;
                            // Starts true. It is cleared on a refused login or on any exception,
                            // and otherwise takes the storeFile result.
                            boolean isUpLoadOK = true;// ftp是否上傳成功
                            FTPClient ftpClient = new FTPClient();
                            Log.d("obu", "FTPUploadFile Start");
                            FileInputStream fis = null;
                            try{
                                // This name must match the one runMoveLog built, so both use the
                                // trimmed Vehicle_id and the same strDate_LogZip.
                                File uploadFile = new File("/storage/emulated/0/OBULog_WebAPI_Zip/"+globalVariable.Vehicle_id.trim()+"_"+strDate_LogZip+".zip");
                                // FTP.DEFAULT_PORT is the standard FTP control port, 21.
                                ftpClient.connect(globalVariable.ServerIP(), FTP.DEFAULT_PORT);
                                boolean loginResult = ftpClient.login("Sample-Web\\ftp", "FTP_PASSWORD_PLACEHOLDER");
                                Log.d("obu", "FTP loginResult:"+loginResult);
                                int returnCode = ftpClient.getReplyCode();
                                Log.d("obu", "FTP returnCode:"+returnCode);
                                Log.d("obu", "FTPReply isPositiveCompletion:"+FTPReply.isPositiveCompletion(returnCode));
                                // Needs both a successful login and a 2xx completion reply.
                                // Otherwise nothing is stored and the upload counts as failed.
                                if(loginResult && FTPReply.isPositiveCompletion(returnCode)){
                                    ftpClient.changeWorkingDirectory("/");
                                    // １個目の目錄名設定
                                    String path1 = globalVariable.Vehicle_id.trim();
                                    // cwd returns the reply code, and 250 (FILE_ACTION_OK) means
                                    // the vehicle folder exists. Any other code makes the folder
                                    // before changing into it.
                                    if (ftpClient.cwd(path1) == FTPReply.FILE_ACTION_OK) {
                                        ftpClient.changeWorkingDirectory(path1);
                                    } else {
                                        ftpClient.makeDirectory(path1);
                                        ftpClient.changeWorkingDirectory(path1);
                                    }
                                    // ２個目の目錄名設定
                                    String path2 = strDate_LogFTP;
                                    // The second level is the upload month in yyyyMM, so all
                                    // uploads of one vehicle are grouped by month.
                                    if (ftpClient.cwd(path2) == FTPReply.FILE_ACTION_OK) {
                                        ftpClient.changeWorkingDirectory(path2);
                                    } else {
                                        ftpClient.makeDirectory(path2);
                                        ftpClient.changeWorkingDirectory(path2);
                                    }
                                    ftpClient.setBufferSize(1024);
                                    ftpClient.setControlEncoding("UTF-8");
                                    // Binary mode keeps the zip bytes unchanged. Passive mode has
                                    // the client open the data connection to the server.
                                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                                    ftpClient.enterLocalPassiveMode();      //FTP主被動設定
                                    fis = new FileInputStream(uploadFile);
                                    // storeFile returns true only when the server confirms that
                                    // the transfer completed.
                                    isUpLoadOK = ftpClient.storeFile(uploadFile.getName(), fis);
                                }else{
                                    isUpLoadOK = false;
                                }
                                Log.d("obu", "FTPUploadFile Finish");
                            } catch (Exception e) {
                                Log.d("obu", "FTPUploadFile error:"+e);
                                // Any exception during connect, login, folder setup or transfer
                                // marks the upload as failed, so no local file is deleted.
                                if(isUpLoadOK){
                                    isUpLoadOK = false;
                                }
                            }
                            finally {
                                try {// 斷開FTP連線
                                    // The disconnect in finally runs on every path, including
                                    // after a failed connect.
                                    ftpClient.disconnect();
                                } catch (IOException ex) {
                                    Log.d("obu", "FTPUploadFile disconnect error:"+ex);
                                }
                            }

                            if(isUpLoadOK){// 如果上傳成功的話，就刪除此次上傳的file及zip，並將此日期時間記錄到txt中
                                // Deletes only the files listed before the upload. Each path is
                                // rebuilt from its name in the copy folder.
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
                                    // Writing strDate_LogCheck closes the send gate. The next
                                    // runMoveLog finds the stamp in LogSendDate.txt and clears
                                    // isLogCanSend.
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

     /**
      * Drains SkipStopMove.txt into SendOBULog/SkipStop.txt: every line is appended with a CRLF
      * ending, and then the source is truncated to empty. The target folder must exist, or the
      * first FileWriter throws and the source is left as it was.
      */
     private Runnable runCopyLog_SkipStop = new Runnable() {

         @Override
         public void run() {
             try {
                 String read;
                 brCopy_SkipStop = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/SkipStopMove.txt"));
                 while((read=brCopy_SkipStop.readLine())!=null){
                     // A writer is opened and closed for each line, so every copied line is on
                     // disk even if a later read fails.
                     FileWriter mFileWriter = new FileWriter("/storage/emulated/0/SendOBULog/SkipStop.txt", true);
                     mFileWriter.write(read+"\r\n");
                     mFileWriter.close();
                 }
                 brCopy_SkipStop.close();

                 // Truncation runs only after the last line has been read. An error before that
                 // leaves the source intact, so a later run copies those lines again.
                 FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog/SkipStopMove.txt", false);
                 mFileWriter.write("");
                 mFileWriter.close();

             }catch (Exception e){
                 Log.d("obu", "SkipStop copy error:"+e);
             }
         }
     };

    /**
     * Same drain as runCopyLog_SkipStop, from CallStopOutMove.txt into SendOBULog/CallStopOut.txt.
     */
    private Runnable runCopyLog_CallStopOut = new Runnable() {

        @Override
        public void run() {
            try {
                String read;
                brCopy_CallStopOut = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/CallStopOutMove.txt"));
                while((read=brCopy_CallStopOut.readLine())!=null){
                    // Example: a source of three lines a, b and c leaves the target ending in a, b
                    // and c, each followed by CRLF, and the source empty.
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

    /**
     * Same drain for the CallStopIn files.
     */
    private Runnable runCopyLog_CallStopIn = new Runnable() {

        @Override
        public void run() {
            try {
                String read;
                brCopy_CallStopIn = new BufferedReader(new FileReader("/storage/emulated/0/OBULog/CallStopInMove.txt"));
                while((read=brCopy_CallStopIn.readLine())!=null){
                    // readLine strips the source's own line ending, so both CR and LF endings come
                    // out as CRLF in the target.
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

    /**
     * Same drain for the JourneyEnd files.
     */
    private Runnable runCopyLog_JourneyEnd = new Runnable() {

        @Override
        public void run() {
            try {
                String read;
                // If the Move file is missing, this open throws and the error is logged. The
                // target is not touched.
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

    /**
     * Same drain for the JourneyStart files.
     */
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

                // The false flag makes FileWriter truncate the file, and writing "" leaves it
                // empty.
                FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog/JourneyStartMove.txt", false);
                mFileWriter.write("");
                mFileWriter.close();

            }catch (Exception e){
                Log.d("obu", "JourneyStart copy error:"+e);
            }
        }
    };

    /**
     * Same drain for the SecondBySecond files. An empty source copies nothing but is still
     * rewritten as empty.
     */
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
            // Each removal has its own try, so a null container or a missing index skips only that
            // step and the rest still run.
            try {
                globalVariable.ScrollView_TripOpenStopLayout.removeAllViews();
            }catch (Exception e){}
            // Walks 200 fixed slots. If the array is shorter, the extra indexes throw
            // ArrayIndexOutOfBoundsException, and each one is logged by index.
            for(int i=0; i<200; i++){
                try {
                    globalVariable.TripOpenStopLayout[i].removeAllViews();
                }catch (Exception e){
                    Log.d("obu", "i:"+i+" , "+e);
                }
            }
            try {
                // The manual list is cleared the same way as the automatic list above.
                globalVariable.ScrollView_TripOpenStopLayout_Manual.removeAllViews();
            }catch (Exception e){}
            for(int i=0; i<200; i++){
                try {
                    globalVariable.TripOpenStopLayout_Manual[i].removeAllViews();
                }catch (Exception e){
                    Log.d("obu", "i:"+i+" , "+e);
                }
            }
            // Set only after both lists have been walked, so when isTOremoveItem turns true this
            // run has finished.
            if(!globalVariable.isTOremoveItem){
                globalVariable.isTOremoveItem = true;
            }
        }
    };

	/**
	 * Formatters for the status sample and the announcement events. The constructor builds them
	 * with the same two patterns as the ignition ones.
	 */
	private SimpleDateFormat sdf_StatusUpdate;
	private SimpleDateFormat sdf_StatusUpdate_Log;
	private SimpleDateFormat sdf_RWA;
	private SimpleDateFormat sdf_RWA_Log;
	private SimpleDateFormat sdf_SNSA;
	private SimpleDateFormat sdf_SNSA_Log;
	// 格式化要發出事件的時間字串 (進站語音通知)
	private SimpleDateFormat sdf_NSA;
	// 格式化Log檔案名稱的時間字串 (進站語音通知)
	private SimpleDateFormat sdf_NSA_Log;
	// 格式化要發出事件的時間字串 (到站語音通知)
	private SimpleDateFormat sdf_TSA;
	// 格式化Log檔案名稱的時間字串 (到站語音通知)
	private SimpleDateFormat sdf_TSA_Log;
	private SimpleDateFormat sdf_ERA;
	private SimpleDateFormat sdf_ERA_Log;

	/**
	 * Stores the shared GlobalVariable and builds every formatter with a fixed UTC zone, so the
	 * stamps do not depend on the device's zone. The Runnables are created as field initialisers,
	 * but they run only on threads started after this constructor returns.
	 */
	public ClassThread(GlobalVariable global){
		globalVariable = global;
		
		// Event times use yyyy-MM-dd HH:mm:ss and file days use yyyyMMdd. GMT+00:00 makes both
		// UTC.
		sdf_StatusUpdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_StatusUpdate.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_StatusUpdate_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_StatusUpdate_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_IgnitionOnToOff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_IgnitionOnToOff.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_IgnitionOnToOff_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_IgnitionOnToOff_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_IgnitionOffToOn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_IgnitionOffToOn.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_IgnitionOffToOn_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_IgnitionOffToOn_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_RWA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_RWA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_RWA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_RWA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_SNSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_SNSA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_SNSA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_SNSA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_NSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_NSA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_NSA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_NSA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_TSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_TSA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_TSA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_TSA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_ERA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_ERA.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_ERA_Log = new SimpleDateFormat("yyyyMMdd");
		sdf_ERA_Log.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		// MM-dd carries no year, so the move and send gates match the same day in any year.
		sdf_LogCheck = new SimpleDateFormat("MM-dd");
		sdf_LogCheck.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_LogMove = new SimpleDateFormat("MM-dd");
		sdf_LogMove.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		sdf_LogZip = new SimpleDateFormat("yyyyMMdd");
		sdf_LogZip.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		// yyyyMM names the monthly folder on the FTP server.
		sdf_LogFTP = new SimpleDateFormat("yyyyMM");
		sdf_LogFTP.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
	}
	
	/**
	 * Sets isRunning, starts the mileage calculation in GlobalVariable, and then starts three
	 * one-off threads: folder creation, the delayed trim and an immediate log move. It does not
	 * start runGetGPIOTimer or runMoveLogTimer; runMoveLog in turn starts the upload and the
	 * once-a-second status loop.
	 */
	public void ThreadStart(){
		// Calling this twice keeps isRunning true but starts a second set of the three threads.
		if (isRunning == false) {
			isRunning = true;
		}		
		globalVariable.StartMileageCalculate();	
		
		Thread mThread_CheckLogFolder = new Thread(runCheckLogFolder);
		mThread_CheckLogFolder.start();
		Thread mThread_DeleteLog = new Thread(runDeleteLog);
		mThread_DeleteLog.start();
		// This local shares its name with the mThread_MoveLog field and hides it, so the field
		// keeps what runMoveLogTimer stored.
		Thread mThread_MoveLog = new Thread(runMoveLog);
		mThread_MoveLog.start();
	}
	
	/**
	 * While isRunning, starts one runSendStatusUpdate thread per second. Each send runs on its own
	 * thread, so a slow post does not delay the next sample.
	 */
	private Runnable runTimerStatusUpdate = new Runnable(){
		@Override
		public void run() {
			while(isRunning){
				mThread_SendStatusUpdate = new Thread(runSendStatusUpdate);
				mThread_SendStatusUpdate.start();
				
				globalVariable.Sleep(1000);//每秒執行
			}
		}
	};
	
	/**
	 * Adds one sample per call to a shared batch of ten and, on the tenth, logs the batch and
	 * posts it with the current position and trip state. Counter trace: 0 becomes 1 and starts a
	 * new array, 1 to 9 step up by one, 9 becomes 10 and sends, and 10 wraps back to 1.
	 */
	private Runnable runSendStatusUpdate = new Runnable(){
		@Override
		public void run() {
			// Samples are collected in batches of ten; the tenth one logs and sends the batch
			if(iCount_sbsl==10){
				iCount_sbsl = 1;
			}else{
				iCount_sbsl++;
			}
			
			// A new array starts only with sample 1, and samples 2 to 10 append to that array.
			if(iCount_sbsl == 1){
				jsonArray = new JSONArray();
				strJSON = null;
			}
			jsonObj = new JSONObject();
			
			// datetime is the UTC time of this sample. The file day comes from a second Date read
			// a moment later.
			dt_StatusUpdate = new Date();
			strDate_StatusUpdate = sdf_StatusUpdate.format(dt_StatusUpdate);	
			dt_StatusUpdate_Log = new Date();
			strDate_StatusUpdate_Log = sdf_StatusUpdate_Log.format(dt_StatusUpdate_Log);
						
			try {				
				jsonObj.put("Registration_no", globalVariable.Vehicle_id);
				// Sequence_number is the position from 1 to 10 within the batch, not a running
				// total.
				jsonObj.put("Sequence_number", iCount_sbsl);
				jsonObj.put("datetime", strDate_StatusUpdate);				
				jsonObj.put("Vehicle_speed", globalVariable.GPS_Speed);
				jsonObj.put("Engine_speed", globalVariable.EngineSpeed);
				jsonObj.put("Calculated_acce", globalVariable.Calculated_Acce_GPS);
				jsonObj.put("Foot_brake_status", globalVariable.Foot_Brake_Status);
				jsonObj.put("Front_door_open_status", globalVariable.Front_Door_Open_Status);
				jsonObj.put("Middle_door_open_status", globalVariable.Middle_Door_Open_Status);
				jsonObj.put("Bell_push_status", globalVariable.Bell_Push_Status);	
				jsonObj.put("Latitude", globalVariable.GPS_Lati_Nmea);
				jsonObj.put("Longitude", globalVariable.GPS_Long_Nmea);
				jsonObj.put("Odometer", globalVariable.OdoMeter);
				jsonObj.put("Speed_source", globalVariable.Speed_Source);
				jsonObj.put("sensor_acce_X_axis", globalVariable.OBU_Sensor_Gx);
				jsonObj.put("sensor_acce_Y_axis", globalVariable.OBU_Sensor_Gy);
				jsonObj.put("sensor_acce_Z_axis", globalVariable.OBU_Sensor_Gz);
				// driving_status is 2 while on a stop and 1 otherwise.
				if(globalVariable.isOnStop){
					jsonObj.put("driving_status", 2);	
				}else{
					jsonObj.put("driving_status", 1);
				}
				// With no trip open, the two since-last-stop values are sent as the texts "0" and
				// "0.0".
				if(globalVariable.isTripOpen){
					jsonObj.put("distance_driven_since_last_stop", String.valueOf(globalVariable.LastStopDistance));
					jsonObj.put("average_speed_since_last_stop", String.valueOf(globalVariable.Average_Speed));
				}else{
					jsonObj.put("distance_driven_since_last_stop", "0");
					jsonObj.put("average_speed_since_last_stop", "0.0");
				}

				jsonArray.put(jsonObj);
				// strJSON is refreshed after every sample, so by the tenth it holds all ten.
				strJSON = jsonArray.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Only the tenth sample writes and posts. Samples 1 to 9 only add to the array.
			if(iCount_sbsl == 10){//存本機log
				try {
					// One line per batch goes into the day's SecondBySecond_Json file. At one
					// batch every ten seconds, a full day gives about 8640 lines.
					FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/SecondBySecond/SecondBySecond_Json_"+ strDate_StatusUpdate_Log +".txt",true);
					mFileWriter.write(strJSON+"\r\n");
					mFileWriter.close();
				} catch (IOException e) {
									e.printStackTrace();
				}
				
				try {
					jsonObj_params = new JSONObject();
					strJSON_params = null;
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("Registration_no", globalVariable.Vehicle_id));
					jsonObj_params.put("Registration_no", globalVariable.Vehicle_id);
					params.add(new BasicNameValuePair("Event_data", strJSON));
					// The log object nests the array itself, while the request carries its text.
					jsonObj_params.put("Event_data", jsonArray);	
										
					if(globalVariable.Ignition_Status == true){	
						params.add(new BasicNameValuePair("Ignition_status", "true"));
						jsonObj_params.put("Ignition_status", "true");
					}else{
						params.add(new BasicNameValuePair("Ignition_status", "false"));
						jsonObj_params.put("Ignition_status", "false");
					}
					params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
					jsonObj_params.put("Latitude", globalVariable.GPS_Lati_Nmea);
					params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
					jsonObj_params.put("Longitude", globalVariable.GPS_Long_Nmea);	
					params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
					jsonObj_params.put("Odometer", globalVariable.OdoMeter);
					params.add(new BasicNameValuePair("Vehicle_head_direction", globalVariable.GPS_TrackAngle));
					jsonObj_params.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);
					
					// Route_id here comes from OBU_Route_id, while the announcement sends use
					// Choice_RouteID.
					params.add(new BasicNameValuePair("Route_id", globalVariable.OBU_Route_id));
					jsonObj_params.put("Route_id", globalVariable.OBU_Route_id);
					params.add(new BasicNameValuePair("Snap_direction", globalVariable.GPS_TrackAngle));
					jsonObj_params.put("Snap_direction", globalVariable.GPS_TrackAngle);
					params.add(new BasicNameValuePair("Snap_longitude", globalVariable.GPS_Long_Nmea));
					jsonObj_params.put("Snap_longitude", globalVariable.GPS_Long_Nmea);
					params.add(new BasicNameValuePair("Snap_latitude", globalVariable.GPS_Lati_Nmea));
					jsonObj_params.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);
					params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
					jsonObj_params.put("Vehicle_speed", globalVariable.GPS_Speed);
					params.add(new BasicNameValuePair("Vehicle_speed_source", globalVariable.Speed_Source));	
					jsonObj_params.put("Vehicle_speed_source", globalVariable.Speed_Source);
					params.add(new BasicNameValuePair("Trip_id", globalVariable.OBU_trip_id));
					jsonObj_params.put("Trip_id", globalVariable.OBU_trip_id);
					if(globalVariable.isOnStop){
						params.add(new BasicNameValuePair("is_on_stop", "true"));
						jsonObj_params.put("is_on_stop", "true");
					}else{
						params.add(new BasicNameValuePair("is_on_stop", "false"));
						jsonObj_params.put("is_on_stop", "false");
					}
					if(globalVariable.is_Incident_On){
						params.add(new BasicNameValuePair("is_incident_on", "true"));	
						jsonObj_params.put("is_incident_on", "true");	
					}else{
						params.add(new BasicNameValuePair("is_incident_on", "false"));
						jsonObj_params.put("is_incident_on", "false");
					}
					// Distance_from_start_stop is TripDistance while a trip is open, and "0.0"
					// otherwise.
					if(globalVariable.isTripOpen){
						params.add(new BasicNameValuePair("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance)));
						jsonObj_params.put("Distance_from_start_stop", String.valueOf(globalVariable.TripDistance));
					}else{
						params.add(new BasicNameValuePair("Distance_from_start_stop", "0.0"));
						jsonObj_params.put("Distance_from_start_stop", "0.0");
					}
					strJSON_params = jsonObj_params.toString(); 
					try {
						// This file lands in OBULog_WebAPI, where runMoveLog later picks it up for
						// zipping and upload.
						FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/SecondBySecond_WebAPI_"+ strDate_StatusUpdate_Log +".txt",true);
						mFileWriter.write(strJSON_params+"\r\n");
						mFileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
										
					// A null reply counts as a failed send; iCount_NoReply therefore holds the
					// number of consecutive failed batches and drops back to 0 on the first reply.
					String strJSON_Recv =  globalVariable.GetJSONWebAPI_POST_StatusUpdate("OBU/Bus_status/", params);
					
					Log.d("devlog","StatusUpdate json:"+ strJSON_Recv);
					
					// There is no retry: a failed batch is counted and dropped, and the next batch
					// follows about ten seconds later. Example: three null replies in a row leave
					// iCount_NoReply at 3, and the next reply resets it to 0.
					if(strJSON_Recv!=null){
						if(globalVariable.iCount_NoReply!=0){
							globalVariable.iCount_NoReply = 0;
						}
					}else{
						globalVariable.iCount_NoReply++;
					}
				} catch (Exception e) {

				}
			}
		}
	};
	
	/**
	 * Runs runRemove_TripOpen on its own thread and returns at once. isTOremoveItem turns true
	 * when that run finishes.
	 */
	public void StartRemove_TripOpen(){
		Thread mThread_Remove_TripOpen = new Thread(runRemove_TripOpen);
		mThread_Remove_TripOpen.start();
	}

	/**
	 * Starts a thread that plays the route welcome clip and then the stop clip. The thread's
	 * ticket is taken while the object is built here, so play order follows the order of calls to
	 * the Play methods.
	 */
	public void PlayBSAStartStop(
			String RouteCode, 
			String RouteDestination,
			String RouteVariant, 
			String PlayFileName_RWA, 
			String DownloadURL_RWA,
			String PlayFileName_NSA,
			String DownloadURL_NSA,
			String StopName,
			int StopIndex) {

		// Each call assigns a new thread to this field. Earlier threads still wait for their own
		// tickets and play in order.
		mThread_PlayBSAStartStop = new PlayBSAStartStopThread(
				RouteCode, 
				RouteDestination, 
				RouteVariant, 
				PlayFileName_RWA,
				DownloadURL_RWA, 
				PlayFileName_NSA,
				DownloadURL_NSA,
				StopName,
				StopIndex);
		mThread_PlayBSAStartStop.start();
	}

	/**
	 * Starts a thread that plays the arrival clip for StopIndex. The clip repeats according to the
	 * front door state until the stop's isPlayAnnouncement_In clears.
	 */
	public void PlayTSA(
			String RouteCode, 
			String RouteDestination, 
			String RouteVariant,
			String PlayFileName,
			String DownloadURL,
			String StopName,
			int StopIndex) {

		mThread_PlayTSA = new PlayTSAThread(
				RouteCode, 
				RouteDestination,
				RouteVariant, 
				PlayFileName, 
				DownloadURL,
				StopName,
				StopIndex);
		mThread_PlayTSA.start();
	}

	/**
	 * Starts a thread that plays one next-stop clip when its ticket comes up, and posts an NSA
	 * event when the clip plays.
	 */
	public void PlayNSA(
			String RouteCode, 
			String RouteDestination, 
			String RouteVariant,
			String PlayFileName, 
			String DownloadURL,
			String StopName,
			int StopIndex
			) {
		mThread_PlayNSA = new PlayNSAThread(RouteCode, RouteDestination, RouteVariant, PlayFileName, DownloadURL,
				StopName,StopIndex);
		mThread_PlayNSA.start();
	}

	/**
	 * Starts a thread that plays one ERA clip when its ticket comes up. Unlike the NSA thread, it
	 * does not check the stop's isPlayAnnouncement_Out.
	 */
	public void PlayERA(
			String RouteCode, 
			String RouteDestination, 
			String RouteVariant,
			String PlayFileName, 
			String DownloadURL,
			String StopName,
			int StopIndex
			) {
		mThread_PlayERA = new PlayERAThread(RouteCode, RouteDestination, RouteVariant, PlayFileName, DownloadURL,
				StopName,StopIndex);
		mThread_PlayERA.start();
	}

    /**
     * Downloads one audio file on its own thread and stores it at
     * /storage/emulated/0/VELVINOR/RouteCode/RouteDestination/RouteVariant/StopName/Type/PlayFileName.
     * A null field becomes a directory named "null" through string concatenation.
     */
    private class DownloadBSAFileThread extends Thread{
        String RouteCode_Download, RouteDestination_Download, RouteVariant_Download, PlayFileName_Download, DownloadURL_Download, StopName_Download, Type_Download;

        /**
         * Only stores the arguments. Nothing is fetched until start is called.
         */
        DownloadBSAFileThread(String RouteCode, String RouteDestination, String RouteVariant, String PlayFileName, String DownloadURL, String StopName, String Type){
            this.RouteCode_Download=RouteCode;
            this.RouteDestination_Download=RouteDestination;
            this.RouteVariant_Download=RouteVariant;
            this.PlayFileName_Download=PlayFileName;
            this.DownloadURL_Download=DownloadURL;
            this.StopName_Download=StopName;
            this.Type_Download=Type;
        }

        /**
         * Opens the connection, creates each missing folder level in turn, streams the body into a
         * temp file, and then renames it to the final name.
         */
        public void run(){
            Log.d("robin", "DownloadBSAFileThread Run");
            Log.d("robin", "DownloadURL_Download:"+DownloadURL_Download);

            try {
                // A null or malformed DownloadURL throws here and is logged, and no folder is
                // created.
                URL url = new URL(DownloadURL_Download);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Allows 10 s to connect and 50 s between reads; a timeout throws and ends the
                // download.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(50000);
                conn.connect();
                // getInputStream throws for HTTP error replies such as 404, so nothing is written
                // for a clip the server lacks.
                InputStream is = conn.getInputStream();
                Log.d("robin", "DownloadBSAFile Test1");
                // mkdir makes one level only, so each level from the route code down to the type
                // is created in order. The audio root folder itself must already exist.
                File file_RouteCode = new File("/storage/emulated/0/NECHK/"+RouteCode_Download);
                Log.d("robin", "DownloadBSAFile Test2");
                if(!file_RouteCode.exists()){
                    file_RouteCode.mkdir();
                }
                Log.d("robin", "DownloadBSAFile Test3");
                File file_RouteDestination = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download);
                if(!file_RouteDestination.exists()){
                    file_RouteDestination.mkdir();
                }

                File file_RouteVariant = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download);
                if(!file_RouteVariant.exists()){
                    file_RouteVariant.mkdir();
                }
                File file_StopName = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download);
                if(!file_StopName.exists()){
                    file_StopName.mkdir();
                }

                File file_Type = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download);
                if(!file_Type.exists()){
                    file_Type.mkdir();
                }
                // Splits at the last dot. For "stop12.mp3", name is "stop12" and file_type is
                // "mp3", so the temp file is "stop12_Tempmp3". A name with no dot gives -1 here,
                // the substring throws, and the download stops before anything is written.
                int i=PlayFileName_Download.lastIndexOf(".");
                String name = PlayFileName_Download.substring(0,i);
                String file_type = PlayFileName_Download.substring(i+1,PlayFileName_Download.length());

                // Download into a temporary file, renamed to the final name once the stream ends
                File VoiceFile_Temp = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+name + "_Temp" + file_type);
                File VoiceFile = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+PlayFileName_Download);
                FileOutputStream fos = new FileOutputStream(VoiceFile_Temp);
                byte[] buf = new byte[1024];
                int numread;
                int count = 0;
                boolean interceptFlag = false;
                // read returns -1 at the end of the stream, which ends the loop. interceptFlag
                // stays false in this code, so the break never runs.
                while ((numread = (is.read(buf))) > 0) {
                    count = numread;
                    fos.write(buf, 0, numread);
                    if (interceptFlag) {
                        break;
                    }
                }
                Log.d("robin", "numread:" + numread);
                // The final name appears only once the whole stream has been written, so a player
                // never opens a partial clip under that name.
                VoiceFile_Temp.renameTo(VoiceFile);
                fos.close();
                is.close();
            }catch (Exception e){
                Log.d("robin", "DownloadBSAFile error:"+e);
            }
        }
    }

    /**
     * Same download as DownloadBSAFileThread, started by PlayNSAThread with the type "NSA". Only
     * the log texts differ.
     */
    private class DownloadNSAFileThread extends Thread{
        String RouteCode_Download, RouteDestination_Download, RouteVariant_Download, PlayFileName_Download, DownloadURL_Download, StopName_Download, Type_Download;

        DownloadNSAFileThread(String RouteCode, String RouteDestination, String RouteVariant, String PlayFileName, String DownloadURL, String StopName, String Type){
            this.RouteCode_Download=RouteCode;
            this.RouteDestination_Download=RouteDestination;
            this.RouteVariant_Download=RouteVariant;
            this.PlayFileName_Download=PlayFileName;
            this.DownloadURL_Download=DownloadURL;
            this.StopName_Download=StopName;
            this.Type_Download=Type;
        }

        public void run(){
            Log.d("robin", "DownloadNSAFileThread Run");
            Log.d("robin", "DownloadURL_Download:"+DownloadURL_Download);
            try {
                URL url = new URL(DownloadURL_Download);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(50000);
                conn.connect();
                InputStream is = conn.getInputStream();
                Log.d("robin", "DownloadNSAFile Test1");
                File file_RouteCode = new File("/storage/emulated/0/NECHK/"+RouteCode_Download);
                Log.d("robin", "DownloadNSAFile Test2");
                if(!file_RouteCode.exists()){
                    file_RouteCode.mkdir();
                }
                Log.d("robin", "DownloadNSAFile Test3");
                File file_RouteDestination = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download);
                if(!file_RouteDestination.exists()){
                    file_RouteDestination.mkdir();
                }

                File file_RouteVariant = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download);
                if(!file_RouteVariant.exists()){
                    file_RouteVariant.mkdir();
                }
                File file_StopName = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download);
                if(!file_StopName.exists()){
                    file_StopName.mkdir();
                }

                File file_Type = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download);
                if(!file_Type.exists()){
                    file_Type.mkdir();
                }
                // Example: "next.wav" gives a temp file "next_Tempwav" beside the final
                // "next.wav".
                int i=PlayFileName_Download.lastIndexOf(".");
                String name = PlayFileName_Download.substring(0,i);
                String file_type = PlayFileName_Download.substring(i+1,PlayFileName_Download.length());

                // Download into a temporary file, renamed to the final name once the stream ends
                File VoiceFile_Temp = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+name + "_Temp" + file_type);
                File VoiceFile = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+PlayFileName_Download);
                // FileOutputStream replaces any temp file left behind by an earlier failed
                // download.
                FileOutputStream fos = new FileOutputStream(VoiceFile_Temp);
                byte[] buf = new byte[1024];
                int numread;
                int count = 0;
                boolean interceptFlag = false;
                while ((numread = (is.read(buf))) > 0) {
                    count = numread;
                    fos.write(buf, 0, numread);
                    if (interceptFlag) {
                        break;
                    }
                }
                Log.d("robin", "numread:" + numread);
                VoiceFile_Temp.renameTo(VoiceFile);
                fos.close();
                is.close();
            }catch (Exception e){
                Log.d("robin", "DownloadNSAFile error:"+e);
            }
        }
    }

    /**
     * The same download once more, started by PlayTSAThread with the type "TSA".
     */
    private class DownloadTSAFileThread extends Thread{
        String RouteCode_Download, RouteDestination_Download, RouteVariant_Download, PlayFileName_Download, DownloadURL_Download, StopName_Download, Type_Download;

        DownloadTSAFileThread(String RouteCode, String RouteDestination, String RouteVariant, String PlayFileName, String DownloadURL, String StopName, String Type){
            this.RouteCode_Download=RouteCode;
            this.RouteDestination_Download=RouteDestination;
            this.RouteVariant_Download=RouteVariant;
            this.PlayFileName_Download=PlayFileName;
            this.DownloadURL_Download=DownloadURL;
            this.StopName_Download=StopName;
            this.Type_Download=Type;
        }

        public void run(){
            Log.d("robin", "DownloadTSAFileThread Run");
            Log.d("robin", "DownloadURL_Download:"+DownloadURL_Download);
            try {
                URL url = new URL(DownloadURL_Download);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(50000);
                conn.connect();
                InputStream is = conn.getInputStream();
                Log.d("robin", "DownloadTSAFile Test1");
                File file_RouteCode = new File("/storage/emulated/0/NECHK/"+RouteCode_Download);
                Log.d("robin", "DownloadTSAFile Test2");
                if(!file_RouteCode.exists()){
                    file_RouteCode.mkdir();
                }
                Log.d("robin", "DownloadTSAFile Test3");
                File file_RouteDestination = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download);
                if(!file_RouteDestination.exists()){
                    file_RouteDestination.mkdir();
                }

                File file_RouteVariant = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download);
                if(!file_RouteVariant.exists()){
                    file_RouteVariant.mkdir();
                }
                File file_StopName = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download);
                if(!file_StopName.exists()){
                    file_StopName.mkdir();
                }

                File file_Type = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download);
                if(!file_Type.exists()){
                    file_Type.mkdir();
                }
                int i=PlayFileName_Download.lastIndexOf(".");
                String name = PlayFileName_Download.substring(0,i);
                String file_type = PlayFileName_Download.substring(i+1,PlayFileName_Download.length());

                // Download into a temporary file, renamed to the final name once the stream ends
                File VoiceFile_Temp = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+name + "_Temp" + file_type);
                // On Android the rename replaces an existing file of the final name, so a fresh
                // download overwrites the old clip.
                File VoiceFile = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+PlayFileName_Download);
                FileOutputStream fos = new FileOutputStream(VoiceFile_Temp);
                byte[] buf = new byte[1024];
                int numread;
                int count = 0;
                boolean interceptFlag = false;
                // count keeps only the size of the last chunk, not a running total.
                while ((numread = (is.read(buf))) > 0) {
                    count = numread;
                    fos.write(buf, 0, numread);
                    if (interceptFlag) {
                        break;
                    }
                }
                Log.d("robin", "numread:" + numread);
                VoiceFile_Temp.renameTo(VoiceFile);
                fos.close();
                is.close();
            }catch (Exception e){
                Log.d("robin", "DownloadTSAFile error:"+e);
            }
        }
    }

    // Tickets in the order the announcement threads were made, and the one whose turn it is
    private int iPlayTicket_Next = 0;
    /**
     * Both ticket counters change only inside synchronized(globalVariable), which also guards the
     * isCanPlayStopBSA test in TakeStopBSA.
     */
    private int iPlayTicket_Turn = 0;

    /**
     * Hands out 0, 1, 2 and so on. It is called from the field initialiser of each play thread, so
     * it runs on the caller's thread while the thread object is built, before start.
     */
    private int TakePlayTicket() {
        synchronized (globalVariable) {
            return iPlayTicket_Next++;
        }
    }

    /**
     * Checks isCanPlayStopBSA and clears it in one step, and only for the thread whose turn it is,
     * so that of several waiting announcement threads one takes the player when it comes free, in
     * the order they were made. The taker sets the flag back when its clip ends, or at once when it
     * plays nothing.
     */
    private boolean TakeStopBSA(int iPlayTicket) {
        // Example: tickets 0, 1 and 2 are waiting and the flag is true. Only ticket 0 can take;
        // the flag goes false and the turn becomes 1. When ticket 0's clip ends and sets the flag
        // true, ticket 2 still fails until ticket 1 has taken. A thread that takes must give the
        // flag back on every path, or no later ticket ever plays.
        synchronized (globalVariable) {
            if (!globalVariable.isCanPlayStopBSA || iPlayTicket != iPlayTicket_Turn) {
                return false;
            }
            globalVariable.isCanPlayStopBSA = false;
            iPlayTicket_Turn++;
            return true;
        }
    }

    /**
     * Plays the welcome clip and then the stop clip back to back, with a one-second gap, and posts
     * an event as each starts. Both clips must prepare and the stop's isPlayAnnouncement_Out must
     * be set, or neither plays.
     */
    private class PlayBSAStartStopThread extends Thread {
        /**
         * Taken when the object is built in PlayBSAStartStop, not when the thread starts.
         */
        final int iPlayTicket = TakePlayTicket();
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
            // Stays true unless the trip id is "NULL" or a clip fails to prepare.
            boolean isAnnounceOk = true;
            //設定工作執行緒符有StandBy NSA
            if (!globalVariable.isHaveBSAStandBy) {
                // Set when any play thread starts waiting, and cleared by the completion listener
                // of whichever clip finishes.
                globalVariable.isHaveBSAStandBy = true;
            }
            //設定工作執行緒符有StandBy NSA End
            //等待工作執行緒播完其他音檔
            while (true) {
                // Polls every 100 ms until its turn comes and no other announcement holds the
                // player. The flag is cleared while a clip plays and set back to true in the last
                // completion listener (or at once when nothing plays), so announcements play one
                // after another.
                if (TakeStopBSA(iPlayTicket)) {
                    // 無行程編號時不播放
                    if (globalVariable.OBU_trip_id.equals("NULL")) {
                        // With the trip id "NULL", the folders are still trimmed and missing clips
                        // are still fetched, but nothing plays and no event is sent.
                        isAnnounceOk = false;
                    }
                    //刪除RWA SD卡無用的檔案 Start
                    try {
                        // Folder layout is VELVINOR/route code/destination/variant/RouteWelcome/RWA
                        // for the welcome clip, and the same base with stop name/NSA for the stop
                        // clip.
                        File File_RWA = new File("/storage/emulated/0/NECHK/" + RouteCode_BSAStartStop + "/" + RouteDestination_BSAStartStop + "/" + RouteVariant_BSAStartStop +
                                "/RouteWelcome/RWA/");

                        // Keeps only the newest file in the welcome folder. The clip named in
                        // PlayFileName_RWA plays only if it is that file; otherwise prepare fails
                        // and a download starts.
                        if (File_RWA.exists()) {
                            File[] FileList_RWA = File_RWA.listFiles();
                            Log.d("alex", "RWA File Amount:" + File_RWA.listFiles().length);
                            int iLength_RWA = File_RWA.listFiles().length;
                            if (iLength_RWA > 1) {
                                Arrays.sort(FileList_RWA, new Comparator<File>() {
                                    @Override
                                    public int compare(File f1, File f2) {
                                        long diff_RWA = f1.lastModified() - f2.lastModified();
                                        if (diff_RWA > 0)
                                            return -1;
                                        else if (diff_RWA == 0)
                                            return 0;
                                        else
                                            return 1;   //如果 if 中修改為 返回-1 同時此處修改為返回 1  排序就會是遞減
                                    }

                                    @Override
                                    public boolean equals(Object obj) {
                                        return true;
                                    }
                                });

                                // Index 0 is the newest after the sort, so the loop starts at 1.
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
                        // The same newest-only rule for the stop's NSA folder.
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
                                        long diff_NSA = f1.lastModified() - f2.lastModified();
                                        if (diff_NSA > 0)
                                            return -1;
                                        else if (diff_NSA == 0)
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
                    // Both players are created before either is prepared, so the no-play path
                    // below can release both.
                    MediaPlayer mp_BSAStartStop_NSA = new MediaPlayer();

                    try {
                        mp_BSAStartStop_RWA.setDataSource("/storage/emulated/0/NECHK/" + RouteCode_BSAStartStop + "/" + RouteDestination_BSAStartStop + "/" + RouteVariant_BSAStartStop +
                                "/RouteWelcome/RWA/" + PlayFileName_RWA_BSAStartStop);
                        // STREAM_RING plays the clip on the ringer volume stream.
                        mp_BSAStartStop_RWA.setAudioStreamType(AudioManager.STREAM_RING);
                        // prepare is synchronous, so a missing or unreadable file fails here
                        // rather than at start.
                        mp_BSAStartStop_RWA.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("alex", "mp_BSAStartStop_RWA error:" + e);
                        Log.d("alex", "DownloadURL_RWA_BSAStartStop:" + DownloadURL_RWA_BSAStartStop);
                        // The welcome clip download passes "RouteWelcome" as the stop name, so it
                        // lands in the RouteWelcome/RWA folder that this player reads. The
                        // download runs in the background: this announcement is skipped and the
                        // clip is in place for the next one.
                        new DownloadBSAFileThread(RouteCode_BSAStartStop, RouteDestination_BSAStartStop, RouteVariant_BSAStartStop, PlayFileName_RWA_BSAStartStop, DownloadURL_RWA_BSAStartStop, "RouteWelcome", "RWA").start();
                        // Leaves isAnnounceOk false, whatever value it had.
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
                        isAnnounceOk = isAnnounceOk ? false : isAnnounceOk;
                    }
                    // StopIndex_BSAStartStop must be a valid index into crs. The stop's
                    // isPlayAnnouncement_Out flag can hold back both clips.
                    if (globalVariable.clsTrip.crs[StopIndex_BSAStartStop].isPlayAnnouncement_Out && isAnnounceOk) {
                        //RWA播完後接著播放NSA
                        mp_BSAStartStop_RWA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Gives the one-second gap between the welcome clip and the stop
                                // clip.
                                globalVariable.Sleep(1000);
                                mp_BSAStartStop_NSA.start();//開始下一個音檔
                                mp_BSAStartStop_RWA.release();//釋放掉已經播放過的指標
                                // The stop-clip event is sent as that clip starts.
                                mThread_SendBSAStartStopNSA = new SendBSAStartStopNSAThread(RouteCode_BSAStartStop, RouteDestination_BSAStartStop, RouteVariant_BSAStartStop, StopIndex_BSAStartStop);
                                mThread_SendBSAStartStopNSA.start();
                            }
                        });
                        //釋放掉已經播放過的指標
                        mp_BSAStartStop_NSA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // After a 500 ms tail the player is released and handed back. On
                                // the playing path, this listener is the only place that sets
                                // isCanPlayStopBSA true again.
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

                        // The welcome-clip event is sent right after playback starts. The thread
                        // then returns while the clips play on through the listeners.
                        mThread_SendBSAStartStopRWA = new SendBSAStartStopRWAThread(RouteCode_BSAStartStop, RouteDestination_BSAStartStop, RouteVariant_BSAStartStop, StopIndex_BSAStartStop);
                        mThread_SendBSAStartStopRWA.start();
                    } else {
                        // No-play path: both players are released and the player is handed back at
                        // once, so the next ticket can go.
                        mp_BSAStartStop_RWA.release();
                        mp_BSAStartStop_NSA.release();
                        globalVariable.isCanPlayStopBSA = true;
                    }
                    return;
                }
                globalVariable.Sleep(100);
            }

        }
    }


    /**
     * Plays one ERA clip from the stop's ERA folder and posts an ERA event. It differs from the
     * NSA thread in its folder, its download type, and in not checking isPlayAnnouncement_Out.
     */
    private class PlayERAThread extends Thread {
        final int iPlayTicket = TakePlayTicket();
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
                // Retries every 100 ms, so a waiting thread costs one synchronized check per tenth
                // of a second.
                if (TakeStopBSA(iPlayTicket)) {
                    // 無行程編號時不播放
                    if (globalVariable.OBU_trip_id.equals("NULL")) {
                        isAnnounceOk = false;
                    }

                    //刪除ERA SD卡無用的檔案 Start
                    try {
                        File File_ERA = new File("/storage/emulated/0/NECHK/" + RouteCode_ERA + "/" + RouteDestination_ERA + "/" + RouteVariant_ERA +
                                "/" + StopName_ERA + "/" + "ERA/");
                        // Trims the ERA folder to its newest file before preparing.
                        if (File_ERA.exists()) {
                            File[] FileList_ERA = File_ERA.listFiles();
                            Log.d("alex", "ERA File Amount:" + File_ERA.listFiles().length);
                            int iLength_ERA = File_ERA.listFiles().length;
                            if (iLength_ERA > 1) {
                                Arrays.sort(FileList_ERA, new Comparator<File>() {
                                    @Override
                                    public int compare(File f1, File f2) {
                                        long diff_ERA = f1.lastModified() - f2.lastModified();
                                        if (diff_ERA > 0) {
                                            return -1;
                                        } else if (diff_ERA == 0)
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
                        // Uses DownloadBSAFileThread with the type "ERA", which writes into the
                        // same stop/ERA folder this player reads.
                        Thread mThread_DownloadBSAFile = new DownloadBSAFileThread(RouteCode_ERA, RouteDestination_ERA, RouteVariant_ERA, PlayFileName_ERA, DownloadURL_ERA,StopName_ERA, "ERA");
                        mThread_DownloadBSAFile.start();
                        isAnnounceOk = isAnnounceOk ? false : isAnnounceOk;
                    }
                    // Plays when the trip is set and the clip has prepared; no stop flag is
                    // consulted.
                    if (isAnnounceOk) {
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

                        mThread_SendERA = new SendERAThread(RouteCode_ERA, RouteDestination_ERA, RouteVariant_ERA, StopIndex_ERA);
                        mThread_SendERA.start();
                    } else {
                        // Nothing plays: the player is released now and handed back.
                        mp_ERA.release();
                        globalVariable.isCanPlayStopBSA = true;
                    }
                    return;
                }
                globalVariable.Sleep(100);
            }

        }
    }

    /**
     * Plays one next-stop clip if the stop allows outgoing announcements, then posts an NSA event.
     */
    private class PlayNSAThread extends Thread {
        final int iPlayTicket = TakePlayTicket();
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
                if (TakeStopBSA(iPlayTicket)) {
                    // 無行程編號時不播放
                    if (globalVariable.OBU_trip_id.equals("NULL")) {
                        isAnnounceOk = false;
                    }

                    //刪除NSA SD卡無用的檔案 Start
                    Log.e("alex", "PlayNSAThread");
                    try {
                        File File_NSA = new File("/storage/emulated/0/NECHK/" + RouteCode_NSA + "/" + RouteDestination_NSA + "/" + RouteVariant_NSA +
                                "/" + StopName_NSA + "/" + "NSA/");
                        if (File_NSA.exists()) {
                            File[] FileList_NSA = File_NSA.listFiles();
                            Log.d("alex", "NSA File Amount:" + File_NSA.listFiles().length);
                            int iLength_NSA = File_NSA.listFiles().length;
                            // With one file or none in the NSA folder, nothing is deleted.
                            if (iLength_NSA > 1) {
                                Arrays.sort(FileList_NSA, new Comparator<File>() {
                                    @Override
                                    public int compare(File f1, File f2) {
                                        long diff_NSA = f1.lastModified() - f2.lastModified();
                                        if (diff_NSA > 0) {
                                            return -1;
                                        } else if (diff_NSA == 0)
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
                        // When prepare fails, the clip is fetched for a later announcement and
                        // this one is skipped.
                        Thread mThread_DownloadNSAFile = new DownloadNSAFileThread(RouteCode_NSA, RouteDestination_NSA, RouteVariant_NSA, PlayFileName_NSA, DownloadURL_NSA, StopName_NSA, "NSA");
                        mThread_DownloadNSAFile.start();
                        isAnnounceOk = isAnnounceOk ? false : isAnnounceOk;
                    }

                    // StopIndex_NSA must be a valid index into crs. When this check fails the
                    // player is released and given back, and the thread ends.
                    if (globalVariable.clsTrip.crs[StopIndex_NSA].isPlayAnnouncement_Out && isAnnounceOk) {
                        Log.e("alex", "Start PlayNSA 1");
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
                        // start returns at once; the listener above frees the player when playback
                        // ends.
                        mp_NSA.start();

                        // The event is sent as the clip starts, not after it ends.
                        mThread_SendNSA = new SendNSAThread(RouteCode_NSA, RouteDestination_NSA, RouteVariant_NSA, StopIndex_NSA);
                        mThread_SendNSA.start();
                    } else {
                        mp_NSA.release();
                        globalVariable.isCanPlayStopBSA = true;
                    }
                    return;
                }
                globalVariable.Sleep(100);
            }

        }
    }

	/**
	 * Plays the arrival clip, repeating it according to the front door state until the stop's
	 * isPlayAnnouncement_In is cleared. A TSA event is posted each time the clip plays.
	 */
	private class PlayTSAThread extends Thread {
		final int iPlayTicket = TakePlayTicket();
		String RouteCode_TSA;
		String RouteDestination_TSA;
		String RouteVariant_TSA;
		String PlayFileName_TSA;
		String DownloadURL_TSA;
		String StopName_TSA;
		int StopIndex_TSA;

		PlayTSAThread(String RouteCode, String RouteDestination,
				String RouteVariant, String PlayFileName, String DownloadURL,
				String StopName, int StopIndex) {
			RouteCode_TSA = RouteCode;
			RouteDestination_TSA = RouteDestination;
			RouteVariant_TSA = RouteVariant;
			PlayFileName_TSA = PlayFileName;
			DownloadURL_TSA = DownloadURL;
			StopName_TSA = StopName;
			StopIndex_TSA = StopIndex;
		}

		@Override
		public void run() {
			// Marks an announcement as waiting, then blocks, polling every 100 ms, until its turn
			// comes and it takes the player from the other stop announcements.
			if (!
					(globalVariable.isHaveBSAStandBy))
				globalVariable.isHaveBSAStandBy = true;
			while (!TakeStopBSA(iPlayTicket)) {
				globalVariable.Sleep(100);
			}
			// keepPlaying starts true and is cleared for a trip id of "NULL" or for a clip that
			// will not prepare. In either case the loop is skipped and the player is handed back.
			boolean keepPlaying = true;
			if (globalVariable.OBU_trip_id.equals("NULL"))
				keepPlaying = false;
			
			Log.e("obu_dev","PlayTSAThread");

			try {
				// Keeps only the newest TSA file, as the other play threads do with their folders.
				File File_TSA = new File("/storage/emulated/0/NECHK/"
						+ RouteCode_TSA + "/" + RouteDestination_TSA + "/"
						+ RouteVariant_TSA + "/" + StopName_TSA + "/" + "TSA"
						+ "/");
				if (File_TSA.exists()) {
					File[] FileList_TSA = File_TSA.listFiles();
					Log.d("obu_dev",
							"TSA File Amount:"
									+ File_TSA.listFiles().length);

					int iLength_TSA = File_TSA.listFiles().length;
					if (iLength_TSA > 1) {
						// Newest file first; every older file is deleted
						Arrays.sort(FileList_TSA, new Comparator<File>() {
							public int compare(File f1, File f2) {
								long diff_TSA = f1.lastModified()
										- f2.lastModified();
								if (diff_TSA > 0) {
									return -1;
								} else if (diff_TSA == 0) {
									return 0;
								} else {
									return 1;
								}
							}

							public boolean equals(Object obj) {
								return true;
							}
						});
						for (int i = 1; i < iLength_TSA; i++) {
							Log.d("obu_dev",
									"TSA File Name:"
											+ FileList_TSA[i].getName());

							String DeleteFileName_TSA = FileList_TSA[i]
									.getName();
							File DeleteFile_TSA = new File(
									"/storage/emulated/0/NECHK/"
											+ RouteCode_TSA + "/"
											+ RouteDestination_TSA + "/"
											+ RouteVariant_TSA + "/"
											+ StopName_TSA + "/" + "TSA" + "/"
											+ DeleteFileName_TSA);
							if (DeleteFile_TSA.exists()) {
								DeleteFile_TSA.delete();
								Log.d("obu_dev", "TSA File delete");
							}
						}
					}
				}
			} catch (Exception e) {
			}
			MediaPlayer mp_TSA = new MediaPlayer();
			try {
				mp_TSA.setDataSource("/storage/emulated/0/NECHK/"
						+ RouteCode_TSA + "/" + RouteDestination_TSA + "/"
						+ RouteVariant_TSA + "/" + StopName_TSA + "/" + "TSA"
						+ "/" + PlayFileName_TSA);
				mp_TSA.setAudioStreamType(AudioManager.STREAM_RING);
				mp_TSA.prepare();
			} catch (Exception e1) {
				e1.printStackTrace();
				Thread mThread_DownloadTSAFile = new DownloadTSAFileThread(
						RouteCode_TSA, RouteDestination_TSA, RouteVariant_TSA,
						PlayFileName_TSA, DownloadURL_TSA, StopName_TSA, "TSA");
				mThread_DownloadTSAFile.start();
				if (keepPlaying)
					keepPlaying = false;
			}
			// isPlayFinish_TSA starts true, so a wait below blocks only after the flag has been
			// cleared just before a start.
			if (!
					globalVariable.isPlayFinish_TSA)
				globalVariable.isPlayFinish_TSA = true;

			// Door state when the thread began. A later reading that differs sets isChange for the
			// rest of the run.
			boolean Door_Open_Status_Record = false;
			if (globalVariable.Front_Door_Open_Status)
				Door_Open_Status_Record = true;
			else
				Door_Open_Status_Record = false;
			boolean isChange = false;
			// Loops until other code clears isPlayAnnouncement_In for this stop. Trace: whether
			// the door starts open or closed, the clip repeats until the door state first changes.
			// After that, every pass with the door open plays the clip, and every pass with it
			// closed waits 100 ms.
			while ((globalVariable.clsTrip.crs[StopIndex_TSA].isPlayAnnouncement_In) && (keepPlaying)) {
				Log.e("obu_dev","Start PlayTSA 1");
				// With the door open, the clip plays on every pass, whatever isChange holds.
				if (globalVariable.Front_Door_Open_Status) {
					if (globalVariable.Front_Door_Open_Status != Door_Open_Status_Record)
						isChange = true;
					if (globalVariable.isPlayFinish_TSA)
						globalVariable.isPlayFinish_TSA = false;

					// A new listener is set each time. It only flags the end and keeps the player
					// for the next repeat.
					mp_TSA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer _mp) {
							if (!
									globalVariable.isPlayFinish_TSA)
								globalVariable.isPlayFinish_TSA = true;
						}
					});
					// Calling start on a completed player plays it again from the beginning, so
					// one prepared clip can repeat.
					mp_TSA.start();
					Log.e("obu_dev","Start PlayTSA 2");
					// An event is posted for every repeat, so one stop can post several TSA
					// events.
					mThread_SendTSA = new ClassThread.SendTSAThread(
							RouteCode_TSA, RouteDestination_TSA,
							RouteVariant_TSA, StopIndex_TSA);
					mThread_SendTSA.start();

					// Waits in 500 ms steps for the listener. The stop flag is checked again only
					// after the clip ends, so clearing it still lets the current clip finish.
					while (!globalVariable.isPlayFinish_TSA) {
						globalVariable.Sleep(500);
					}
				} else {
					if (globalVariable.Front_Door_Open_Status != Door_Open_Status_Record)
						isChange = true;
					// With the door closed, the clip plays only while the door state has not
					// changed since the thread began.
					if (!isChange) {
						if (globalVariable.isPlayFinish_TSA)
							globalVariable.isPlayFinish_TSA = false;

						mp_TSA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer _mp) {
								if (!
										globalVariable.isPlayFinish_TSA)
									globalVariable.isPlayFinish_TSA = true;
							}
						});
						mp_TSA.start();
						mThread_SendTSA = new ClassThread.SendTSAThread(
								RouteCode_TSA, RouteDestination_TSA,
								RouteVariant_TSA, StopIndex_TSA);
						mThread_SendTSA.start();

						while (!globalVariable.isPlayFinish_TSA) {
							globalVariable.Sleep(500);
						}
					} else {
						globalVariable.Sleep(100);
					}
				}
			}

			Log.e("obu_dev","End PlayTSA");
			// Released once after the loop. The standby flag and the player are then handed back;
			// on this thread's path this is the only hand-back.
			mp_TSA.release();
			if (globalVariable.isHaveBSAStandBy)
				globalVariable.isHaveBSAStandBy = false;
			if (!globalVariable.isCanPlayStopBSA)
				globalVariable.isCanPlayStopBSA = true;
		}

	}

	/**
	 * Logs and posts the stop-clip event of a welcome-plus-stop announcement. An NSA record with
	 * BSA_mode 1 goes to the day's Announcement files, then Event_type_id 5 is posted with up to
	 * three tries.
	 */
	private class SendBSAStartStopNSAThread extends Thread {
		String RouteCode_BSAStartStopNSA;
		String RouteDestination_BSAStartStopNSA;
		String RouteVariant_BSAStartStopNSA;
		int StopIndex_BSAStartStopNSA;

		SendBSAStartStopNSAThread(String RouteCode, String RouteDestination,
				String RouteVariant, int StopIndex) {
			RouteCode_BSAStartStopNSA = RouteCode;
			RouteDestination_BSAStartStopNSA = RouteDestination;
			RouteVariant_BSAStartStopNSA = RouteVariant;
			StopIndex_BSAStartStopNSA = StopIndex;
		}

		@Override
		public void run() {
			// The trip id is read once at the start. The other fields are read as the params are
			// built, a moment later.
			String SendTripID = globalVariable.OBU_trip_id;
			jsonObj_SNSA = new JSONObject();
			jsonObj_params_SNSA = new JSONObject();
			String strJSON_SNSA = null;
			dt_SNSA = new Date();
			strDate_SNSA = sdf_SNSA.format(dt_SNSA);
			
			dt_SNSA_Log = new Date();
			strDate_SNSA_Log = sdf_SNSA_Log.format(dt_SNSA_Log);
			
			try {
				jsonObj_SNSA.put("registration_no", globalVariable.Vehicle_id);

				jsonObj_SNSA.put("sequence_number", 1);

				jsonObj_SNSA.put("route_code", RouteCode_BSAStartStopNSA);

				jsonObj_SNSA.put("route_destination", RouteDestination_BSAStartStopNSA);

				jsonObj_SNSA.put("route_variant", RouteVariant_BSAStartStopNSA);

				jsonObj_SNSA.put("announcement_datetime", strDate_SNSA);

				// announcement_type names the clip kind; this thread sends "NSA" for the stop clip
				// of the pair.
				jsonObj_SNSA.put("announcement_type", "NSA");

				jsonObj_SNSA.put("BSA_mode", 1);
				
				strJSON_SNSA = jsonObj_SNSA.toString();
				FileWriter mFileWriter_SNSA;
				try {
					// Appends to the same Announcement day file that the RWA, ERA, TSA and NSA
					// threads share.
					mFileWriter_SNSA = new FileWriter("/storage/emulated/0/OBULog_Json/Announcement/" + "Announcement_Json_" + strDate_SNSA_Log + ".txt", 
							true);
					mFileWriter_SNSA.write(strJSON_SNSA+"\r\n");
					mFileWriter_SNSA.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_SNSA.put("Registration_no", globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_SNSA.put("Driver_code", globalVariable.Driver_Code);

				params.add(new BasicNameValuePair("Event_type_id", "5"));
				jsonObj_params_SNSA.put("Event_type_id", "5");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_SNSA.put("Vehicle_head_direction", globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_SNSA.put("Engine_status", "true");

				if (globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
					jsonObj_params_SNSA.put("Ignition_status", "true");
				} else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
					jsonObj_params_SNSA.put("Ignition_status", "false");
				}

				params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
				jsonObj_params_SNSA.put("Odometer", globalVariable.OdoMeter);

				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_SNSA.put("Latitude", globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_SNSA.put("Longitude", globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_SNSA.put("GPS_fix_quality", globalVariable.Gps_FixedMode);

				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_SNSA.put("Satellite_count", globalVariable.NmeaSatelliteNo);

				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_SNSA.put("Satellite_used", globalVariable.NmeaSatelliteNo_Used);

				params.add(new BasicNameValuePair("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_SNSA.put("GPS_signal_one", String.valueOf(globalVariable.PreGPSSatelliteDB1));

				params.add(new BasicNameValuePair("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_SNSA.put("GPS_signal_two", String.valueOf(globalVariable.PreGPSSatelliteDB2));

				params.add(new BasicNameValuePair("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_SNSA.put("GPS_signal_three", String.valueOf(globalVariable.PreGPSSatelliteDB3));

				/* Event JSON */
				params.add(new BasicNameValuePair("Event_data",strJSON_SNSA));
				jsonObj_params_SNSA.put("Event_data", jsonObj_SNSA);

				params.add(new BasicNameValuePair("Route_id",
						globalVariable.Choice_RouteID));
				jsonObj_params_SNSA.put("Route_id", globalVariable.Choice_RouteID);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_SNSA.put("Snap_direction", globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_SNSA.put("Snap_longitude", globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_SNSA.put("Snap_latitude", globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_SNSA.put("Location_source", globalVariable.Location_Source);

				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_SNSA.put("Vehicle_speed", globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_SNSA.put("Vehicle_speed_source", globalVariable.Speed_Source);

				// Stop_id comes from the stop at this index. An invalid index throws here, after
				// the JSON log line is already written, and the catch drops the post.
				params.add(new BasicNameValuePair("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_BSAStartStopNSA].StopID));
				jsonObj_params_SNSA.put("Stop_id", 
						globalVariable.clsTrip.crs[StopIndex_BSAStartStopNSA].StopID);

				params.add(new BasicNameValuePair("Trip_id", SendTripID));
				jsonObj_params_SNSA.put("Trip_id", SendTripID);
					
				params.add(new BasicNameValuePair("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_SNSA.put("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance));
				
				String strJSON_params_SNSA = jsonObj_params_SNSA.toString();
				FileWriter mFileWriter_WebAPI_SNSA;
				try {
					// Written before posting, so the WebAPI log holds the request even if every
					// attempt fails.
					mFileWriter_WebAPI_SNSA = new FileWriter("/storage/emulated/0/OBULog_WebAPI/" + "Announcement_WebAPI_" + strDate_SNSA_Log + ".txt", 
							true);
					mFileWriter_WebAPI_SNSA.write(strJSON_params_SNSA + "\r\n");
					mFileWriter_WebAPI_SNSA.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Up to three attempts until the server answers
				String strJSON_Recv = null;
				int iTryCount = 0;
				while ((strJSON_Recv == null) && (iTryCount < 3)) {
					strJSON_Recv = globalVariable.GetJSONWebAPI_POST_Announcement(
							"OBU/Events/", params);
					Log.d("obu_dev","Announcement json:"+strJSON_Recv);
					if (strJSON_Recv == null) {
						iTryCount++;
					}
					globalVariable.Sleep(1000);
				}
			} catch (Exception e) {
			}
		}
	}

 /**
  * Same as SendBSAStartStopNSAThread but with announcement_type "RWA". It is started as the
  * welcome clip starts.
  */
 private class SendBSAStartStopRWAThread extends Thread{
	    String RouteCode_BSAStartStopRWA;
	    String RouteDestination_BSAStartStopRWA;
	    String RouteVariant_BSAStartStopRWA;
	    int StopIndex_BSAStartStopRWA;
	    SendBSAStartStopRWAThread(String RouteCode,String RouteDestination,
	    		                          String RouteVariant,int StopIndex){
	    	RouteCode_BSAStartStopRWA=RouteCode;
	    	RouteDestination_BSAStartStopRWA=RouteDestination;
	    	RouteVariant_BSAStartStopRWA=RouteVariant;
	    	StopIndex_BSAStartStopRWA=StopIndex;
	    }

	@Override
	public void run() {
		// Captures the trip id when the thread starts, so Trip_id matches the trip at the moment
		// the clip began.
		String SendTripID=globalVariable.OBU_trip_id;
		jsonObj_RWA=new JSONObject();
		jsonObj_params_RWA=new JSONObject();
		String strJSON_RWA=null;
		dt_RWA=new Date();
		strDate_RWA=sdf_RWA.format(dt_RWA);
		dt_RWA_Log=new Date();
		strDate_RWA_Log=sdf_RWA_Log.format(dt_RWA_Log);
		try{
			jsonObj_RWA.put("registration_no", globalVariable.Vehicle_id);
			jsonObj_RWA.put("sequence_number",1);
			jsonObj_RWA.put("route_code", RouteCode_BSAStartStopRWA);
			jsonObj_RWA.put("route_destination",RouteDestination_BSAStartStopRWA);
			jsonObj_RWA.put("route_variant",RouteVariant_BSAStartStopRWA);
			jsonObj_RWA.put("announcement_datetime", strDate_RWA);
			jsonObj_RWA.put("announcement_type","RWA");
			// BSA_mode is 1 in every announcement record built in this class.
			jsonObj_RWA.put("BSA_mode",1);
			strJSON_RWA=jsonObj_RWA.toString();
			//Log_Json
			try {
        		FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/Announcement/Announcement_Json_"+strDate_RWA_Log+".txt", true);
   			    mFileWriter.write(strJSON_RWA+"\r\n");
   			    mFileWriter.close();
        	}catch(IOException e) {
        		e.printStackTrace();
        	}
		}catch(JSONException e) {
        	e.printStackTrace();
        }
		String strJSON_Recv=null;
		try {
           	 List<NameValuePair> params = new ArrayList<NameValuePair>();
           	 params.add(new BasicNameValuePair("Registration_no",globalVariable.Vehicle_id));
           	 jsonObj_params_RWA.put("Registration_no",globalVariable.Vehicle_id);			
           	 params.add(new BasicNameValuePair("Driver_code",globalVariable.Driver_Code));
           	 jsonObj_params_RWA.put("Driver_code",globalVariable.Driver_Code);
           	 params.add(new BasicNameValuePair("Event_type_id", "5"));
           	 jsonObj_params_RWA.put("Event_type_id", "5");			
           	params.add(new BasicNameValuePair("Vehicle_head_direction",globalVariable.GPS_TrackAngle));
        	jsonObj_params_RWA.put("Vehicle_head_direction",globalVariable.GPS_TrackAngle);
        	params.add(new BasicNameValuePair("Engine_status", "true"));
        	jsonObj_params_RWA.put("Engine_status", "true");
			if(globalVariable.Ignition_Status) {
				params.add(new BasicNameValuePair("Ignition_status", "true"));
	           	jsonObj_params_RWA.put("Ignition_status", "true");
			}else {
				params.add(new BasicNameValuePair("Ignition_status", "false"));
           	    jsonObj_params_RWA.put("Ignition_status", "false");
			}
        	params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
        	jsonObj_params_RWA.put("Odometer", globalVariable.OdoMeter);
			params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
			jsonObj_params_RWA.put("Latitude", globalVariable.GPS_Lati_Nmea);
			params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
			jsonObj_params_RWA.put("Longitude", globalVariable.GPS_Long_Nmea);
			params.add(new BasicNameValuePair("GPS_fix_quality",globalVariable.Gps_FixedMode));
			jsonObj_params_RWA.put("GPS_fix_quality",globalVariable.Gps_FixedMode);
			params.add(new BasicNameValuePair("Satellite_count",globalVariable.NmeaSatelliteNo));
            jsonObj_params_RWA.put("Satellite_count",globalVariable.NmeaSatelliteNo);
            params.add(new BasicNameValuePair("Satellite_used",globalVariable.NmeaSatelliteNo_Used));
            jsonObj_params_RWA.put("Satellite_used",globalVariable.NmeaSatelliteNo_Used);
            
            params.add(new BasicNameValuePair("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1)));
            jsonObj_params_RWA.put("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1));
            params.add(new BasicNameValuePair("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2)));
            jsonObj_params_RWA.put("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2));
            params.add(new BasicNameValuePair("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3)));
            jsonObj_params_RWA.put("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3));                                   
            
            params.add(new BasicNameValuePair("Event_data",strJSON_RWA));
			jsonObj_params_RWA.put("Event_data",jsonObj_RWA);
			
			params.add(new BasicNameValuePair("Route_id",globalVariable.Choice_RouteID));
			jsonObj_params_RWA.put("Route_id",globalVariable.Choice_RouteID);
			params.add(new BasicNameValuePair("Snap_direction",globalVariable.GPS_TrackAngle));
			jsonObj_params_RWA.put("Snap_direction",globalVariable.GPS_TrackAngle);
			params.add(new BasicNameValuePair("Snap_longitude",globalVariable.GPS_Long_Nmea));
			jsonObj_params_RWA.put("Snap_longitude",globalVariable.GPS_Long_Nmea);
			params.add(new BasicNameValuePair("Snap_latitude",globalVariable.GPS_Lati_Nmea));
			jsonObj_params_RWA.put("Snap_latitude",globalVariable.GPS_Lati_Nmea);
			params.add(new BasicNameValuePair("Location_source",globalVariable.Location_Source));
			jsonObj_params_RWA.put("Location_source",globalVariable.Location_Source);

            params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
            jsonObj_params_RWA.put("Vehicle_speed",globalVariable.GPS_Speed);
            params.add(new BasicNameValuePair("Vehicle_speed_source",globalVariable.Speed_Source));
            jsonObj_params_RWA.put("Vehicle_speed_source",globalVariable.Speed_Source);
            // Reads the stop at the index passed from the play thread. An invalid index throws
            // here, and the catch drops the post.
            params.add(new BasicNameValuePair("Stop_id",globalVariable.clsTrip.crs[StopIndex_BSAStartStopRWA].StopID));
            jsonObj_params_RWA.put("Stop_id",globalVariable.clsTrip.crs[StopIndex_BSAStartStopRWA].StopID);
            params.add(new BasicNameValuePair("Trip_id",SendTripID));
            jsonObj_params_RWA.put("Trip_id",SendTripID);
            params.add(new BasicNameValuePair("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance)));
            jsonObj_params_RWA.put("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance));
            String strJSON_params_RWA=jsonObj_params_RWA.toString();
            //Log_WebAPI
            try {
        		FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/Announcement_WebAPI_"+strDate_RWA_Log+".txt", true);
   			    mFileWriter.write(strJSON_params_RWA+"\r\n");
   			    mFileWriter.close();
        	}catch(IOException e) {
        		e.printStackTrace();
        	}
            // post the announcement, trying up to three times
            int iTryCount=0;
			// Three attempts at most, each followed by a one-second sleep, ending at the first
			// non-null reply.
			while(strJSON_Recv==null&& iTryCount<3) {
				strJSON_Recv=globalVariable.GetJSONWebAPI_POST_Announcement("OBU/Events/",params);
        		Log.d("dev_user","Announcement json:"+strJSON_Recv);
        		if(strJSON_Recv==null) {
        			iTryCount++;
        		}
        		globalVariable.Sleep(1000);    			
			}
        }catch(Exception e) {
			
        }
	}
	 } 
 /**
  * Logs and posts the ERA event. Its Stop_id comes from StopIndex_ERA, which PlayERAThread passes
  * on without checking the stop flags.
  */
 private class SendERAThread extends Thread{
	    String RouteCode_ERA;
	    String RouteDestination_ERA;
	    String RouteVariant_ERA;
	    int StopIndex_ERA;
	    SendERAThread(String RouteCode,String RouteDestination,
              String RouteVariant,int StopIndex){
        RouteCode_ERA=RouteCode;
        RouteDestination_ERA=RouteDestination;
        RouteVariant_ERA=RouteVariant;
        StopIndex_ERA=StopIndex;
       }

		@Override
		public void run() {
			String SendTripID=globalVariable.OBU_trip_id;
			jsonObj_ERA=new JSONObject();
			jsonObj_params_ERA=new JSONObject();
			String strJSON_ERA=null;
			dt_ERA=new Date();
			strDate_ERA=sdf_ERA.format(dt_ERA);
			dt_ERA_Log=new Date();
			strDate_ERA_Log=sdf_ERA_Log.format(dt_ERA_Log);
			try{
				jsonObj_ERA.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_ERA.put("sequence_number",1);
				jsonObj_ERA.put("route_code", RouteCode_ERA);
				jsonObj_ERA.put("route_destination",RouteDestination_ERA);
				jsonObj_ERA.put("route_variant",RouteVariant_ERA);
				jsonObj_ERA.put("announcement_datetime", strDate_ERA);
				// announcement_type "ERA" separates these lines from the others in the shared
				// Announcement day file.
				jsonObj_ERA.put("announcement_type","ERA");
				jsonObj_ERA.put("BSA_mode",1);
				strJSON_ERA=jsonObj_ERA.toString();
				//Log_Json
				try {
	        		FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_Json/Announcement/Announcement_Json_"+strDate_ERA_Log+".txt", true);
	   			    mFileWriter.write(strJSON_ERA+"\r\n");
	   			    mFileWriter.close();
	        	}catch(IOException e) {
	        		e.printStackTrace();
	        	}
			}catch(JSONException e) {
	        	e.printStackTrace();
	        }
			String strJSON_Recv=null;
			try {
               	 List<NameValuePair> params = new ArrayList<NameValuePair>();
               	 params.add(new BasicNameValuePair("Registration_no",globalVariable.Vehicle_id));
               	 jsonObj_params_ERA.put("Registration_no",globalVariable.Vehicle_id);			
               	 params.add(new BasicNameValuePair("Driver_code",globalVariable.Driver_Code));
               	 jsonObj_params_ERA.put("Driver_code",globalVariable.Driver_Code);
               	 params.add(new BasicNameValuePair("Event_type_id", "5"));
               	 jsonObj_params_ERA.put("Event_type_id", "5");			
               	params.add(new BasicNameValuePair("Vehicle_head_direction",globalVariable.GPS_TrackAngle));
            	jsonObj_params_ERA.put("Vehicle_head_direction",globalVariable.GPS_TrackAngle);
            	params.add(new BasicNameValuePair("Engine_status", "true"));
            	jsonObj_params_ERA.put("Engine_status", "true");
				if(globalVariable.Ignition_Status) {
					params.add(new BasicNameValuePair("Ignition_status", "true"));
		           	jsonObj_params_ERA.put("Ignition_status", "true");
				}else {
					params.add(new BasicNameValuePair("Ignition_status", "false"));
               	    jsonObj_params_ERA.put("Ignition_status", "false");
				}
            	params.add(new BasicNameValuePair("Odometer", globalVariable.OdoMeter));
            	jsonObj_params_ERA.put("Odometer", globalVariable.OdoMeter);
				params.add(new BasicNameValuePair("Latitude", globalVariable.GPS_Lati_Nmea));
				jsonObj_params_ERA.put("Latitude", globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Longitude", globalVariable.GPS_Long_Nmea));
				jsonObj_params_ERA.put("Longitude", globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("GPS_fix_quality",globalVariable.Gps_FixedMode));
				jsonObj_params_ERA.put("GPS_fix_quality",globalVariable.Gps_FixedMode);
				params.add(new BasicNameValuePair("Satellite_count",globalVariable.NmeaSatelliteNo));
	            jsonObj_params_ERA.put("Satellite_count",globalVariable.NmeaSatelliteNo);
	            params.add(new BasicNameValuePair("Satellite_used",globalVariable.NmeaSatelliteNo_Used));
	            jsonObj_params_ERA.put("Satellite_used",globalVariable.NmeaSatelliteNo_Used);
	            
	            params.add(new BasicNameValuePair("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1)));
	            jsonObj_params_ERA.put("GPS_signal_one",String.valueOf(globalVariable.PreGPSSatelliteDB1));
	            params.add(new BasicNameValuePair("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2)));
	            jsonObj_params_ERA.put("GPS_signal_two",String.valueOf(globalVariable.PreGPSSatelliteDB2));
	            params.add(new BasicNameValuePair("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3)));
	            jsonObj_params_ERA.put("GPS_signal_three",String.valueOf(globalVariable.PreGPSSatelliteDB3));                                   
	            
	            params.add(new BasicNameValuePair("Event_data",strJSON_ERA));
				jsonObj_params_ERA.put("Event_data",jsonObj_ERA);
				
				params.add(new BasicNameValuePair("Route_id",globalVariable.Choice_RouteID));
				jsonObj_params_ERA.put("Route_id",globalVariable.Choice_RouteID);
				params.add(new BasicNameValuePair("Snap_direction",globalVariable.GPS_TrackAngle));
				jsonObj_params_ERA.put("Snap_direction",globalVariable.GPS_TrackAngle);
				params.add(new BasicNameValuePair("Snap_longitude",globalVariable.GPS_Long_Nmea));
				jsonObj_params_ERA.put("Snap_longitude",globalVariable.GPS_Long_Nmea);
				params.add(new BasicNameValuePair("Snap_latitude",globalVariable.GPS_Lati_Nmea));
				jsonObj_params_ERA.put("Snap_latitude",globalVariable.GPS_Lati_Nmea);
				params.add(new BasicNameValuePair("Location_source",globalVariable.Location_Source));
				jsonObj_params_ERA.put("Location_source",globalVariable.Location_Source);

	            params.add(new BasicNameValuePair("Vehicle_speed",String.valueOf(globalVariable.GPS_Speed)));
	            jsonObj_params_ERA.put("Vehicle_speed",globalVariable.GPS_Speed);
	            params.add(new BasicNameValuePair("Vehicle_speed_source",globalVariable.Speed_Source));
	            jsonObj_params_ERA.put("Vehicle_speed_source",globalVariable.Speed_Source);
	            // An invalid StopIndex_ERA throws here, and the catch ends the run without
	            // posting.
	            params.add(new BasicNameValuePair("Stop_id",globalVariable.clsTrip.crs[StopIndex_ERA].StopID));
	            jsonObj_params_ERA.put("Stop_id",globalVariable.clsTrip.crs[StopIndex_ERA].StopID);
	            params.add(new BasicNameValuePair("Trip_id",SendTripID));
	            jsonObj_params_ERA.put("Trip_id",SendTripID);
	            params.add(new BasicNameValuePair("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance)));
	            jsonObj_params_ERA.put("Distance_from_start_stop",String.valueOf(globalVariable.TripDistance));
	            String strJSON_params_ERA=jsonObj_params_ERA.toString();
	            //Log_WebAPI
	            try {
	        		FileWriter mFileWriter = new FileWriter("/storage/emulated/0/OBULog_WebAPI/Announcement_WebAPI_"+strDate_ERA_Log+".txt", true);
	   			    mFileWriter.write(strJSON_params_ERA+"\r\n");
	   			    mFileWriter.close();
	        	}catch(IOException e) {
	        		e.printStackTrace();
	        	}
	            // post the announcement, trying up to three times
	            int iTryCount=0;
				// Same bounded retry as the other announcement sends: at most three calls, about
				// one second apart.
				while(strJSON_Recv==null&& iTryCount<3) {
					strJSON_Recv=globalVariable.GetJSONWebAPI_POST_Announcement("OBU/Events/",params);
	        		Log.d("dev_user","Announcement json:"+strJSON_Recv);
	        		if(strJSON_Recv==null) {
	        			iTryCount++;
	        		}
	        		globalVariable.Sleep(1000);    			
				}
			}catch(Exception e) {
				
			}
		}
	} 

	/**
	 * Logs and posts one TSA event. PlayTSAThread starts one of these for each repeat of the clip.
	 */
	private class SendTSAThread extends Thread {

		String RouteCode_TSA;
		String RouteDestination_TSA;
		String RouteVariant_TSA;
		int StopIndex_TSA;

		SendTSAThread(String RouteCode, String RouteDestination,
				String RouteVariant, int StopIndex) {

			RouteCode_TSA = RouteCode;
			RouteDestination_TSA = RouteDestination;
			RouteVariant_TSA = RouteVariant;
			StopIndex_TSA = StopIndex;
		}

		public void run() {

			// 保存開始送出時的行程號碼
			String SendTripID = globalVariable.OBU_trip_id;

			jsonObj_TSA = new JSONObject();
			jsonObj_params_TSA = new JSONObject();
			String strJSON_TSA = null;

			dt_TSA = new Date();
			// Event time in UTC with seconds, so two repeats within one second carry the same
			// announcement_datetime.
			strDate_TSA = sdf_TSA.format(dt_TSA);

			dt_TSA_Log = new Date();
			strDate_TSA_Log = sdf_TSA_Log.format(dt_TSA_Log);

			try {

				jsonObj_TSA.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_TSA.put("sequence_number", 1);
				jsonObj_TSA.put("route_code", RouteCode_TSA);
				jsonObj_TSA.put("route_destination", RouteDestination_TSA);
				jsonObj_TSA.put("route_variant", RouteVariant_TSA);
				jsonObj_TSA.put("announcement_datetime", strDate_TSA);
				jsonObj_TSA.put("announcement_type", "TSA");
				jsonObj_TSA.put("BSA_mode", 1);
				strJSON_TSA = jsonObj_TSA.toString();

				// Json Log
				{
					FileWriter mFileWriter = null;
					try {
						mFileWriter = new FileWriter(
								"/storage/emulated/0/OBULog_Json/"
										+ "Announcement/"
										+ "Announcement_Json_"
										+ strDate_TSA_Log + ".txt", true);
						mFileWriter.write(strJSON_TSA + "\r\n");
						mFileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_TSA.put("Registration_no",
						globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_TSA.put("Driver_code",
						globalVariable.Driver_Code);

				// 事件類型
				params.add(new BasicNameValuePair("Event_type_id", "5"));
				jsonObj_params_TSA.put("Event_type_id", "5");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_TSA.put("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_TSA.put("Engine_status", "true");

				// Ignition_Status is read once for the request and once for the log object, so a
				// change between the two reads can post one value and log the other.
				if (globalVariable.Ignition_Status)
					params.add(new BasicNameValuePair("Ignition_status", "true"));
				else
					params.add(new BasicNameValuePair("Ignition_status", "false"));

				if (globalVariable.Ignition_Status)
					jsonObj_params_TSA.put("Ignition_status", "true");
				else
					jsonObj_params_TSA.put("Ignition_status", "false");

				params.add(new BasicNameValuePair("Odometer",
						globalVariable.OdoMeter));
				jsonObj_params_TSA.put("Odometer", globalVariable.OdoMeter);

				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_TSA.put("Latitude", globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_TSA.put("Longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_TSA.put("GPS_fix_quality",
						globalVariable.Gps_FixedMode);

				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_TSA.put("Satellite_count",
						globalVariable.NmeaSatelliteNo);

				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_TSA.put("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used);

				params.add(new BasicNameValuePair("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_TSA.put("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1));
				params.add(new BasicNameValuePair("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_TSA.put("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2));
				params.add(new BasicNameValuePair("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_TSA.put("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3));

				params.add(new BasicNameValuePair("Event_data", strJSON_TSA));
				jsonObj_params_TSA.put("Event_data", jsonObj_TSA);

				params.add(new BasicNameValuePair("Route_id",
						globalVariable.Choice_RouteID));
				jsonObj_params_TSA.put("Route_id", globalVariable.Choice_RouteID);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_TSA.put("Snap_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_TSA.put("Snap_longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_TSA.put("Snap_latitude",
						globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_TSA.put("Location_source",
						globalVariable.Location_Source);

				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_TSA.put("Vehicle_speed", globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_TSA.put("Vehicle_speed_source",
						globalVariable.Speed_Source);

				// An invalid StopIndex_TSA throws here, after the JSON log line has been written,
				// and nothing is posted.
				params.add(new BasicNameValuePair("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_TSA].StopID));
				jsonObj_params_TSA.put("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_TSA].StopID);

				params.add(new BasicNameValuePair("Trip_id", SendTripID));
				jsonObj_params_TSA.put("Trip_id", SendTripID);

				params.add(new BasicNameValuePair("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_TSA.put("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance));

				String strJSON_params_TSA = jsonObj_params_TSA.toString();

				// WebAPI Log
				{
					FileWriter mFileWriter = null;
					try {
						mFileWriter = new FileWriter(
								"/storage/emulated/0/OBULog_WebAPI/"
										+ "Announcement_WebAPI_"
										+ strDate_TSA_Log + ".txt", true);
						mFileWriter.write(strJSON_params_TSA + "\r\n");
						mFileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// 傳送事件通報失敗時再重傳，最多3次
				int iTryCount = 0;
				String strJSON = null;
				// Stops after the first non-null reply or after three null replies, sleeping one
				// second after each call.
				while (strJSON == null && iTryCount < 3) {

					strJSON = globalVariable.GetJSONWebAPI_POST_Announcement(
							"OBU/Events/", params);
					Log.d("devlog", "Announcement json:" + strJSON);
					if (strJSON == null)
						iTryCount += 1;

					// Sleep 1秒
					globalVariable.Sleep(1000);
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Logs and posts the NSA event for a lone next-stop clip. The record matches the one from
	 * SendBSAStartStopNSAThread, including BSA_mode 1 and Event_type_id "5".
	 */
	private class SendNSAThread extends Thread {

		String RouteCode_NSA;
		String RouteDestination_NSA;
		String RouteVariant_NSA;
		int StopIndex_NSA;

		SendNSAThread(String RouteCode, String RouteDestination,
				String RouteVariant, int StopIndex) {

			RouteCode_NSA = RouteCode;
			RouteDestination_NSA = RouteDestination;
			RouteVariant_NSA = RouteVariant;
			StopIndex_NSA = StopIndex;
		}

		public void run() {

			// 保存開始送出時的行程號碼
			String SendTripID = globalVariable.OBU_trip_id;

			jsonObj_NSA = new JSONObject();
			jsonObj_params_NSA = new JSONObject();
			String strJSON_NSA = null;

			dt_NSA = new Date();
			strDate_NSA = sdf_NSA.format(dt_NSA);

			dt_NSA_Log = new Date();
			strDate_NSA_Log = sdf_NSA_Log.format(dt_NSA_Log);

			try {

				jsonObj_NSA.put("registration_no", globalVariable.Vehicle_id);
				jsonObj_NSA.put("sequence_number", 1);
				jsonObj_NSA.put("route_code", RouteCode_NSA);
				jsonObj_NSA.put("route_destination", RouteDestination_NSA);
				jsonObj_NSA.put("route_variant", RouteVariant_NSA);
				jsonObj_NSA.put("announcement_datetime", strDate_NSA);
				jsonObj_NSA.put("announcement_type", "NSA");
				jsonObj_NSA.put("BSA_mode", 1);
				strJSON_NSA = jsonObj_NSA.toString();

				// Json Log
				{
					FileWriter mFileWriter = null;
					try {
						mFileWriter = new FileWriter(
								"/storage/emulated/0/OBULog_Json/"
										+ "Announcement/"
										+ "Announcement_Json_"
										+ strDate_NSA_Log + ".txt", true);
						mFileWriter.write(strJSON_NSA + "\r\n");
						mFileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("Registration_no",
						globalVariable.Vehicle_id));
				jsonObj_params_NSA.put("Registration_no",
						globalVariable.Vehicle_id);

				params.add(new BasicNameValuePair("Driver_code",
						globalVariable.Driver_Code));
				jsonObj_params_NSA.put("Driver_code",
						globalVariable.Driver_Code);

				// 事件類型
				params.add(new BasicNameValuePair("Event_type_id", "5"));
				jsonObj_params_NSA.put("Event_type_id", "5");

				params.add(new BasicNameValuePair("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_NSA.put("Vehicle_head_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Engine_status", "true"));
				jsonObj_params_NSA.put("Engine_status", "true");

				if (globalVariable.Ignition_Status)
					params.add(new BasicNameValuePair("Ignition_status", "true"));
				else
					params.add(new BasicNameValuePair("Ignition_status", "false"));

				if (globalVariable.Ignition_Status)
					jsonObj_params_NSA.put("Ignition_status", "true");
				else
					jsonObj_params_NSA.put("Ignition_status", "false");

				params.add(new BasicNameValuePair("Odometer",
						globalVariable.OdoMeter));
				jsonObj_params_NSA.put("Odometer", globalVariable.OdoMeter);

				params.add(new BasicNameValuePair("Latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_NSA.put("Latitude", globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_NSA.put("Longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("GPS_fix_quality",
						globalVariable.Gps_FixedMode));
				jsonObj_params_NSA.put("GPS_fix_quality",
						globalVariable.Gps_FixedMode);

				params.add(new BasicNameValuePair("Satellite_count",
						globalVariable.NmeaSatelliteNo));
				jsonObj_params_NSA.put("Satellite_count",
						globalVariable.NmeaSatelliteNo);

				params.add(new BasicNameValuePair("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used));
				jsonObj_params_NSA.put("Satellite_used",
						globalVariable.NmeaSatelliteNo_Used);

				params.add(new BasicNameValuePair("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1)));
				jsonObj_params_NSA.put("GPS_signal_one",
						String.valueOf(globalVariable.PreGPSSatelliteDB1));
				params.add(new BasicNameValuePair("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2)));
				jsonObj_params_NSA.put("GPS_signal_two",
						String.valueOf(globalVariable.PreGPSSatelliteDB2));
				params.add(new BasicNameValuePair("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3)));
				jsonObj_params_NSA.put("GPS_signal_three",
						String.valueOf(globalVariable.PreGPSSatelliteDB3));

				params.add(new BasicNameValuePair("Event_data", strJSON_NSA));
				jsonObj_params_NSA.put("Event_data", jsonObj_NSA);

				params.add(new BasicNameValuePair("Route_id",
						globalVariable.Choice_RouteID));
				jsonObj_params_NSA.put("Route_id", globalVariable.Choice_RouteID);

				params.add(new BasicNameValuePair("Snap_direction",
						globalVariable.GPS_TrackAngle));
				jsonObj_params_NSA.put("Snap_direction",
						globalVariable.GPS_TrackAngle);

				params.add(new BasicNameValuePair("Snap_longitude",
						globalVariable.GPS_Long_Nmea));
				jsonObj_params_NSA.put("Snap_longitude",
						globalVariable.GPS_Long_Nmea);

				params.add(new BasicNameValuePair("Snap_latitude",
						globalVariable.GPS_Lati_Nmea));
				jsonObj_params_NSA.put("Snap_latitude",
						globalVariable.GPS_Lati_Nmea);

				params.add(new BasicNameValuePair("Location_source",
						globalVariable.Location_Source));
				jsonObj_params_NSA.put("Location_source",
						globalVariable.Location_Source);

				params.add(new BasicNameValuePair("Vehicle_speed",
						String.valueOf(globalVariable.GPS_Speed)));
				jsonObj_params_NSA.put("Vehicle_speed", globalVariable.GPS_Speed);

				params.add(new BasicNameValuePair("Vehicle_speed_source",
						globalVariable.Speed_Source));
				jsonObj_params_NSA.put("Vehicle_speed_source",
						globalVariable.Speed_Source);

				// An invalid StopIndex_NSA throws here and the catch drops the post. The JSON log
				// line written earlier remains.
				params.add(new BasicNameValuePair("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_NSA].StopID));
				jsonObj_params_NSA.put("Stop_id",
						globalVariable.clsTrip.crs[StopIndex_NSA].StopID);

				params.add(new BasicNameValuePair("Trip_id", SendTripID));
				jsonObj_params_NSA.put("Trip_id", SendTripID);

				params.add(new BasicNameValuePair("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance)));
				jsonObj_params_NSA.put("Distance_from_start_stop",
						String.valueOf(globalVariable.TripDistance));

				String strJSON_params_NSA = jsonObj_params_NSA.toString();

				// WebAPI Log
				{
					FileWriter mFileWriter = null;
					try {
						mFileWriter = new FileWriter(
								"/storage/emulated/0/OBULog_WebAPI/"
										+ "Announcement_WebAPI_"
										+ strDate_NSA_Log + ".txt", true);
						mFileWriter.write(strJSON_params_NSA + "\r\n");
						mFileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// 傳送事件通報失敗時再重傳，最多3次
				int iTryCount = 0;
				String strJSON = null;
				// At most three calls. A non-null reply ends the loop, and every call is followed
				// by a one-second sleep.
				while (strJSON == null && iTryCount < 3) {

					strJSON = globalVariable.GetJSONWebAPI_POST_Announcement(
							"OBU/Events/", params);
					Log.d("devlog", "Announcement json:" + strJSON);
					if (strJSON == null)
						iTryCount += 1;

					// Sleep 1秒
					globalVariable.Sleep(1000);
				}

			} catch (Exception e) {

			}
		}
	}
}
