/*
 * Holds three fixed-size pools of route-stop records, with every slot prebuilt by the constructor
 * using the shared GlobalVariable, so later code can fill existing entries instead of allocating
 * new ones.
 */
package com.velvinor.bms;

public class ClassTrip {
    private GlobalVariable globalVariable ;

    //規劃路線原始資料
    public ClassRouteStopOriginList crso[] = new ClassRouteStopOriginList[2000];

    //一個站判斷是否有比最短距離還短
    public ClassRouteStopTempList crst[] = new ClassRouteStopTempList[500];

    //GPS經過的站
    public ClassRouteStopList crs[] = new ClassRouteStopList[500];

    /**
     * The loop bounds repeat the array sizes, so changing a size without its loop leaves null
     * slots or overruns the array.
     */
    public ClassTrip(GlobalVariable g) {
        for (int i = 0; i < 2000; i++) {
            crso[i] = new ClassRouteStopOriginList(g);
        }

        for (int i = 0; i < 500; i++) {
            crs[i] = new ClassRouteStopList(g);
        }

        for (int i = 0; i < 500; i++) {
            crst[i] = new ClassRouteStopTempList(g);
        }
    }
}
