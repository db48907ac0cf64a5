/*
 * Hosts a home-screen card that the user swipes sideways or taps to change a schedule's state.
 * ViewDragHelper moves the card at half the finger's speed while the views beside it follow. Two
 * ArcViews fill as the swipe nears 20% of the screen width. A release past that distance records
 * the schedule as unfinished (right swipe) or finished (left swipe), and the card then settles
 * back to iconMargin. A short tap instead toggles the check state or opens the editor. Any
 * listener set must be a CardDragListener, because every use casts it to that type.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.CardDragListener;
import com.calvotro.ibetter.ResponseResetTask;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.kndfdxg.dfdgjg.R;

public class DragHomeCardLayout extends RelativeLayout {
    /**
     * enableResponse gates all touch handling; a tap turns it off and a ResponseResetTask posted
     * 300 ms later is what can turn it back on, so repeated taps are not acted on twice.
     */
    public boolean enableResponse = true, enableDrag;
    public int iconMargin;
    public float touchDownX, touchSlop;
    public float moveDistance;
    public View cardView, leftView, rightView;
    public ArcView leftArc, rightArc;
    public ImageView leftImage, rightImage;
    public ViewDragHelper dragHelper;
    public int releaseState;
    /**
     * Negative 72dp shift applied to leftView on API levels below Lollipop, added to every
     * translation the left view gets while dragging.
     */
    public int offset;
    /**
     * Taps are acted on only while this is FLAG_PENDING_NONE; each release of the card resets it
     * and tells the listener when it was something else.
     */
    public int pendingAction;
    public OnDragListener onDragListener;

    public DragHomeCardLayout(Context context) {
        this(context, null);
    }

    public DragHomeCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragHomeCardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        dragHelper = ViewDragHelper.create(this, 1.0F, new CardDragCallback());
        releaseState = FLAG_RELEASE_NONE;
        pendingAction = FLAG_PENDING_NONE;
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Touch slop is scaled for the device and is the minimum horizontal travel before a move
        // is passed to the drag helper.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Called on each frame while the helper settles the card; asking for another frame until
        // continueSettling returns false is what animates the return to rest.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public OnDragListener getOnDragListener() {
        return onDragListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // All seven children must exist in the inflated layout: the arcs are used straight away,
        // so a missing one fails here with a NullPointerException.
        cardView = findViewById(R.id.card);
        leftView = findViewById(R.id.view_left);
        rightView = findViewById(R.id.view_right);
        leftArc = (ArcView) findViewById(R.id.arc_left);
        rightArc = (ArcView) findViewById(R.id.arc_right);
        leftImage = (ImageView) findViewById(R.id.image_left);
        rightImage = (ImageView) findViewById(R.id.image_right);
        iconMargin = ViewHelper.dp2px(8.0F);
        leftArc.setBitmapIconResourse(R.drawable.ic_no);
        rightArc.setBitmapIconResourse(R.drawable.ic_yes);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            offset = -1 * ViewHelper.dp2px(72.0F);
            leftView.setTranslationX((float) offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Claiming every event while responses are off keeps them from children, and onTouchEvent
        // then refuses them, so the whole gesture is ignored.
        if (!enableResponse) {
            return true;
        }
        // An up or cancel ends any drag in progress so the next gesture starts from a clean helper
        // state.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        if (enableDrag) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } else return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableResponse) return false;
        boolean listenTouch;
        if (cardView != null) {
            final int LOC[] = new int[2];
            cardView.getLocationOnScreen(LOC);
            // The card's bounds are built in screen coordinates so they can be compared with the
            // raw screen position of the touch.
            final RectF rectF = new RectF(LOC[0], LOC[1], LOC[0] + cardView.getWidth(), LOC[1] + cardView.getHeight());
            listenTouch = rectF.contains(event.getRawX(), event.getRawY());
        } else
            listenTouch = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                moveDistance = 0;
                // Refusing the down event outside the card means Android delivers no further
                // events of that gesture to this layout.
                if (!listenTouch) return false;
                if (onDragListener != null)
                    ((CardDragListener) onDragListener).onCardTouch(this, true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveDistance = Math.abs(event.getX() - touchDownX);
                // Moves shorter than the touch slop return before the drag helper sees them, so
                // small jitters never start a drag.
                if (moveDistance < touchSlop) return false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (onDragListener != null)
                    ((CardDragListener) onDragListener).onCardTouch(this, false);
                break;
            case MotionEvent.ACTION_UP:
                if (onDragListener != null)
                    ((CardDragListener) onDragListener).onCardTouch(this, false);
                touchDownX = 0;
                // Travel under 6dp counts as a tap; it returns true before the event reaches the
                // drag helper.
                if (moveDistance < ViewHelper.dp2px(6.0F)) {
                    if (onDragListener != null && pendingAction == FLAG_PENDING_NONE) {
                        // a tap on the card: open the editor or toggle the check state
                        CardDragListener listener = (CardDragListener) onDragListener;
                        listener.holder.viewDrag.setEnableResponse(false);
                        postDelayed(new ResponseResetTask(listener), 300L);
                        // A disabled schedule opens the editor; otherwise a checked one is
                        // unchecked, an unfinished one has its record updated without being
                        // checked, and any other is checked. All three clear the unfinished flag
                        // and redraw the check icon.
                        if (listener.schedule.isDisabled()) {
                            EditActivity.startWithScheduleId(listener.adapter.context, listener.schedule.getScheduleId());
                        } else {
                            if (listener.schedule.isChecked()) {
                                if (listener.adapter.fragmentListener != null)
                                    listener.adapter.fragmentListener.onResult(false);
                                AppUtils.updateRecordFromModel(listener.adapter.context, this, listener.schedule, listener.adapter.calendar, false, false);
                                listener.schedule.setChecked(false);
                            } else if (listener.schedule.isUnFinished()) {
                                AppUtils.updateRecordFromModel(listener.adapter.context, this, listener.schedule, listener.adapter.calendar, false, false);
                            } else {
                                if (listener.adapter.fragmentListener != null)
                                    listener.adapter.fragmentListener.onResult(true);
                                AppUtils.updateRecordFromModelFull(listener.adapter.context, this, listener.schedule, listener.adapter.calendar, true, false, true);
                                listener.schedule.setChecked(true);
                            }
                            listener.schedule.setUnFinished(false);
                            AppUtils.setCheckStateViews(listener.adapter.context, listener.holder.imageCheck, listener.holder.bgCheck, listener.schedule.getIconName(), listener.schedule.isChecked(), listener.schedule.isUnFinished());
                        }
                        return true;
                    }
                }
                moveDistance = 0;
                break;
        }
        // Any exception from the helper is dropped so the event is still reported as consumed.
        try {
            if (enableDrag)
                dragHelper.processTouchEvent(event);
        } catch (Exception ignored) {
        }
        return true;
    }

    public DragHomeCardLayout setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
        return this;
    }

    public DragHomeCardLayout setEnableResponse(boolean enable) {
        enableResponse = enable;
        return this;
    }

    public DragHomeCardLayout setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
        return this;
    }

    /**
     * Empty marker type; whatever is passed in must also be a CardDragListener or the first cast
     * at use throws ClassCastException.
     */
    public interface OnDragListener {

    }

    private class CardDragCallback extends ViewDragHelper.Callback {
        /**
         * Screen width is read once when the callback is created in init; 20% of it is the swipe
         * distance that completes an action.
         */
        public final int screenWidth = ViewHelper.getScreenWidth(getContext());
        public final float threshold = 0.2F;
        /**
         * Left edge of the card when the drag began; all offsets are measured from it.
         */
        public int capturedLeft;

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (onDragListener != null)
                ((CardDragListener) onDragListener).onDragging(true);
            // Only half of the requested movement is applied: a proposed step of 20 px moves the
            // card 10 px, and integer division truncates toward zero.
            int p = (left - child.getLeft()) / 2 + child.getLeft();
            // Progress is the fraction of the threshold covered: on a 1080 px screen the threshold
            // is 216 px, so 108 px to the right gives 0.5, a 180° left arc and a hidden left
            // image; 216 px gives 1.0, 360° and a visible image. Leftward movement drives the
            // right arc the same way, and exactly zero falls to the right-arc branch with angle 0.
            final float offsetY = (float) (p - capturedLeft) / (screenWidth * threshold);
            if (offsetY > 0) {
                leftArc.setCurrentAngle((int) (offsetY * 360.0F));
                if (offsetY >= 1.0f) {
                    if (leftImage.getVisibility() == View.INVISIBLE)
                        leftImage.setVisibility(View.VISIBLE);
                } else {
                    if (leftImage.getVisibility() == View.VISIBLE)
                        leftImage.setVisibility(View.INVISIBLE);
                }
                leftArc.invalidate();
            } else {
                rightArc.setCurrentAngle((int) Math.abs(offsetY * 360.0F));
                if (Math.abs(offsetY) >= 1.0f) {
                    if (rightImage.getVisibility() == View.INVISIBLE)
                        rightImage.setVisibility(View.VISIBLE);
                } else {
                    if (rightImage.getVisibility() == View.VISIBLE)
                        rightImage.setVisibility(View.INVISIBLE);
                }
                rightArc.invalidate();
            }
            return p;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top locks the card vertically.
            return child.getTop();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // The start position is recorded for every child offered, but only the card is
            // captured.
            capturedLeft = child.getLeft();
            return child == cardView;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Both side views follow the card's left edge; the left one keeps its pre-Lollipop
            // shift.
            leftView.setTranslationX(offset + left);
            rightView.setTranslationX(left);
            DragHomeCardLayout.this.invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (onDragListener != null)
                ((CardDragListener) onDragListener).onDragging(false);
            if (releasedChild == cardView) {
                final int width = releasedChild.getWidth();
                final int p = releasedChild.getLeft() - capturedLeft;
                // p is the net travel since capture; with a 1080 px screen, +216 px or more is a
                // right swipe and -216 px or less a left swipe, anything between records nothing.
                if (p >= screenWidth * threshold) {
                    // swiped right far enough: mark as unfinished
                    if (onDragListener != null) {
                        CardDragListener listener = (CardDragListener) onDragListener;
                        if (listener.adapter.fragmentListener != null)
                            listener.adapter.fragmentListener.onResult(false);
                        AppUtils.updateRecordFromModel(listener.adapter.context, listener.holder.viewDrag, listener.schedule, listener.adapter.calendar, true, true);
                        AppUtils.setCheckStateViews(listener.adapter.context, listener.holder.imageCheck, listener.holder.bgCheck, listener.schedule.getIconName(), false, true);
                        listener.schedule.setChecked(false);
                        listener.schedule.setUnFinished(true);
                    }
                    releaseState = FLAG_RELEASE_NONE;
                } else {
                    if (-1 * p >= screenWidth * threshold) {
                        // swiped left far enough: mark as finished
                        if (onDragListener != null) {
                            CardDragListener listener = (CardDragListener) onDragListener;
                            if (listener.adapter.fragmentListener != null)
                                listener.adapter.fragmentListener.onResult(true);
                            AppUtils.updateRecordFromModel(listener.adapter.context, listener.holder.viewDrag, listener.schedule, listener.adapter.calendar, true, false);
                            AppUtils.setCheckStateViews(listener.adapter.context, listener.holder.imageCheck, listener.holder.bgCheck, listener.schedule.getIconName(), true, false);
                            listener.schedule.setChecked(true);
                            listener.schedule.setUnFinished(false);
                        }
                    }
                }
                if (releaseState == FLAG_RELEASE_NONE) {
                    if (onDragListener != null && pendingAction != FLAG_PENDING_NONE)
                        ((CardDragListener) onDragListener).onPendingActionChanged(FLAG_PENDING_NONE);
                    pendingAction = FLAG_PENDING_NONE;
                }
                // Whatever the outcome the card slides back to iconMargin, its resting left edge;
                // computeScroll drives that animation.
                dragHelper.settleCapturedViewAt(iconMargin, releasedChild.getTop());
                DragHomeCardLayout.this.invalidate();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal movement of the card as a drag.
            return screenWidth;
        }
    }

    private static final int FLAG_RELEASE_NONE = 0;
    public static final int FLAG_PENDING_NONE = 0;
}
