package com.calvotro.ibetter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * When the calendar is scrolled to its last (oldest) page, asks the adapter's load listener for
 * more pages, once until that load ends.
 */
public final class AdapterScrollListener extends RecyclerView.OnScrollListener {

    public final CalendarView.CalendarAdapter adapter;

    public final CalendarView calendarView;

    public AdapterScrollListener(CalendarView.CalendarAdapter adapter, CalendarView calendarView) {
        this.adapter = adapter;
        this.calendarView = calendarView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (adapter.loading || adapter.loadListener == null) return;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = adapter.getItemCount();
        if (manager == null || count == 0 || manager.findLastVisibleItemPosition() < count - 1) return;
        adapter.loading = true;
        adapter.loadListener.onLoadStart(count);
        adapter.loadListener.onLoadEnd(count);
    }
}
