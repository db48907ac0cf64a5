package com.calvotro.ibetter;

/**
 * Empty interface with no members.
 */
public interface EmptyContract {
}
