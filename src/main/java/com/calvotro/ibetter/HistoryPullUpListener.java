package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.activity.HistoryActivity;
import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;

/**
 * Marks the history list's pull-up loading as the history screen's: PullUpLoadRecyclerView.loadMore
 * loads that screen's next page.
 */
public final class HistoryPullUpListener implements PullUpLoadRecyclerView.OnPullUpLoadListener {

    public final HistoryActivity activity;

    public HistoryPullUpListener(HistoryActivity activity) {
        this.activity = activity;
    }
}
