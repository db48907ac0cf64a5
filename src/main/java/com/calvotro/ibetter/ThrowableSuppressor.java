/*
 * Records a suppressed throwable on its primary one through Throwable.addSuppressed.
 */
package com.calvotro.ibetter;

public final class ThrowableSuppressor extends SuppressionHandler {

    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        throwable.addSuppressed(suppressed);
    }

}
