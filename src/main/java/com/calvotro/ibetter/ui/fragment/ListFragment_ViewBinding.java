/*
 * Binds the list and the included empty-state layout into a ListFragment; a missing or mistyped
 * view throws an exception naming the field.
 */
package com.calvotro.ibetter.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.kndfdxg.dfdgjg.R;

public class ListFragment_ViewBinding implements Unbinder {
  /**
   * No state to release.
   */
  @Override
  public void unbind() {
  }

  public ListFragment_ViewBinding(ListFragment target, View source) {
    ViewGroup includeEmpty;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'mRecyclerView'", RecyclerView.class);
    // The included empty layout is read as a ViewGroup and stored as mEmptyView.
    includeEmpty = Utils.findRequiredViewAsType(source, R.id.include_empty, "field 'mEmptyView'", ViewGroup.class);
    target.mEmptyView = (includeEmpty);
  }
}
