package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.views.CSLocusPassWordView;
import com.calvotro.ibetter.AppPreferences;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// Settings as the More page opens it: the pickers, the sound switch, the passcode behind pro, the web pages.
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void freshPreferences() {
        AppPreferences.initialized = false;
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        main.mTab.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.button_setting).performClick();
        return started(main, SettingActivity.class);
    }

    /** Scrolls the settings list to the row titled title and returns it. */
    public static View row(Activity activity, int title) {
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        String text = activity.getString(title);
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.title);
                if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the wheel entry showing text in the picker that row opened, then closes the picker. */
    private static void pick(View row, String text) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView wheel = (RecyclerView) ((ViewGroup) popup.getContentView().findViewById(R.id.container)).getChildAt(0);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (text.contentEquals(((TextView) wheel.getChildAt(i)).getText())) wheel.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        popup.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cardColourPickerSavesTheChoiceAndTheCardsFollow() {
        SettingActivity settings = openSettings();
        View row = row(settings, R.string.setting_list_color);
        pick(row, settings.getString(R.string.card_color_white));
        assertEquals(settings.getString(R.string.card_color_white), ((TextView) row.findViewById(R.id.summary)).getText().toString());
        AppPreferences.initialized = false;
        assertEquals(1, AppPreferences.getCounter(settings));
    }

    @Test
    public void firstDayOfWeekPickerSavesTheChoice() {
        SettingActivity settings = openSettings();
        String monday = java.text.DateFormatSymbols.getInstance().getWeekdays()[2];
        pick(row(settings, R.string.setting_first_day_of_week), monday);
        AppPreferences.initialized = false;
        assertEquals(2, AppPreferences.getThemeIndex(settings));
    }

    @Test
    public void soundSwitchTurnsTheSoundsOff() {
        SettingActivity settings = openSettings();
        row(settings, R.string.setting_sound).performClick();
        AppPreferences.initialized = false;
        assertFalse(AppPreferences.isAdsEnabled(settings));
    }

    static void draw(CSLocusPassWordView view, int... points) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = (view.getWidth() - cell * 3) / 2 + cell * (points[i] % 3 + 0.5f);
            float y = (view.getHeight() - cell * 3) / 2 + cell * (points[i] / 3 + 0.5f);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static CSLocusPassWordView patternView(Activity lock) {
        return lock.findViewById(com.calvotro.clover_app.R.id.lock_view);
    }

    @Test
    public void passcodeNeedsProThenIsSetByDrawingTwiceAndUnlocksTheApp() {
        SettingActivity settings = openSettings();
        row(settings, R.string.setting_passcode).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        AppPreferences.setPro(settings, true);
        row(settings, R.string.setting_passcode).performClick();
        SettingActivity security = started(settings, SettingActivity.class);
        row(security, R.string.setting_passcode_enable).performClick();
        LockActivity set = started(security, LockActivity.class);
        draw(patternView(set), 0, 1, 2, 5);
        draw(patternView(set), 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(set).getBoolean("asfasfele", false));

        AppPreferences.initialized = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LockActivity unlock = Robolectric.buildActivity(LockActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        draw(patternView(unlock), 0, 4, 8);
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(com.calvotro.clover_app.R.string.lock_draw_wrong),
                ((TextView) unlock.findViewById(com.calvotro.clover_app.R.id.lock_title)).getText().toString());
        draw(patternView(unlock), 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void agreementOpensTheWebPage() {
        SettingActivity settings = openSettings();
        row(settings, R.string.cs_title_user_agent).performClick();
        WebViewActivity page = started(settings, WebViewActivity.class);
        assertEquals(page.url, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.url.startsWith("http"));
    }
}
