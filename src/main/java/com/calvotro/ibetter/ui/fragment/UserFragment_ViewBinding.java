/*
 * Only checks that the user layout has a FrameLayout with the container id; the view is stored in
 * no field, and the fragment reaches it by id in its child transactions.
 */
package com.calvotro.ibetter.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.kndfdxg.dfdgjg.R;

public class UserFragment_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
  }

  public UserFragment_ViewBinding(UserFragment target, View source) {
    FrameLayout container;
    container = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }
}
