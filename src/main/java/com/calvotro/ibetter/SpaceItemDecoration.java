package com.calvotro.ibetter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap to the right of each week when the shrunk calendar shows them side by side; stacked
 * rows get none, so the five rows fill the calendar's five-cell height.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        if (manager != null && manager.getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, spacing, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
