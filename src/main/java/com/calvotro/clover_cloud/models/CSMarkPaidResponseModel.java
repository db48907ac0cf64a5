/*
 * Result of a mark-paid request: a success flag, a used_by_other flag, and products_info, a map
 * from string keys to integer values. All setters return the instance, so a whole response can be
 * built in one chained expression.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.Map;

public class CSMarkPaidResponseModel implements Serializable {


    public Map<String,Integer> products_info;

    public boolean success;

    public boolean used_by_other;

    public Map<String,Integer> getProducts_info() {
        return this.products_info;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public boolean isUsed_by_other() {
        return this.used_by_other;
    }

    public CSMarkPaidResponseModel setProducts_info(Map<String,Integer> mProducts_info) {
        this.products_info = mProducts_info;
        return this;
    }

    public CSMarkPaidResponseModel setSuccess(boolean mSuccess) {
        this.success = mSuccess;
        return this;
    }

    public CSMarkPaidResponseModel setUsed_by_other(boolean mUsed_by_other) {
        this.used_by_other = mUsed_by_other;
        return this;
    }
}
