/*
 * Declares an empty final class with no fields or methods.
 */
package com.calvotro.ibetter;

public final class StaticHolder {}
