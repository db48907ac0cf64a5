package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.CloudStandIn;

/** Accounts, profile and inbox against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {
    CloudStandIn server;

    final Context app = RuntimeEnvironment.getApplication();
    final Recorder recorder = new Recorder();
    final List<Object> events = recorder.events;

    /** What the app posts on the event bus. */
    public static class Recorder {
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(CSMessageUserState state) {
            events.add(state);
        }

        @Subscribe
        public void on(CSMessageInbox inbox) {
            events.add(inbox);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = CloudTestSupport.start(app);
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    @Test
    public void signUpStoresTheUserAndSendsTheAppHeaders() throws Exception {
        String name = CloudTestSupport.signUp(app);
        assertEquals(name, server.users.get(name).username);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        CloudSyncHelper.refreshUserData(app);
        CloudTestSupport.await(() -> server.devices.containsKey("device1"));
        assertEquals(UserSession.getToken(app), server.lastHeaders.get("Ic-auth-token"));
        assertEquals("IBTR-0.2.0", server.lastHeaders.get("Ic-auth-app"));
        assertTrue(server.lastHeaders.get("Ic-devices").startsWith("android-"));
    }

    @Test
    public void wrongPasswordShowsTheServersAlert() throws Exception {
        String name = CloudTestSupport.signUp(app);
        CloudNetController.getInstance(app).loginWithPassword(name, "wrongpass");
        CloudTestSupport.await(() -> events.stream().anyMatch(e -> e instanceof CSMessageUserState && !((CSMessageUserState) e).isSuccess()));
        CSMessageUserState failed = (CSMessageUserState) events.stream()
                .filter(e -> e instanceof CSMessageUserState && !((CSMessageUserState) e).isSuccess()).findFirst().get();
        assertEquals("wrong name or password", failed.getFailText());
    }

    @Test
    public void aTokenTheServerRefusesSignsOut() throws Exception {
        CloudTestSupport.signUp(app);
        UserSession.saveToken(app, "stale");
        CloudSyncHelper.refreshUserData(app);
        CloudTestSupport.await(() -> UserSession.getUser(app) == null);
        assertFalse(AppPreferences.isProEnabled(app));
    }

    @Test
    public void profileEditIsSavedOnTheServer() throws Exception {
        String name = CloudTestSupport.signUp(app);
        CSUserEntity user = UserSession.getUser(app);
        user.nickname = "Neo";
        CloudNetController.getInstance(app).updateUserProfile(user);
        CloudTestSupport.await(() -> "Neo".equals(server.users.get(name).nickname));
        CloudTestSupport.await(() -> "Neo".equals(UserSession.getUser(app).getNickname()));
    }

    @Test
    public void tappingAnInboxMessageMarksItRead() throws Exception {
        String name = CloudTestSupport.signUp(app);
        CloudSyncHelper.restoreInbox(app);
        CloudTestSupport.await(() -> events.stream().anyMatch(e -> e instanceof CSMessageInbox));
        CSInboxEntity inbox = ((CSMessageInbox) events.stream().filter(e -> e instanceof CSMessageInbox)
                .reduce((a, b) -> b).get()).getInboxEntity();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new InboxAdapterListener(null).onItemClick(activity, null, inbox.getEntries().get(0));
        CloudTestSupport.await(() -> server.users.get(name).inbox.get(0).get("read").getAsBoolean());
    }
}
