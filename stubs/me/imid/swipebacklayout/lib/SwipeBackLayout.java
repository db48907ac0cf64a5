/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), which no registry here serves: a
 * layout that takes over an activity's content and finishes the activity when the content is
 * dragged from the left edge past a third of its width. Only the members the app calls.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == content && dragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            }

            @Override
            public void onEdgeTouched(int edgeFlags, int pointerId) {
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch(edgeFlags);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewDragStateChanged(int state) {
                float percent = content == null || getWidth() == 0 ? 0 : content.getLeft() / (float) getWidth();
                for (SwipeListener listener : listeners) {
                    listener.onScrollStateChange(state, percent);
                }
                if (state == ViewDragHelper.STATE_IDLE && content != null && content.getLeft() >= getWidth()) {
                    activity.finish();
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                boolean over = child.getLeft() > getWidth() / 3 || xvel > 0 && child.getLeft() > 0;
                if (over) {
                    for (SwipeListener listener : listeners) {
                        listener.onScrollOverThreshold();
                    }
                }
                dragHelper.settleCapturedViewAt(over ? getWidth() : 0, 0);
                invalidate();
            }
        });
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Moves the activity's content into this layout and puts the layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
