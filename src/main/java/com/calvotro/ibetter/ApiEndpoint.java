package com.calvotro.ibetter;

/**
 * The update server's paths for an app, in AppUtils.buildApiUrl's order.
 */
public enum ApiEndpoint {
    CS_APP_URL_TYPE_HONORED,
    CS_APP_URL_TYPE_VERSION,
    CS_APP_URL_TYPE_DEVICE_TOKEN,
    CS_APP_URL_TYPE_FEEDBACK,
    CS_APP_URL_TYPE_PRIVACY,
    CS_APP_URL_TYPE_USER_AGENT,
    CS_APP_URL_TYPE_INTRO
}
