/*
 * Pairs a type test, supports, with convert, which maps one value to another.
 */
package com.calvotro.ibetter;

public interface ObjectConverter {
    boolean supports(Class<?> objectType);

    Object convert(Object value);
}
