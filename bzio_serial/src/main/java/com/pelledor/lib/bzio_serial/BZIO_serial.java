/*
 * Drives a board over a serial port. Bytes arrive from SerialPortUtil as Handler messages, and
 * datareceive assembles them into 23-byte frames that start with 0x55 and end with an XOR checksum
 * written as two hex characters. The parser state in count, dataflag, type, totaldata and verdata
 * lives in fields, so one frame may span several messages. The owning Context is notified through
 * bziocallback, and decode turns a frame's ASCII fields into ES, VS and the GPI/GPO strings that
 * the getters return. set builds and sends an output command using the same checksum scheme.
 */
package com.pelledor.lib.bzio_serial;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelledor.lib.serialtest.SerialPortUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class BZIO_serial {
    bziocallback bziocallback;
    /**
     * Write position inside totaldata, carried from one received chunk to the next.
     */
    public int count=0;
    /**
     * True while hunting for a start byte; false while a frame or a version reply is being
     * collected.
     */
    public boolean dataflag=true;
    /**
     * Chosen by the start byte: false collects a 0x55 data frame into totaldata, true collects a
     * 0x56 version reply into verdata.
     */
    public boolean type=false;
    /**
     * Layout: header at index 0, checksummed payload at indices 2 to 20, checksum text at 21 and
     * 22.
     */
    public byte[] totaldata=new byte[23];
    private ArrayList<Byte> verdata = new ArrayList<Byte>();
    public String pin="",ES="",VS="";
    public String rwdata="";

    public String GPI1;
    public  String GPI2 ;
    public  String GPI3 ;
    public  String GPI4 ;
    public String GPI5;
    public String GPI6;
    public String GPI7;
    public  String GPI8 ;
    public  String GPO1;
    public  String GPO2 ;
    public Queue qTotalData = new LinkedList();

    /**
     * Gates every Log.d call in the class.
     */
    public boolean DEBUG=false;
    Context mContext;
    SerialPortUtil serialPortUtil;

    public BZIO_serial(Context context){
        // The Context must implement bziocallback or this cast throws ClassCastException.
        bziocallback=(bziocallback)context;
        mContext=context;
        // createRxHandler replaces this instance with one bound to the receive handler.
        serialPortUtil=new SerialPortUtil();
        createRxHandler(mContext);
    }

    public void openPort(){
        if(DEBUG)Log.d("bzio", "BZIO_serial: open");
        serialPortUtil.openSerialPort("/dev/ttyUSB20",115200);
    }

    public void close(){
        serialPortUtil.closeSerialPort();
    }

    /**
     * Static, so each new instance replaces the handler held by earlier ones.
     */
    private static Handler uartDataRecvHandler = null;
    private void createRxHandler(Context context) {

        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one.
        uartDataRecvHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    // Only this message code carries received bytes: obj is the buffer and arg1 is
                    // the number of valid bytes in it.
                    case 257:


                        byte[] buffer = (byte[]) msg.obj;
                        int size = msg.arg1;


                        if(DEBUG)Log.d("bzio", "BZIO_serial: "+bytesHex(buffer,size));
                        count=datareceive(buffer,size,count);

                        // dataflag is true whenever the parser ends the chunk idle, which covers a
                        // completed frame and also a chunk that held no start byte.
                        if(dataflag){
                            bziocallback.datacallback(totaldata);
                        }
                        break;
                }
                super.handleMessage(msg);
            };
        };
        if(uartDataRecvHandler != null) {
            serialPortUtil=new SerialPortUtil(uartDataRecvHandler);
        }
    }

    /**
     * Feeds size bytes through the state machine and returns the position to resume from, which
     * the handler stores back in count.
     */
    public int datareceive(byte[] data,int size,int position){

        for (int i = 0; i < size; ++i) {
            if(DEBUG)Log.d("bzio", "BZIO_serial datareceive "+byteHex(data[i]));
            try{
                if(dataflag){
                    if(DEBUG)Log.d("bzio", "BZIO_serial startre");
                    // Start of a data frame: clear the buffer and store the header at index 0.
                    if( data[i]== 0x55){
                        if(DEBUG)Log.d("bzio", "BZIO_serial head 55");
                        position=0;
                        Arrays.fill(totaldata, (byte)0);
                        totaldata[position]=data[i];
                        dataflag=false;
                        type=false;
                        position++;
                    }
                    else  if( data[i]== 0x56){
                        if(DEBUG)Log.d("bzio", "BZIO_serial ver");
                        verdata.clear();
                        verdata.add(data[i]);
                        type=true;
                        dataflag=false;

                    }
                }else{
                    if(!type){
                        totaldata[position]=data[i];
                        // The frame is complete when index 22 is filled and the XOR of bytes 2 to
                        // 20 matches.
                        if((totaldata[0] == 0x55 && position==(totaldata.length - 1) && cksum(totaldata,2,21))){ //check cksum
                            dataflag=true;
                            qTotalData.offer(totaldata);
                            // a complete frame ends this pass
                            return position;
                        }else if(position  >= (totaldata.length - 1)){//data len error
                            // The buffer is full but the check failed, so resync on the next 0x55
                            // after index 0. For example, if it is found at col 5, bytes 5 to 22
                            // move to 0 to 17 and position becomes 18, the next free slot.
                            int col=finddata(totaldata,1,0x55);
                            byte[] tmp = new byte[totaldata.length];
                            if(DEBUG)Log.d("bzio", "BZIO_serial finddata:"+col+";"+position);
                            if(col>0){
                                System.arraycopy(totaldata,col,tmp,0,totaldata.length-col);
                                totaldata=tmp;
                                position=totaldata.length-col;
                            }else{
                                // With no other header inside, drop everything and hunt again.
                                position=0;
                                Arrays.fill(totaldata, (byte)0);
                                dataflag=true;
                            }


                        }else{
                            position++;
                        }
                    }else{
                        //ver
                        if(data[i] == 0x55){
                            dataflag=true;
                            if(DEBUG)Log.d("bzio", "BZIO_serial ver end");
                            position=0;
                            return position;
                        }else{
                            verdata.add(data[i]);

                        }
                    }
                }
            }catch(Exception e){
                // skip the byte that failed and go on with the next one
            }
        }
        return position;
    }

    /**
     * XORs data[start] through data[stop-1], then compares the result as two uppercase hex
     * characters with the text at indices 21 and 22, whatever start and stop are. For example, an
     * XOR of 0x3C matches when those bytes are '3' and 'C'.
     */
    public boolean cksum(byte[] data,int start,int stop){
        byte cs=0;
        String st="";
        try{
            for(int i=start;i<stop;i++){
                cs = (byte)(data[i]^cs);
            }
            st = new String(data, 21, 2, "BIG5");
        } catch(Exception e){
            e.printStackTrace();
        }
        if(DEBUG)Log.d("bzio", "ck:"+byteHex(cs)+";"+st);
        if(byteHex(cs).equals(st)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the first index at or after start whose byte equals marker, or -1. Bytes are signed,
     * so a marker above 0x7F never matches.
     */
    public int finddata(byte[] data,int start,int marker){
        for(int i=start;i<data.length;i++){
            if(data[i]==marker)return i;
        }
        return  -1;
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Masking with 0xFF maps negative bytes to 128 to 255, so (byte)0xA5, which is -91, becomes
     * 165 and gives "A5".
     */
    public String byteHex(byte b) {
        char[] hexChars = new char[2];
        int k;
        k = b & 0xFF;
        hexChars[0] = hexArray[k >>> 4];
        hexChars[1] = hexArray[k & 0x0F];

        return new String(hexChars, 0, 2);
    }

    /**
     * Produces space-separated hex pairs with no trailing space, so {0x55, 0x0A} gives "55 0A";
     * expects at least one byte.
     */
    public static String bytesHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        String ss="";
        for (int i = 0; i < hexChars.length - 2; i += 2){
            ss = ss + new String(hexChars, i, 2)+" ";
        }
        ss = ss + new String(hexChars, hexChars.length - 2, 2);
        return ss;
    }

    /**
     * Same as bytesHex(byte[]) but over the first size bytes only; size must be at least 1.
     */
    public static String bytesHex(byte[] bytes,int size) {
        char[] hexChars = new char[size * 2];
        int v;
        for (int j = 0; j < size; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        String ss="";
        for (int i = 0; i < hexChars.length - 2; i += 2){
            ss = ss + new String(hexChars, i, 2)+" ";
        }
        ss = ss + new String(hexChars, hexChars.length - 2, 2);
        return ss;
    }

    /**
     * Fields are ASCII text. ES comes from indices 2 to 5 and VS from 6 to 9, each read as four
     * hex digits and stored in decimal, so "00FF" gives "255".
     */
    public boolean decode(byte[] data){
        rwdata=bytesHex(data);
        if(DEBUG)Log.d("bzio", " BZIO_serial data: "+rwdata);
        if(data[0]==0x55){
            try {
                ES = new String(data, 2, 4, "BIG5");
                ES = String.valueOf(Integer.parseInt(ES, 16));
                VS = new String(data, 6, 4, "BIG5");
                VS = String.valueOf(Integer.parseInt(VS, 16));
                // pin holds the 11 characters at indices 10 to 20; the single-character fields
                // below reuse that span and skip index 18 between GPI8 and GPO1.
                pin = new String(data, 10, 11, "BIG5");
                GPI1 = new String(data, 10, 1, "BIG5");
                GPI2 = new String(data, 11, 1, "BIG5");
                GPI3 = new String(data, 12, 1, "BIG5");
                GPI4 = new String(data, 13, 1, "BIG5");
                GPI5 = new String(data, 14, 1, "BIG5");
                GPI6 = new String(data, 15, 1, "BIG5");
                GPI7 = new String(data, 16, 1, "BIG5");
               GPI8 = new String(data, 17, 1, "BIG5");
               GPO1 = new String(data, 19, 1, "BIG5");
               GPO2 = new String(data, 20, 1, "BIG5");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Returns true whenever the header matches, even if a parse threw partway and later
            // fields kept their previous values.
            return true;
        }else{
            return false;
        }



    }

    /**
     * Converts a list of Byte to Big5 text and only logs it when DEBUG is set.
     */
    public void version(ArrayList ver){
        try{
            byte[] bver= get(ver);
            String ver_str = new String(bver, "BIG5");
            if(DEBUG)Log.d("bzio", "Version: "+ver_str);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unboxes each element; if one is not a Byte the copy stops there and the remaining slots stay
     * zero.
     */
    private byte[] get(ArrayList buf){
        byte[] b = new byte[buf.size()];
        try{
            for (int i = 0; i < buf.size(); ++i) {
                b[i] = (Byte) buf.get(i);
            }
        } catch(Exception e){
        }
        return b;
    }

    public String getPin(){
        return pin;
    }

    public String getES(){
        return ES;
    }

    public String getVS(){
        return VS;
    }

        /**
         * Returns the same queue object that datareceive fills.
         */
        public Queue queue(){
            return qTotalData;
        }

        public String getGPI1(){
             return GPI1;
        }
        public  String getGPI2(){
            return GPI2;
        }
        public  String getGPI3(){
            return GPI3;
        }
        public  String getGPI4(){
            return GPI4;
        }
        public String getGPI5(){
            return GPI5;
        }
        public String getGPI6(){
            return GPI6;
        }
        public String getGPI7(){
            return GPI7;
        }
        public  String getGPI8(){
            return GPI8;
        }
        public  String getGPO1(){
            return GPO1;
        }
        public  String getGPO2(){
            return GPO2;
        }
    public String getRwdata(){
        return rwdata;
    }

    /**
     * Sends 11 bytes: 0x55, 0xAA, seven Big5 bytes of "SETPO"+port+value, then the XOR of those
     * seven as two hex characters. port and value together must supply exactly two single-byte
     * characters, so "1" and "0" give "SETPO10". Fewer make the copy throw, and nothing is sent
     * because the exception is swallowed.
     */
    public void set(String port,String value){
        String ps="SETPO"+port+value;
        byte cs=0;
        try{
            byte[] senddata= new byte[11];
            byte[] big5= ps.getBytes("Big5");
            senddata[0]=0x55;
            senddata[1]=(byte)0xAA;
            for(int i=2;i<9;i++){
                senddata[i]=big5[i-2];
            }
            for(int i=2;i<9;i++){
                cs = (byte)(senddata[i]^cs);
            }
            byte[] csbig5= byteHex(cs).getBytes("Big5");
            for(int i=9;i<11;i++){
                senddata[i]=csbig5[i-9];
            }
            if(DEBUG)Log.d("bzio", bytesHex(senddata));
            serialPortUtil.sendSerialPort(senddata);
        } catch(Exception e){

        }
    }

    public void setDEBUG(boolean d){
        this.DEBUG=d;
    }

}
