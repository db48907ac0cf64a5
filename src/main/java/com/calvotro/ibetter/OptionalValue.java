/*
 * Serializable optional holder. The of factory rejects null with NullPointerException and wraps
 * any other value in a PresentOptional; subclasses report presence and supply the value.
 */
package com.calvotro.ibetter;

import java.io.Serializable;

public abstract class OptionalValue<T> implements Serializable {

    public static <T> OptionalValue<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }

        return new PresentOptional<>(value);
    }

    public abstract boolean isPresent();

    public abstract T get();
}
