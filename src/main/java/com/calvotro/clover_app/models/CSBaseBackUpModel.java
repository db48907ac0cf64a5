package com.calvotro.clover_app.models;

/**
 * Shared timestamp and version code for backup models; setters return the base type, so chaining
 * loses the subclass type.
 */
public abstract class CSBaseBackUpModel {
    public long mTimeStamp;
    public int mVersionCode;

    public CSBaseBackUpModel(long timeStamp, int versionCode) {
        mTimeStamp = timeStamp;
        mVersionCode = versionCode;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public CSBaseBackUpModel setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
        return this;
    }

    public CSBaseBackUpModel setVersionCode(int versionCode) {
        mVersionCode = versionCode;
        return this;
    }
}
