package com.calvotro.ibetter;

import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.IndexActivity;
import com.mobeta.android.dslv.DragSortListView;

/**
 * A row dropped on the reorder screen moves to its new place in the list.
 */
public final class DropListener implements DragSortListView.DropListener {

    public final IndexActivity activity;

    public DropListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to) return;
        RealmSchedule schedule = activity.sortAdapter.schedules.remove(from);
        activity.sortAdapter.schedules.add(to, schedule);
        activity.sortAdapter.notifyDataSetChanged();
    }
}
