package com.calvotro.ibetter;

import com.calvotro.clover_app.models.UpdateInfoModel;

/**
 * The outcome of a version check: whether it succeeded, and the newer version's notice if any.
 */
public interface UpdateCheckCallback {
    void onResult(boolean isValid, UpdateInfoModel updateInfoModel);
}
