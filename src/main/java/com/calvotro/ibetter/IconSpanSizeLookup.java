package com.calvotro.ibetter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Each icon takes one of the grid's five columns.
 */
public final class IconSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ScheduleCardAdapter adapter;

    public final IconAdapter iconAdapter;

    public IconSpanSizeLookup(ScheduleCardAdapter adapter, IconAdapter iconAdapter) {
        this.adapter = adapter;
        this.iconAdapter = iconAdapter;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
