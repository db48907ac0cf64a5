package com.calvotro.ibetter;

import android.view.View;

/**
 * The promotion card's picture opens the card's link; the card stays.
 */
public class CardLogoClickListener implements View.OnClickListener {
    public final BannerAlertView view;

    public CardLogoClickListener(BannerAlertView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CardConfirmClickListener.open(view, view.cardUrl);
    }
}
