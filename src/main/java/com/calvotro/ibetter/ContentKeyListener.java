package com.calvotro.ibetter;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back on the popup's content closes the popup.
 */
public class ContentKeyListener implements View.OnKeyListener {
    public final DimPopupWindow popup;

    public ContentKeyListener(DimPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
