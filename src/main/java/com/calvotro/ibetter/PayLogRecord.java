package com.calvotro.ibetter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The payment SDK's error record for one payment: entries collected while it runs, reported
 * together with the payment's result at its end.
 */
public class PayLogRecord {
    public final List<String> entries = new ArrayList<>();

    public void addError(String type, String sub, Throwable e) {
        add(type, sub, describe(e), "-");
    }

    public synchronized void add(String type, String sub, String detail, String extra) {
        entries.add(type + "," + sub + "," + detail + "," + extra);
    }

    /** The throwable's stack trace as text. */
    public String describe(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** The result, then one entry a line. */
    public synchronized String report(String result) {
        StringBuilder sb = new StringBuilder(String.valueOf(result));
        for (String entry : entries) {
            sb.append('\n').append(entry);
        }
        return sb.toString();
    }
}
