package com.calvotro.ibetter;

import android.os.MessageQueue;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Once the first bind is done, gives the grid its adapter and brings the checked icon into view;
 * runs once.
 */
public final class IconScrollIdleHandler implements MessageQueue.IdleHandler {

    public final RecyclerView recyclerView;

    public final IconAdapter iconAdapter;

    public IconScrollIdleHandler(RecyclerView recyclerView, IconAdapter iconAdapter) {
        this.recyclerView = recyclerView;
        this.iconAdapter = iconAdapter;
    }

    @Override
    public boolean queueIdle() {
        recyclerView.setAdapter(iconAdapter);
        if (iconAdapter.checkedPosition >= 0) recyclerView.scrollToPosition(iconAdapter.checkedPosition);
        return false;
    }
}
