/*
 * Single-method test over an int code, so it can serve as a lambda target.
 */
package com.calvotro.ibetter;

public interface CodePredicate {
    boolean test(int code);
}
