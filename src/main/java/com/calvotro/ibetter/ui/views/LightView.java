/*
 * Draws twelve rays of short yellow line segments around the view's center, one every 30 degrees,
 * kept inside a ring between radius and limit. onMeasure derives the center, limit and step from
 * the measured size, and onDraw places each segment from the rays lists, pushed outward by
 * progress. The rays and progress are set from outside, and init posts a LightAnimator to the
 * view's queue.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.LightAnimator;

import java.util.List;

// 灯光View
public class LightView extends View {
    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightView(Context context) {
        super(context);
        init();
    }

    public Paint paint;
    public RectF rect;
    // 光圈内边框
    public int padding;
    // 中心点：圆心
    public PointF center;
    // 圆半径
    public int radius;
    // 每层间距
    public int spacing;
    // 控制进度
    public float progress;
    // 每层圆增长的幅度
    public int step;
    // 最大的半径
    public int limit;
    public List<List<Point>> rays;

    public final void init() {
        // 设置画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(ViewHelper.dp2px(3f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        rect = new RectF();
        center = new PointF();
        padding = ViewHelper.dp2px(4f);
        radius = ViewHelper.dp2px(76f);
        spacing = ViewHelper.dp2px(8f);
        post(new LightAnimator(this));
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置光亮界限
        rect.left = padding;
        rect.top = padding;
        rect.right = getMeasuredWidth() - padding;
        rect.bottom = getMeasuredHeight() - padding;
        //设置 中心点
        center.x = getMeasuredWidth() / 2;
        center.y = getMeasuredHeight() / 2;
        // limit is the ring's outer edge, half the width minus padding. step is three times the
        // ring's width, so a full 0 to 1 run of progress moves every segment by that much.
        // Example: width 600, padding 10 and radius 230 give limit 290 and step 180.
        limit = getMeasuredWidth() / 2 - padding;
        step = (limit - radius) * 3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < 12; i++) {
            // Nothing is drawn until rays is set. Once it is set, it needs at least twelve lists,
            // one per angle.
            if (rays == null) {
                continue;
            }
            List<Point> ray = rays.get(i);
            float radian = (float) ((30 * i) * (Math.PI / 180f)); // 角度乘了这个值就是弧度
            int count = ray.size();
            for (int j = 0; j < count; j++) {
                Point point = ray.get(j);
                // point.x is the segment's start past the base offset, and point.y is its length.
                // With progress 0.5 and point.x 20 in the example above, offset is 230 - 180 + 90
                // + 20 = 160.
                float offset = radius - step + progress * step + point.x;
                // Early in the cycle, the first 35% of a ray's points are placed one full step
                // further out.
                if (progress < 0.35f && j < count * 0.35f) {
                    offset = radius - step + (progress + 1.0f) * step + point.x;
                }
                float length = offset + point.y;
                // Segments wholly inside the radius or beyond limit are skipped, and the rest are
                // clipped to the ring. So a point.y of 100 at offset 160 draws from 230 to 260.
                if (length < radius || offset > limit) {
                    continue;
                }
                if (offset < radius) {
                    offset = radius;
                }
                if (length > limit) {
                    length = limit;
                }
                // 在 offset 中取点
                float x1 = center.x + (float) (offset * Math.cos(radian));
                float y1 = center.y + (float) (offset * Math.sin(radian));
                // 在 length 中取点
                float x2 = center.x + (float) (length * Math.cos(radian));
                float y2 = center.y + (float) (length * Math.sin(radian));

                canvas.drawLine(x1, y1, x2, y2, paint);
            }
        }
    }

    public LightView setProgress(float progress) {
        this.progress = progress;
        return this;
    }
}
