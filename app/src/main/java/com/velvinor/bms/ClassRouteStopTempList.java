/*
 * An empty per-stop holder whose only state is the application reference given to its constructor.
 */
package com.velvinor.bms;

/**
 * Per-stop scratch entry of ClassTrip.crst[]. Nothing reads or writes its contents; only the
 * instances are created.
 */
public class ClassRouteStopTempList {
    private GlobalVariable globalVariable;

    public ClassRouteStopTempList(GlobalVariable g) {
        globalVariable = g;
    }
}
