/*
 * Adds a success flag and a map of String keys to Integer values to the inherited alert;
 * setProducts_info chains, while setSuccess returns void.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.util.Map;

public class CSMarkPaidEntity extends CSBaseUserEntity {

    public boolean success;
    public Map<String, Integer> products_info;

    public Map<String, Integer> getProducts_info() {
        return products_info;
    }

    public boolean isSuccess() {
        return success;
    }

    public CSMarkPaidEntity setProducts_info(Map<String, Integer> products_info) {
        this.products_info = products_info;
        return this;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
