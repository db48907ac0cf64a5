/*
 * Fragment task that only keeps a UserSignedFragment reference and adds no methods.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.fragment.UserSignedFragment;

public class SignedUserHolder extends BaseFragmentTask {

    public final UserSignedFragment fragment;

    public SignedUserHolder(UserSignedFragment fragment) {
        this.fragment = fragment;
    }
}
