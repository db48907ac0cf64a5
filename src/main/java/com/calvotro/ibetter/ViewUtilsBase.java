package com.calvotro.ibetter;

import android.graphics.Matrix;
import android.view.View;

/**
 * The view operations transitions need; ViewUtilsApi19 forwards each to the View method of the
 * same name.
 */
public abstract class ViewUtilsBase {
    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract float getTransitionAlpha(View view);

    public abstract void setTransitionVisibility(View view, int visibility);

    public abstract void setLeftTopRightBottom(View v, int left, int top, int right, int bottom);

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(View view, Matrix matrix);
}
