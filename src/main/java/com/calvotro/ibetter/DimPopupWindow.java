/*
 * A PopupWindow that darkens the screen behind itself. Each show method returns early while the
 * popup is already showing; otherwise it shows the popup, and createDimAnimator adds a black
 * ImageView over the activity's decor view whose level rises from 0 to dimAlpha over 300 ms
 * through FloatAnimatorListener. dismiss runs the reverse animation with a
 * ViewRemovingAnimatorListener attached. The window background is installed only while outside
 * touches are enabled, so setBackgroundDrawable and setOutsideTouchable work together.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class DimPopupWindow extends PopupWindow {
    public Context context;
    public Drawable backgroundDrawable;
    public ImageView dimView;
    /**
     * Target dim level. applyAlpha scales it onto the overlay's 0–255 image alpha.
     */
    public float dimAlpha = 0.6F;

    // Dims the activity window, or the overlay view once it exists.
    public static void applyAlpha(DimPopupWindow popup, float alpha) {
        if (popup.dimView == null) {
            Activity activity = AppUtils.getActivityFromContext(popup.context);
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        } else {
            // The float is scaled by 240, so the default 0.6 gives 144 and even 1.0 gives only
            // 240, short of full opacity.
            popup.dimView.setAlpha((int) (alpha * 240.0F));
        }
    }

    /**
     * Setting outside-touchable to false goes through the override below, so the window starts
     * with no background. Context must be an Activity, because the show and dim paths cast it.
     */
    public DimPopupWindow(Context context) {
        this.context = context;
        setAnimationStyle(android.R.style.Animation_Dialog);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable( false);
        setFocusable(false);
    }

    /**
     * Each call adds a new overlay and replaces dimView. The image starts at alpha 0 so it is
     * invisible until the first update, and the animator is returned unstarted for the caller to
     * start.
     */
    public final ValueAnimator createDimAnimator(){
        Window window = ((Activity) context).getWindow();

        dimView = new ImageView(context);
        dimView.setImageResource(com.calvotro.clover_app.R.color.black_dark);
        dimView.setImageAlpha( 0);

        ViewGroup decorView = (ViewGroup) window.getDecorView();
        decorView.addView(dimView);

        ValueAnimator dimAnimator = ValueAnimator.ofFloat(0, dimAlpha);
        dimAnimator.addUpdateListener(new FloatAnimatorListener(this));
        dimAnimator.setDuration(300);
        return dimAnimator;
    }

    @Override
    public void dismiss() {
        // The popup closes immediately; the dim then fades from dimAlpha back to 0 over 300 ms.
        // A popup that never dimmed has nothing to fade.
        super.dismiss();
        if (dimView == null) {
            return;
        }
        ValueAnimator dimAnimator = ValueAnimator.ofFloat(dimAlpha, 0);
        dimAnimator.addUpdateListener(new FloatAnimatorListener(this));
        dimAnimator.addListener(new ViewRemovingAnimatorListener(this));
        dimAnimator.setDuration(300);
        dimAnimator.start();
    }

    @Override
    public void setContentView(View contentView) {
        if(contentView == null) {
            return;
        }
        // Measuring with 0 specs (unspecified) gives the content a measured size before the window
        // uses it.
        contentView.measure(0,0);
        super.setContentView(contentView);
        contentView.setFocusable( true );
        contentView.setFocusableInTouchMode( true );
        contentView.setOnKeyListener(new ContentKeyListener(this));
    }

    /**
     * Clears every child of the content's current parent. A content view still attached from an
     * earlier show can then be added again without the window failing because the view already has
     * a parent.
     */
    public final void detachContentView() {
        if (getContentView() != null && getContentView().getParent() != null) {
            ((ViewGroup)getContentView().getParent()).removeAllViews();
        }
    }

    /**
     * Only stores the drawable. Reapplying the current touchable state decides whether it is
     * actually installed.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
        setOutsideTouchable(isOutsideTouchable());
    }

    /**
     * When touchable, installs the stored background, creating a transparent ColorDrawable(0) if
     * none was set. When not touchable, the window gets no background.
     */
    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        Drawable drawable = null;
        if (touchable) {
            if (backgroundDrawable == null) {
                backgroundDrawable = new ColorDrawable(0);
            }
            drawable = backgroundDrawable;
        }
        super.setBackgroundDrawable(drawable);
    }

    /**
     * All three drop-down variants follow the same order: skip if showing, free the content view
     * from any old parent, show, then start a fresh dim.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (isShowing()) {
            return;
        }
        detachContentView();
        super.showAsDropDown(anchor);
        ValueAnimator dimAnimator = createDimAnimator();
        dimAnimator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (isShowing()) {
            return;
        }
        detachContentView();
        super.showAsDropDown(anchor, xoff, yoff);
        ValueAnimator dimAnimator = createDimAnimator();
        dimAnimator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (isShowing()) {
            return;
        }
        detachContentView();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        ValueAnimator dimAnimator = createDimAnimator();
        dimAnimator.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Any exception from showing is swallowed, leaving neither the popup nor the dim. A
        // context that is not an Activity shows nothing at all.
        try {
            // Only shown for an activity that is not finishing, and only once until dismissed.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !isShowing()) {
                    super.showAtLocation(parent, gravity, x, y);
                    ValueAnimator dimAnimator = createDimAnimator();
                    dimAnimator.start();
                }
            }
        } catch (Exception e) {
        }
    }
}
