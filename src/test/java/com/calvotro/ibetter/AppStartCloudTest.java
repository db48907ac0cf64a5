package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.ibetter.jobs.AppDriver;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.SyncInitActivity;
import com.calvotro.ibetter.ui.fragment.UserFragment;
import com.calvotro.ibetter.ui.fragment.UserSignedFragment;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import okhttp3.OkHttpClient;
import standin.CloudStandIn;

/** The main screen with the cloud: the device token at start, the signed-in user page, the update dialog, promotions, the sync's achievement, the last sync on Home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartCloudTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theMainScreenRegistersTheDeviceToken() throws Exception {
        CloudStandIn server = CloudTestSupport.start(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device2");
        AppInfo.instance = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        CloudTestSupport.await(() -> server.deviceTokens.stream().anyMatch(t -> "device2".equals(t.get("uuid"))));
        assertEquals("6", server.deviceTokens.stream().filter(t -> "device2".equals(t.get("uuid"))).findFirst().get().get("version"));
    }

    @Test
    public void theUserPageShowsTheServersChangeOnResumeAndSignsOutFromTheAvatar() throws Exception {
        CloudStandIn server = CloudTestSupport.start(app);
        String name = CloudTestSupport.signUp(app);
        server.users.get(name).nickname = "Neo";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.mTab.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        UserFragment user = (UserFragment) main.fragments.get(3);
        UserSignedFragment page = (UserSignedFragment) user.currentChild;
        CloudTestSupport.await(() -> "Neo".contentEquals(page.titleView.getText()));
        server.users.get(name).nickname = "Trinity";
        controller.pause().resume();
        CloudTestSupport.await(() -> "Trinity".contentEquals(page.titleView.getText()));

        page.avatarView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(user.currentChild instanceof SignUpFragment);
        assertNull(UserSession.getUser(app));
        CloudTestSupport.await(() -> !server.tokens.containsValue(name));
        controller.destroy();
    }

    @Test
    public void aNewerVersionShowsItsDialogAtStartThatOpensTheStoreOrIsIgnored() throws Exception {
        CloudStandIn server = CloudTestSupport.start(app);
        AppInfo.instance = null;
        server.latestVersion = 7;
        server.versionNotice = new JsonParser().parse("{\"title\":\"7 is out\",\"desc\":\"d\",\"confirm\":\"Get\"}").getAsJsonObject();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CloudTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("7 is out", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.calvotro.ibetter", store.getDataString());

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        CloudTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        OkHttpClient client = (OkHttpClient) AppInfo.instance.retrofit.callFactory();
        CloudTestSupport.await(() -> client.dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void promotionsShowOnTheMorePageAndAsABanner() throws Exception {
        CloudStandIn server = CloudTestSupport.start(app);
        AppInfo.instance = null;
        HonoredConfig.loaded = false;
        EventBus.getDefault().removeStickyEvent(MessageHonored.class);
        String icon = server.base + "/files/icon.png";
        server.honoredJson = "{\"badge\":{\"num\":1},\"apps\":["
                + "{\"hnd_id\":1,\"name_grid\":\"Notes\",\"desc_grid\":\"Write it down\",\"icon_2x\":\"" + icon + "\"},"
                + "{\"hnd_id\":2,\"name_grid\":\"Steps\",\"desc_grid\":\"Walk more\",\"icon_2x\":\"" + icon + "\"}],"
                + "\"grids\":[{\"type\":1,\"title\":\"Our apps\",\"apps\":[1,2]}],"
                + "\"banner_alert\":[{\"alert_id\":\"a1\",\"name\":\"Steps\",\"desc\":\"Walk more\",\"alert_confirm\":\"Get\",\"alert_times\":1,\"style\":1,\"bundle_id\":\"com.example.steps\"}]}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        main.mTab.getTabAt(4).select();
        View more = main.fragments.get(4).getView();
        CloudTestSupport.await(() -> AppDriver.findText(more, "Notes") != null && AppDriver.findText(more, "Steps") != null);
        CloudTestSupport.await(() -> AppDriver.findText(main.getWindow().getDecorView(), "Get") != null);
    }

    @Test
    public void aFinishedSyncEarnsItsAchievementOnTheMainScreen() throws Exception {
        CloudTestSupport.start(app);
        ReviewHelper.isSyncing = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        CloudTestSupport.signUp(app);
        Robolectric.buildActivity(SyncInitActivity.class, new Intent(app, SyncInitActivity.class).putExtra("ARG_PAGE_TYPE", 1))
                .setup().get().onResult(true, 1, 1);
        Realm realm = Realm.getDefaultInstance();
        CloudTestSupport.await(() -> { realm.refresh(); return RealmAchievement.getModelNumByTokenValue(realm, "mission", 6) > 0; });
        realm.close();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void signingInWhileTheAppRunsShowsTheLastSyncOnHome() throws Exception {
        CloudTestSupport.start(app);
        ReviewHelper.isSyncing = false;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new RealmSchedule().setName("Read")));
        realm.close();
        // Pro and with the sounds off, too.
        AppPreferences.setPro(app, true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ag5jsegaase", false).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CloudTestSupport.signUp(app);
        Robolectric.buildActivity(SyncInitActivity.class, new Intent(app, SyncInitActivity.class).putExtra("ARG_PAGE_TYPE", 1))
                .setup().get().onResult(true, 1, 1);
        CloudTestSupport.await(() -> !ReviewHelper.isSyncing && ReviewHelper.getLastSyncTime(app) > 0);
        Calendar synced = Calendar.getInstance();
        synced.setTimeInMillis(ReviewHelper.getLastSyncTime(app));
        String shown = app.getString(com.kndfdxg.dfdgjg.R.string.last_sync_time) + " " + DateUtils.formatCalendar(synced, 7);
        CloudTestSupport.await(() -> AppDriver.findText(main.fragments.get(0).getView(), shown) != null);
    }
}
