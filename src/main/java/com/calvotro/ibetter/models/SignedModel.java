/*
 * Holds one request-parameter string, req_params, with a getter and a chainable setter.
 */
package com.calvotro.ibetter.models;

public class SignedModel {
    public String req_params;

    public String getReq_params() {
        return req_params;
    }

    public SignedModel setReq_params(String req_params) {
        this.req_params = req_params;
        return this;
    }
}
