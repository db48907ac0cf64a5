/*
 * Generic one-method interface that yields a value of type T.
 */
package com.calvotro.ibetter;

public interface Supplier<T> {
    T get();
}
