package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * A message from the account server to show the user.
 */
public class CSAlertEntity implements Serializable {
    public String title;
    public String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
