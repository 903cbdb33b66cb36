/*
 * Stand-in for com.pelledor.lib.cmdline.cmd (the device vendor's shell-command library, which
 * can't be had here): it runs the command line it is given with "sh -c" and waits for it to end.
 */
package com.pelledor.lib.cmdline;

import java.io.InputStream;

public class cmd {

    public cmd() {
    }

    /**
     * Runs the command line and waits for it to end. Never throws: a command that cannot be run
     * is only reported on stderr.
     */
    public void do_exec(String command) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            // Read what the command prints so that it can never block on a full pipe
            drain(process.getInputStream());
            drain(process.getErrorStream());
            process.waitFor();
        } catch (Exception e) {
            System.err.println("cmd: " + command + ": " + e);
        }
    }

    private static void drain(InputStream is) throws Exception {
        byte[] buffer = new byte[1024];
        while (is.read(buffer) != -1) {
        }
        is.close();
    }
}
