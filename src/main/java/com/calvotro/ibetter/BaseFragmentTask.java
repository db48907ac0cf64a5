package com.calvotro.ibetter;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull to refresh on the signed-in page: pulling asks the server for the user and the inbox again;
 * the page ends the spinner when the refreshed user arrives (CSMessageUserRefresh).
 */
public class BaseFragmentTask extends PtrDefaultHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        CloudSyncHelper.refreshUserData(frame.getContext());
        CloudSyncHelper.restoreInbox(frame.getContext());
    }
}
