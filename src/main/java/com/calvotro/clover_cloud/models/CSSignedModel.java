/*
 * Carries a single req_params string; its setter returns the instance for chaining.
 */
package com.calvotro.clover_cloud.models;

public class CSSignedModel {

    public String req_params;

    public String getReq_params() {
        return this.req_params;
    }

    public CSSignedModel setReq_params(String mReq_params) {
        this.req_params = mReq_params;
        return this;
    }
}
