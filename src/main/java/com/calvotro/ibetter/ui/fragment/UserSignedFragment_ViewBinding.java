/*
 * Assigns the fragment's inbox list and pull-to-refresh frame from the inflated view by id;
 * butterknife's findRequiredViewAsType throws if either id is missing or has another type, and
 * unbind leaves both fields set.
 */
package com.calvotro.ibetter.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.calvotro.ibetter.ui.views.MPtrClassicFrameLayout;
import com.kndfdxg.dfdgjg.R;

public class UserSignedFragment_ViewBinding implements Unbinder {
    public UserSignedFragment_ViewBinding(final UserSignedFragment target, View source) {
        target.mInboxView = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'mInboxView'", ListView.class);
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrClassicFrameLayout'", MPtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
