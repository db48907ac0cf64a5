package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.calvotro.ibetter.Bl;
import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;
import com.kndfdxg.dfdgjg.R;

public class HistoryActivity_ViewBinding implements Unbinder {


    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {

        // Fills the view fields that HistoryActivity.onCreate uses right after ButterKnife.bind,
        // so this must run first.
        target.mRecyclerView = Bl.a(source, R.id.recycler_main, "field 'mRecyclerView'", PullUpLoadRecyclerView.class);
        target.mImageEmpty = Bl.a(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);

    }
}
