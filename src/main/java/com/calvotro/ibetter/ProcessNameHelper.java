/*
 * Finds and caches the current process name by reading the first line of /proc/<pid>/cmdline. The
 * pid and the name are kept in static fields, so once the name is cached, later calls return it
 * without reading the file. If an IOException occurs, the name stays null and the next call tries
 * again.
 */
package com.calvotro.ibetter;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessNameHelper {

    public static int processId;
    public static String processName;

    public static String getProcessName() {
        if (ProcessNameHelper.processName == null) {
            if (ProcessNameHelper.processId == 0) {
                ProcessNameHelper.processId = android.os.Process.myPid();
            }

            int pid = ProcessNameHelper.processId;
            if (pid > 0) {
                BufferedReader cmdlineReader = null;
                try {
                    cmdlineReader = openProcessReader("/proc/" + pid + "/cmdline");
                    ProcessNameHelper.processName = cmdlineReader.readLine().trim(); //full name
                } catch (IOException ignore) {

                } finally {
                    if (cmdlineReader != null) {
                        try {
                            cmdlineReader.close();
                        } catch (IOException ignore) {

                        }
                    }
                }
            }
        }

        return ProcessNameHelper.processName;
    }

    public static BufferedReader openProcessReader(String path)
            throws IOException {
        // Saves the thread's StrictMode policy and restores it in finally, so disk reads are
        // allowed only while the reader is opened.
        StrictMode.ThreadPolicy moded = StrictMode.allowThreadDiskReads();

        try {
            return new BufferedReader(new FileReader(path));
        } finally {
            StrictMode.setThreadPolicy(moded);
        }
    }
}
