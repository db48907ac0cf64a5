/*
 * Deletes a record from a popup menu. A click removes the record by its unique id through AppUtils
 * with the given Realm, posts a MessageRefresh on the default EventBus so subscribers reload, and
 * then dismisses the popup.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

public final class DeleteRecordClickListener implements View.OnClickListener{
    public final RealmRecord record;
    public final Context context;
    public final Realm viewHolder;
    public final PopupWindow popup;

    public DeleteRecordClickListener(RealmRecord record, Context context, Realm viewHolder, PopupWindow popup) {
        this.record = record;
        this.context = context;
        this.viewHolder = viewHolder;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        RealmRecord uRecord = record;
        // With no record, nothing is deleted and the popup stays open.
        if (uRecord != null) {
            AppUtils.deleteByUniqueIdWithCleanup(context, viewHolder, uRecord.getUniqueID(),
                    true, RealmRecord.class);
            EventBus.getDefault().post(new MessageRefresh());
            popup.dismiss();
        }
    }
}
