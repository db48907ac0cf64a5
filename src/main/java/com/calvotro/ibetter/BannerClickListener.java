package com.calvotro.ibetter;

import android.view.View;

/**
 * A tap on the top banner opens its link; the banner stays.
 */
public class BannerClickListener implements View.OnClickListener {
    public final BannerAlertView view;

    public BannerClickListener(BannerAlertView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CardConfirmClickListener.open(view, view.url);
    }
}
