package com.calvotro.clover_app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvotro.ibetter.PasswordViewRefreshTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The 3x3 pattern lock. A drawing is the sequence of touched points (0-8, row by row) as a
 * string; when the finger lifts it goes to the OnCompleteListener. The pattern set last is kept
 * in the view's own preferences.
 */
public class CSLocusPassWordView extends View {
    private static final String PREFS = "cs_locus_password";
    private static final String KEY_PASSWORD = "password";

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    private final List<Integer> selected = new ArrayList<>();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCompleteListener onCompleteListener;
    private boolean error;
    private boolean drawing;
    private float touchX;
    private float touchY;

    public CSLocusPassWordView(Context context) {
        this(context, null);
    }

    public CSLocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    /** The stored pattern, or null when none is set. */
    public String getPassword() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PASSWORD, null);
    }

    /** Stores password as the pattern to unlock with. */
    public void resetPassWord(String password) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PASSWORD, password).apply();
    }

    /** Shows the current drawing as wrong until it is cleared. */
    public void markError() {
        error = true;
        invalidate();
    }

    /** Clears the drawing after delayMillis. */
    public void clearPassword(long delayMillis) {
        drawing = false;
        new Timer().schedule(new PasswordViewRefreshTask(this), delayMillis);
    }

    public static void reset(CSLocusPassWordView view) {
        synchronized (view.selected) {
            view.selected.clear();
        }
        view.error = false;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        return (getWidth() - cell() * 3) / 2 + cell() * (point % 3 + 0.5f);
    }

    private float centerY(int point) {
        return (getHeight() - cell() * 3) / 2 + cell() * (point / 3 + 0.5f);
    }

    private int pointAt(float x, float y) {
        float radius = cell() / 3;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) <= radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset(this);
                drawing = true;
                // fall through: the first point may be under the finger already
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(touchX, touchY);
                synchronized (selected) {
                    if (drawing && point >= 0 && !selected.contains(point)) {
                        selected.add(point);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                StringBuilder password = new StringBuilder();
                synchronized (selected) {
                    for (int p : selected) {
                        password.append(p);
                    }
                }
                if (password.length() > 0 && onCompleteListener != null) {
                    onCompleteListener.onComplete(password.toString());
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? Color.RED : Color.rgb(0x2f, 0x80, 0xed);
        pointPaint.setColor(color);
        linePaint.setColor(color);
        List<Integer> points;
        synchronized (selected) {
            points = new ArrayList<>(selected);
        }
        for (int i = 0; i < 9; i++) {
            pointPaint.setAlpha(points.contains(i) ? 255 : 80);
            canvas.drawCircle(centerX(i), centerY(i), cell() / 6, pointPaint);
        }
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(centerX(points.get(i - 1)), centerY(points.get(i - 1)), centerX(points.get(i)), centerY(points.get(i)), linePaint);
        }
        if (drawing && !points.isEmpty()) {
            int last = points.get(points.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }
}
