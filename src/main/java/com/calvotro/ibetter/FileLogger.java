/*
 * Writes log lines to a single file chosen by configure. Each line is the prefix followed by
 * comma-separated parts. The file is overwritten rather than appended to once it would grow past
 * 50 KB. Every method is synchronized on the class, so lines from different threads never
 * interleave. Nothing is written until configure supplies a non-blank file name and prefix.
 */
package com.calvotro.ibetter;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileLogger {

    public static String logDirectory = "";
    public static String logFileName = "";
    public static String logPrefix = "";

    /**
     * Wraps a single message as the only part of one line.
     */
    public synchronized static void log(String message) {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(message);
        writeLog(arrayList);
    }

    public synchronized static void configure(String logDirectory, String logFileName, String logPrefix) {
        FileLogger.logDirectory = logDirectory;
        FileLogger.logFileName = logFileName;
        FileLogger.logPrefix = logPrefix;
    }

    public synchronized static void logThrowable(Throwable e) {
        List<String> arrayList = new ArrayList<>();
        String throwableAsString = "";
        // A null throwable still produces a line, with an empty part after the prefix.
        if (e != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            throwableAsString = sw.toString();
        }
        arrayList.add(throwableAsString);
        writeLog(arrayList);
    }

    public synchronized static void writeLog(List<String> titles) {
        if (AppUtils.isBlankString(logFileName) || AppUtils.isBlankString(logPrefix)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(logPrefix);
        Iterator<String> i = titles.iterator();
        while (i.hasNext()) {
            // For example, prefix "P" with parts "a" and "b" gives "P, a, b" followed by a
            // newline.
            sb.append(", " + i.next());
        }
        sb.append("\n");
        // Any exception from creating the directory or file, or from writing to it, is caught and
        // dropped, so callers never see logging failures.
        try {
            File dirF = new File(logDirectory);
            if (!dirF.exists()) {
                dirF.mkdirs();
            }
            File file = new File(logDirectory, logFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            long fileSize = file.length();
            FileWriter mFileWriter;
            int limitSize = 50 * 1024;
            // The size is compared against the line's character count. For example, a 51,000-byte
            // file plus a 300-character line exceeds 51,200, so the file is reopened without
            // append and holds only this line.
            if (fileSize + sb.length() <= limitSize) {
                mFileWriter = new FileWriter(file, true);
            } else {
                mFileWriter = new FileWriter(file);
            }
            try {
                mFileWriter.write(sb.toString());
                mFileWriter.flush();
            } finally {
                mFileWriter.close();
            }
        } catch (Exception e) {
        }
    }

}
