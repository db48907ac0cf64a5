/*
 * Pull-to-refresh layout that, once enabled, decides for each gesture whether the drag is
 * horizontal or vertical. A gesture that turns horizontal, or is still undecided, is routed
 * through dispatchTouchEventSupper. One that turns vertical goes through the parent class's
 * dispatchTouchEvent. Down, up and cancel reset the decision for the next gesture.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MPtrClassicFrameLayout extends PtrClassicFrameLayout {
    public MPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public MPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int touchSlop;
    public float downY, downX;
    public boolean intercepting, directionLocked;
    public boolean enabled;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While enabled is false, every event goes to the parent class unchanged.
        if (!enabled) {
            return super.dispatchTouchEvent(ev);
        }
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                directionLocked = intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Until a direction is locked, moves go through dispatchTouchEventSupper.
                if (!directionLocked) {
                    intercepting = true;
                    float y = ev.getY();
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(y - downY);
                    // Equal offsets, such as a move with no travel yet, leave the direction open.
                    // Example with touchSlop 20: 30 across and 10 down locks horizontal, while 5
                    // across and 25 down locks vertical.
                    if (dx != dy) {
                        if (dx > touchSlop && dx > dy) {
                            intercepting = true;
                            directionLocked = true;
                        } else if (dy > touchSlop) {
                            intercepting = false;
                            directionLocked = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                directionLocked = intercepting = false;
                break;
        }
        if (intercepting) return dispatchTouchEventSupper(ev);
        return super.dispatchTouchEvent(ev);
    }
}
