/*
 * Animatable Property that moves a View to a PointF position. The point is rounded to whole pixels
 * and becomes the new left and top, with right and bottom offset by the current width and height,
 * so the size is kept. Example: a 100x40 view set to (10.6, 20.2) gets bounds 11, 20, 111, 60.
 */
package com.calvotro.ibetter;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class ViewPositionProperty extends Property {
    public void set(Object obj, Object obj2) {
        View view = (View) obj;
        PointF pointF = (PointF) obj2;
        int round = Math.round(pointF.x);
        int round2 = Math.round(pointF.y);
        TransitionViewHelper.IMPL.setLeftTopRightBottom(view, round, round2, view.getWidth() + round, round2 + view.getHeight());
    }

    public ViewPositionProperty(Class cls, String str) {
        super(cls, str);
    }

    public Object get(Object obj) {
        View view = (View) obj;
        return null;
    }
}
