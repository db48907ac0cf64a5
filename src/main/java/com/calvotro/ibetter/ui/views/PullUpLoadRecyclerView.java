/*
 * RecyclerView that asks for the next page as the user nears the end of the list. Each constructor
 * registers a PullUpScrollListener built with this view. shouldLoadMore and loadMore are static
 * entry points: the first checks the position against the loading and noMoreData flags, and the
 * second starts a page load through the history screen. setLoadComplete must follow each load to
 * clear loading.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.views.CSMaxWidthRecyclerView;
import com.calvotro.ibetter.HistoryPullUpListener;
import com.calvotro.ibetter.PullUpScrollListener;
import com.calvotro.ibetter.ui.activity.HistoryActivity;

public class PullUpLoadRecyclerView extends CSMaxWidthRecyclerView {

    public PullUpLoadRecyclerView(Context context) {
        super(context);
        // scrollListener is already set here, because field initializers run before the rest of
        // the constructor body.
        addOnScrollListener(scrollListener);
    }

    public PullUpLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(scrollListener);
    }

    public RecyclerView.OnScrollListener scrollListener = new PullUpScrollListener(this);

    // 是否正在加载数据
    public boolean loading = false;
    // 是否已经没有数据
    public boolean noMoreData = false;

    public OnPullUpLoadListener onPullUpLoadListener;

    public void setLoadComplete(final boolean noMoreData) {
        loading = false;
        this.noMoreData = noMoreData;
    }

    public interface OnPullUpLoadListener {

    }

    public final boolean checkShouldLoadMore(int lastCompletelyVisibleItemPosition, int type, int itemCount) {
        if (itemCount == 0) {
            return false;
        }

        // type is not used. Position 0 never triggers a load; otherwise loading starts within four
        // items of the end. With 20 items, position 16 qualifies and 15 does not.
        return  (!loading)
                && (
                lastCompletelyVisibleItemPosition != 0
                        && itemCount > 0
                        && (lastCompletelyVisibleItemPosition + 4 >= itemCount)
        )
                && !noMoreData;
    }

    public OnPullUpLoadListener getOnPullUpLoadListener() {
        return onPullUpLoadListener;
    }

    public void setOnPullUpLoadListener(OnPullUpLoadListener onPullUpLoadListener) {
        this.onPullUpLoadListener = onPullUpLoadListener;
    }

    public static boolean shouldLoadMore(PullUpLoadRecyclerView puRecyclerView,
            int lastCompletelyVisibleItemPosition, int type, int itemCount) {
        return puRecyclerView.checkShouldLoadMore(lastCompletelyVisibleItemPosition, type, itemCount);
    }

    public static void loadMore(PullUpLoadRecyclerView puRecyclerView) {
        PullUpLoadRecyclerView.OnPullUpLoadListener listener = puRecyclerView.getOnPullUpLoadListener();
        if (listener != null) {
            puRecyclerView.loading = true;
            // The listener must be a HistoryPullUpListener, or the cast throws. Pages advance only
            // while pageIndex is below pageCount; otherwise the activity's recycler view is marked
            // complete with no more data.
            HistoryActivity activity = ((HistoryPullUpListener)listener).activity;
            if (activity.pageCount > activity.pageIndex) {
                activity.pageIndex ++;
                activity.loadData(activity.pageIndex);
            } else {
                activity.mRecyclerView.setLoadComplete(true);
            }
        }
    }
}
