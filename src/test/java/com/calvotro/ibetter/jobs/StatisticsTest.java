package com.calvotro.ibetter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.fragment.AchievementFragment;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

// The Achievement tab: numbers, mood summary, achievements by period, show more/less.
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Before
    public void freshPreferences() {
        AppPreferences.initialized = false;
    }

    private static int indexOf(List<DataDisplayModel> models, int viewType, String title) {
        for (int i = 0; i < models.size(); i++)
            if (models.get(i).getViewType() == viewType && title.equals(models.get(i).getTitle())) return i;
        return -1;
    }

    @Test
    public void achievementTabShowsTheNumbersTheMoodAndSwitchesMoreAndLess() {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Read", 0, 3);
        RealmSchedule walk = new RealmSchedule();
        walk.setName("Walk");
        RealmRecord skipped = new RealmRecord(walk.getUniqueID(), Calendar.getInstance());
        skipped.setUnfinished(true);
        skipped.setMoodType(2);
        skipped.setMoodWord("Rain");
        realm.executeTransaction(r -> { r.copyToRealmOrUpdate(walk); r.copyToRealmOrUpdate(skipped); });
        realm.close();
        MainActivity main = Jobs.startApp();
        AchievementFragment page = Jobs.achievementTab(main);
        page.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.mRecyclerView.layout(0, 0, 1080, 1920);
        View numbers = page.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2", ((TextView) numbers.findViewById(R.id.text_title)).getText().toString());
        assertEquals("4", ((TextView) numbers.findViewById(R.id.text_sub_title)).getText().toString());
        assertEquals("3", ((TextView) numbers.findViewById(R.id.text_summary)).getText().toString());
        assertEquals("3", ((TextView) numbers.findViewById(R.id.text_hint)).getText().toString());
        // Under the numbers, the year and its progress; the latest mood's row shows its word.
        Calendar today = Calendar.getInstance();
        View year = page.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), ((TextView) year.findViewById(R.id.text_title)).getText().toString());
        String progress = ((TextView) year.findViewById(R.id.text_span)).getText().toString();
        assertTrue(progress, progress.endsWith(", " + (today.getActualMaximum(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)) + " days left this year"));
        int mood = indexOf(page.models, 21, main.getString(R.string.mood_title));
        View latest = page.mRecyclerView.findViewHolderForAdapterPosition(mood + 1).itemView;
        assertEquals("Rain", ((TextView) latest.findViewById(R.id.text_tip)).getText().toString());

        String more = main.getString(R.string.check_more);
        int footer = indexOf(page.models, 22, more);
        int shortSize = page.models.size();
        page.mRecyclerView.scrollToPosition(footer);
        ShadowLooper.idleMainLooper();
        page.mRecyclerView.findViewHolderForAdapterPosition(footer).itemView.performClick();
        assertTrue(Jobs.waitFor(() -> page.models.size() > shortSize));
        assertTrue(indexOf(page.models, 22, main.getString(R.string.close_list)) > 0);
    }
}
