/*
 * Carries an error payload made of one alert and a list of individual error entries, both typed
 * from the user_entities package; either one stays null until it is set.
 */
package com.calvotro.clover_cloud.models;

import com.calvotro.clover_cloud.models.user_entities.CSAlertEntity;
import com.calvotro.clover_cloud.models.user_entities.CSErrorsEntity;

import java.io.Serializable;
import java.util.List;

public class CSErrorEntity implements Serializable{
    public CSAlertEntity alert;

    public List<CSErrorsEntity> errors;

    public CSAlertEntity getAlert() {
        return alert;
    }

    public List<CSErrorsEntity> getErrors() {
        return errors;
    }

    public void setAlert(CSAlertEntity mAlert) {
        this.alert = mAlert;
    }

    public void setErrors(List<CSErrorsEntity> mErrors) {
        this.errors = mErrors;
    }
}
