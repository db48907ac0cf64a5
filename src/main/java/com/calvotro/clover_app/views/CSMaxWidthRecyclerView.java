package com.calvotro.clover_app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.ViewHelper;

/**
 * A RecyclerView whose measured width is capped at 500dp, like CSMaxWidthFrameLayout: a wider
 * offer is shrunk to the cap, keeping its mode.
 */
public class CSMaxWidthRecyclerView extends RecyclerView {

    public int boundedWidth = ViewHelper.dp2px(500.0F);

    public CSMaxWidthRecyclerView(Context context) {
        super(context);
    }

    public CSMaxWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (boundedWidth > 0 && boundedWidth < View.MeasureSpec.getSize(widthSpec)) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(boundedWidth, View.MeasureSpec.getMode(widthSpec));
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
