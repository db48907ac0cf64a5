package com.calvotro.ibetter.jobs;

import static com.calvotro.ibetter.jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

// Issue 5: habits created, shown, edited, deleted, paused and reordered from the running app.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HabitJobsTest {

    @Before
    public void fresh() {
        reset();
    }

    @Test
    public void createAHabitFromTheTitleBar() {
        MainActivity main = start(MainActivity.class, null);
        main.toolbar.findViewById(R.id.image_right).performClick();
        EditActivity edit = follow(main, EditActivity.class);
        RecyclerView list = edit.mRecyclerView;
        ((EditText) list.findViewWithTag("viewTitle").findViewById(R.id.edit_title)).setText("Read");
        RecyclerView icons = list.findViewById(R.id.recycler_icon);
        icons.getChildAt(2).performClick();
        idle();
        edit.findViewById(R.id.text_right).performClick();
        await(() -> schedules().size() == 1);
        RealmSchedule saved = schedules().get(0);
        assertEquals("Read", saved.getName());
        assertNotNull(saved.getIcon());
        await(() -> findText(main.mViewpager, "Read") != null);
    }
}
