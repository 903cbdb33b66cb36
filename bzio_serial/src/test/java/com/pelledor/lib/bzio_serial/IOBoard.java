/*
 * Stands in for the IO board's end of a serial line. socat joins two pseudo-terminals: one is
 * linked at /dev/ttyUSB20, where the app opens its port, and one at PEER, which this class writes
 * frames to and reads the app's commands from. Construct it before the activity opens the port,
 * and close it to end socat.
 */
package com.pelledor.lib.bzio_serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Plays the IO board for tests: a socat pty pair whose one end is linked at /dev/ttyUSB20. */
public class IOBoard implements AutoCloseable {
    public static final String PEER = "/tmp/bzio-board";
    private final Process socat;
    private final FileOutputStream toApp;
    private final FileInputStream fromApp;

    public IOBoard() throws Exception {
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/ttyUSB20", "pty,raw,echo=0,link=" + PEER)
                .redirectErrorStream(true).start();
        // Waits up to 100 times 50 ms, about 5 s, for socat to create both links; after that,
        // construction goes on whether they exist or not.
        for (int i = 0; i < 100 && !(new File(PEER).exists() && new File("/dev/ttyUSB20").exists()); i++) {
            Thread.sleep(50);
        }
        toApp = new FileOutputStream(PEER);
        fromApp = new FileInputStream(PEER);
    }

    /** A 23-byte data frame: 0x55, the 20 characters given, and the XOR of characters 2..20 as two hex digits. */
    public static byte[] frame(String body) {
        byte[] f = new byte[23];
        f[0] = 0x55;
        System.arraycopy(body.getBytes(StandardCharsets.US_ASCII), 0, f, 1, 20);
        byte cs = 0;
        // The XOR starts at f[2], so the 0x55 and the body's first character are outside it.
        for (int i = 2; i < 21; i++) cs ^= f[i];
        System.arraycopy(String.format("%02X", cs & 0xFF).getBytes(StandardCharsets.US_ASCII), 0, f, 21, 2);
        return f;
    }

    public void send(byte[] data) throws IOException {
        toApp.write(data);
        toApp.flush();
    }

    /** Reads exactly n bytes that the app wrote to the port. */
    public byte[] read(int n) throws IOException {
        byte[] b = new byte[n];
        for (int got = 0; got < n; ) {
            // A read may return fewer bytes than asked for, so the loop goes on until n have come.
            int r = fromApp.read(b, got, n - got);
            if (r < 0) throw new IOException("port closed");
            got += r;
        }
        return b;
    }

    @Override
    public void close() throws IOException {
        toApp.close();
        fromApp.close();
        socat.destroy();
    }
}
