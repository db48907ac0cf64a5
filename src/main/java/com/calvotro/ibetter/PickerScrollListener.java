package com.calvotro.ibetter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One picker wheel: when it settles, the listener is told the selected (first visible) item;
 * while it moves, that row is highlighted.
 */
public final class PickerScrollListener extends RecyclerView.OnScrollListener {

    public final OnPickerSelectListener listener;

    public final List<WheelAdapter.WheelItem> items;

    public final Context context;

    public PickerScrollListener(OnPickerSelectListener listener, List<WheelAdapter.WheelItem> items, Context context) {
        this.listener = listener;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (index >= 0 && index < items.size()) listener.onPickerSelect(index, items.get(index));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ReminderPickerScrollListener.highlightSelected(context, recyclerView);
    }
}
