/*
 * Abstract hook whose one method takes an exception and a throwable to record as suppressed.
 */
package com.calvotro.ibetter;

public abstract class SuppressionHandler {

    public abstract void addSuppressed(Throwable exception, Throwable suppressed);
}
