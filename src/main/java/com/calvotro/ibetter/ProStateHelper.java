package com.calvotro.ibetter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Work that waits for the pro state: a client registers items while it is attached, and a
 * confirmed pro state hands them on (once) on the main thread.
 */
public class ProStateHelper {
    public static Object client;
    public static List<PendingItem> pendingItems;
    public static MainThreadHandler mainHandler;

    public static synchronized void processPending(Context context) {
        if (pendingItems == null) return;
        List<PendingItem> items = new ArrayList<>(pendingItems);
        pendingItems.clear();
        for (PendingItem item : items) {
            item.onPro(context);
        }
    }
}
