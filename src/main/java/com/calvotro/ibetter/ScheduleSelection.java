package com.calvotro.ibetter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.WidgetInfo;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.List;

/**
 * The settings rows of a widget configure screen, one per supported type: 4 the schedule (single
 * widget), 1 the list style, 2 the background transparency, 3 the background colour. Each row
 * changes widgetInfo and redraws the preview.
 */
public final class ScheduleSelection extends BaseAdapter {

    public static final int[] ALPHA_LEVELS = {100, 80, 60, 40, 20};

    public final Activity context;

    public final WidgetInfo widgetInfo;

    public int[] supportedTypes;

    public ViewGroup widgetView;

    public View backgroundView;

    /** The single widget's schedule, its list and names for the picker, and its index there. */
    public RealmSchedule schedule;

    public List<RealmSchedule> schedules;

    public String[] scheduleNames;

    public int selectedIndex = -1;

    /** Today's schedules for the list preview. */
    public List<DataDisplayModel> scheduleItems;

    public final String[] styleItems;

    public ScheduleSelection(Activity context, WidgetInfo widgetInfo, Realm realm) {
        this.context = context;
        this.widgetInfo = widgetInfo;
        this.styleItems = context.getResources().getStringArray(R.array.widget_list_style);
        if (realm != null) {
            schedules = RealmSchedule.getAllModels(realm);
            scheduleNames = new String[schedules.size()];
            for (int i = 0; i < schedules.size(); i++) {
                scheduleNames[i] = schedules.get(i).getName();
                if (schedules.get(i).getUniqueID().equals(widgetInfo.getScheduleId())) {
                    selectedIndex = i;
                    schedule = schedules.get(i);
                }
            }
            // A widget without a habit (new, or its habit deleted) takes the first: the preview, the
            // row and the saved widget then show the same one.
            if (schedule == null && !schedules.isEmpty()) {
                selectedIndex = 0;
                schedule = schedules.get(0);
                widgetInfo.setScheduleId(schedule.getUniqueID());
            }
        }
    }

    /** A settings row: its label and current value. */
    public static class ItemHolder {
        public TextView titleView;
        public TextView scheduleNameView;
    }

    @Override
    public int getCount() {
        return supportedTypes != null ? supportedTypes.length : 0;
    }

    @Override
    public Integer getItem(int position) {
        return supportedTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_widget_setting, parent, false);
        final ItemHolder holder = new ItemHolder();
        holder.titleView = view.findViewById(R.id.text_title);
        holder.scheduleNameView = view.findViewById(R.id.text_summary);
        switch (supportedTypes[position]) {
            case 4:
                holder.titleView.setText(R.string.widget_setting_schedule);
                holder.scheduleNameView.setText(schedule != null ? schedule.getName() : "");
                view.setOnClickListener(v -> new AlertDialog.Builder(context)
                        .setTitle(R.string.widget_setting_schedule)
                        .setSingleChoiceItems(scheduleNames, selectedIndex, new ScheduleSelectClickListener(new ScheduleDialogHolder(this, holder)))
                        .show());
                break;
            case 1:
                holder.titleView.setText(R.string.widget_setting_widget_style);
                holder.scheduleNameView.setText(styleItems[widgetInfo.getStyle()]);
                view.setOnClickListener(new StyleChangeClickListener(this, holder));
                break;
            case 2:
                holder.titleView.setText(R.string.widget_setting_alpha);
                holder.scheduleNameView.setText(widgetInfo.getBackgroundAlpha() + "%");
                view.setOnClickListener(v -> {
                    int next = ALPHA_LEVELS[0];
                    for (int i = 0; i < ALPHA_LEVELS.length - 1; i++) {
                        if (ALPHA_LEVELS[i] == widgetInfo.getBackgroundAlpha()) next = ALPHA_LEVELS[i + 1];
                    }
                    widgetInfo.setBackgroundAlpha(next);
                    holder.scheduleNameView.setText(next + "%");
                    backgroundView.getBackground().mutate().setAlpha((int) (next * 2.55d));
                });
                break;
            default:
                holder.titleView.setText(R.string.widget_setting_background);
                view.setOnClickListener(v -> {
                    widgetInfo.setBackgroundColor(widgetInfo.getBackgroundColor() == WidgetInfo.BG_COLOR_WHITE
                            ? WidgetInfo.BG_COLOR_BLACK : WidgetInfo.BG_COLOR_WHITE);
                    backgroundView.setBackgroundResource(WidgetInfo.getBackgroundResByType(widgetInfo.getBackgroundColor()));
                    backgroundView.getBackground().mutate().setAlpha((int) (widgetInfo.getBackgroundAlpha() * 2.55d));
                });
                break;
        }
        return view;
    }
}
