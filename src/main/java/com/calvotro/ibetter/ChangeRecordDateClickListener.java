package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.ibetter.models.OnEditFinishListener;
import com.calvotro.ibetter.models.RealmSchedule;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.GregorianCalendar;

/**
 * The date in the record edit popup: a date picker, and the popup then edits the record of the
 * picked day.
 */
public final class ChangeRecordDateClickListener implements View.OnClickListener {

    public final int year, month, day;

    public final TextView dateText;

    public final Context context;

    public final View parent;

    public final Realm realm;

    public final PopupWindow popupWindow;

    public final View contentView;

    public final RealmSchedule schedule;

    public final OnEditFinishListener editListener;

    public ChangeRecordDateClickListener(int year, int month, int day, TextView dateText, Context context, View parent, Realm realm,
                                         PopupWindow popupWindow, View contentView, RealmSchedule schedule, OnEditFinishListener editListener) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dateText = dateText;
        this.context = context;
        this.parent = parent;
        this.realm = realm;
        this.popupWindow = popupWindow;
        this.contentView = contentView;
        this.schedule = schedule;
        this.editListener = editListener;
    }

    @Override
    public void onClick(View view) {
        AppUtils.showDatePicker(context, view, dateText, context.getString(R.string.record_date), null,
                new GregorianCalendar(year, month, day), (y, m, d) -> AppUtils.bindRecordEditViews(context, realm, parent,
                        popupWindow, contentView, schedule.getUniqueID(), y, m, d, editListener));
    }
}
