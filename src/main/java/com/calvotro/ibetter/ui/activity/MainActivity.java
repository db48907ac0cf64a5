/*
 * Builds the app's main screen: a pager of five fragments driven by a custom-view tab bar, with a
 * timed splash overlay laid on the window's decor view. onCreate must call setContentView and
 * ButterKnife.bind before mTab and mViewpager are touched, and it builds the tabs before
 * updateTitleBar, updateTodayBadge and setTabAvatar read tabs 0 and 3. After the splash fades,
 * checkAchievements runs; later work arrives as EventBus messages on the main thread, which update
 * the user tab, the badge, achievements and dialogs. The bus is registered in onCreate and
 * unregistered in onDestroy. Billing, sounds, reminders, backup import and device registration are
 * also started from onCreate.
 */
package com.calvotro.ibetter.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.message.CSMessageUserSignOut;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseFragment;
import com.calvotro.ibetter.BaseUpdateChecker;
import com.calvotro.ibetter.BillingHelper;
import com.calvotro.ibetter.AnalyticsTracker;
import com.calvotro.ibetter.RemoveViewListener;
import com.calvotro.ibetter.CloudNetController;
import com.calvotro.ibetter.RemoveCallback;
import com.calvotro.ibetter.AppInfo;
import com.calvotro.ibetter.BackupManager;
import com.calvotro.ibetter.CloudSyncHelper;
import com.calvotro.ibetter.ApiEndpoint;
import com.calvotro.ibetter.FirstResponseCallback;
import org.greenrobot.eventbus.EventBus;
import androidx.lifecycle.Lifecycle;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.BaseActivity2;
import com.calvotro.ibetter.UserSession;
import com.calvotro.ibetter.ReviewHelper;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.PagerItemsAdapter;
import com.calvotro.ibetter.PaymentCallback;
import com.calvotro.ibetter.MainTabListener;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.models.messages.MessageSyncSuccess;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.calvotro.ibetter.ui.fragment.AchievementFragment;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.fragment.ListFragment;
import com.calvotro.ibetter.ui.fragment.MoreFragment;
import com.calvotro.ibetter.ui.fragment.UserFragment;
import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;
import com.kndfdxg.dfdgjg.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity2 {
    /**
     * Pages in tab order; index 3 must stay the UserFragment because the user event handlers cast
     * fragments.get(3) to it.
     */
    public List<BaseFragment> fragments;
    /**
     * Never set in this file; it is only printed in the MessageHonored log line.
     */
    public boolean enabled = false;
    public PagerItemsAdapter pagerAdapter;
    /**
     * A one-stream pool filled in onCreate and handed out through getSoundPool.
     */
    public SoundPool soundPool;
    /**
     * Maps a tab position as a string, "0" to "4", to the sample id returned by soundPool.load; it
     * stays empty if any asset fails to open.
     */
    public HashMap<String, Integer> soundIds;
    public TabLayout mTab;
    /**
     * Both fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    public StuckViewPager mViewpager;

    /**
     * Turns tab 3's icon into an avatar loaded from avatarUrl over the btn_tab_user background;
     * the sign-out handler undoes the padding, background and image. Does nothing when there is no
     * tab at index 3.
     */
    public final void setTabAvatar(String avatarUrl) {
        TabLayout.Tab tab = mTab.getTabAt(3);
        if (tab != null) {
            View tabCustom = tab.getCustomView();
            if (tabCustom == null) {
                tabCustom = new ImageView(this);
            }
            ImageView iconView = tabCustom.findViewById(R.id.image_icon);
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            // A 36dp box with 5dp padding on every side leaves 26dp for the image itself.
            params.width = ViewHelper.dp2px(36);
            params.height = ViewHelper.dp2px(36);
            int padding = ViewHelper.dp2px(5);
            iconView.setPadding(padding, padding, padding, padding);
            iconView.setBackgroundResource(R.drawable.btn_tab_user);
            AppUtils.loadRemoteImage(iconView, avatarUrl);
            tab.setCustomView(tabCustom);
        }
    }

    /**
     * Rebuilds the toolbar for the tab at position: title text, a history button on the left and
     * an add button on the right. Position 3 hides the whole toolbar and returns early; 2 and 4
     * keep the bar but hide both buttons; a value outside 0 to 4 falls through with a null title
     * and both buttons visible.
     */
    public final void updateTitleBar(int position) {
        ImageView leftButton = this.toolbar.findViewById(R.id.image_left);
        ImageView rightButton = this.toolbar.findViewById(R.id.image_right);
        FrameLayout titleContainer = this.toolbar.findViewById(R.id.view_title);
        String title = null;

        // Both buttons are reset to visible first, because an earlier call for tab 2 or 4 may have
        // hidden them.
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                title = "iBetter";
                break;
            case 1:
                title = getString(R.string.my_schedules);
                break;
            case 2:
                title = getString(R.string.my_achievements);
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                break;
            case 3:
                // The user tab shows no toolbar; the next call for any other position sets it back
                // to VISIBLE after the switch.
                this.toolbar.setVisibility(View.GONE);
                return;
            case 4:
                title = "MORE";
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                break;
        }
        this.toolbar.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_history);
        rightButton.setImageResource(R.drawable.ic_add);

        // Click listeners are set anew on every call, replacing those from the previous position.
        ViewHelper.setOnClickListenerWithoutDuplicate(rightButton, view -> EditActivity.startWithDate(this, 0), 0);
        ViewHelper.setOnClickListenerWithoutDuplicate(leftButton, v -> HistoryActivity.start(this, null), 0);
        // Inflated without a parent, so the params below decide its size and centring in the title
        // frame.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.include_text_toolbar_title, null);
        textView.setText(title);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Clears the previous title view so repeated tab switches don't stack titles.
        titleContainer.removeAllViews();
        titleContainer.addView(textView, params);
    }

    /**
     * The splash overlay is added to the decor view before setContentView, so it covers the
     * content that is set up underneath it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DateUtils.logWithTimestamp("Activity onCreate: ");

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        Drawable splashWindowBackground = getResources().getDrawable(R.drawable.bg_splash);
        Drawable splashWindowIcon = getResources().getDrawable(R.drawable.ic_splash_hint);

        // Runs once the splash overlay has faded out
        RemoveCallback removeCallback = () -> {
            // If the activity has fallen below STARTED when the fade ends, checkAchievements is
            // skipped for this launch.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            getWindow().getDecorView().post(() -> { });
            checkAchievements();
        };

        LayoutInflater inflater = LayoutInflater.from(decorView.getContext());
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.cs_view_splash_local, null);
        // Being clickable, the overlay consumes taps during the splash so they don't reach the
        // views under it.
        view.setClickable(true);
        View content = view.findViewById(R.id.content);
        ImageView logoImage = view.findViewById(R.id.image_logo);
        ImageView hintImage = view.findViewById(R.id.image_hint);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logoImage.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The logo sits 20% down the screen: on a 2000px-tall display, topMargin is 400px.
        params.topMargin = (int) (metrics.heightPixels * 0.20);

        FrameLayout.LayoutParams hint_params = (FrameLayout.LayoutParams) hintImage.getLayoutParams();

        int hintBottomMarginBase = AppUtils.dpToPx(32);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point normalSize = new Point();
        defaultDisplay.getSize(normalSize);
        Point realSize = new Point();
        // getRealSize exists from API 17; below that realSize stays at 0,0 and navigationHeight
        // stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealSize(realSize);
        }
        // Keep the hint above the navigation bar
        int navigationHeight = 0;
        // The navigation bar is taken as the gap between real and usable display size, checked on
        // width first and then on height. Example: real height 2340 and usable 2214 give 126px,
        // added to the 32dp base margin.
        if (normalSize.x < realSize.x) {
            navigationHeight = realSize.x - normalSize.x;
        } else if (normalSize.y < realSize.y) {
            navigationHeight = realSize.y - normalSize.y;
        }

        hint_params.bottomMargin = hintBottomMarginBase + navigationHeight;
        if (splashWindowBackground != null) {
            content.setBackground(splashWindowBackground);
        }
        // The logo is cleared, so only the background and the hint icon show.
        logoImage.setImageDrawable(null);
        hintImage.setImageDrawable(splashWindowIcon);
        decorView.addView(view);

        // The overlay fades to alpha 0 over 300ms after a 2000ms delay, so the splash stays about
        // 2.3s. RemoveViewListener gets the decor view, the overlay and removeCallback.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f);
        animator.setDuration(300L);
        animator.addListener(new RemoveViewListener(decorView, view, removeCallback));
        animator.setStartDelay(2000);
        animator.start();

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.bg_window);
        // With this preference on, the lock screen is launched on top at once; the rest of the
        // setup still runs.
        if (AppPreferences.isAsfEnabled(this)) {
            LockActivity.start(this, 0);
        }
        Context context = getApplicationContext();
        // Kept in a static field, so it is created once and reused when this activity is
        // recreated.
        if (AppUtils.paymentChannel == null) {
            AppUtils.paymentChannel = new PaymentCallback(context);
        }
        AppUtils.initPayChannel(this, CloudNetController.getInstance(this));
        // Replaces AppUtils.billingClient with a new BillingHelper; onDestroy releases it.
        initServices();

        CSUserEntity userEntity = UserSession.getUser(this);
        UserFragment userFragment;
        Bundle bundle;
        // A saved user opens the user tab in state 1 with the entity, otherwise in state 0 with a
        // null entity. AppApplication.userInfo is filled on a pool thread, so this method goes on
        // without waiting for it.
        if (userEntity != null) {
            CSThreadpoolExecutorHelper.getInstance().execute(() -> AppApplication.userInfo = UserSession.getUser(MainActivity.this));
            userFragment = new UserFragment();
            bundle = new Bundle();
            bundle.putInt("state", 1);
            bundle.putSerializable("ARG_USER_ENTITY", userEntity);
        } else {
            userFragment = new UserFragment();
            bundle = new Bundle();
            bundle.putInt("state", 0);
            bundle.putSerializable("ARG_USER_ENTITY", null);
        }
        userFragment.setArguments(bundle);
        // List order is both the tab order and the position passed to updateTitleBar: 0 home, 1
        // list, 2 achievements, 3 user, 4 more.
        fragments = new ArrayList<>();

        fragments.add(new HomeFragment());
        fragments.add(new ListFragment());
        fragments.add(new AchievementFragment());
        fragments.add(userFragment);
        fragments.add(new MoreFragment());
        // With five pages, a limit of 4 keeps every page inside the retained range from any
        // position.
        mViewpager.setOffscreenPageLimit(4);
        pagerAdapter = new PagerItemsAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(pagerAdapter);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Only the home tab uses its own layout; updateTodayBadge and onResume look in it for
        // text_badge and text_title and skip quietly when either is missing.
        View homeCustomView = layoutInflater.inflate(R.layout.tab_item_home, null);
        View calendarCustomView = layoutInflater.inflate(R.layout.tab_item_main, null);
        View eventCustomView = layoutInflater.inflate(R.layout.tab_item_main, null);
        View userCustomView = layoutInflater.inflate(R.layout.tab_item_main, null);
        View moreCustomView = layoutInflater.inflate(R.layout.tab_item_main, null);
        ImageView homeImage = homeCustomView.findViewById(R.id.image_icon);
        ImageView calendarImage = calendarCustomView.findViewById(R.id.image_icon);
        ImageView eventImage = eventCustomView.findViewById(R.id.image_icon);
        ImageView userImage = userCustomView.findViewById(R.id.image_icon);
        ImageView moreImage = moreCustomView.findViewById(R.id.image_icon);

        homeImage.setImageResource(R.drawable.btn_home);
        calendarImage.setImageResource(R.drawable.btn_today);
        eventImage.setImageResource(R.drawable.btn_achievement);
        userImage.setImageResource(R.drawable.tab_icon_user);
        moreImage.setImageResource(R.drawable.btn_more);
        // One params object is shared by all five tab views: 64dp wide and full height.
        ViewGroup.LayoutParams customParam = new ViewGroup.LayoutParams(ViewHelper.dp2px(64), ViewGroup.LayoutParams.MATCH_PARENT);
        homeCustomView.setLayoutParams(customParam);
        calendarCustomView.setLayoutParams(customParam);
        eventCustomView.setLayoutParams(customParam);
        userCustomView.setLayoutParams(customParam);
        moreCustomView.setLayoutParams(customParam);
        TabLayout.Tab homeTab = mTab.newTab();
        homeTab.setCustomView(homeCustomView);
        TabLayout.Tab calendarTab = mTab.newTab();
        calendarTab.setCustomView(calendarCustomView);
        TabLayout.Tab eventTab = mTab.newTab();
        eventTab.setCustomView(eventCustomView);
        TabLayout.Tab userTab = mTab.newTab();
        userTab.setCustomView(userCustomView);
        TabLayout.Tab moreTab = mTab.newTab();
        moreTab.setCustomView(moreCustomView);
        // Clears any tabs from the layout before adding the five, so tab i lines up with
        // fragments.get(i).
        mTab.removeAllTabs();
        mTab.addTab(homeTab);
        mTab.addTab(calendarTab);
        mTab.addTab(eventTab);
        mTab.addTab(userTab);
        mTab.addTab(moreTab);
        mTab.addOnTabSelectedListener(new MainTabListener(this));
        mTab.getTabAt(0).select();
        // The title is set directly for position 0 rather than waiting for a tab selection
        // callback.
        updateTitleBar(0);
        updateTodayBadge();
        if (userEntity != null) {
            setTabAvatar(userEntity.getAvatar());
        }

        EventBus.getDefault().register(this);

        // At most one stream plays at a time, on the system stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundIds = new HashMap<>();
        // All five loads run before any put, so a failure on any asset leaves soundIds empty while
        // the pool may still hold earlier samples.
        try {
            int eventSoundId = soundPool.load(getApplicationContext().getAssets().openFd("sounds/tab_event.mp3"), 1);
            int calendarSoundId = soundPool.load(getApplicationContext().getAssets().openFd("sounds/tab_schedule.mp3"), 1);
            int homeSoundId = soundPool.load(getApplicationContext().getAssets().openFd("sounds/tab_schedule.mp3"), 1);
            int userSoundId = soundPool.load(getApplicationContext().getAssets().openFd("sounds/tab_user.mp3"), 1);
            int moreSoundId = soundPool.load(getApplicationContext().getAssets().openFd("sounds/tab_more.mp3"), 1);
            soundIds.put("0", eventSoundId);
            soundIds.put("1", calendarSoundId);
            soundIds.put("2", homeSoundId);
            soundIds.put("3", userSoundId);
            soundIds.put("4", moreSoundId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the realm inherited from the base activity.
        AppUtils.rescheduleAllReminders(this, realm);

        Intent intent = getIntent();
        BackupManager backupManager = BackupManager.getInstance(this);
        // A launch intent may carry a backup to import; onNewIntent does the same for intents sent
        // to the running activity.
        backupManager.importFromIntent(this, intent);

        // The launch time goes both into the static AppPreferences.launchTime and into default
        // shared preferences under the key shown.
        long launchTime = AppPreferences.launchTime = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("aihfoqlut", launchTime).apply();
        AnalyticsTracker.init(this);
        AppInfo.getInstance(this).checkVersion(false);

        // Register this device with the cloud service
        BaseUpdateChecker updateChecker = AppInfo.getInstance(this);
        updateChecker.initApi();
        // The device is identified by Settings.Secure.ANDROID_ID, sent as uuid with fixed version
        // 6 and vendor 1 and the checker's common params as headers; FirstResponseCallback
        // receives the reply.
        String androidId = Settings.Secure.getString(updateChecker.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> tokenParams = new HashMap<>();
        tokenParams.put("uuid", androidId);
        tokenParams.put("version", String.valueOf(6));
        tokenParams.put("vendor", String.valueOf(1));
        HashMap<String, String> headers = updateChecker.commonParams();
        updateChecker.api.postDeviceToken(BaseUpdateChecker.buildWebUrl(ApiEndpoint.CS_APP_URL_TYPE_DEVICE_TOKEN, "ibetter_android"), tokenParams, headers).enqueue(new FirstResponseCallback(updateChecker));
    }

    /** The billing client that onDestroy releases. */
    public final void initServices() {
        AppUtils.billingClient = new BillingHelper();
        AppUtils.billingClient.packageName = getPackageName();
        AppUtils.billingClient.service = ReviewHelper.billingService;
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register in onCreate, so the bus drops its reference to
        // this activity. A failing release is logged and swallowed, and billingClient is nulled
        // only when release returns normally.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (AppUtils.billingClient != null) {
                AppUtils.billingClient.release();
                AppUtils.billingClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageHonored honored) {
        // Only a model with a badge opens the dialog; enabled is only logged here.
        if (honored.getHonoredModel() != null && honored.getHonoredModel().getBadge() != null) {
            DateUtils.logWithTimestamp("Activity MessageHonored: " + enabled);
            HonoredModel busEvent = honored.getHonoredModel();
            AppInfo.getInstance(this).showHonoredDialog(this, busEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdate(CSMessageUpdateInfo message) {
        // The update dialog opens only while RESUMED; in any other state the message is ignored
        // here.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            AppInfo.getInstance(this).showUpdateDialog(this, message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with a saved user asks for a fresh copy of the user data.
        if (UserSession.getUser(this) != null) {
            CloudSyncHelper.refreshUserData(this);
        }
        // The home tab label shows the day of the month, for example 7 on the 7th; setting it on
        // each resume moves it on when the app returns on a new day.
        if (mTab.getTabAt(0) != null && mTab.getTabAt(0).getCustomView() != null && mTab.getTabAt(0).getCustomView().findViewById(R.id.text_title) != null) {
            Calendar calendar = Calendar.getInstance();
            ((TextView) mTab.getTabAt(0).getCustomView().findViewById(R.id.text_title)).setText(String.valueOf(calendar.get(Calendar.DATE)));
        }
        DateUtils.logWithTimestamp("Activity onResume end: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sync check runs on every start, before onResume's user refresh.
        CloudSyncHelper.InstanceHolder.INSTANCE.checkSync(this);
        DateUtils.logWithTimestamp("Activity onStart: ");
    }

    /**
     * Runs when the splash has faded and when request 9001 returns OK. It checks achievements on
     * the pager with group 3, then, only for a loaded user while no sync is running, asks the
     * cloud for the user state with empty params; a successful CSMessageUserState reply makes the
     * same request again.
     */
    public final void checkAchievements() {
        BaseAchievement.checkAchievementsWithEntry(this, mViewpager, null, 0, 3);
        AppInfo.getInstance(this).runInBackground();
        if (AppApplication.userInfo != null) {
            if (ReviewHelper.isSyncing) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            CloudNetController.getInstance(this).refreshUserState(params);
        }
    }

    /**
     * Zero undone schedules show the done badge with empty text; any other count shows the red
     * badge with the number, so 3 shows "3". Runs at startup and on each MessageRefresh.
     */
    public final void updateTodayBadge() {
        if (mTab.getTabAt(0) != null && mTab.getTabAt(0).getCustomView() != null) {
            TextView badgeView = mTab.getTabAt(0).getCustomView().findViewById(R.id.text_badge);
            if (badgeView != null) {
                long unfinishedCount = RealmSchedule.getTodayUndoneModelNum(this, realm);
                String num;
                if (unfinishedCount == 0) {
                    badgeView.setBackgroundResource(R.drawable.ic_badge_done);
                    num = "";
                } else {
                    badgeView.setBackgroundResource(R.drawable.ic_notice_red);
                    num = String.valueOf(unfinishedCount);
                }
                badgeView.setText(num);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserRefresh message) {
        CSUserEntity user = message.getUserEntity();
        if (user != null) {
            // The cast holds only while index 3 is the UserFragment added in onCreate.
            UserFragment fragment = (UserFragment) fragments.get(3);
            fragment.userEntity = user;
            // The entity is stored in every case; switchContent runs only if the fragment isn't
            // already in type 1 and is attached.
            if (1 != fragment.currentType && fragment.getActivity() != null) {
                fragment.switchContent(1, user);
            }
            setTabAvatar(user.getAvatar());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserSignOut message) {
        // Mirrors the refresh handler: clears the stored user, moves the fragment to type 0 when
        // needed, and puts tab 3 back to the plain icon that setTabAvatar replaced.
        UserFragment userFragment = (UserFragment) fragments.get(3);
        userFragment.userEntity = null;
        if (0 != userFragment.currentType && userFragment.getActivity() != null) {
            userFragment.switchContent(0, null);
        }
        TabLayout.Tab tab = mTab.getTabAt(3);
        if (tab != null) {
            View tabCustom = tab.getCustomView();
            if (tabCustom == null) {
                tabCustom = new ImageView(this);
            }
            ImageView iconView = tabCustom.findViewById(R.id.image_icon);
            // Undoes the 5dp padding and background set in setTabAvatar.
            iconView.setPadding(0, 0, 0, 0);
            iconView.setBackground(null);
            iconView.setImageResource(R.drawable.tab_icon_user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserState message) {
        // On success with a loaded user and no sync running, the state is requested again; alert
        // text is toasted whether or not the call succeeded.
        if (message.isSuccess() && AppApplication.userInfo != null) {
            if (ReviewHelper.isSyncing) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            CloudNetController.getInstance(this).refreshUserState(params);
        }
        if (message.getAlertText() != null) {
            Toast.makeText(this, message.getAlertText(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static accessor that takes the instance explicitly and returns its pool, which may be null
     * before onCreate.
     */
    public static SoundPool getSoundPool(MainActivity instance) {
        return instance.soundPool;
    }

    /**
     * Static wrapper over updateTitleBar for callers holding a MainActivity reference.
     */
    public static void refreshTitleBar(MainActivity activity, int position) {
        activity.updateTitleBar(position);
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
        // Request 1123 with result 66 carries the date, schedule id and group of an achievement
        // check; missing extras default to 1. GregorianCalendar takes a zero-based month, so
        // EXTRA_MONTH 2 with EXTRA_DATE 5 is the 5th of March.
        switch (requestCode) {
            case 1123:
                if (resultCode == 66 && data != null) {
                    int groupType = data.getIntExtra("EXTRA_ACHIEVEMENT_GROUP_TYPE", 1);
                    int year = data.getIntExtra("EXTRA_YEAR", 1);
                    int month = data.getIntExtra("EXTRA_MONTH", 1);
                    int day = data.getIntExtra("EXTRA_DATE", 1);
                    Calendar calendar = new GregorianCalendar(year, month, day);
                    BaseAchievement.checkAchievementsWithEntry(this, getWindow().getDecorView(), data.getStringExtra("EXTRA_SCHEDULE_ID"), calendar.getTimeInMillis(), groupType);
                }
                break;
            case 9001:
                // Request 9001 runs checkAchievements on RESULT_OK; any other result closes this
                // activity.
                if (resultCode == RESULT_OK) {
                    checkAchievements();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DateUtils.logWithTimestamp("Activity onAttachedToWindow: ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh busEvent) {
        updateTodayBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageSyncSuccess busEvent) {
        // Sync success checks achievements on the pager with group 7, where checkAchievements uses
        // 3.
        BaseAchievement.checkAchievementsWithEntry(this, mViewpager, null, 0, 7);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BackupManager backupManager = BackupManager.getInstance(this);
        // The same import as in onCreate, for intents delivered while this activity already
        // exists.
        backupManager.importFromIntent(MainActivity.this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause may write a backup; whether one is due is decided inside BackupManager.
        BackupManager.autoBackupIfDue(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DateUtils.logWithTimestamp("Activity onWindowFocusChanged: ");
    }
}
