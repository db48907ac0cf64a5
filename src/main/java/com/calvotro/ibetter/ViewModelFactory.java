package com.calvotro.ibetter;

/**
 * Returns an instance of the requested BaseViewModel subclass, typed to match the class passed.
 */
public interface ViewModelFactory {
    <T extends BaseViewModel> T create(Class<T> modelClass);
}
