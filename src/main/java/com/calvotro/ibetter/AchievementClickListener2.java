/*
 * Handles clicks on eight selectable cells laid out four per row across two table rows, each
 * tagged with its index 0 to 7, and turns the selection into an achievement pattern number. A
 * click first toggles the clicked cell, then either makes index 7 exclusive or clears it, and
 * stores the resulting number in the presenter's model and, when an edit listener is attached, in
 * that listener's activity.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.TableRow;

public class AchievementClickListener2 implements View.OnClickListener {
    public final CalendarPresenter host;
    public final TableRow firstRow;
    public final TableRow secondRow;

    public AchievementClickListener2(CalendarPresenter host, TableRow firstRow, TableRow secondRow) {
        this.host = host;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index; the loops below assume indices 0-3 are in firstRow and
        // 4-7 are in secondRow.
        int pos = (Integer) v.getTag();
        int pattern = 0;

        // A selected cell is deselected only if some other cell in either row is also selected; an
        // unselected cell always becomes selected.
        if (v.isSelected()) {
            boolean hasSelect = false;
            for (int i = 0; i < firstRow.getChildCount(); i++) {
                View child = firstRow.getChildAt(i);
                if (child != v && child.isSelected()) {
                    hasSelect = true;
                }
            }
            for (int i = 0; i < secondRow.getChildCount(); i++) {
                View child = secondRow.getChildAt(i);
                if (child != v && child.isSelected()) {
                    hasSelect = true;
                }
            }
            if (hasSelect) {
                v.setSelected(!v.isSelected());
            }
        } else {
            v.setSelected(!v.isSelected());
        }
        // Index 7 is exclusive: clicking it clears every other cell and sets the pattern to 1.
        if (pos == 7) {
            for (int i = 0; i < 8; i++) {
                View child;

                if (i < 4) {
                    child = firstRow.getChildAt(i);
                } else {
                    child = secondRow.getChildAt(i - 4);
                }
                if (child.isSelected() && i != pos) {
                    child.setSelected(false);
                }
            }
            pattern = 1;
        } else {
            // For any other index, cell 7 is cleared and each selected index i adds bit i+1, so
            // cells 0 and 2 give 2 + 8 = 10; bit 0 is never set on this path.
            for (int i = 0; i < 8; i++) {
                View child;

                if (i < 4) {
                    child = firstRow.getChildAt(i);
                } else {
                    child = secondRow.getChildAt(i - 4);
                }
                if (i == 7) {
                    child.setSelected(false);
                }

                if (child.isSelected()) {
                    pattern += 1 << (i + 1);
                }
            }
        }
        host.model.setAchievementNum(pattern);
        // The edit listener is cast to EditMonthListener, so any listener set here must be of that
        // type.
        if (host.adapter.editListener != null) {
            ((EditMonthListener) host.adapter.editListener).activity.mPatternValue = pattern;
        }
    }
}
