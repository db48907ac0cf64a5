package com.calvotro.clover_common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.calvotro.ibetter.DebouncedClickListener2;

public class ViewHelper {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int sp2px(float sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The view is disabled for delayMillis after each click (500 ms when zero or less), so a fast
     * second tap does not run the action twice.
     */
    public static void setOnClickListenerWithoutDuplicate(View view, View.OnClickListener listener, int delayMillis) {
        view.setOnClickListener(new DebouncedClickListener2(listener, delayMillis));
    }
}
