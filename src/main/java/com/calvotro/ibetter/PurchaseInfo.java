/*
 * Plain holder for a purchase; toString is built from type and detail and leaves orderId out.
 */
package com.calvotro.ibetter;

public class PurchaseInfo {
    public String orderId;
    public String type;
    public String detail;

    @Override
    public String toString() {
        return ToStringHelper.newBuilder("PurchaseInfo(type:").append(type).append("):").append(detail).toString();
    }
}
