/*
 * Click handler that swaps the edit field's hint for a random quote from the resource array and
 * clears any typed text.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.EditText;

import com.kndfdxg.dfdgjg.R;

import java.util.Random;

public class HintRefreshListener implements View.OnClickListener {
    public final EditText hintView;
    public final ScheduleCardAdapter adapter;

    public HintRefreshListener(ScheduleCardAdapter scheduleCardAdapter, EditText hintView) {
        adapter = scheduleCardAdapter;
        this.hintView = hintView;
    }

    @Override
    public void onClick(View view) {

        String[] hints = adapter.context.getResources().getStringArray(R.array.quote_hints);
        int from = 0;
        int to = hints.length;
        // nextInt(to) gives 0 to to-1, and taking the result modulo to+1 leaves it unchanged; with
        // 5 hints, a draw of 4 gives 4 % 6 = 4. An empty array makes nextInt throw
        // IllegalArgumentException.
        int position = new Random().nextInt(to) % (to - from + 1) + from;
        hintView.setHint(hints[position]);
        hintView.setText("");
    }
}
