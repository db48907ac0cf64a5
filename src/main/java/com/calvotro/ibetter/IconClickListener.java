package com.calvotro.ibetter;

/**
 * An icon picked in the chooser: the schedule takes it and the edit cards redraw with its
 * colours.
 */
public final class IconClickListener implements IconAdapter.OnItemClickListener {

    public final ScheduleCardAdapter adapter;

    public IconClickListener(ScheduleCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, String iconName) {
        adapter.schedule.setIcon(iconName);
        adapter.notifyDataSetChanged();
    }
}
