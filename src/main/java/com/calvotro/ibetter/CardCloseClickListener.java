package com.calvotro.ibetter;

import android.view.View;

/**
 * Closes the promotion card, or slides the top banner away, for good.
 */
public class CardCloseClickListener implements View.OnClickListener {
    public final BannerAlertView view;

    public CardCloseClickListener(BannerAlertView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BannerAlertView.dismissAndRecord(view);
    }
}
