/*
 * Hosts either a sign-up page or a signed-in user page as a child fragment inside the container
 * view. onCreate reads the user entity from the arguments. onCreateContentView then picks type 1
 * when an entity is present and 0 otherwise, overriding the type read from the state argument.
 * switchContent then puts the matching child in place.
 */
package com.calvotro.ibetter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.ibetter.BaseFragment;
import com.calvotro.ibetter.SignUpFragment;
import com.calvotro.ibetter.BaseFragment2;
import androidx.fragment.app.FragmentTransaction;
import com.kndfdxg.dfdgjg.R;

public class UserFragment extends BaseFragment {

    public UserFragment() {
        super();
        layoutId = R.layout.fragment_user;
    }

    public int currentType;
    public CSUserEntity userEntity;
    /**
     * The child most recently placed in the container.
     */
    public BaseFragment2 currentChild;

    // type 0 shows the sign-up page, any other type the signed-in user page
    public void switchContent(int type, CSUserEntity user) {
        if (type == 0) {
            BaseFragment2 f = new SignUpFragment();
            Bundle args = new Bundle();
            args.putInt("ARG_PARAM_INIT_TYPE", 0);
            args.putInt("ARG_PARAM_PAGE_TYPE", 1);
            f.setArguments(args);
            currentChild = f;
            // Switching to sign-up clears the stored user; the signed-in branch leaves userEntity
            // as it is and passes the user only through the child's arguments.
            userEntity = null;
        } else {
            BaseFragment2 f = new UserSignedFragment();
            Bundle args = new Bundle();
            args.putSerializable("ARG_USER", user);
            f.setArguments(args);
            currentChild = f;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentChild, null);
        // Allowing state loss lets the switch proceed even after the host has saved its state; the
        // replacement may then be missing after a restore.
        transaction.commitAllowingStateLoss();
        currentType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentType = getArguments().getInt("state");
            userEntity = (CSUserEntity) getArguments().getSerializable("ARG_USER_ENTITY");
        }
    }

    @Override
    public void onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        if (userEntity == null) {
            currentType = 0;
        } else {
            currentType = 1;
        }
        switchContent(currentType, userEntity);
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, ViewGroup container, ViewGroup savedInstanceState) {
    }
}
