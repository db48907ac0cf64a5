/*
 * A WidgetPreviewBase screen whose two preview images show the two widget setup drawables.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.calvotro.ibetter.WidgetPreviewBase;
import com.kndfdxg.dfdgjg.R;

public class RefreshInfoActivity extends WidgetPreviewBase{

    public static void start(Context context) {
        // Starts nothing when WidgetPreviewBase.canShow returns false.
        if (WidgetPreviewBase.canShow(context)) {
            context.startActivity(new Intent(context, RefreshInfoActivity.class));
        }
    }

    @Override
    public void setPreviewImages(ImageView image1, ImageView image2) {
        // Either image may be null and is then skipped.
        if (image1 != null) image1.setImageResource(R.drawable.widget_set1);
        if (image2 != null) image2.setImageResource(R.drawable.widget_set2);
    }
}
