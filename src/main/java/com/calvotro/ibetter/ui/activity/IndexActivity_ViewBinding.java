package com.calvotro.ibetter.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.calvotro.ibetter.Bl;
import com.kndfdxg.dfdgjg.R;
import com.mobeta.android.dslv.DragSortListView;

public class IndexActivity_ViewBinding implements Unbinder {


    public IndexActivity_ViewBinding(IndexActivity target, View source) {

        // Assigns the list that IndexActivity.onCreate configures right after ButterKnife.bind.
        target.mDragSortListView = Bl.a(source, R.id.list_sort, "field 'mDragSortListView'", DragSortListView.class);

    }
}
