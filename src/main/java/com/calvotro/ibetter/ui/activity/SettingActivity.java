/*
 * Hosts one of several settings pages, chosen by the PARAM_SETTING_TYPE extra: 0 is the main list,
 * 1 the profile editor, 2 the inbox, 3 backups and 4 the security list. onCreate sets the title
 * and toolbar, then either adds a fragment to R.id.container or fills a ListView with
 * SettingsAdapter items. EventBus messages refresh the profile and inbox fragments, close the page
 * on sign-out and show update dialogs; the bus is registered in onCreate and unregistered in
 * onDestroy. Activity and permission results go on to cloud sync and BackupManager, while request
 * 9001 rebuilds the security list.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.message.CSMessageUserSignOut;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppInfo;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.BackupFragment;
import com.calvotro.ibetter.BackupManager;
import com.calvotro.ibetter.CloudNetController;
import com.calvotro.ibetter.CloudSyncHelper;
import com.calvotro.ibetter.CsInboxFragment;
import org.greenrobot.eventbus.EventBus;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.FragmentTransaction;
import com.calvotro.ibetter.InboxClickListener;
import androidx.lifecycle.Lifecycle;
import com.calvotro.ibetter.SettingsAdapter;
import com.calvotro.ibetter.SettingsItemHandler;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.UserFragment2;
import com.calvotro.ibetter.UserSession;
import com.kndfdxg.dfdgjg.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends CustomSwipeBackActivity {

    /**
     * Set only for types 0 and 4. onActivityResult uses it to rebuild the type 4 list.
     */
    public SettingsAdapter settingAdapter;
    /**
     * Read once in onCreate. Any value outside 0 to 4 leaves the container empty under the generic
     * setting title.
     */
    public int settingType;

    /**
     * Each of these fragment fields is set only by its own page type and stays null otherwise,
     * which is why the EventBus handlers check for null.
     */
    public CsInboxFragment inboxFragment;
    public CSUserEntity user;
    public UserFragment2 userFragment;
    public BackupFragment backupFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the page is built, so messages posted while fragments are being added
        // already reach it.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_setting);

        settingType = getIntent().getIntExtra("PARAM_SETTING_TYPE", 0);

        int title = R.string.setting;
        boolean showRight = false;

        // Types 0 and 4 keep the generic setting title. Only type 1 shows the text button on the
        // right.
        switch (settingType) {
            case 1:
                title = R.string.cs_edit_user_info;
                showRight = true;
                break;
            case 2:
                title = R.string.cs_inbox;
                break;
            case 3:
                title = R.string.title_activity_edit_backup;
                break;
        }
        setupTitle(getString(title));

        ImageView imageRight = (ImageView) toolbar.findViewById(R.id.image_right);
        // The image button is hidden but keeps its space for every type. Type 1 removes it from
        // the layout to make room for the done text.
        imageRight.setVisibility(View.INVISIBLE);
        if (showRight) {
            imageRight.setVisibility(View.GONE);
            TextView textRight = (TextView) toolbar.findViewById(R.id.text_right);
            textRight.setVisibility(View.VISIBLE);
            textRight.setText(R.string.done);
            // Done sends the profile held by userFragment, which case 1 below creates, to
            // CloudNetController and closes the page.
            ViewHelper.setOnClickListenerWithoutDuplicate(textRight, v -> {
                if (settingType == 1) {
                    CloudNetController.getInstance(this).updateUserProfile(userFragment.user);
                    finish();
                }
            },0);
        }

        switch (settingType) {
            case 1:
                // Case 0 below treats a null user as signed out. Here a null user is passed on as
                // is.
                user  = UserSession.getUser(this);
                SettingsItemHandler createListener =
                        new SettingsItemHandler(this);
                userFragment = new UserFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CS_ARG_USER", user);
                bundle.putSerializable("CS_ARG_CREATE_LISTENER", createListener);
                userFragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, userFragment, null);
                transaction.commit();
                break;
            case 2:
                InboxClickListener inboxListener =
                        new InboxClickListener(this);
                inboxFragment = new CsInboxFragment();
                Bundle inboxBundle = new Bundle();
                inboxBundle.putSerializable("CS_ARG_CREATE_LISTENER", inboxListener);
                inboxFragment.setArguments(inboxBundle);
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.add(R.id.container, inboxFragment, null);
                t.commit();
                // The CSMessageInbox handler below is what copies inbox entries into this
                // fragment.
                CloudSyncHelper.restoreInbox(this);
                break;
            case 3:
                BackupManager backupManager = BackupManager.getInstance(this);
                backupFragment = new BackupFragment();
                // The fragment is handed the instance from BackupManager.getInstance, which the
                // result callbacks below also call.
                backupFragment.backupManager = backupManager;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.container, backupFragment, null);
                fragmentTransaction.commit();
                break;
            case 0:
                List<SettingsAdapter.SettingItem> settingItems = new ArrayList<>();

                // The account section appears only when UserSession returns a user.
                if (UserSession.getUser(this) != null) {
                    // Each 200 item carries a section title string and starts a section. The bare
                    // numbers after it are item kinds for SettingsAdapter.
                    settingItems.add(new SettingsAdapter.SettingItem(200, getString(R.string.setting_header_icity)));
                    settingItems.add(new SettingsAdapter.SettingItem(21));
                    settingItems.add(new SettingsAdapter.SettingItem(22));
                    settingItems.add(new SettingsAdapter.SettingItem(23));
                }

                settingItems.add(new SettingsAdapter.SettingItem(200, getString(R.string.setting_header_task)));
                settingItems.add(new SettingsAdapter.SettingItem(9));
                settingItems.add(new SettingsAdapter.SettingItem(18));

                settingItems.add(new SettingsAdapter.SettingItem(200, getString(R.string.setting_header_privacy)));
                settingItems.add(new SettingsAdapter.SettingItem(14));

                settingItems.add(new SettingsAdapter.SettingItem(200, getString(R.string.setting_header_widget)));
                settingItems.add(new SettingsAdapter.SettingItem(13));

                settingItems.add(new SettingsAdapter.SettingItem(200, getString(R.string.setting_header_application)));
                settingItems.add(new SettingsAdapter.SettingItem(10));
                settingItems.add(new SettingsAdapter.SettingItem(17));
                settingItems.add(new SettingsAdapter.SettingItem(13));

                settingItems.add(new SettingsAdapter.SettingItem(200, getString(R.string.setting_header_data)));
                settingItems.add(new SettingsAdapter.SettingItem(11));
                settingItems.add(new SettingsAdapter.SettingItem(12));

                settingItems.add(new SettingsAdapter.SettingItem(200, getString(R.string.setting_header_about)));
                settingItems.add(new SettingsAdapter.SettingItem(15));
                settingItems.add(new SettingsAdapter.SettingItem(16));
                settingItems.add(new SettingsAdapter.SettingItem(5));

                // The list is built in code and added to the container to fill it, rather than
                // hosted in a fragment.
                FrameLayout li = (FrameLayout) findViewById(R.id.container);
                ListView listView = new ListView(this);
                settingAdapter = new SettingsAdapter(this);
                settingAdapter.items = settingItems;
                listView.setAdapter(settingAdapter);
                li.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case 4:
                FrameLayout container = (FrameLayout) findViewById(R.id.container);
                ListView securityList = new ListView(this);
                settingAdapter = new SettingsAdapter(this);
                // Type 4 builds its items through buildSettingItems so that request 9001 can
                // rebuild them.
                settingAdapter.items = buildSettingItems();
                securityList.setAdapter(settingAdapter);
                container.addView(securityList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
    }

    /**
     * type is one of the page kinds 0 to 4 that onCreate handles.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("PARAM_SETTING_TYPE", type);
        context.startActivity(intent);
    }

    /** The backups ask for storage access from here: their requests' answers go on to them. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BackupManager.getInstance(this).onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 rebuilds the security list, and only on the type 4 page. Every other request code
        // is offered first to cloud sync and then to BackupManager.
        switch (requestCode) {
            case 9001:
                if (settingAdapter != null &&
                        settingType == 4) {
                    settingAdapter.items = buildSettingItems();
                    settingAdapter.notifyDataSetChanged();
                }
                break;
            default:
                CloudSyncHelper.InstanceHolder.INSTANCE.handleActivityResult(this, requestCode, resultCode, data,
                        getPackageName() + ".fileProvider");
                BackupManager.getInstance(this)
                        .onActivityResult(this, requestCode, resultCode,
                                data, backupFragment);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription taken in onCreate so the bus no longer delivers to a
        // destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserSignOut message) {
        // Sign-out closes whichever page is shown.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserRefresh message) {
        // user is replaced even when null. The profile fragment updates only for a non-null user,
        // and its adapter only once it exists.
        user = message.getUserEntity();
        if (user != null && userFragment != null) {
            userFragment.user = user;
            if (userFragment.adapter != null) {
                userFragment.adapter.setUser(userFragment.user);
                userFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageInbox message) {
        CSInboxEntity inboxEntity = message.getInboxEntity();
        // Entries are copied only on the inbox page. The adapter is refreshed only once it exists.
        if (inboxEntity != null && inboxFragment != null) {
            inboxFragment.entries = inboxEntity.getEntries();
            if (inboxFragment.adapter != null) {
                inboxFragment.adapter.setEntries(inboxFragment.entries);
                inboxFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdate(CSMessageUpdateInfo info) {
        // Update dialogs show only while this page is resumed. Messages arriving at other times
        // are dropped, not queued.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            AppInfo.getInstance(this).showUpdateDialog(this, info);
        }
    }

    /**
     * Builds the security page. Feature off: [31]. Feature on and the check returns 0: [31, 34,
     * 33, 32]. Feature on with any other code: [31, 33, 32].
     */
    public final List<SettingsAdapter.SettingItem> buildSettingItems() {
        List<SettingsAdapter.SettingItem> items = new ArrayList<>();
        SettingsAdapter.SettingItem lastItem;
        if (AppPreferences.isAsfEnabled(this)) {
            int error;
            // From Android Q the BiometricManager code is used as is, and only 0 counts as ready.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BiometricManager manager = getSystemService(BiometricManager.class);
                error = manager.canAuthenticate();
            } else {
                // Before Q the code is built from FingerprintManagerCompat, giving 0 only when
                // hardware is present and a fingerprint is enrolled.
                FingerprintManagerCompat state = FingerprintManagerCompat.from(this);
                // 12: no fingerprint hardware, 11: no fingerprint enrolled
                if (!state.isHardwareDetected()) {
                    error = 12;
                } else if (!state.hasEnrolledFingerprints()) {
                    error = 11;
                } else {
                    error = 0;
                }
            }
            items.add(new SettingsAdapter.SettingItem(31));
            // Item 34 is added only for code 0; for example, code 11 leaves it out.
            if (error == 0) {
                items.add(new SettingsAdapter.SettingItem(34));
            }
            items.add(new SettingsAdapter.SettingItem(33));
            lastItem = new SettingsAdapter.SettingItem(32);
        } else {
            lastItem = new SettingsAdapter.SettingItem(31);
        }
        items.add(lastItem);
        return items;
    }
}
