/*
 * Dialog button listener that dismisses the dialog for any button; the host passed to the
 * constructor is ignored.
 */
package com.calvotro.ibetter;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(DialogHost host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
