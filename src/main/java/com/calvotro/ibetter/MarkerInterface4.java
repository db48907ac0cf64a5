package com.calvotro.ibetter;

public abstract interface MarkerInterface4 {
    // This is a pure marker interface.
}
