/*
 * Handles the proceed button of SslErrorDialog: it records the choice to proceed for the dialog's
 * context, logs it, lets the load continue past the SSL error and closes the dialog.
 */
package com.calvotro.ibetter;

import android.content.DialogInterface;

public class SslProceedListener implements DialogInterface.OnClickListener{
    public final SslErrorDialog handler;

    public SslProceedListener(SslErrorDialog errorDialog) {
        this.handler = errorDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ButtonActionHandler.setSslProceed(handler.context, true);
        AppUtils.logInfo("net", "SSLProceed", "2");
        handler.sslErrorHandler.proceed();
        dialog.dismiss();
    }
}
