/*
 * An unchecked exception carrying only a message, passed straight to RuntimeException.
 */
package com.calvotro.ibetter;

public class IllegalStateWrapperException extends RuntimeException {
    public IllegalStateWrapperException(String msg) {
        super(msg);
    }
}
