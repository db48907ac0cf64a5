package com.calvotro.ibetter;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key closes the popup whose content has the focus.
 */
public final class ContentKeyListener implements View.OnKeyListener {

    public final DimPopupWindow popupWindow;

    public ContentKeyListener(DimPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
