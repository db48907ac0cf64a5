package com.calvotro.ibetter;

/**
 * Supplies the ProvidedHolder that belongs to the implementing object.
 */
public interface ViewHolderProvider {
	ProvidedHolder getHolder();
}
