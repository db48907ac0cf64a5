/*
 * Holds the result of an Alipay purchase as three strings: a SKU, a bundle ID and the raw result
 * string. You can fill all three through the constructor, or start empty and chain the setters,
 * because each setter returns the same instance.
 */
package com.calvotro.clover_cloud.models;

public class CSAlipaySuccessModel {
    public String mSku;
    public String mBundleId;
    public String mResultString;

    /**
     * Leaves every field null until a setter runs.
     */
    public CSAlipaySuccessModel() {

    }

    public CSAlipaySuccessModel(String sku, String bundleId, String resultString) {
        mSku = sku;
        mBundleId = bundleId;
        mResultString = resultString;
    }

    public String getBundleId() {
        return mBundleId;
    }

    public String getResultString() {
        return mResultString;
    }

    public String getSku() {
        return mSku;
    }

    public CSAlipaySuccessModel setBundleId(String bundleId) {
        mBundleId = bundleId;
        return this;
    }

    public CSAlipaySuccessModel setResultString(String resultString) {
        mResultString = resultString;
        return this;
    }

    public CSAlipaySuccessModel setSku(String sku) {
        mSku = sku;
        return this;
    }
}
