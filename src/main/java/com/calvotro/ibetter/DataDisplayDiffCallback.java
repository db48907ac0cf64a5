/*
 * Tells DiffUtil how two lists of DataDisplayModel differ. Items count as the same entry when
 * their view types match, and as unchanged when their text, icon, schedule id, flags and mood type
 * all match. Both lists are public fields that must be assigned before the diff runs; a null list
 * counts as empty.
 */
package com.calvotro.ibetter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.calvotro.ibetter.models.DataDisplayModel;

import java.util.List;

public class DataDisplayDiffCallback extends DiffUtil.Callback {

    public List<DataDisplayModel>  oldList;
    public List<DataDisplayModel> newList;

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    /**
     * Identity rests only on view type. Two different records of the same type at matched
     * positions are treated as one item whose contents changed, not as a removal plus an
     * insertion.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DataDisplayModel oldModel = oldList.get(oldItemPosition);
        DataDisplayModel newModel = newList.get(newItemPosition);
        // A null on either side makes the pair different.
        if (oldModel != null && newModel != null) {
            return oldModel.getViewType() == newModel.getViewType();
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        //比较title和subtile和icon
        DataDisplayModel oldModel = oldList.get(oldItemPosition);
        DataDisplayModel newModel = newList.get(newItemPosition);
        if (oldModel != null && newModel != null) {
            // TextUtils.equals treats two nulls as equal, so a title missing on both sides still
            // matches. Checks stop at the first difference.
            if (!TextUtils.equals(oldModel.getTitle(), newModel.getTitle())) {
                return false;
            }
            if (!TextUtils.equals(oldModel.getSubTitle(), newModel.getSubTitle())) {
                return false;
            }
            if (!TextUtils.equals(oldModel.getIconName(), newModel.getIconName())) {
                return false;
            }
            if (!TextUtils.equals(oldModel.getScheduleId(), newModel.getScheduleId())) {
                return false;
            }
            if (oldModel.isChecked() != newModel.isChecked()) {
                return false;
            }
            if (oldModel.isUnFinished() != newModel.isUnFinished()) {
                return false;
            }
            if (oldModel.isDisabled() != newModel.isDisabled()) {
                return false;
            }

            return oldModel.getMoodType() == newModel.getMoodType();
        }
        return false;
    }

}
