package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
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
import com.calvotro.ibetter.BackupTest;
import com.calvotro.ibetter.jobs.WidgetsTest;
import com.calvotro.ibetter.ui.widget.WidgetList;
import com.calvotro.ibetter.ui.widget.WidgetSingle;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

// Settings as the More page opens it: the pickers, the sound switch, the passcode behind pro, the web pages.
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void freshPreferences() {
        freshApp();
    }

    /** The preferences' statics and the event bus outlive a test's application; earlier screens stay subscribed. */
    public static void freshApp() {
        com.calvotro.ibetter.jobs.AppDriver.reset();
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The app started, on the More page. */
    static MainActivity morePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        main.mTab.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static SettingActivity openSettings() {
        MainActivity main = morePage();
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
    public static void pick(View row, String text) {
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

    /** The test-only paid switch, once the preferences are this app's. */
    private static void pro(Activity activity) {
        AppPreferences.isProEnabled(activity);
        AppPreferences.setPro(activity, true);
    }

    @Test
    public void cardColourPickerSavesTheChoiceAndTheCardsFollow() {
        Realm.init(RuntimeEnvironment.getApplication());
        BackupTest.seed();
        MainActivity main = morePage();
        main.findViewById(R.id.button_setting).performClick();
        SettingActivity settings = started(main, SettingActivity.class);
        TextView card = cardTitle(home(main));
        assertEquals(settings.getColor(R.color.text_white), card.getCurrentTextColor());
        View row = row(settings, R.string.setting_list_color);
        pick(row, settings.getString(R.string.card_color_white));
        assertEquals(settings.getString(R.string.card_color_white), ((TextView) row.findViewById(R.id.summary)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(settings.getColor(R.color.text_black), cardTitle(home(main)).getCurrentTextColor());
        AppPreferences.initialized = false;
        assertEquals(1, AppPreferences.getCounter(settings));
    }

    private static View home(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.calvotro.ibetter.ui.fragment.HomeFragment) return ((com.calvotro.ibetter.ui.fragment.HomeFragment) f).mRecyclerView;
        }
        return null;
    }

    /** The title of the first habit card on Home. */
    private static TextView cardTitle(View view) {
        if (view instanceof TextView && view.getId() == R.id.text_title) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = cardTitle(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The first weekday label on Home's calendar. */
    private static String firstWeekday(View view) {
        if (view instanceof TextView && Arrays.asList(DateFormatSymbols.getInstance().getShortWeekdays()).contains(((TextView) view).getText().toString())) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = firstWeekday(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void firstDayOfWeekPickerSavesTheChoiceAndHomesCalendarFollows() throws InterruptedException {
        MainActivity main = morePage();
        View calendar = main.findViewById(R.id.calendar);
        assertEquals(DateFormatSymbols.getInstance().getShortWeekdays()[1], firstWeekday(calendar));
        main.findViewById(R.id.button_setting).performClick();
        SettingActivity settings = started(main, SettingActivity.class);
        pick(row(settings, R.string.setting_first_day_of_week), DateFormatSymbols.getInstance().getWeekdays()[2]);
        String monday = DateFormatSymbols.getInstance().getShortWeekdays()[2];
        for (int i = 0; i < 100 && !monday.equals(firstWeekday(calendar)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(monday, firstWeekday(calendar));
        AppPreferences.initialized = false;
        assertEquals(2, AppPreferences.getFirstDayOfWeek(settings));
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
        // Every drawing is cleared on a timer thread (a wrong one after 500 ms): wait for it before the next.
        try {
            java.lang.reflect.Field selected = CSLocusPassWordView.class.getDeclaredField("selected");
            selected.setAccessible(true);
            for (int i = 0; i < 100 && !((java.util.List<?>) selected.get(view)).isEmpty(); i++) Thread.sleep(20);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static CSLocusPassWordView patternView(Activity lock) {
        return lock.findViewById(com.calvotro.clover_app.R.id.lock_view);
    }

    @Test
    public void passcodeNeedsProThenIsSetByDrawingTwiceAndUnlocksTheApp() {
        SettingActivity settings = openSettings();
        row(settings, R.string.setting_passcode).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        pro(settings);
        row(settings, R.string.setting_passcode).performClick();
        SettingActivity security = started(settings, SettingActivity.class);
        row(security, R.string.setting_passcode_enable).performClick();
        LockActivity set = started(security, LockActivity.class);
        draw(patternView(set), 0, 1, 2, 5);
        draw(patternView(set), 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(set).getBoolean("asfasfele", false));

        LockActivity unlock = lockAtStart();
        draw(patternView(unlock), 0, 4, 8);
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(com.calvotro.clover_app.R.string.lock_draw_wrong),
                ((TextView) unlock.findViewById(com.calvotro.clover_app.R.id.lock_title)).getText().toString());
        draw(patternView(unlock), 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    /** The app started again: the lock it puts first. */
    private static LockActivity lockAtStart() {
        AppPreferences.initialized = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LockActivity unlock = Robolectric.buildActivity(LockActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        return unlock;
    }

    /** Sets pattern through LockActivity mode 1 (drawn twice) and returns the security page, with pro. */
    private static SettingActivity securityPageWithPattern(int... pattern) {
        LockActivity set = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("Mode", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        draw(patternView(set), pattern);
        draw(patternView(set), pattern);
        pro(set);
        SettingActivity security = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("PARAM_SETTING_TYPE", 4)).setup().get();
        ShadowLooper.idleMainLooper();
        return security;
    }

    @Test
    public void passcodeIsChangedAfterTheOldOneAndTurnedOffByDrawingIt() {
        SettingActivity security = securityPageWithPattern(0, 1, 2, 5);
        row(security, R.string.setting_passcode_change).performClick();
        LockActivity change = started(security, LockActivity.class);
        draw(patternView(change), 6, 7, 8);
        assertFalse(change.isFinishing());
        draw(patternView(change), 0, 1, 2, 5);
        draw(patternView(change), 6, 7, 8);
        draw(patternView(change), 6, 7, 8);
        assertTrue(change.isFinishing());

        row(security, R.string.setting_passcode_enable).performClick();
        LockActivity off = started(security, LockActivity.class);
        draw(patternView(off), 0, 1, 2, 5);
        assertFalse(off.isFinishing());
        draw(patternView(off), 6, 7, 8);
        assertTrue(off.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(off).getBoolean("asfasfele", true));
    }

    @Test
    public void withFingerprintOnAFingerUnlocksTheAppAndHidingContentBlanksTheWidgets() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager finger = Shadow.extract(fingerprints);
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        BackupTest.seed();
        int single = WidgetsTest.place(WidgetSingle.class, R.layout.widget_single, WidgetSingleConfigureActivity.class, -1);
        int list = WidgetsTest.place(WidgetList.class, R.layout.widget_list, WidgetListConfigureActivity.class, -1);
        SettingActivity security = securityPageWithPattern(0, 1, 2, 5);
        row(security, R.string.setting_passcode_finger).performClick();
        row(security, R.string.setting_passcode_hide).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(security).getBoolean("affgerwgrlwe", false));
        // The launcher reapplies the new views on the shown ones: the card and the rows must go.
        assertEquals(View.GONE, WidgetsTest.host().getViewFor(single).findViewById(R.id.card).getVisibility());
        assertEquals(View.GONE, WidgetsTest.host().getViewFor(list).findViewById(R.id.list_items).getVisibility());

        LockActivity unlock = lockAtStart();
        assertNull(patternView(unlock));
        finger.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void agreementAndFeedbackOpenTheirPages() {
        SettingActivity settings = openSettings();
        row(settings, R.string.cs_title_user_agent).performClick();
        WebViewActivity page = started(settings, WebViewActivity.class);
        assertEquals(page.url, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.url.startsWith("http"));

        MainActivity main = morePage();
        main.findViewById(R.id.button_feedback).performClick();
        WebViewActivity feedback = started(main, WebViewActivity.class);
        assertEquals(feedback.url, shadowOf(feedback.webView).getLastLoadedUrl());
    }

    /**
     * Only the text path can run here: Fresco would copy the res:// image's bytes into native
     * memory (libimagepipeline, not on the JVM; ShadowNativeMemoryChunk fails that allocation).
     */
    @Test
    public void shareTheAppOffersItsText() throws Exception {
        MainActivity main = morePage();
        main.findViewById(R.id.button_share).performClick();
        Intent chooser = null;
        for (int i = 0; i < 500 && chooser == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            chooser = shadowOf(main).getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.text_share_app), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
