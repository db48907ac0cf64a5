package com.calvotro.ibetter;

/**
 * What a web-session answer is opened for.
 */
public interface SessionHost {
}
