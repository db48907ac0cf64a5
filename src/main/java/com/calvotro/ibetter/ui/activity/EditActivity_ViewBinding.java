package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calvotro.ibetter.ViewFinder;
import com.kndfdxg.dfdgjg.R;

public class EditActivity_ViewBinding implements Unbinder {

    public EditActivity_ViewBinding(EditActivity viewHolder, View root) {
        viewHolder.mRecyclerView = ViewFinder.findRequiredView(root, R.id.recycler_main, "field 'mRecyclerView'", RecyclerView.class);
        viewHolder.mFooter = ViewFinder.findRequiredView(root, R.id.layout_footer, "field 'mFooter'", ViewGroup.class);
    }
}
