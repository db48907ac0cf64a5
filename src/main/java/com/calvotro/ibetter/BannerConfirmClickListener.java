package com.calvotro.ibetter;

import android.view.View;

/**
 * The top banner's button: opens the banner's link and slides the banner away for good.
 */
public class BannerConfirmClickListener implements View.OnClickListener {
    public final BannerAlertView view;

    public BannerConfirmClickListener(BannerAlertView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.confirmClickListener != null) {
            view.confirmClickListener.onClick(v);
        }
        CardConfirmClickListener.open(view, view.url);
        BannerAlertView.dismissAndRecord(view);
    }
}
