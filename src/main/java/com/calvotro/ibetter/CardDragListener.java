package com.calvotro.ibetter;

import android.view.ViewParent;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.views.DragHomeCardLayout;

/**
 * Ties a home card's layout to its adapter, holder and model: DragHomeCardLayout reads these to
 * check the schedule in or out, and tells this listener when the card is touched or dragged.
 */
public final class CardDragListener implements DragHomeCardLayout.OnDragListener {

    public final ScheduleCardAdapter adapter;

    public final ScheduleCardAdapter.CardViewHolder holder;

    public final DataDisplayModel schedule;

    public CardDragListener(ScheduleCardAdapter adapter, ScheduleCardAdapter.CardViewHolder holder, DataDisplayModel schedule) {
        this.adapter = adapter;
        this.holder = holder;
        this.schedule = schedule;
    }

    /** The card shows its pressed state while a finger is down on it. */
    public void onCardTouch(DragHomeCardLayout layout, boolean touching) {
        if (layout.cardView != null) {
            layout.cardView.setPressed(touching);
        }
    }

    /** While the card is dragged sideways, the list must not take the gesture for a scroll. */
    public void onDragging(boolean dragging) {
        ViewParent parent = holder.itemView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(dragging);
        }
    }

    /** The card shows no pending action of its own, so nothing is redrawn here. */
    public void onPendingActionChanged(int pendingAction) {
    }
}
