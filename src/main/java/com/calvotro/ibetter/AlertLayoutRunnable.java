/*
 * Runnable that, when run, calls the static AlertController.a with the controller's A field and
 * the two panel views captured at construction, so the call can be posted and run later.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertLayoutRunnable implements Runnable {
    public final AlertController controller;
    public final View buttonPanel;
    public final View customPanel;

    public AlertLayoutRunnable(AlertController controller, View buttonPanel, View customPanel) {
        this.controller = controller;
        this.buttonPanel = buttonPanel;
        this.customPanel = customPanel;
    }

    @Override
    public void run() {
        AlertController.a(controller.A, buttonPanel, customPanel);
    }
}
