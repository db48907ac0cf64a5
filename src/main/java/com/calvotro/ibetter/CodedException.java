/*
 * A checked exception built from an integer code argument.
 */
package com.calvotro.ibetter;

public final class CodedException extends Exception
{
    public CodedException(int code) {
        super();
    }
}
