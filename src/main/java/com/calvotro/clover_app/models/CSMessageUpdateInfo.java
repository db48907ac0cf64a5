package com.calvotro.clover_app.models;

/**
 * Result of an update check: a newer version's info, or none with whether the check succeeded.
 */
public class CSMessageUpdateInfo {
    public UpdateInfoModel mInfo;
    public boolean mIsSuccess;

    public CSMessageUpdateInfo(UpdateInfoModel info) {
        mInfo = info;
        mIsSuccess = true;
    }

    public CSMessageUpdateInfo(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public UpdateInfoModel getInfo() {
        return mInfo;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }
}
