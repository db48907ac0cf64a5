package com.calvotro.clover_app.models;

/**
 * A newer version's notice from the update server.
 */
public class UpdateInfoModel {
    public String title;
    public String desc;
    public String confirm;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getConfirm() {
        return confirm;
    }
}
