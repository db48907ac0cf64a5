package com.calvotro.ibetter;

import androidx.lifecycle.ViewModel;

/**
 * Returns an instance of the requested ViewModel subclass, typed to match the class passed.
 */
public interface ViewModelFactory {
    <T extends ViewModel> T create(Class<T> modelClass);
}
