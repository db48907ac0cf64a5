package com.calvotro.ibetter;

/**
 * Texts of the in-app billing response codes (0..8) and of the billing helper's own error codes
 * (-1001 and below).
 */
public class ResponseMessages {
    public static final int HELPER_ERROR_BASE = -1000;

    public static String getMessage(int code) {
        String[] iabMessages = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helperMessages = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
                + "-1009:Subscriptions not available/-1010:Invalid consumption attempt").split("/");
        if (code <= HELPER_ERROR_BASE) {
            int index = HELPER_ERROR_BASE - code;
            if (index >= 0 && index < helperMessages.length) {
                return helperMessages[index];
            }
            return code + ":Unknown IAB Helper Error";
        }
        if (code < 0 || code >= iabMessages.length) {
            return code + ":Unknown";
        }
        return iabMessages[code];
    }
}
