package com.calvotro.ibetter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.BaseWidgetConfigureActivity;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.RefreshInfoActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.SettingActivityTest;
import com.calvotro.ibetter.ui.fragment.MoreFragment;
import com.calvotro.ibetter.ui.activity.SettingWidgetActivity;
import com.calvotro.ibetter.ui.activity.WidgetListConfigureActivity;
import com.calvotro.ibetter.ui.activity.WidgetSingleConfigureActivity;
import com.calvotro.ibetter.ui.service.WidgetRemoteViewService;
import com.calvotro.ibetter.ui.widget.WidgetList;
import com.calvotro.ibetter.ui.widget.WidgetSingle;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

// Home-screen widgets as the launcher places them: configure, draw, tap.
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Before
    public void freshPreferences() {
        AppDriver.reset();
    }

    public static ShadowAppWidgetManager host() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    // The launcher places the widget and starts its configure screen; the first setting's
    // dialog gets the given choice (none if negative), then Save returns the widget to the launcher.
    public static int place(Class<? extends AppWidgetProvider> provider, int layout, Class<? extends BaseWidgetConfigureActivity> screen, int choice) {
        int id = host().createWidget(provider, layout);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(RuntimeEnvironment.getApplication(), screen)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        BaseWidgetConfigureActivity setup = Robolectric.buildActivity(screen, intent).setup().get();
        if (choice >= 0) {
            setup.mSettingList.getAdapter().getView(0, null, setup.mSettingList).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        }
        setup.toolbar.findViewById(R.id.text_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertTrue(setup.isFinishing());
        return id;
    }

    @Test
    public void aOneHabitWidgetConfiguredAndSavedDrawsTheHabitAndItsTapChecksIn() {
        Realm realm = Jobs.realm();
        RealmSchedule read = Jobs.habit(realm, "Read", 1, 1);
        int id = place(WidgetSingle.class, R.layout.widget_single, WidgetSingleConfigureActivity.class, 0);

        View widget = host().getViewFor(id);
        assertEquals("Read", ((TextView) widget.findViewById(R.id.text_title)).getText().toString());
        widget.findViewById(R.id.card).performClick();
        ShadowLooper.idleMainLooper();
        realm.refresh();
        assertNotNull(RealmRecord.getModelByScheduleIdAndDate(realm, read.getUniqueID(), Calendar.getInstance()));
        host().getViewFor(id).findViewById(R.id.card).performClick();
        ShadowLooper.idleMainLooper();
        realm.refresh();
        assertNull(RealmRecord.getModelByScheduleIdAndDate(realm, read.getUniqueID(), Calendar.getInstance()));
        realm.close();
    }

    @Test
    public void aOneHabitWidgetSavedWithoutChoosingDrawsTheFirstHabitAndFollowsWhiteCards() {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Read", 1, 0);
        realm.close();
        int id = place(WidgetSingle.class, R.layout.widget_single, WidgetSingleConfigureActivity.class, -1);
        assertEquals("Read", ((TextView) host().getViewFor(id).findViewById(R.id.text_title)).getText().toString());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingActivityTest.pick(SettingActivityTest.row(settings, R.string.setting_list_color), settings.getString(R.string.card_color_white));
        assertEquals(settings.getColor(R.color.text_black), ((TextView) host().getViewFor(id).findViewById(R.id.text_title)).getCurrentTextColor());
    }

    @Test
    public void aTodayListWidgetInGridStyleListsTodaysHabitsAndARowTapChecksIn() {
        Realm realm = Jobs.realm();
        RealmSchedule walk = Jobs.habit(realm, "Walk", 1, 0);
        int id = place(WidgetList.class, R.layout.widget_list, WidgetListConfigureActivity.class, 2);

        // The host binds the widget's collection to the app's service and shows its rows.
        AbsListView grid = host().getViewFor(id).findViewById(R.id.grid_items);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), WidgetRemoteViewService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(WidgetRemoteViewService.class, bind)
                .create().get().onGetViewFactory(bind);
        rows.onDataSetChanged();
        assertEquals(1, rows.getCount());
        RemoteViews cell = rows.getViewAt(0);
        cell.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD); // as the host's adapter marks its rows
        View row = cell.apply(RuntimeEnvironment.getApplication(), grid);
        assertEquals("Walk", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        FrameLayout item = new FrameLayout(RuntimeEnvironment.getApplication()); // the host's row frame
        item.addView(row);
        grid.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0) {
            @Override public int getCount() { return 1; }
            @Override public View getView(int position, View convertView, ViewGroup parent) { return item; }
        });
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(item, 0, 0);
        ShadowLooper.idleMainLooper();
        realm.refresh();
        assertNotNull(RealmRecord.getModelByScheduleIdAndDate(realm, walk.getUniqueID(), Calendar.getInstance()));
        realm.close();
    }

    @Test
    public void aTodayListWidgetShowsItsBackgroundAtTheSavedTransparencyAndFollowsAChange() {
        int id = place(WidgetList.class, R.layout.widget_list, WidgetListConfigureActivity.class, -1);
        assertEquals(204, ((ImageView) host().getViewFor(id).findViewById(R.id.image_background)).getImageAlpha()); // 80 %
        Intent again = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(RuntimeEnvironment.getApplication(), WidgetListConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        BaseWidgetConfigureActivity setup = Robolectric.buildActivity(WidgetListConfigureActivity.class, again).setup().get();
        View transparency = setup.mSettingList.getAdapter().getView(1, null, setup.mSettingList);
        transparency.performClick(); // 60 %
        transparency.performClick(); // 40 %
        setup.toolbar.findViewById(R.id.text_right).performClick();
        ImageView background = host().getViewFor(id).findViewById(R.id.image_background);
        assertNotNull(background.getDrawable());
        assertEquals(102, background.getImageAlpha());
    }

    @Test
    public void placedWidgetsShowTheTipsOnceAreListedInSettingsAndReopenTheirConfiguration() {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Read", 1, 0);
        realm.close();
        int id = place(WidgetSingle.class, R.layout.widget_single, WidgetSingleConfigureActivity.class, 0);
        Intent tips = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RefreshInfoActivity.class.getName(), tips.getComponent().getClassName());
        Robolectric.buildActivity(RefreshInfoActivity.class, tips).setup();
        place(WidgetList.class, R.layout.widget_list, WidgetListConfigureActivity.class, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the tips show once
        MainActivity main = Jobs.startApp();
        main.mTab.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        ((MoreFragment) main.fragments.get(4)).mButtonSetting.performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        int row = 0;
        while (settings.settingAdapter.items.get(row).type != 13) row++;
        settings.settingAdapter.getView(row, null, null).performClick();
        SettingWidgetActivity widgets = Robolectric.buildActivity(SettingWidgetActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(2, widgets.mWidgetList.getAdapter().getCount());
        widgets.mWidgetList.getAdapter().getView(0, null, widgets.mWidgetList).performClick();
        Intent again = shadowOf(widgets).getNextStartedActivity();
        assertEquals(id, again.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        WidgetSingleConfigureActivity setup = Robolectric.buildActivity(WidgetSingleConfigureActivity.class, again).setup().get();
        assertEquals("Read", setup.settingAdapter.schedule.getName());
    }

    @Test
    public void aHabitRenamedInTheAppRedrawsItsWidget() {
        Realm realm = Jobs.realm();
        RealmSchedule read = Jobs.habit(realm, "Read", 1, 0);
        int id = place(WidgetSingle.class, R.layout.widget_single, WidgetSingleConfigureActivity.class, 0);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("PARAM_MODE", EditActivity.EDIT_MODE_EDIT).putExtra("PARAMEDULE_ID", read.getUniqueID());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((EditText) RemindersTest.card(editor, 8).viewContent.findViewWithTag("viewTitle").findViewById(R.id.edit_title)).setText("Read more");
        editor.toolbar.findViewById(R.id.text_right).performClick(); // first gives the habit the default icon
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        editor.toolbar.findViewById(R.id.text_right).performClick();
        assertTrue(Jobs.waitFor(() -> "Read more".equals(((TextView) host().getViewFor(id).findViewById(R.id.text_title)).getText().toString())));
        realm.close();
    }
}
