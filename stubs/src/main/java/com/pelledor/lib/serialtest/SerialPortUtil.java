/*
 * Stand-in for the serial port driver com.pelledor.lib.serialtest.SerialPortUtil (a native device
 * library that can't be had here). It opens the device path it is given (for example a pty that
 * socat links at /dev/ttyUSB20) for reading and writing; each read is posted to the handler as
 * message 257 with the bytes in obj and their count in arg1, and sendSerialPort writes to the device.
 * The line speed is left as the device has it.
 */
package com.pelledor.lib.serialtest;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SerialPortUtil {
    private final Handler handler;
    private FileInputStream in;
    private FileOutputStream out;

    public SerialPortUtil() {
        this(null);
    }

    public SerialPortUtil(Handler handler) {
        this.handler = handler;
    }

    public void openSerialPort(String path, int baud) {
        if (!new File(path).exists()) {
            Log.e("SerialPortUtil", "no device at " + path);
            return;
        }
        try {
            out = new FileOutputStream(path);
            in = new FileInputStream(path);
        } catch (IOException e) {
            Log.e("SerialPortUtil", "open " + path + ": " + e);
            return;
        }
        final FileInputStream input = in;
        Thread reader = new Thread(new Runnable() {
            public void run() {
                byte[] buffer = new byte[64];
                try {
                    int size;
                    while ((size = input.read(buffer)) > 0) {
                        if (handler != null) {
                            handler.obtainMessage(257, size, 0, Arrays.copyOf(buffer, size)).sendToTarget();
                        }
                    }
                } catch (IOException e) {
                    // the port was closed
                }
            }
        }, "SerialPortUtil " + path);
        reader.setDaemon(true);
        reader.start();
    }

    public void closeSerialPort() {
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException e) {
            Log.e("SerialPortUtil", "close: " + e);
        }
        in = null;
        out = null;
    }

    public void sendSerialPort(byte[] data) {
        if (out == null) return;
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Log.e("SerialPortUtil", "write: " + e);
        }
    }
}
