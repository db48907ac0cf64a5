package com.calvotro.ibetter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.kndfdxg.dfdgjg.R;

/**
 * A history entry: a popup to share, edit or delete its record (RecordActionListener).
 */
public final class HistoryItemClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public final DataDisplayModel model;

    public final RecyclerView.ViewHolder holder;

    public HistoryItemClickListener(ScheduleCardAdapter adapter, DataDisplayModel model, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        RealmRecord record = RealmRecord.getModelById(adapter.realm, model.getRecordId());
        View popupView = LayoutInflater.from(adapter.context).inflate(R.layout.include_window_record_action, null);
        DimPopupWindow dialog = AppUtils.showBottomPopup(adapter.context, popupView, view);
        RecordActionListener listener = new RecordActionListener(record, (Activity) adapter.context, adapter.realm,
                adapter, holder.getAdapterPosition(), dialog, view, model.getRecordId());
        int[] ids = {R.id.text_share, R.id.text_edit, R.id.text_delete, R.id.text_cancel};
        for (int id : ids) {
            popupView.findViewById(id).setOnClickListener(listener);
        }
    }
}
