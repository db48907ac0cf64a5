package com.calvotro.ibetter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.IndexActivity;
import com.kndfdxg.dfdgjg.R;

import java.util.List;

/**
 * The reorder screen's rows: each schedule's icon and name with a drag handle (image_drag), in
 * the order of the detached schedules list.
 */
public final class ScheduleSortAdapter extends BaseAdapter {

    public final IndexActivity activity;

    public List<RealmSchedule> schedules;

    public ScheduleSortAdapter(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return schedules != null ? schedules.size() : 0;
    }

    @Override
    public RealmSchedule getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.item_index, parent, false);
        RealmSchedule schedule = schedules.get(position);
        ((TextView) view.findViewById(R.id.text_title)).setText(schedule.getName());
        AppUtils.loadIconImage(activity, (ImageView) view.findViewById(R.id.image_icon), schedule.getIcon());
        return view;
    }
}
