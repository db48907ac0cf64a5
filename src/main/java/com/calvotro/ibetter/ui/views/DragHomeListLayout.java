/*
 * Lets the user drag the list vertically to resize the calendar above it. A vertical-dominant move
 * inside the list is intercepted. ViewDragHelper then moves the list, each new top resizing both
 * views, damped and clamped between the calendar's small and normal heights. On release the list
 * snaps to one of those two heights. Once the calendar is shrunk, the drag only starts again when
 * the list is scrolled to its top and the finger moves down, so ordinary list scrolling still
 * works.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.calvotro.clover_common.ViewHelper;
import com.kndfdxg.dfdgjg.R;

public class DragHomeListLayout extends RelativeLayout {
    public View listView;
    public CalendarView calendar;
    public ViewDragHelper dragHelper;
    public boolean homeShrunk = false;
    public float downX, downY, deltaX, deltaY, touchSlop;
    /**
     * Event replayed to the drag helper at the start of the next onTouchEvent, then cleared.
     */
    public MotionEvent pendingEvent;

    public DragHomeListLayout(Context context) {
        this(context, null);
    }

    public DragHomeListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragHomeListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        dragHelper = ViewDragHelper.create(this, 1.0F, new ListDragCallback());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public OnDragListener getOnDragListener() {
        return null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        listView = findViewById(R.id.recycler_main);
        calendar = (CalendarView) findViewById(R.id.calendar);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int action = ev.getAction();
        // An up or cancel ends any drag so a later gesture starts from a clean helper state.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        boolean inner;
        if (listView != null) {
            final int LOC[] = new int[2];
            listView.getLocationOnScreen(LOC);
            final RectF rectF = new RectF(LOC[0], LOC[1], LOC[0] + listView.getWidth(), LOC[1] + listView.getHeight());
            // The list's bounds are taken in screen coordinates to compare with the raw touch
            // position; touches outside them are never intercepted.
            inner = rectF.contains(ev.getRawX(), ev.getRawY());
        } else
            inner = true;
        if (inner) {
            boolean needDrag = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // The down event goes to the helper here so it has the gesture's starting
                    // point if a drag is intercepted later.
                    dragHelper.processTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = Math.abs(ev.getX() - downX);
                    deltaY = Math.abs(ev.getY() - downY);
                    // Drag wins only after the slop is passed and vertical travel exceeds
                    // horizontal. When shrunk it also needs the list at its top and a finger that
                    // has not moved up, so an upward swipe scrolls the list instead.
                    if (deltaX > touchSlop || deltaY > touchSlop)
                        if (deltaY > deltaX) {
                            if (!homeShrunk || (!listView.canScrollVertically(-1) && !(ev.getY() - downY < 0))) {
                                needDrag = true;
                            }
                        }
                    break;
            }
            (new StringBuilder("action is : ")).append(ev).append(" y is : ").append(deltaY).append(" needIntercept is : ").append(needDrag);
            intercept = needDrag || super.onInterceptTouchEvent(ev);
        }
        return intercept;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pendingEvent != null) {
            dragHelper.processTouchEvent(pendingEvent);
            pendingEvent = null;
        }
        try {
            dragHelper.processTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
        }
        // Always consumes the event; an IllegalArgumentException from the helper is dropped.
        return true;
    }

    /**
     * The argument is not stored; the method only returns this for chaining.
     */
    public DragHomeListLayout setOnDragListener(OnDragListener listener) {
        return this;
    }

    public interface OnDragListener {
    }

    private class ListDragCallback extends ViewDragHelper.Callback {

        public ListDragCallback() {
            ViewHelper.getScreenWidth(getContext());
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Movement is damped to 80%: with the list at 300 and a proposed top of 400 the result
            // is 380, then clamped to the small and normal home heights.
            double p = child.getTop() + (top - child.getTop()) * 0.8;
            if (p < calendar.getSmallHomeHeight()) {
                p = calendar.getSmallHomeHeight();
            } else if (p > calendar.getNormalHomeHeight()) {
                p = calendar.getNormalHomeHeight();
            }
            return (int) p;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // The empty-schedule view can be dragged as well as the list.
            return child == listView || child.getId() == R.id.schedule_empty;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Both views get their new height and are laid out directly so the change shows on
            // this frame, and requestLayout keeps the calendar's layout params in step.
            calendar.getLayoutParams().height = top - calendar.getTop();
            listView.getLayoutParams().height = DragHomeListLayout.this.getBottom() - top;
            calendar.layout(calendar.getLeft(), calendar.getTop(), calendar.getRight(), top);
            listView.layout(listView.getLeft(), top, listView.getRight(), DragHomeListLayout.this.getBottom());
            calendar.requestLayout();
            // Reaching the small height marks the calendar shrunk; any higher top also passes the
            // calendar its current height.
            if (changedView.getTop() <= calendar.getSmallHomeHeight()) {
                homeShrunk = true;
                calendar.setHomeShrink(true);
            } else {
                homeShrunk = false;
                calendar.setHomeShrink(false);
                calendar.setCurrentHeight(top - calendar.getTop());
            }
            calendar.invalidate();
            DragHomeListLayout.this.invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Snaps to the normal height only if the top is at least half of it and the fling is
            // not upward: with a normal height of 600, a top of 320 at rest goes to 600, but with
            // an upward velocity it goes to the small height.
            int finalTop = releasedChild.getTop() >= (calendar.getNormalHomeHeight() / 2) && !(yvel < 0) ? calendar.getNormalHomeHeight() : calendar.getSmallHomeHeight();
            dragHelper.smoothSlideViewTo(releasedChild, releasedChild.getLeft(), finalTop);
            DragHomeListLayout.this.invalidate();
        }
    }
}
