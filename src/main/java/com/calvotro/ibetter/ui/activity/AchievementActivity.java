/*
 * Shows achievements in one of three modes chosen by the PARAM_MODE extra that the static start
 * methods write. Modes 1 and 3 show a vertical RecyclerView whose ScheduleCardAdapter receives its
 * models later from a background load through the shared dataList field. Mode 2 builds a ViewPager
 * synchronously from RealmAchievement records matched by token and value, optionally narrowed to
 * one schedule, and wires the share button to the page in view. onStop unregisters the pager
 * adapter's sensor listener and onDestroy clears its activity reference, both only when a pager
 * adapter was made.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AchievementPagerAdapter;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.ScheduleCardAdapter;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AchievementActivity extends CustomSwipeBackActivity {

    @BindView(R.id.view_recycler_wrapper)
    public ViewGroup mViewRecyclerWrapper;
    @BindView(R.id.recycler_main)
    public RecyclerView mRecyclerView;
    @BindView(R.id.view_detail)
    public View mViewDetail;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.text_share)
    public TextView mTextShare;

    /**
     * Intent extra keys; the start methods write them and onCreate reads them back, so both sides
     * must use these same constants.
     */
    private static final String PARAM_MODE = "PARAM_MODE";
    private static final String PARAM_TOKEN = "PARAM_TOKEN";
    private static final String PARAM_ID = "PARAM_ID";
    private static final String PARAM_VALUE = "PARAM_VALUE";

    /**
     * Created only in modes 1 and 3; in mode 2 it stays null.
     */
    public ScheduleCardAdapter achievementListAdapter;
    /**
     * Written on a pool thread and read by the runnable posted back to the main thread.
     */
    public List<DataDisplayModel> dataList;
    public int mode;
    /**
     * Set only in mode 2, which is why onStop and onDestroy check it for null.
     */
    public AchievementPagerAdapter pagerAdapter;
    public String token;
    public String scheduleIdParam;
    public int value;

    /**
     * Opens the full list (mode 1); no token, value or schedule id is passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AchievementActivity.class);
        intent.putExtra(PARAM_MODE, 1);
        context.startActivity(intent);
    }

    /**
     * Opens the pager (mode 2) without PARAM_ID, so scheduleIdParam reads null and records are
     * matched by token and value alone.
     */
    public static void startWithToken(Context context, String token, int value) {
        Intent intent = new Intent(context, AchievementActivity.class);
        intent.putExtra(PARAM_MODE, 2);
        intent.putExtra(PARAM_TOKEN, token);
        intent.putExtra(PARAM_VALUE, value);
        context.startActivity(intent);
    }

    /**
     * Same as startWithToken but with PARAM_ID, so the pager query is also narrowed to that
     * schedule.
     */
    public static void startWithTokenAndScheduleId(Context context, String token, int value, String scheduleId) {
        Intent intent = new Intent(context, AchievementActivity.class);
        intent.putExtra(PARAM_MODE, 2);
        intent.putExtra(PARAM_TOKEN, token);
        intent.putExtra(PARAM_VALUE, value);
        intent.putExtra(PARAM_ID, scheduleId);
        context.startActivity(intent);
    }

    /**
     * Opens the list for one schedule (mode 3); token and value are left unset.
     */
    public static void startWithScheduleId(Context context, String scheduleId) {
        Intent intent = new Intent(context, AchievementActivity.class);
        intent.putExtra(PARAM_MODE, 3);
        intent.putExtra(PARAM_ID, scheduleId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // An intent without PARAM_MODE falls back to mode 2; a missing value reads as 0 and
        // missing strings as null.
        mode = intent.getIntExtra(PARAM_MODE, 2);
        token = intent.getStringExtra(PARAM_TOKEN);
        scheduleIdParam = intent.getStringExtra(PARAM_ID);
        value = intent.getIntExtra(PARAM_VALUE, 0);

        initToolbar();

        // A mode other than 1, 2 or 3 matches no case, so neither list nor pager gets an adapter,
        // while the toolbar below is still set up.
        switch (mode) {
            case 1:
                mViewDetail.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                // 在主线程中初始化ListAdapter
                achievementListAdapter = new ScheduleCardAdapter(this);
                // Loading runs on a pool thread with its own Realm, which is closed there
                // before the result is posted back. The adapter is created beforehand on the main
                // thread, so the posted runnable has an adapter to fill.
                CSThreadpoolExecutorHelper.getInstance().execute(() -> {
                    Realm realmHelper = Realm.getDefaultInstance();
                    List<DataDisplayModel> dataList = new ArrayList<>();
                    // Results go into a fresh ArrayList, so a null return leaves an empty list
                    // instead of a null one.
                    List<DataDisplayModel> records = AppUtils.listAchievementsOfType(this, realmHelper, 2);
                    if (records != null) {
                        dataList.addAll(records);
                    }
                    // The field is assigned before the Realm is closed and before the post, so the
                    // main-thread runnable always reads the finished list.
                    AchievementActivity.this.dataList = dataList;
                    realmHelper.close();
                    // notifyDataSetChanged is a view update and has to run on the main thread,
                    // hence this second hop.
                    CSThreadpoolExecutorHelper.getMainThreadInstance().execute(() -> {
                        if (achievementListAdapter != null) {
                            achievementListAdapter.models = AchievementActivity.this.dataList;
                            achievementListAdapter.notifyDataSetChanged();
                        }
                    });
                });

                // Layout manager and adapter are attached at once, before the background load has
                // finished, and the posted runnable later swaps in the models.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(achievementListAdapter);
                break;
            case 2:
                mViewDetail.setVisibility(View.VISIBLE);
                mViewRecyclerWrapper.setVisibility(View.GONE);

                pagerAdapter = new AchievementPagerAdapter(this, mViewPager);
                List<RealmAchievement> realmAchievements;

                List<DataDisplayModel> models = new ArrayList<>();
                // With a schedule id, records must match it as well as token and value; without
                // one, every schedule's matching records are included.
                if (scheduleIdParam != null) {
                    // This query uses the inherited realm field on the main thread, unlike the
                    // list modes, which open their own instance on a pool thread.
                    realmAchievements = RealmAchievement.getModelByScheduleIdTokenValue(realm, scheduleIdParam, token, value);
                } else {
                    realmAchievements = RealmAchievement.getModelsByTokenValue(realm, token, value);
                }
                // Records for which buildAchievementModel returns null are skipped; each kept
                // model is marked checked before it is added.
                for (RealmAchievement model : realmAchievements) {
                    DataDisplayModel dataDisplayModel = AppUtils.buildAchievementModel(this, model);
                    if (dataDisplayModel != null) {
                        dataDisplayModel.setChecked(true);
                        models.add(dataDisplayModel);
                    }
                }
                // Models are given to the adapter before it is set on the pager, so the first
                // layout already has every page.
                pagerAdapter.setModels(models);
                mViewPager.setAdapter(pagerAdapter);
                // On tap, the page in view is found through the adapter's tag for the current
                // position, its card view is taken, and that view is shared with the model at the
                // same position; the lookup depends on that page being attached to the pager.
                ViewHelper.setOnClickListenerWithoutDuplicate(mTextShare, v -> AppUtils.shareAchievement(this, mViewPager.findViewWithTag(
                        pagerAdapter.tagForPosition(mViewPager.getCurrentItem())).findViewById(R.id.card), pagerAdapter.models.get(mViewPager.getCurrentItem
                        ())), 0);
                break;
            case 3:
                // Mode 3 uses the same list layout as mode 1, but lists achievements of the
                // schedule given by scheduleIdParam.
                mViewDetail.setVisibility(View.GONE);
                mViewRecyclerWrapper.setVisibility(View.VISIBLE);

                achievementListAdapter = new ScheduleCardAdapter(this);

                CSThreadpoolExecutorHelper.getInstance().execute(() -> {
                    Realm realmHelper = Realm.getDefaultInstance();
                    List<DataDisplayModel> dataList = new ArrayList<>();
                    // The schedule id, 9 and false are passed as given; as in mode 1, a null
                    // result leaves an empty list.
                    List<DataDisplayModel> achievements = AppUtils.listAchievementModels(this, realmHelper, scheduleIdParam, 9, false);
                    if (achievements != null) {
                        dataList.addAll(achievements);
                    }
                    AchievementActivity.this.dataList = dataList;
                    realmHelper.close();
                    CSThreadpoolExecutorHelper.getMainThreadInstance().execute(() -> {
                        if (achievementListAdapter != null) {
                            achievementListAdapter.models = AchievementActivity.this.dataList;
                            achievementListAdapter.notifyDataSetChanged();
                        }
                    });
                });

                mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(achievementListAdapter);
                break;
        }

        // toolbar is set by initToolbar above; when it is null the screen keeps no back button or
        // title.
        if (toolbar != null) {
            final ImageView mToolbarLeft = (ImageView) toolbar.findViewById(R.id.image_left);
            final ImageView mToolbarRight = (ImageView) toolbar.findViewById(R.id.image_right);
            TextView mToolbarRightText = (TextView) toolbar.findViewById(R.id.text_right);
            FrameLayout titleWrapper = (FrameLayout) toolbar.findViewById(R.id.view_title);
            // The back button calls finish, which CustomSwipeBackActivity overrides to play the
            // slide-out animation.
            mToolbarLeft.setOnClickListener(v -> finish());
            mToolbarLeft.setImageResource(R.drawable.ic_toolbar_back);
            mToolbarRight.setVisibility(View.GONE);
            mToolbarRightText.setVisibility(View.INVISIBLE);
            // Inflated without a parent, the title has no layout params, so centered WRAP_CONTENT
            // params are supplied when it is added.
            TextView title = (TextView) LayoutInflater.from(this).inflate(R.layout.include_text_toolbar_title, null);
            title.setText(getString(R.string.my_achievements));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            titleWrapper.addView(title, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the pager adapter's reference to this activity so it no longer points at the
        // destroyed screen.
        if (null != pagerAdapter) {
            pagerAdapter.activity = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops sensor updates once the screen is hidden; only mode 2 has a pager adapter, and its
        // sensorManager may still be null.
        if (null != pagerAdapter) {
            SensorManager sensorManager = pagerAdapter.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(pagerAdapter.sensorListener);
            }
        }
    }
}
