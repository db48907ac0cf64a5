package com.calvotro.ibetter;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments.
 */
public class BaseFragment2 extends Fragment {

    /** Hook: the data the page shows was replaced (e.g. a backup was imported). */
    public void onDataChanged() {
    }
}
