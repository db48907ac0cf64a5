package com.calvotro.ibetter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the given popup.
 */
public final class DismissClickListener2 implements View.OnClickListener {

    public final PopupWindow popupWindow;

    public DismissClickListener2(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
    }
}
