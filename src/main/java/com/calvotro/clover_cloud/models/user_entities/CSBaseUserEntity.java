/*
 * Base for user replies, carrying an optional CSAlertEntity alert that subclasses inherit;
 * setAlert returns this for chaining.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

public class CSBaseUserEntity implements Serializable {

    public CSAlertEntity alert;

    public CSAlertEntity getAlert() {
        return alert;
    }

    public CSBaseUserEntity setAlert(CSAlertEntity alert) {
        this.alert = alert;
        return this;
    }
}
