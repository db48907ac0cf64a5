/*
 * Scroll listener for a month picker list. While the list scrolls, it colours the item at the
 * first visible position blue and every other TextView child light grey. On each scroll state
 * change, it takes the first visible position plus one as the chosen month count. It stores that
 * count in the presenter's model, passes it to the edit activity when an edit listener is set, and
 * shows it in the title. For example, when the first visible position is 2, item 2 is highlighted
 * and the count is 3.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.R;
import com.calvotro.ibetter.ui.activity.EditActivity;

import java.text.MessageFormat;

/**
 * Updates the month count and title as the month list scrolls, and highlights the current item.
 */
public class MonthScrollListener extends RecyclerView.OnScrollListener {
    public final CalendarPresenter owner;
    public final TextView titleView;

    public MonthScrollListener(CalendarPresenter owner, TextView titleView) {
        this.owner = owner;
        this.titleView = titleView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Adds 1 to turn the zero-based position into a count from 1. An empty list reports -1,
        // which gives 0.
        int centerPos = lm.findFirstVisibleItemPosition() + 1;
        owner.model.setAchievementNum(centerPos);
        EditActivity.EmptyMarker emptyMarker = owner.adapter.editListener;
        if (emptyMarker != null) {
            ((EditMonthListener) emptyMarker).activity.mPatternValue = centerPos;
        }
        String text = MessageFormat.format(
                owner.adapter.context.getResources().getString(R.string.title_pattern_des_month),
                Integer.valueOf(centerPos));
        titleView.setText(text);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Unlike the count above, no offset is added, so the highlighted item is the first visible
        // one itself.
        int centerPos = lm.findFirstVisibleItemPosition();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Children that are not TextViews are left uncoloured.
            if (child instanceof TextView) {
                int pos = recyclerView.getLayoutManager().getPosition(child);
                if (pos == centerPos) {
                    ((TextView) child).setTextColor(
                            owner.adapter.context.getResources().getColor(R.color.text_blue));
                } else {
                    ((TextView) child).setTextColor(
                            owner.adapter.context.getResources().getColor(R.color.text_grey_light));
                }
            }
        }
    }
}
