package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvotro.clover_common.IOHelper;
import com.mobeta.android.dslv.DragSortListView;

public class ListDragShadowBuilder implements DragSortListView.FloatViewManager {

    public ListView listView;
    public ImageView floatView;
    public Bitmap dragBitmap;

    public ListDragShadowBuilder(ListView lv) {
        this.listView = lv;
    }

    /**
     * Does nothing. Feel free to override if it makes sense in your
     * use case.
     */
    @Override
    public void onDragFloatView(View floatView, Point position, Point touch) {
    }

    /**
     * This does most of the work. Builds a simple float View
     * that looks like the selected item.
     */
    @Override
    public View onCreateFloatView(int position) {
        View v = listView.getChildAt(position +
                listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());

        if (v == null) {
            return null;
        }

        v.setPressed(false);

        dragBitmap = IOHelper.viewToBitmap(v);
        if (floatView == null)
            floatView = new ImageView(listView.getContext());
        floatView.setPadding(0, 0, 0, 0);
        floatView.setImageBitmap(dragBitmap);
        floatView.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v.getHeight()));

        return floatView;
    }

    /**
     * Clears the float view and releases the bitmap it showed.
     */
    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView)floatView).setImageDrawable(null);

        dragBitmap.recycle();
        dragBitmap = null;
    }


}
