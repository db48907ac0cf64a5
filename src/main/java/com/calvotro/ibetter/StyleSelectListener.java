package com.calvotro.ibetter;

import android.content.DialogInterface;

import com.calvotro.ibetter.ui.activity.WidgetListConfigureActivity;

/**
 * A list style picked: the widget takes it, the row shows it and the preview is redrawn.
 */
public final class StyleSelectListener implements DialogInterface.OnClickListener {

    public final StyleChangeClickListener listener;

    public StyleSelectListener(StyleChangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ScheduleSelection selection = listener.owner;
        selection.widgetInfo.setStyle(which);
        listener.holder.scheduleNameView.setText(selection.styleItems[which]);
        WidgetListConfigureActivity.fillListPreview(selection.context, selection.scheduleItems, which, selection.widgetView);
    }
}
