/*
 * Wraps the app's SQLite database of trips, route stops, vehicles and drivers, one table each,
 * with create, drop, insert and query helpers. Because onCreate builds nothing, a caller must run
 * CreateTable_X before insert_X or any select on that table, or SQLite reports that there is no
 * such table. A reload can run DropTable_X, then CreateTable_X, then insert_X for each row,
 * because the drop ignores a missing table and the create skips an existing one. Every select
 * returns an open Cursor that the caller must close. Every insert returns SQLiteDatabase.insert's
 * row id, or -1 when the insert fails.
 */
package com.velvinor.bms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens VELVINOR.db at version 1. onCreate and onUpgrade do nothing, so tables exist only after the
 * matching CreateTable_* method has run.
 */
public class ClassSQLite extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which is empty, so existing
     * tables would stay as they are.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "VELVINOR.db";
    private static final String _TableName = "OBUParameters_20190920";
    public ClassSQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Left empty because each table is built on demand by its CreateTable_ method, so a fresh
     * database file starts with no app tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    //----------------------------------------------------Trips----------------------------------------
    public void CreateTable_Trips() {
        // getReadableDatabase normally returns the same writable connection as
        // getWritableDatabase, which the CREATE statement needs. It opens read-only only when the
        // file cannot be opened for writing.
        SQLiteDatabase db= this.getReadableDatabase();
        // IF NOT EXISTS makes a repeat call do nothing, so changes to this column list take effect
        // only after DropTable_Trips has removed the old table.
        String sql =
                "CREATE TABLE IF NOT EXISTS Trips(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        " Trip_id VARCHAR(250), " +
                        " Trip_routeid VARCHAR(250), " +
                        " Trip_routecode VARCHAR(250), " +
                        " Trip_starttime VARCHAR(250), " +
                        " Trip_variant VARCHAR(250), " +
                        " Trip_destination VARCHAR(250) " +
                        " );";
        db.execSQL(sql);
    }

    public void DropTable_Trips() {
        // DROP TABLE without IF EXISTS throws when the table is missing. The empty catch swallows
        // that and any other failure, so the caller never learns whether anything was dropped.
        try {
            SQLiteDatabase db= this.getReadableDatabase();
            String sql = "DROP TABLE Trips;";
            db.execSQL(sql);
        } catch(Exception e) {}

    }

    public Cursor select_Trips() {
        SQLiteDatabase db= this.getReadableDatabase();
        // Returns every trip row with no ORDER BY, so row order is whatever SQLite yields.
        Cursor cursor = db.rawQuery("SELECT Trip_id, Trip_routeid, Trip_routecode, Trip_starttime, Trip_variant, Trip_destination FROM Trips", null);

        return cursor;
    }

    /**
     * Each argument goes to the column of the same name, and a null argument stores SQL NULL.
     */
    public long insert_Trips(String Trip_id, String Trip_routeid, String Trip_routecode, String Trip_starttime, String Trip_variant, String Trip_destination) {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Trip_id", Trip_id);
        cv.put("Trip_routeid", Trip_routeid);
        cv.put("Trip_routecode", Trip_routecode);
        cv.put("Trip_starttime", Trip_starttime);
        cv.put("Trip_variant", Trip_variant);
        cv.put("Trip_destination", Trip_destination);

        // The null nullColumnHack is harmless here because cv always holds six entries.
        long row = db.insert("Trips", null, cv);

        return row;
    }
    //----------------------------------------------------Routes----------------------------------------
    public void CreateTable_Routes() {
        SQLiteDatabase db= this.getReadableDatabase();
        // StopSeq is declared INT, so it gets integer affinity; insert_Routes stores it as an int,
        // which lets ORDER BY StopSeq sort 2 before 10. Each stop is one row that repeats its
        // route's code, branch and destination.
        String sql =
                "CREATE TABLE IF NOT EXISTS Routes( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " RouteCode VARCHAR(250), " +  //路線別
                        " RouteID VARCHAR(250), " +    //路線ID
                        " StopID VARCHAR(250), " +     //站別
                        " RouteBranch VARCHAR(250), " + //變到別
                        " StopName VARCHAR(250), " +   //StopName
                        " StopSeq INT(250), " +        //站序
                        " RouteDestination VARCHAR(250), " + //行駛到別
                        " Distance VARCHAR(250), " +   //站距離
                        " Lati VARCHAR(250), " +       //緯度
                        " Long VARCHAR(250), " +       //經度
                        " RWAFile VARCHAR(250), " +    //Ring warning Audio File name
                        " RWAUrl VARCHAR(500), " +      //Ring warning Audio Resource
                        " NSAFile VARCHAR(250), " +    //進站到站語音
                        " NSAUrl VARCHAR(500), " +
                        " TSAFile VARCHAR(250), " +   //發車語音
                        " TSAUrl VARCHAR(500), " +
                        " ERAFile VARCHAR(250), " +   //錯誤站語音
                        " ERAUrl VARCHAR(500) " +
                        " );";
        db.execSQL(sql);
    }

    public void DropTable_Routes() {
        try {
            SQLiteDatabase db= this.getReadableDatabase();
            String sql = "DROP TABLE Routes;";
            db.execSQL(sql);
        } catch(Exception e) {}

    }
    //所有起始站名字
    public  Cursor select_ChoiceStartStop(String RouteCode, String RouteDestination, String RouteBranch) {
        SQLiteDatabase db= this.getReadableDatabase();
        // Returns the stops of one route code, destination and branch in stop-sequence order. All
        // three values must match exactly, and each ? is bound as text.
        Cursor cursor = db.rawQuery("SELECT StopName, StopID, RouteID FROM Routes WHERE RouteCode=? AND RouteDestination=? AND RouteBranch=? " +
                "ORDER BY StopSeq ASC", new String[]{RouteCode, RouteDestination, RouteBranch});

        return cursor;
    }

    public  Cursor select_ChoiceVariant(String RouteCode, String RouteDestination) {
        SQLiteDatabase db= this.getReadableDatabase();
        // GROUP BY collapses the stop rows to one row per distinct RouteBranch; for example, 20
        // stops spread over two branches yield two rows.
        Cursor cursor = db.rawQuery("SELECT RouteBranch FROM Routes WHERE RouteCode=? AND RouteDestination=? GROUP BY RouteBranch", new String[]{RouteCode, RouteDestination});

        return cursor;
    }

    public  Cursor select_ChoiceDestination(String RouteCode) {
        SQLiteDatabase db= this.getReadableDatabase();
        // Returns one row per distinct destination of the given route code.
        Cursor cursor = db.rawQuery("SELECT RouteDestination FROM Routes WHERE RouteCode=? GROUP BY RouteDestination", new String[]{RouteCode});

        return cursor;
    }
    //所有路線名字
    public  Cursor select_ChoiceRoutes() {
        SQLiteDatabase db= this.getReadableDatabase();
        // Returns one row per distinct route code across the whole table.
        Cursor cursor = db.rawQuery("SELECT RouteCode FROM Routes GROUP BY RouteCode", null);

        return cursor;
    }
    //參考值路線名字
    public  Cursor select_ChoiceRoutes_Search(String RouteCode) {
        SQLiteDatabase db= this.getReadableDatabase();
        // Yields one row if the code exists and none otherwise, so the cursor's row count works as
        // an existence check.
        Cursor cursor = db.rawQuery("SELECT RouteCode FROM Routes WHERE RouteCode=? GROUP BY RouteCode",new String[]{RouteCode});

        return cursor;
    }
    public  Cursor select_RouteID(String RouteCode, String RouteBranch, String RouteDestination) {
        SQLiteDatabase db= this.getReadableDatabase();
        // There is no GROUP BY, so RouteID comes back once per matching stop row; a route with 15
        // stops returns 15 rows.
        Cursor cursor = db.rawQuery("SELECT RouteID FROM Routes WHERE RouteCode=? AND RouteBranch=? AND RouteDestination=?", new String[]{RouteCode, RouteBranch, RouteDestination});

        return cursor;
    }
    public  Cursor select_Routes(String RouteCode, String RouteBranch, String RouteDestination) {
        SQLiteDatabase db= this.getReadableDatabase();
        // There is no ORDER BY StopSeq, so rows are not guaranteed to be in stop order. Distance,
        // Lati and Long come back as text.
        Cursor cursor = db.rawQuery("SELECT RouteCode, RouteID, StopID, RouteBranch, StopName, StopSeq, RouteDestination, Distance, Lati, Long, " +
                "RWAFile, RWAUrl, NSAFile, NSAUrl, TSAFile, TSAUrl, ERAFile, ERAUrl FROM Routes WHERE RouteCode=? AND RouteBranch=? AND RouteDestination=?",
                new String[]{RouteCode, RouteBranch, RouteDestination});

        return cursor;
    }

    public long insert_Routes(String RouteCode, String RouteID, String StopID,
                              String RouteBranch, String StopName, int StopSeq, String RouteDestination,
                              String Distance, String Lati, String Long, String RWAFile, String RWAUrl,
                              String NSAFile, String NSAUrl, String TSAFile, String TSAUrl, String ERAFile,
                              String ERAUrl) {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("RouteCode", RouteCode);
        cv.put("RouteID", RouteID);
        cv.put("StopID", StopID);
        cv.put("RouteBranch", RouteBranch);
        cv.put("StopName", StopName);
        // StopSeq is the only value put as an int. Distance, Lati and Long are stored as strings,
        // so readers must parse them.
        cv.put("StopSeq", StopSeq);

        cv.put("RouteDestination", RouteDestination);
        cv.put("Distance", Distance);
        cv.put("Lati", Lati);
        cv.put("Long", Long);

        cv.put("RWAFile", RWAFile);
        cv.put("RWAUrl", RWAUrl);
        cv.put("NSAFile", NSAFile);

        cv.put("NSAUrl", NSAUrl);
        cv.put("TSAFile", TSAFile);
        cv.put("TSAUrl", TSAUrl);

        cv.put("ERAFile", ERAFile);
        cv.put("ERAUrl", ERAUrl);

        long row = db.insert("Routes", null, cv);

        return row;
    }
