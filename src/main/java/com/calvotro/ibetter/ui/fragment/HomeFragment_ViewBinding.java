/*
 * Binds the home layout's views into the public fields of a HomeFragment. Each ButterKnife lookup
 * throws an exception naming the field when the id is missing or the view has another type.
 */
package com.calvotro.ibetter.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.calvotro.ibetter.ui.views.CalendarView;
import com.kndfdxg.dfdgjg.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Nothing is released; the bound fields keep their references.
   */
  @Override
  public void unbind() {
  }

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    ViewGroup viewContainer;
    // The container is looked up, which checks its presence and type, but it is kept in no field.
    viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'mContainer'", ViewGroup.class);
    target.mStubEmptyList = Utils.findRequiredViewAsType(source, R.id.stub_empty_list, "field 'mStubEmptyList'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'mRecyclerView'", RecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendarView'", CalendarView.class);
  }
}
