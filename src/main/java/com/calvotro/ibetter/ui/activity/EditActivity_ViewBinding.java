/*
 * Connects EditActivity's two view fields to the views with matching ids under the given root, and
 * fails through findRequiredViewAsType when a view is missing or of another type; unbind leaves
 * both fields set.
 */
package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.kndfdxg.dfdgjg.R;

public class EditActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }


    public EditActivity_ViewBinding(EditActivity viewHolder, View root) {
        viewHolder.mRecyclerView = Utils.findRequiredViewAsType(root, R.id.recycler_main, "field 'mRecyclerView'", RecyclerView.class);
        viewHolder.mFooter = Utils.findRequiredViewAsType(root, R.id.layout_footer, "field 'mFooter'", ViewGroup.class);
    }
}
