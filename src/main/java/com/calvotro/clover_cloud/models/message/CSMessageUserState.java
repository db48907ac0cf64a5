/*
 * Describes the outcome of a user action: a success flag, failure and alert texts, and whether a
 * log-out is needed; its setters return the object so they can be chained.
 */
package com.calvotro.clover_cloud.models.message;

public class CSMessageUserState {

    public boolean mIsSuccess;
    public String mFailText;
    public String mAlertText;
    public boolean mNeedLogOut;

    /**
     * Leaves every field at its default: not successful, no texts, no log-out.
     */
    public CSMessageUserState() {
    }

    public CSMessageUserState(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    /**
     * Records a failure with its text; mIsSuccess is set to false explicitly.
     */
    public CSMessageUserState(String failText) {
        mFailText = failText;
        mIsSuccess = false;
    }

    public String getAlertText() {
        return mAlertText;
    }

    public String getFailText() {
        return mFailText;
    }

    public boolean isNeedLogOut() {
        return mNeedLogOut;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public CSMessageUserState setAlertText(String alertText) {
        mAlertText = alertText;
        return this;
    }

    public CSMessageUserState setFailText(String failText) {
        mFailText = failText;
        return this;
    }

    public CSMessageUserState setNeedLogOut(boolean needLogOut) {
        mNeedLogOut = needLogOut;
        return this;
    }

    public CSMessageUserState setSuccess(boolean success) {
        mIsSuccess = success;
        return this;
    }
}
