/*
 * Adds a CSUserEntity and a String-to-Integer products_info map to the inherited alert; both start
 * null, and only setProducts_info returns the entity for chaining.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.util.Map;

public class CSRefreshUserEntity extends CSBaseUserEntity{

    public CSUserEntity user;
    public Map<String,Integer> products_info;

    public Map<String, Integer> getProducts_info() {
        return products_info;
    }

    public CSUserEntity getUser() {
        return user;
    }

    public CSRefreshUserEntity setProducts_info(Map<String, Integer> products_info) {
        this.products_info = products_info;
        return this;
    }

    public void setUser(CSUserEntity user) {
        this.user = user;
    }
}
