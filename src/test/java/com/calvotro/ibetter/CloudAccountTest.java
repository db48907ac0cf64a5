package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.realm.Realm;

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

    /** The signed-in Settings page with the row of the given type clicked. */
    ActivityController<SettingActivity> clickSettingsRow(int type) {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        for (int i = 0; i < settings.settingAdapter.getCount(); i++) {
            if (settings.settingAdapter.items.get(i).type == type) {
                settings.settingAdapter.getView(i, null, new ListView(settings)).performClick();
            }
        }
        return controller;
    }

    @Test
    public void signingOutInSettingsForgetsTheUserAndTheQueue() throws Exception {
        String name = CloudTestSupport.signUp(app);
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule habit = new RealmSchedule().setName("Read");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(habit));
        CloudSyncHelper.updateModels(app, realm, Collections.singletonList(habit));
        realm.close();
        CloudTestSupport.await(() -> queued() > 0);
        clickSettingsRow(23).destroy();
        CloudTestSupport.await(() -> !server.tokens.containsValue(name));
        assertNull(UserSession.getUser(app));
        assertNull(UserSession.getToken(app));
        assertEquals(0, queued());
    }

    int queued() {
        Realm realm = CloudSyncHelper.InstanceHolder.INSTANCE.getDatabase().getRealm();
        int count = CSRealmSyncCommitWrapperModel.getAllModels(realm).size();
        realm.close();
        return count;
    }

    @Test
    public void pullingTheSignedInPageDownRefreshesTheUserAndTheInbox() throws Exception {
        String name = CloudTestSupport.signUp(app);
        server.users.get(name).nickname = "Trinity";
        server.postInbox(name, "News", "Read this");
        new BaseFragmentTask().onRefreshBegin(new PtrFrameLayout(app));
        CloudTestSupport.await(() -> "Trinity".equals(UserSession.getUser(app).getNickname()));
        CloudTestSupport.await(() -> events.stream().anyMatch(e -> e instanceof CSMessageInbox
                && "News".equals(((CSMessageInbox) e).getInboxEntity().getEntries().get(0).getTitle())));
    }

    @Test
    public void theWebProfilePageOpensWithTheServersSession() throws Exception {
        CloudTestSupport.signUp(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        ActivityController<SettingActivity> controller = clickSettingsRow(22);
        SettingActivity settings = controller.get();
        List<Intent> web = new ArrayList<>();
        CloudTestSupport.await(() -> {
            Intent started = shadowOf(settings).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(WebViewActivity.class.getName())) web.add(started);
            return !web.isEmpty();
        });
        String url = web.get(0).getStringExtra(WebViewActivity.EXTRA_URI);
        assertTrue(url.endsWith("/m/users/edit"));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("_clean_session"));
        controller.destroy();
    }

    @Test
    public void aPickedAvatarIsUploadedAndShown() throws Exception {
        String name = CloudTestSupport.signUp(app);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/picked/1");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("PARAM_SETTING_TYPE", 1)).setup();
        settings.get().onActivityResult(BaseCloudSyncHelper.REQUEST_AVATAR, Activity.RESULT_OK, new Intent().setData(picked));
        CloudTestSupport.await(() -> server.users.get(name).avatar != null);
        CloudTestSupport.await(() -> UserSession.getUser(app).getAvatar() != null);
        assertEquals(server.users.get(name).avatar, UserSession.getUser(app).getAvatar());
        settings.destroy();
    }
}
