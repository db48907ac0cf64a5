/*
 * Shows the sign-up fragment with init and page types both 0, and closes once a successful
 * user-state message arrives over EventBus.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.ibetter.BaseActivity2;
import com.calvotro.ibetter.BaseFragment2;
import org.greenrobot.eventbus.EventBus;
import androidx.fragment.app.FragmentTransaction;
import com.calvotro.ibetter.SignUpFragment;
import org.greenrobot.eventbus.Subscribe;
import com.kndfdxg.dfdgjg.R;

import org.greenrobot.eventbus.ThreadMode;

public class SignInActivity extends BaseActivity2 {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in);
        // Registered here and unregistered in onDestroy, so a success posted while this activity
        // exists closes it.
        EventBus.getDefault().register(this);
        BaseFragment2 fragment = new SignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_PARAM_INIT_TYPE", 0);
        bundle.putInt("ARG_PARAM_PAGE_TYPE", 0);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added with no tag into R.id.container.
        transaction.add(R.id.container,
                fragment, null);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserState message) {
        // Failed states are ignored, and the page stays open.
        if (message.isSuccess()) {
            finish();
        }
    }
}