//---------------------------------------------------------------------Vieicles----------------------------
    public void CreateTable_Vehicles() {
        SQLiteDatabase db= this.getReadableDatabase();
        String sql =
                "CREATE TABLE IF NOT EXISTS Vehicles( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " Vehicles_number VARCHAR(250) " +
                        " );";
        db.execSQL(sql);
    }

    public void DropTable_Vehicles() {
        try {
            SQLiteDatabase db= this.getReadableDatabase();
            String sql = "DROP TABLE Vehicles;";
            db.execSQL(sql);
        } catch(Exception e) {}
    }
    public  Cursor select_Vehicles(String busnumber) {
        SQLiteDatabase db= this.getReadableDatabase();
        // SELECT * returns _id and Vehicles_number, and an unknown number gives an empty cursor.
        Cursor cursor = db.rawQuery("SELECT * FROM Vehicles WHERE Vehicles_number=?",new String[]{busnumber});

        return cursor;
    }
    /**
     * Nothing enforces uniqueness, so inserting the same number twice leaves two rows.
     */
    public long insert_Vehicles(String number) {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Vehicles_number", number);

        long row = db.insert("Vehicles", null, cv);

        return row;
    }
    //---------------------------------------------------------------------Drvier----------------------------
    public void CreateTable_Drivers() {
        SQLiteDatabase db= this.getReadableDatabase();
        String sql =
                "CREATE TABLE IF NOT EXISTS Drivers( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " Driver_id VARCHAR(250), " +
                        " Driver_fullname VARCHAR(250), " +
                        " Driver_code VARCHAR(250), " +
                        " Driver_password VARCHAR(250) " +
                        " );";
        db.execSQL(sql);
    }

    public void DropTable_Drivers() {
        try {
            SQLiteDatabase db= this.getReadableDatabase();
            String sql = "DROP TABLE Drivers;";
            db.execSQL(sql);
        } catch(Exception e) {}
    }
    //--------------Select------------------
    public  Cursor select_Drivers(String Driver_code) {
        SQLiteDatabase db= this.getReadableDatabase();
        // Returns only the full name; duplicate codes yield one row per duplicate.
        Cursor cursor = db.rawQuery("SELECT Driver_fullname FROM Drivers WHERE Driver_code=?",new String[]{Driver_code});

        return cursor;
    }

    public long insert_Drivers(String id, String fullname, String code, String password) {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Driver_id", id);
        cv.put("Driver_fullname", fullname);
        cv.put("Driver_code", code);
        cv.put("Driver_password", password);

        long row = db.insert("Drivers", null, cv);

        return row;
    }

}
