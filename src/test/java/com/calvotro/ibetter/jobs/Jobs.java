package com.calvotro.ibetter.jobs;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.fragment.AchievementFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

// A habit checked in on the given number of days up to firstDaysAgo; starts the app past its splash; opens the Achievement tab once its list is built.
// Waits (bounded) for background work, letting the main looper run its posts meanwhile.
final class Jobs {
    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }

    static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return main;
    }

    static AchievementFragment achievementTab(MainActivity main) {
        main.mTab.getTabAt(2).select();
        AchievementFragment tab = (AchievementFragment) main.fragments.get(2);
        return waitFor(() -> tab.models != null) ? tab : null;
    }

    static Realm realm() {
        Realm.init(RuntimeEnvironment.getApplication());
        return Realm.getDefaultInstance();
    }

    static RealmSchedule habit(Realm realm, String name, int firstDaysAgo, int days) {
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName(name);
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(schedule);
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -firstDaysAgo);
            for (int i = 0; i < days; i++) {
                r.copyToRealmOrUpdate(new RealmRecord(schedule.getUniqueID(), day));
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
        });
        return schedule;
    }
}
