/*
 * Base screen for setting up a home-screen app widget. onCreate loads the widget's WidgetInfo,
 * stored as Gson JSON in SharedPreferences under the widget id, or starts a fresh one; it then has
 * the subclass build the preview in initWidgetView and wires a ScheduleSelection settings list to
 * that preview, with the widget type deciding the offered setting types and whether a Realm is
 * passed. finishConfigure saves the WidgetInfo, redraws the widget by type, returns RESULT_OK with
 * the widget id, starts RefreshInfoActivity and finishes. saveWidgetInfo, loadWidgetInfo and
 * clearWidgetPrefs share one preferences file keyed by the widget id as a string.
 */
package com.calvotro.ibetter.ui.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseActivity2;
import com.calvotro.ibetter.CloseActivityListener;
import com.calvotro.ibetter.SaveClickListener;
import com.calvotro.ibetter.ScheduleSelection;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.ui.widget.WidgetList;
import com.calvotro.ibetter.ui.widget.WidgetSingle;
import com.google.gson.Gson;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.Calendar;

public abstract class BaseWidgetConfigureActivity extends BaseActivity2 {

    @BindView(R.id.list_setting)
    public ListView mSettingList;
    @BindView(R.id.widget_container)
    public FrameLayout mWidgetContainer;

    /**
     * Must be assigned by initWidgetView, because onCreate adds it to the container and casts it
     * to ViewGroup.
     */
    public View contentView;
    public WidgetInfo widgetInfo;
    /**
     * Stays 0 when the intent carries no extras; with extras but no id it becomes
     * INVALID_APPWIDGET_ID.
     */
    public int appWidgetId;
    public ScheduleSelection settingAdapter;
    /**
     * Stays null for widget types other than 0 and 1.
     */
    public int[] supportedTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_widget_configure);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            // Returns null when nothing was saved for this id, which leads to the fresh WidgetInfo
            // below.
            widgetInfo = loadWidgetInfo(this, appWidgetId);
        }

        if (null == widgetInfo) {
            widgetInfo = new WidgetInfo();
            // The fresh WidgetInfo takes the id read above, so a later save stores it under the
            // right key.
            widgetInfo.setWidgetId(appWidgetId);
        }

        initToolbar();

        // initWidgetView runs after initToolbar and must leave contentView set, since it is added
        // to the container on the next line.
        initWidgetView();
        mWidgetContainer.addView(contentView);

        // 可配置的模式
        boolean showSchedule = false;
        // Type 0 offers setting types 4 and 3 and a schedule choice backed by the activity's
        // realm; type 1 offers 1, 2 and 3 and receives no realm.
        switch (widgetInfo.getType()) {
            case 0:
                supportedTypes = new int[] {4, 3};
                showSchedule = true;
                break;
            case 1:
                supportedTypes = new int[] {1, 2, 3};
                break;
        }

        if (showSchedule) {
            settingAdapter = new ScheduleSelection(this, widgetInfo, realm);
        } else {
            settingAdapter = new ScheduleSelection(this, widgetInfo, null);
        }
        // The adapter holds the same array instance, so it shares supportedTypes with this
        // activity.
        settingAdapter.supportedTypes = supportedTypes;

        // Bind the preview widget view to the setting adapter and render it
        ViewGroup widgetView = (ViewGroup) contentView;
        settingAdapter.widgetView = widgetView;
        if (widgetView != null) {
            // view_content is tried first and card second; the background call below needs one of
            // the two to exist in the preview.
            settingAdapter.backgroundView = widgetView.findViewById(R.id.view_content);
            if (settingAdapter.backgroundView == null) {
                settingAdapter.backgroundView = widgetView.findViewById(R.id.card);
            }
            WidgetInfo adapterWidgetInfo = settingAdapter.widgetInfo;
            if (adapterWidgetInfo != null) {
                // The preview background follows the stored background color, mapped to a drawable
                // by WidgetInfo.getBackgroundResByType.
                settingAdapter.backgroundView.setBackgroundResource(WidgetInfo.getBackgroundResByType(adapterWidgetInfo.getBackgroundColor()));
            }
            RealmSchedule schedule = settingAdapter.schedule;
            // With a chosen schedule the preview is drawn as a single widget. Otherwise today's
            // schedule items are loaded once, using a Realm closed right after, and drawn as
            // a list in the stored style.
            if (schedule != null) {
                WidgetSingleConfigureActivity.fillSinglePreview(settingAdapter.context, schedule, settingAdapter.widgetView);
            } else {
                if (settingAdapter.scheduleItems == null) {
                    Realm realmHelper = Realm.getDefaultInstance();
                    settingAdapter.scheduleItems = AppUtils.listScheduleModelsByDate(settingAdapter.context, realmHelper, Calendar.getInstance(), false);
                    realmHelper.close();
                }
                WidgetListConfigureActivity.fillListPreview(settingAdapter.context, settingAdapter.scheduleItems,
                        settingAdapter.widgetInfo.getStyle(), settingAdapter.widgetView);
            }
        }
        // The adapter is set on the list only after the preview has been drawn from its state.
        mSettingList.setAdapter(settingAdapter);

        if (toolbar != null) {
            final ImageView mToolbarLeft = (ImageView) toolbar.findViewById(R.id.image_left);
            final ImageView mToolbarRight = (ImageView) toolbar.findViewById(R.id.image_right);
            TextView mToolbarRightText = (TextView) toolbar.findViewById(R.id.text_right);
            FrameLayout titleWrapper = (FrameLayout) toolbar.findViewById(R.id.view_title);
            mToolbarLeft.setOnClickListener(new CloseActivityListener(this));
            mToolbarLeft.setImageResource(R.drawable.ic_toolbar_back);
            mToolbarRight.setVisibility(View.GONE);
            mToolbarRightText.setVisibility(View.VISIBLE);
            TextView title = (TextView) LayoutInflater.from(this).inflate(R.layout.include_text_toolbar_title, null);
            mToolbarRightText.setText(R.string.save);
            // The right-hand text turns into the save action, handled by SaveClickListener.
            mToolbarRightText.setOnClickListener(new SaveClickListener(this));
            title.setText("iBetter");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            titleWrapper.addView(title, params);
        }
    }

    /**
     * Subclasses build the widget preview here and assign it to contentView; onCreate calls it
     * once, after initToolbar.
     */
    public abstract void initWidgetView();

    /**
     * Puts the id under EXTRA_APPWIDGET_ID, the key onCreate reads, so the chosen configure class
     * opens for that widget.
     */
    public static void startConfigure(Context context, Class<?> clazz, int appWidgetId) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        context.startActivity(intent);
    }

    /**
     * Saves before redrawing; widget types other than 0 and 1 are saved but not redrawn. setResult
     * precedes finish, since a result set after finishing does not reach the caller.
     */
    public static void finishConfigure(BaseWidgetConfigureActivity context) {
        // 保存WidgetInfo
        saveWidgetInfo(context, context.widgetInfo);

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        switch (context.widgetInfo.getType()) {
            case 0:
                WidgetSingle.updateWidget(context, appWidgetManager, context.appWidgetId);
                break;
            case 1:
                WidgetList.updateWidget(context, appWidgetManager, context.appWidgetId);
                break;
        }

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, context.appWidgetId);
        context.setResult(Activity.RESULT_OK, resultValue);

        RefreshInfoActivity.start(context);

        context.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null WidgetInfo is ignored. The value is stored under the id as a string, so id 42 is
     * saved under the key "42", and apply commits in memory at once but writes to disk in the
     * background.
     */
    public static void saveWidgetInfo(Context context, WidgetInfo widgetInfo) {
        if (null == widgetInfo) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("faw4fgwagawgwi", Context.MODE_PRIVATE);
        prefs.edit().putString(String.valueOf(widgetInfo.getWidgetId()), new Gson().toJson(widgetInfo)).apply();
    }

    /**
     * Returns null when no entry exists for the id; otherwise Gson rebuilds the WidgetInfo from
     * the stored JSON.
     */
    public static WidgetInfo loadWidgetInfo(Context context, int widgetId) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("faw4fgwagawgwi", Context.MODE_PRIVATE);
        String target = prefs.getString(String.valueOf(widgetId), null);
        if (null != target) {
            return new Gson().fromJson(target, WidgetInfo.class);
        } else {
            return null;
        }
    }

    /**
     * A null array is ignored; every removal goes through one editor applied once, and ids with no
     * entry are simply skipped.
     */
    public static void clearWidgetPrefs(Context context, int[] ids) {
        if (null == ids) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("faw4fgwagawgwi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (int id : ids) {
            editor.remove(String.valueOf(id));
        }
        editor.apply();
    }

}
