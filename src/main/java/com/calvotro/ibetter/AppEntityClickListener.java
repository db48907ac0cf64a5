package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.clover_app.models.HonoredModel;

/**
 * A recommended app that is not installed: its store page, or its web page when no store opens.
 */
public final class AppEntityClickListener implements View.OnClickListener {

    public final ImageOwner owner;

    public final HonoredModel.AppsEntity app;

    public AppEntityClickListener(ImageOwner owner, HonoredModel.AppsEntity app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openMarket(owner.getContext(), app.getSchemes(), app.getUrl(), null);
    }
}
