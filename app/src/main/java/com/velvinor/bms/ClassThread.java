package com.velvinor.bms;

import java.io.BufferedReader;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

public class ClassThread {
	private JSONObject jsonObj = null;
	private JSONArray jsonArray = null;
	private JSONObject jsonObj_params = null;
	/**
	 * The 0n and 0ff in these field names use the digit zero, so references must spell them
	 * exactly that way.
	 */
	private JSONObject jsonObj_Ignition0nToOff = null;
	private JSONObject jsonObj_params_Ignition0nToOff = null;
	private JSONObject jsonObj_Ignition0ffToOn = null;
	private JSONObject jsonObj_params_Ignition0ffToOn = null;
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
	 * SimpleDateFormat is not thread-safe, and several threads are declared here, so one formatter
	 * must not be used by two threads at once.
	 */
	private SimpleDateFormat sdf_Ignition0nToOff = null;
	private SimpleDateFormat sdf_Ignition0nToOff_Log = null;
	private SimpleDateFormat sdf_Ignition0ffToOn = null;
	private SimpleDateFormat sdf_Ignition0ffToOn_Log = null;
	private boolean isRunning = false;
	private String strDate_StatusUpdate = "";
	private String strDate_StatusUpdate_Log = "";
	private String strDate_Ignition0nToOff = "";
	private String strDate_Ignition0nToOff_Log = "";
	private String strDate_Ignition0ffToOn = "";
	private String strDate_Ignition0ffToOn_Log = "";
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
	private String strDate_LogCheck = "";
	private String strDate_LogMove = "";
	private String strDate_LogZip = "";
	private String strDate_LogFTP = "";
	private int iCount_sbsl = 0;
	private String strJSON = null;
	private String strJSON_params = null;
	/**
	 * Each log has a live file and a Move file with fixed absolute paths in the same OBULog
	 * directory. Change the paths of a pair together.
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
	private Thread mThread_SendStatusUpdate = null;
	private Thread mThread_SendIgnition0nToOff = null;
	private Thread mThread_SendIgnition0ffToOn = null;
	private Thread mThread_SendBSAStartStopRWA = null;
	private Thread mThread_SendBSAStartStopNSA = null;
	private Thread mThread_SendERA = null;
	private Thread mThread_SendTSA = null;
	private Thread mThread_SendNSA = null;
	private Thread mThread_PlayBSAStartStop = null;
	private Thread mThread_PlayERA = null;
	private Thread mThread_PlayNSA = null;
	private Thread mThread_PlayTSA = null;
	private Date dt_StatusUpdate = null;
	private Date dt_Ignition0nToOff = null;
	/**
	 * Unlike its neighbours, this name spells Off with letters, so search for both spellings when
	 * renaming.
	 */
	private Date dt_IgnitionOffToOn = null;
	private Date dt_StatusUpdate_Log = null;
	private Date dt_Ignition0nToOff_Log = null;
	private Date dt_Ignition0ffToOn_Log = null;
	private Date dt_RWA = null;
	private Date dt_RWA_Log = null;
	private Date dt_SNSA = null;
	private Date dt_SNSA_Log = null;
	private Date dt_NSA = null;
	private Date dt_NSA_Log = null;
	private Date dt_TSA = null;
	private Date dt_TSA_Log = null;
	private Date dt_ERA = null;
	private Date dt_ERA_Log = null;
	private Date dt_LogCheck = null;
	private Date dt_LogMove = null;
	private Date dt_LogZip = null;
	private Date dt_LogFTP = null;
	/**
	 * Copy threads and BufferedReader fields come in pairs, one pair for each log file declared
	 * above.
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
	private Thread mThread_MoveLog = null;
	private BufferedReader brLog = null;
	private BufferedReader brLog1 = null;
	
}
