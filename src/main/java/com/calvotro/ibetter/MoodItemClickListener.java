package com.calvotro.ibetter;

import android.view.View;
import android.widget.ImageView;

import com.calvotro.ibetter.ui.views.MoodView;
import com.kndfdxg.dfdgjg.R;

/**
 * Selects the tapped mood. The item's tag is its 0-based index; mood types run from 1.
 */
public final class MoodItemClickListener implements View.OnClickListener {

    public final MoodView moodView;

    public MoodItemClickListener(MoodView moodView) {
        this.moodView = moodView;
    }

    @Override
    public void onClick(View view) {
        moodView.selectedMoodImageView = (ImageView) view.findViewById(R.id.image_icon);
        moodView.setMoodType((Integer) view.getTag() + 1);
    }
}
