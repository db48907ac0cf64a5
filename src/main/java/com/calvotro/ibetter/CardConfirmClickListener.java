package com.calvotro.ibetter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The promotion card's button: opens the card's link and closes the card for good.
 */
public class CardConfirmClickListener implements View.OnClickListener {
    public final BannerAlertView view;

    public CardConfirmClickListener(BannerAlertView view) {
        this.view = view;
    }

    /** Opens url in a browser or the app that handles it; nothing for a null url. */
    public static void open(BannerAlertView view, String url) {
        if (url != null) {
            view.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onClick(View v) {
        if (view.confirmClickListener != null) {
            view.confirmClickListener.onClick(v);
        }
        open(view, view.cardUrl);
        BannerAlertView.dismissAndRecord(view);
    }
}
