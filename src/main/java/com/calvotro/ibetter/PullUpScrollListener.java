package com.calvotro.ibetter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;

/**
 * Loads the next page once the list is scrolled to within four items of its end.
 */
public final class PullUpScrollListener extends RecyclerView.OnScrollListener {

    public final PullUpLoadRecyclerView view;

    public PullUpScrollListener(PullUpLoadRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null || recyclerView.getAdapter() == null) return;
        if (PullUpLoadRecyclerView.shouldLoadMore(view, manager.findLastCompletelyVisibleItemPosition(), 0,
                recyclerView.getAdapter().getItemCount())) {
            PullUpLoadRecyclerView.loadMore(view);
        }
    }
}
