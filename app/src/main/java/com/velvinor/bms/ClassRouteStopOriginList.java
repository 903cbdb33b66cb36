/*
 * Holds one stop row of the route reply as public fields before it is stored. It carries the same
 * data as the open-trip stop plus RouteID, and has no play flags.
 */
package com.velvinor.bms;

/**
 * One stop row of the GET OBU/Routes/ reply (ClassTrip.crso[i], i = row index in the reply),
 * copied from there into the SQLite Routes table.
 */
public class ClassRouteStopOriginList {
    /**
     * Set by the constructor; nothing in this class reads it.
     */
    private GlobalVariable globalVariable;

    public String RouteCode;
    public String RouteID;
    public String StopID;
    public String RouteBranch;
    public String StopName;
    public String StopSeq;
    public String RouteDestination;
    // Metres from the previous stop; 99999 when the reply has no usable value
    public double Distance;
    public String Lati;
    public String Long;
    public String RWA_File;
    public String RWA_Url;
    public String NSA_File;
    public String NSA_Url;
    public String TSA_File;
    public String TSA_Url;
    public String ERA_File;
    public String ERA_Url;

    public ClassRouteStopOriginList(GlobalVariable g) {
        globalVariable = g;
    }
}
