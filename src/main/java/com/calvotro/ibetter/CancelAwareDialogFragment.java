/*
 * DialogFragment that shows the Dialog placed in its public field and forwards cancellation to an
 * optional listener.
 */
package com.calvotro.ibetter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.app.DialogFragment;

public class CancelAwareDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public Dialog onCreateDialog(Bundle paramBundle) {
        // With no preset dialog, showsDialog is switched off before null is returned.
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        DialogInterface.OnCancelListener localOnCancelListener = this.cancelListener;
        // Without a listener, cancellation is ignored here.
        if (localOnCancelListener != null) {
            localOnCancelListener.onCancel(paramDialogInterface);
        }
    }

}
