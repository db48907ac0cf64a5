package com.calvotro.ibetter;

/**
 * Receives a ButtonGroup's clicks.
 */
public interface ButtonActionListener {
}
