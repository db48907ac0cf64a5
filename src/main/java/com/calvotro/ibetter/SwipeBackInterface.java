package com.calvotro.ibetter;

/**
 * Marks an activity that closes by swiping from the left edge.
 */
public interface SwipeBackInterface {
}
