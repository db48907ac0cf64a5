/*
 * Turns an update-check result into one CSMessageUpdateInfo for the host's listener. With update
 * info the message wraps it, a valid result without info gives the true form, and an invalid
 * result gives the false form. Every path calls onUpdateInfo once.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_app.models.UpdateInfoModel;

public class UpdateInfoCallback implements UpdateCheckCallback {
    public final VersionCheckCallback host;

    public UpdateInfoCallback(VersionCheckCallback host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean isValid, UpdateInfoModel updateInfoModel) {
        if (isValid) {
            if (updateInfoModel != null) {
                CSMessageUpdateInfo errorMsg = new CSMessageUpdateInfo(updateInfoModel);
                host.listener.onUpdateInfo(errorMsg);
            } else {
                CSMessageUpdateInfo errorMsg = new CSMessageUpdateInfo(true);
                host.listener.onUpdateInfo(errorMsg);
            }
        } else {
            CSMessageUpdateInfo errorMsg = new CSMessageUpdateInfo(false);
            host.listener.onUpdateInfo(errorMsg);
        }
    }
}
