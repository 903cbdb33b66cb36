package com.velvinor.bms;
import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ClassThread {

    /**
     * Downloads one audio file on its own thread and stores it at
     * /storage/emulated/0/VELVINOR/RouteCode/RouteDestination/RouteVariant/StopName/Type/PlayFileName.
     * A null field becomes a directory named "null" through string concatenation.
     */
    private class DownloadBSAFileThread extends Thread{
        String RouteCode_Download, RouteDestination_Download, RouteVariant_Download, PlayFileName_Download, DownloadURL_Download, StopName_Download, Type_Download;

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
         * Any failure only logs and ends the thread, so the caller gets no result or error back.
         */
        public void run(){
            Log.d("robin", "DownloadBSAFileThread Run");
            Log.d("robin", "DownloadURL_Download:"+DownloadURL_Download);

            try {
                URL url = new URL(DownloadURL_Download);
                // The HTTP request is made before any directory is created. If the URL is
                // malformed or the connection fails, the exception is thrown here and nothing is
                // created on disk.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connecting may take up to 10 s. The 50 s read timeout limits each wait for data,
                // not the whole transfer.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(50000);
                conn.connect();
                // For an HTTP error status, getInputStream throws instead of returning the error
                // body. Control then goes straight to the catch, before any directory exists.
                InputStream is = conn.getInputStream();
                Log.d("robin", "DownloadBSAFile Test1");
                File file_RouteCode = new File("/storage/emulated/0/NECHK/"+RouteCode_Download);
                Log.d("robin", "DownloadBSAFile Test2");
                // mkdir creates one level only, so these checks must run from parent to child.
                // Each level needs the one above it to exist already.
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
                // PlayFileName must contain a dot. With none, lastIndexOf gives -1 and
                // substring(0, -1) throws. The catch only logs that, but the directories above
                // have already been created by then.
                int i=PlayFileName_Download.lastIndexOf(".");
                String name = PlayFileName_Download.substring(0,i);
                // For "bell.mp3", name is "bell" and file_type is "mp3". The temp file below is
                // then named "bell_Tempmp3", with no dot between the parts. The split uses the
                // last dot, so "a.b.mp3" gives name "a.b".
                String file_type = PlayFileName_Download.substring(i+1,PlayFileName_Download.length());

                // Download into a temporary file, renamed to the final name once the stream ends
                File VoiceFile_Temp = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+name + "_Temp" + file_type);
                File VoiceFile = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+PlayFileName_Download);
                FileOutputStream fos = new FileOutputStream(VoiceFile_Temp);
                byte[] buf = new byte[1024];
                int numread;
                int count = 0;
                boolean interceptFlag = false;
                // The read returns -1 when the stream ends, which stops the loop. Each pass writes
                // at most the 1024 bytes the buffer holds.
                while ((numread = (is.read(buf))) > 0) {
                    count = numread;
                    fos.write(buf, 0, numread);
                    if (interceptFlag) {
                        break;
                    }
                }
                Log.d("robin", "numread:" + numread);
                // The rename runs only after the loop has read to the end of the stream. An
                // exception during reading skips it and leaves only the temp file.
                VoiceFile_Temp.renameTo(VoiceFile);
                fos.close();
                is.close();
            }catch (Exception e){
                // Every exception lands here, including a null PlayFileName or DownloadURL. The
                // thread then ends without writing the final file.
                Log.d("robin", "DownloadBSAFile error:"+e);
            }
        }
    }

    /**
     * Same steps as DownloadBSAFileThread, with only the log text differing. It writes to the same
     * path layout, so the same field values give the same target file.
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

        /**
         * Same rules as the BSA run: the request comes first, then the directories are built
         * parent to child, and PlayFileName needs a dot.
         */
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
     * Same steps as DownloadBSAFileThread, with only the log text differing. It writes to the same
     * path layout.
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

        /**
         * Same rules as the BSA run: the request comes first, then the directories are built
         * parent to child, and PlayFileName needs a dot.
         */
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
                File VoiceFile = new File("/storage/emulated/0/NECHK/"+RouteCode_Download+"/"+RouteDestination_Download+"/"+RouteVariant_Download+"/"+StopName_Download+"/"+Type_Download+"/"+PlayFileName_Download);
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
                Log.d("robin", "DownloadTSAFile error:"+e);
            }
        }
    }

}
