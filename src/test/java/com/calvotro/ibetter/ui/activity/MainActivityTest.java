package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.fragment.MoreFragment;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

// The launcher as the app starts it: splash, five pages, title bar, today's badge and the lock gate.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshPreferences() {
        // The app caches its preferences in statics, which outlive one test's application.
        AppPreferences.initialized = false;
    }

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    @Test
    public void opensOnHomeWithFiveTabsThatSwitchPages() {
        MainActivity activity = start();
        assertEquals(5, activity.mTab.getTabCount());
        assertEquals(0, activity.mViewpager.getCurrentItem());
        for (int i = 4; i >= 0; i--) {
            activity.mTab.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            assertEquals(i, activity.mViewpager.getCurrentItem());
        }
        // Today tapped again brings the calendar back to its first page.
        RecyclerView calendar = ((HomeFragment) activity.fragments.get(0)).mCalendarView.recyclerView;
        calendar.scrollToPosition(calendar.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.mTab.getTabAt(0).select();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, ((LinearLayoutManager) calendar.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void proBoughtWhileTheAppWasInTheBackgroundShowsOnTheMorePage() {
        com.calvotro.ibetter.jobs.AppDriver.reset();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // The payment happens in another app: this one stops and comes back.
        app.pause().stop();
        AppPreferences.setPro(app.get(), true);
        app.restart().start().resume();
        ShadowLooper.idleMainLooper();
        MoreFragment more = (MoreFragment) app.get().fragments.get(4);
        assertEquals(more.doneView, ((ViewGroup) more.mUpgradeView.findViewById(R.id.view_child_container)).getChildAt(0));
    }

    @Test
    public void titleBarOpensANewHabitAndTheHistory() {
        MainActivity activity = start();
        activity.toolbar.findViewById(R.id.image_right).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.toolbar.findViewById(R.id.image_left).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
    }

    @Test
    public void badgeCountsTodaysUndoneHabits() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName("Read");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(schedule));
        realm.close();
        MainActivity activity = start();
        TextView badge = activity.mTab.getTabAt(0).getCustomView().findViewById(R.id.text_badge);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void withAPasscodeTheLockComesFirstAndLeavingItClosesTheApp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("asfasfele", true).apply();
        MainActivity activity = start();
        Intent lock = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        shadowOf(activity).receiveResult(lock, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
