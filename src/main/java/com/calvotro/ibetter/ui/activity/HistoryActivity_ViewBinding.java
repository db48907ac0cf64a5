/*
 * Looks up the recycler view and the empty-state image in the given root view and assigns them to
 * the activity's public fields. findRequiredViewAsType fails if an id is missing or has the wrong
 * type, and unbind does nothing, so the fields keep their views.
 */
package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;
import com.kndfdxg.dfdgjg.R;

public class HistoryActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }



    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'mRecyclerView'", PullUpLoadRecyclerView.class);
        target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);

    }
}
