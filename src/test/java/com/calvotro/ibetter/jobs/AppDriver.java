package com.calvotro.ibetter.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.CalendarDayClickListener;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.fragment.ListFragment;
import com.calvotro.ibetter.ui.views.CalendarView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: starts activities the way the app starts them, idles, finds views by text. */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * The app caches its preferences in statics that outlive one test's application; the default
     * EventBus too keeps the last test's subscribers and a main-thread poster whose queued message
     * went with that test's looper; FileProvider keeps the roots it read first, from an earlier
     * test's storage; the running app's signed-in user (AppApplication.userInfo) outlives its
     * test too.
     */
    public static void reset() {
        AppPreferences.initialized = false;
        com.calvotro.ibetter.ui.application.AppApplication.userInfo = null;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Realm.init(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the given one asked for, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return start(type, next);
    }

    static void idle() {
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    /** Background work (async transactions, thread pools) runs on real threads: poll, idling the looper. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static List<RealmSchedule> schedules() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.copyFromRealm(realm.where(RealmSchedule.class).findAll());
        } finally {
            realm.close();
        }
    }

    static RealmSchedule addSchedule(String name, String icon) {
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName(name);
        schedule.setIcon(icon);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(schedule));
        realm.close();
        return schedule;
    }

    static void swipe(View target, float dx) {
        drag(target, dx, 0);
    }

    /** A finger down at the middle of the target, moved by dx, dy in steps, and up, delivered through the target's window. */
    static void drag(View target, float dx, float dy) {
        View layout = target.getRootView();
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    static void tap(View target) {
        swipe(target, 0);
    }

    /** The nearest ancestor of the given type. */
    static <T> T ancestor(View view, Class<T> type) {
        while (view != null && !type.isInstance(view)) view = (View) view.getParent();
        return type.cast(view);
    }

    /** Opens the List page and taps the habit's card, as the user reaches a habit's page. */
    static EditActivity showFromList(MainActivity main, String name) {
        main.mTab.getTabAt(1).select();
        RecyclerView list = ((ListFragment) main.fragments.get(1)).mRecyclerView;
        await(() -> findText(list, name) != null);
        View view = findText(list, name);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
        return follow(main, EditActivity.class);
    }

    /** A calendar's cell for the given day, found by the day its click listener reports. */
    static View dayCell(View root, Calendar day) {
        View.OnClickListener listener = shadowOf(root).getOnClickListener();
        if (listener instanceof CalendarDayClickListener) {
            CalendarView.CalendarDay shown = ((CalendarDayClickListener) listener).date;
            if (shown.year == day.get(Calendar.YEAR) && shown.month == day.get(Calendar.MONTH) && shown.day == day.get(Calendar.DAY_OF_MONTH)) return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = dayCell(((ViewGroup) root).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    /** The first shown view under root whose text equals the given one. */
    public static View findText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }
}
