/*
 * Lists configured app widgets by id, labels each row by widget type, and opens the matching
 * configuration activity on tap. Each row loads its WidgetInfo when it is bound. Single widgets
 * add the name of their schedule, found through the realm field, and list widgets add a style name
 * from a string array resource.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.ui.activity.BaseWidgetConfigureActivity;
import com.calvotro.ibetter.ui.activity.WidgetListConfigureActivity;
import com.calvotro.ibetter.ui.activity.WidgetSingleConfigureActivity;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.List;

public class WidgetConfigAdapter extends BaseAdapter {
    public Context context;

    /**
     * The widget ids
     */
    public List<Integer> widgetIds;

    /**
     * Not set by the constructor. Rows for single widgets pass it to RealmSchedule.getModelById.
     */
    public Realm realm;

    public LayoutInflater inflater;

    /**
     * Indexed by the WidgetInfo style of list widgets.
     */
    public String[] styleNames;

    public WidgetConfigAdapter(Context context, List<Integer> widgetIds) {
        this.context = context;
        this.widgetIds = widgetIds;
        this.inflater = LayoutInflater.from(context);
        styleNames = this.context.getResources().getStringArray(R.array.widget_list_style);
    }

    @Override
    public int getCount() {
        // A null id list shows as an empty list.
        return widgetIds != null ? widgetIds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder {
        public TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (widgetIds == null) {
            return null;
        }

        ViewHolder holder;
        View view;
        // A recycled view is reused only when it carries this adapter's ViewHolder tag. Anything
        // else gets a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row root's own width and height attributes are not
            // turned into layout params.
            view = inflater.inflate(R.layout.item_widgets_list, null);
            holder.nameView = (TextView) view.findViewById(R.id.text_widget_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Class<? extends Activity> cls = null;
        WidgetInfo info = BaseWidgetConfigureActivity.loadWidgetInfo(context, widgetIds.get(position));
        // A row whose widget info cannot be loaded becomes a blank View with no text or click
        // handling, and the recycled view is not returned.
        if (info == null) {
            return new View(context);
        }
        String name = null;
        switch (info.getType()) {
            case 0:
                cls = WidgetSingleConfigureActivity.class;
                String scheduleId = info.getScheduleId();
                name = context.getString(R.string.widget_label_small);
                // Without a schedule id, or when no schedule matches, the row shows only the
                // small-widget label.
                if (scheduleId != null) {
                    final RealmSchedule schedule = RealmSchedule.getModelById(realm, scheduleId);
                    if (schedule != null) {
                        // Appends the schedule name after the label and the " —— " separator
                        // through ToStringHelper.
                        name = ToStringHelper.newBuilderPair(name, " —— ").append(schedule.getName()).toString();
                    }
                }
                holder.nameView.setText(name);
                break;
            case 1:
                cls = WidgetListConfigureActivity.class;
                name = context.getString(R.string.widget_label_list);
                // A style past the end of the array falls back to the plain label. For example,
                // with three style names, style 2 appends the third name and style 3 appends
                // nothing.
                if (info.getStyle() < styleNames.length) {
                    name = ToStringHelper.newBuilderPair(name, " —— ").append(styleNames[info.getStyle()]).toString();
                }
                holder.nameView.setText(name);
                break;
        }

        // Passing null for unhandled types clears any listener left on a recycled row.
        view.setOnClickListener(cls != null ? new WidgetClickListener(this, cls, info) : null);
        return view;
    }

}
