/*
 * Checked exception type that adds nothing to what Exception already provides.
 */
package com.calvotro.ibetter;

public class AppException2 extends Exception {
}
