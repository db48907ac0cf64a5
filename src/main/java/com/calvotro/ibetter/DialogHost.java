package com.calvotro.ibetter;

/**
 * Owner of a dialog whose buttons DismissClickListener handles.
 */
public interface DialogHost {
}
