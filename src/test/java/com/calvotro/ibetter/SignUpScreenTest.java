package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.calvotro.ibetter.ui.activity.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import standin.CloudStandIn;

/** The sign-in screen's sign-up form, as the upgrade popup opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpScreenTest {
    final Context app = RuntimeEnvironment.getApplication();
    CloudStandIn server;
    SignInActivity activity;

    @Before
    public void setUp() throws Exception {
        server = CloudTestSupport.start(app);
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
    }

    void fill(String email, String name, String password) {
        ((EditText) activity.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_email)).setText(email);
        ((EditText) activity.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_name)).setText(name);
        ((EditText) activity.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_password)).setText(password);
        activity.findViewById(com.calvotro.clover_cloud.R.id.cs_button_signup).performClick();
    }

    @Test
    public void signingUpSignsInAndClosesTheScreen() throws Exception {
        String name = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        fill(name + "@example.org", name, "secret1");
        CloudTestSupport.await(() -> UserSession.getUser(app) != null && name.equals(UserSession.getUser(app).getUsername()));
        CloudTestSupport.await(activity::isFinishing);
    }

    @Test
    public void aNameStartingWithADigitIsRefusedBeforeAnyRequest() throws Exception {
        int users = server.users.size();
        fill("digit@example.org", "1abcdefgh", "secret1");
        assertEquals(activity.getString(com.calvotro.clover_cloud.R.string.cs_user_sign_up_error_name_number),
                ShadowToast.getTextOfLatestToast());
        assertEquals(users, server.users.size());
        assertTrue(activity.findViewById(com.calvotro.clover_cloud.R.id.cs_button_signup).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotPasswordOpensTheServersPage() {
        activity.findViewById(com.calvotro.clover_cloud.R.id.cs_text_forget).performClick();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.calvotro.ibetter.ui.activity.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(DateUtils.getBaseUrl() + "/m/users/password/new", page.getStringExtra(com.calvotro.ibetter.ui.activity.WebViewActivity.EXTRA_URI));
    }
}
