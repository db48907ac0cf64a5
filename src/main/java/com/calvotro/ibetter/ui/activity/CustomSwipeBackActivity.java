/*
 * Base activity that adds swipe-to-go-back. onCreate clears the window backgrounds, inflates a
 * SwipeBackLayout into a SwipeBackHelper and registers a SwipeBackListener on it, then
 * onPostCreate attaches that layout once the subclass has set its content. findViewById falls back
 * to the swipe layout, touch handling swallows exceptions, and entering and finishing play slide
 * animations.
 */
package com.calvotro.ibetter.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.calvotro.ibetter.BaseActivity2;
import com.calvotro.ibetter.SwipeBackHelper;
import com.calvotro.ibetter.SwipeBackInterface;
import com.calvotro.ibetter.SwipeBackListener;
import com.kndfdxg.dfdgjg.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class CustomSwipeBackActivity extends BaseActivity2 implements SwipeBackInterface {

    public SwipeBackHelper swipeBackHelper;

    @Override
    public <T extends View> T findViewById(int id) {
        T view = getDelegate().findViewById(id);
        // Returns null when neither lookup finds the id, or when the helper or its layout does not
        // exist yet, as before onCreate has run.
        return view != null ? view : swipeBackHelper == null || swipeBackHelper.swipeBackLayout == null ? null : (T) swipeBackHelper.swipeBackLayout.findViewById(id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // An exception during dispatch is printed and the event is reported as consumed by
            // returning true.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Here an exception is printed and the event is reported as not handled, returning
            // false.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        // Transparent window and decor backgrounds let the screen underneath show while the page
        // is dragged aside.
        swipeBackHelper.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        swipeBackHelper.activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackHelper.swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(swipeBackHelper.activity)
                .inflate(me.imid.swipebacklayout.lib.R.layout.swipeback_layout, null);
        swipeBackHelper.swipeBackLayout.addSwipeListener(new SwipeBackListener(swipeBackHelper));
        // Plays the slide-in animation for this screen and no animation for the one it covers.
        overridePendingTransition(R.anim.activity_slide_enter_anim, 0);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached in onPostCreate, after the subclass's onCreate has called setContentView.
        swipeBackHelper.swipeBackLayout.attachToActivity(swipeBackHelper.activity);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-out animation replaces the default exit transition.
        overridePendingTransition(0, R.anim.activity_slide_exit_anim);
    }
}
