/*
 * Turns raw NMEA sentences from the platform location service into position, speed and satellite
 * values. StartNmeaGPS registers a listener whose callbacks pass each sentence to onNmeaReceived,
 * which routes GNRMC, GNGSA and GNGSV sentences to their parsers. The RMC parser writes this
 * object's GpsStatus, GPS_Long and GPS_Lati, and together with the other two parsers it writes
 * fields of the shared GlobalVariable. Each parser catches its own exceptions, so a malformed
 * sentence keeps whatever it wrote before the failure and leaves later fields at their earlier
 * values.
 */
package com.velvinor.bms;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.util.Log;

public class NmeaGPS implements GpsStatus. NmeaListener
{
    /**
     * Holds the status letter of the last RMC sentence that reached the status field, and stays
     * '\0' until such a sentence arrives.
     */
    public char GpsStatus='\0';
    public LocationManager lm;
    public GlobalVariable globalVariable;

    //目前座標值
    public double GPS_Long = 121.8266737;
    /**
     * Like GPS_Long above, keeps its preset value until the first RMC sentence with status A
     * replaces it.
     */
    public double GPS_Lati = 24.6094958;

    /**
     * Walks the sentence one comma at a time: field 1 is time, 2 status, 3 latitude, 4 N/S, 5
     * longitude, 6 E/W, 7 speed in knots, 8 track angle and 9 date. A missing comma, a missing
     * '.', or an empty numeric field throws and silently ends parsing.
     */
    private void lfunGNRMC(String str) {
        try {
            String[] strCoordinate = str.split(",");
            int iStart = 0;
            int iEnd = 0;

            // These two are copied raw before the status check, so they change even on a V
            // sentence.
            globalVariable.GPS_Lati_Nmea_WGS84 = strCoordinate[3];
            globalVariable.GPS_Long_Nmea_WGS84 = strCoordinate[5];

            //GPS Time
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String GpsTime = str.substring(iStart, iEnd);

            //Status,	// A=定位，V=未定位
            iStart = iEnd;
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String NmeaStatus = str.substring(iStart, iEnd);
            iStart = iEnd;

            //Latitude // 緯度：ddmm.mmmm
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String NmeaLati = str.substring(iStart, iEnd);
            iStart = iEnd;

            //N or S	南緯（S）
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String NmeaLatiType = str.substring(iStart, iEnd);
            iStart = iEnd;

            //Longitude // 經度：dddmm.mmmm
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String NmeaLong = str.substring(iStart, iEnd);
            iStart = iEnd;

            //取得East or West東經西經
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String NmeaLongType = str.substring(iStart, iEnd);
            iStart = iEnd;

            //取得Speed(海浬）
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String NmeaSpeed = str.substring(iStart, iEnd);
            iStart = iEnd;

            //取得行進角度
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String NmeaDirection = str.substring(iStart, iEnd);
            iStart = iEnd;

            // 取得日期(Date Stamp)
            iStart = str.indexOf(",", iStart) + 1;
            iEnd = str.indexOf(",", iStart);
            String NmeaDate= str.substring(iStart, iEnd);
            // An empty status field makes charAt throw, which leaves GpsStatus unchanged.
            GpsStatus = NmeaStatus.charAt(0);

            if (GpsStatus == 'A') {
                int i = 0;
                String Fen = "";
                String MinuteText = "";
                String TempString = "";
                double d = 0;
                int iLongTmp = 0;

                //--------Get Longitude--------
                i = NmeaLong.indexOf(".");
                // Example: "12130.6000" splits into "12130" and "6000". The last two integer
                // digits "30" then become the minutes "30.6000", so d = 30.6.
                TempString = NmeaLong.substring(0, i); //整數部分
                MinuteText = NmeaLong.substring(i + 1);//小數部分

                //得到分
                i = TempString.length() - 2;
                String Du = TempString.substring(0, i); //整數部分"度"欄位
                Fen = TempString.substring(i); //整數部分"分"欄位
                MinuteText = Fen + "." + MinuteText;

                d = Double.parseDouble(MinuteText); //分

                //得到經度 整數部分
                float fLongitude = Float.parseFloat(strCoordinate[5]);
                // The cast binds before the division, so 12130.6 becomes 12130, and integer
                // division by 100 gives 121 whole degrees. GPS_Long = 121 + 30.6/60 = 121.51.
                iLongTmp = (int) fLongitude / 100;
                GPS_Long = iLongTmp + (d / 60);
                // West longitude is negated, so 121.51 W becomes -121.51.
                if (NmeaLongType.equals("W")) {
                    GPS_Long = -GPS_Long;
                }

                // Seven decimals, for example "121.5100000". The width 3 is only a minimum, which
                // the result already exceeds.
                globalVariable.GPS_Long_Nmea = String.format("%3.7f", GPS_Long);

                //--------Get Latitude--------
                i = NmeaLati.indexOf(".");
                TempString = NmeaLati.substring(0, i); //整數部分
                MinuteText = NmeaLati.substring(i + 1);//小數部分

                //得到分
                i = TempString.length() - 2;
                Du = TempString.substring(0, i); //整數部分"度"欄位
                Fen = TempString.substring(i); //整數部分"分"欄位

                MinuteText = Fen + "." + MinuteText;
                d = Double.parseDouble(MinuteText); //分

                //得到緯度 整數部分
                float fLatitude = Float.parseFloat(strCoordinate[3]);
                // Uses the same arithmetic as longitude: "2530.0000" gives 2530 / 100 = 25, and 25
                // + 30/60 = 25.5.
                int iLatTmp = (int) fLatitude / 100;
                GPS_Lati = iLatTmp + (d / 60);
                if (NmeaLatiType.equals("S")) {
                    GPS_Lati = -GPS_Lati;
                }

                globalVariable.GPS_Lati_Nmea =  String.format("%3.7f", GPS_Lati);

                if (!NmeaDirection.equals("")) {
                    // throws on a non-numeric angle, which skips the rest of the sentence
                    Double.parseDouble(NmeaDirection);
                    if (!globalVariable.GPS_TrackAngle.equals(NmeaDirection)) {
                        globalVariable.GPS_TrackAngle = NmeaDirection;
                    }
                }

                //取得X節
                if (!NmeaSpeed.equals("")) {
                    // After this step, GPS_PreSpeed holds the previous sentence's speed; the guard
                    // only skips copying an equal value.
                    if (globalVariable.GPS_PreSpeed != globalVariable.GPS_Speed) {
                        globalVariable.GPS_PreSpeed = globalVariable.GPS_Speed;
                    }

                    // Converts knots to km/h: 10.05 × 1.852 = 18.61, floored to 18.
                    d = (Double.parseDouble(NmeaSpeed)) * 1.852;
                    globalVariable.GPS_Speed = (int) Math.floor(d);

                    try {
                        // Divides the km/h change between consecutive sentences by 3.6 to get m/s,
                        // then by 9.81. The timestamp is not used, so there is no division by
                        // elapsed time. Example: 18 to 21 gives 3/3.6/9.81 ≈ 0.085.
                        int SpeedDiff = globalVariable.GPS_Speed - globalVariable.GPS_PreSpeed;
                        globalVariable.Calculated_Acce_GPS = (float) (SpeedDiff / 3.6 / 9.81);
                    } catch (Exception e) {
                        Log.d("tony","Calculated_Acce error");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses split: field 2 is the fix mode, fields 3 to 14 are the twelve satellite-ID slots, and
     * field 15 is PDOP. Because split drops trailing empty strings, a sentence that ends before
     * field 15 throws after the fix mode has been written.
     */
    private void lfunGNGSA(String strSentence) {
        try {
            String[] strGNGSA = strSentence.split(",");
            int iCount = 0;

            //Fixed Mode = 3 D, 2 D, 1
            globalVariable.Gps_FixedMode =  strGNGSA[2];

            //PDOP
            if (!strGNGSA[15].equals("")) {
                // An empty PDOP keeps the last value instead of blanking it.
                globalVariable.Gps_PDOP = strGNGSA[15];
            }

            //Sat Count
            for (int i = 3; i < 15; i++) {
                // Only non-empty ID slots count, so seven filled slots out of twelve give "7".
                if (!strGNGSA[i].equals("")) {
                    iCount = iCount + 1;
                }
            }

            globalVariable.NmeaSatelliteNo_Used = String.valueOf(iCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the text between the third and fourth commas (field index 3). A sentence without that
     * fourth comma makes substring throw.
     */
    private void lfunGNGSV(String strSentence) {
        int iStart = 0, iEnd = 0;

        try {
            //----取得衛星數
            //SatelliteInView
            //取得分隔符號","第一個位置
            iStart = 0;
            // Each hop puts iStart just past the next comma and iEnd at the following one. After
            // three hops the span is field 3, so "$GNGSV,3,1,11,..." yields "11".
            iStart = strSentence.indexOf(",", iStart) + 1;
            iEnd = strSentence.indexOf(",", iStart);

            //取得SV Message Number
            iStart = iEnd;
            iStart = strSentence.indexOf(",", iStart) + 1;
            iEnd = strSentence.indexOf(",", iStart);

            iStart = iEnd;
            iStart = strSentence.indexOf(",", iStart) + 1;
            iEnd = strSentence.indexOf(",", iStart);

            //取得Satellite in View
            globalVariable.NmeaSatelliteNo = strSentence.substring(iStart, iEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通過GpsStatus.NmeaListener接口監聽nmeo衛星狀態
    @Override
    public void onNmeaReceived(long timestamp, String nmea) {
        // indexOf > 0 needs the tag after the leading '$'. Only GN-talker sentences match, so
        // GPRMC, GPGSA and GPGSV are ignored.
        if (nmea.indexOf("GNRMC") > 0) {
            // trim strips surrounding whitespace, including the line terminator.
            String strGNRMC = nmea.trim(); //"$GPRMC,024813.640,A,3158.4608,N,11848.3737,E,10.05,324.27,150706,,*10";
            lfunGNRMC(strGNRMC);
        }

        //----------------------成功定位---------------------
        if (nmea.indexOf("GNGSA") > 0) {
            String strGNGSA = nmea.trim();
            lfunGNGSA(strGNGSA);
        }

        //----------取得衛星數（GPGSV）----------
        if (nmea.indexOf("GNGSV") > 0) {
            String strGNGSV = nmea.trim();
            lfunGNGSV(strGNGSV);
        }
    }

    //建構子
    public NmeaGPS(GlobalVariable g, LocationManager l) {
        // Only stores the collaborators; no sentences arrive until StartNmeaGPS is called.
        globalVariable = g;
        lm = l;
    }

    public void StartNmeaGPS() {
        // A null Handler delivers messages on the calling thread's Looper, so this call must run
        // on a thread that has one. Without location permission, registration throws
        // SecurityException. The anonymous listener swaps the argument order to reach
        // onNmeaReceived.
        lm.addNmeaListener(new OnNmeaMessageListener() {
            @Override
            public void onNmeaMessage(String message, long timestamp) {
                onNmeaReceived(timestamp, message);
            }
        }, null);
    }
}
