/*
 * Adds an auth token, a CSUserEntity and a success flag to the inherited alert, starting as null,
 * null and false; its setters return void, unlike the chainable setAlert.
 */
package com.calvotro.clover_cloud.models.user_entities;

public class CSSignInEntity extends CSBaseUserEntity {

    public String auth_token;
    public CSUserEntity user;
    public boolean success;

    public String getAuth_token() {
        return auth_token;
    }

    public CSUserEntity getUser() {
        return user;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUser(CSUserEntity user) {
        this.user = user;
    }
}
