package com.calvotro.ibetter;

import androidx.lifecycle.Lifecycle;

/**
 * Supplies the Lifecycle that belongs to the implementing object.
 */
public interface ViewHolderProvider {
	Lifecycle getHolder();
}
