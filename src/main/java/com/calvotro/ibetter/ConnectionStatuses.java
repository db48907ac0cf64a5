package com.calvotro.ibetter;

import com.google.android.gms.common.api.Status;

/**
 * Holds a Status used for error states.
 */
public final class ConnectionStatuses {

    /**
     * Status for errors that indicate we have lost connection to Google Play services.
     */
    public static final Status connectionLostStatus =
            new Status(8,
                    "The connection to Google Play services was lost");

}
