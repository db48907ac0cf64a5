/*
 * Checked exception that carries a PurchaseResult in its public result field.
 */
package com.calvotro.ibetter;

public class PaymentException extends Exception {

    public PurchaseResult result;

}
