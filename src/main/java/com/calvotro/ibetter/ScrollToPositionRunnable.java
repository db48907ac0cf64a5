package com.calvotro.ibetter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted after the reminder picker opens: scrolls the edit list so the tapped card sits at the
 * given offset from the top.
 */
public final class ScrollToPositionRunnable implements Runnable {

    public final ReminderTimeClickListener listener;

    public final int position;

    public final int offset;

    public final ViewGroup parent;

    public ScrollToPositionRunnable(ReminderTimeClickListener listener, int position, int offset, ViewGroup parent) {
        this.listener = listener;
        this.position = position;
        this.offset = offset;
        this.parent = parent;
    }

    @Override
    public void run() {
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        }
    }
}
