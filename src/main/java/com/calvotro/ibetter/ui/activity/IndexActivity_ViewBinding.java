/*
 * Finds the sortable list by id in the given root view and stores it in the activity's field,
 * failing if it is missing; unbind leaves the field set.
 */
package com.calvotro.ibetter.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.kndfdxg.dfdgjg.R;
import com.mobeta.android.dslv.DragSortListView;

public class IndexActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }



    public IndexActivity_ViewBinding(IndexActivity target, View source) {

        target.mDragSortListView = Utils.findRequiredViewAsType(source, R.id.list_sort, "field 'mDragSortListView'", DragSortListView.class);

    }
}
