/*
 * Holds one stop of the open trip as plain public fields: the route it belongs to, the stop's
 * name, ID and sequence, its position as text, the leg distance, four announcement file and URL
 * pairs, and two boolean flags that start false on every new instance.
 */
package com.velvinor.bms;

/**
 * One stop of the open trip (ClassTrip.crs[k], k = stop sequence, 1-based), filled by
 * TripOpenActivity from the SQLite Routes table.
 */
public class ClassRouteStopList {
    /**
     * Set by the constructor; nothing in this class reads it.
     */
    private GlobalVariable globalVariable;

    public String RouteCode;
    public String RouteBranch;
    public String RouteDestination;
    public String StopName;
    public String StopID;
    public String StopSeq;
    /**
     * Coordinates as text, copied unchanged from the Routes table row.
     */
    public String Lati;
    public String Long;
    // Metres from the previous stop (for the first stop: from where the trip started)
    public double Distance;
    public String RWA_File;
    public String RWA_Url;
    public String NSA_File;
    public String NSA_Url;
    public String TSA_File;
    public String TSA_Url;
    public String ERA_File;
    public String ERA_Url;
    /**
     * Both flags start false for every stop of a newly opened trip; they change only when other
     * code sets them.
     */
    public boolean isPlayAnnouncement_In = false;
    public boolean isPlayAnnouncement_Out = false;

    public ClassRouteStopList(GlobalVariable g) {
        globalVariable = g;
    }
}
