package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * One field error in an account server's error answer.
 */
public class CSErrorsEntity implements Serializable {
    public String field;
    public String message;

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }
}
