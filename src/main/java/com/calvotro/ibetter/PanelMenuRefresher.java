/*
 * Rebuilds the owner's options-panel menu: it clears the menu, asks the owner's callback to create
 * it and then prepare it, and clears it again if either step returns false. When the menu is an
 * UpdatableMenu, beginUpdate and endUpdate bracket the rebuild.
 */
package com.calvotro.ibetter;

import android.view.Menu;
import android.view.Window;

public class PanelMenuRefresher implements Runnable {
        public final PanelHost owner;

        public PanelMenuRefresher(PanelHost owner) { this.owner = owner; }

        @Override
        public void run() {
            PanelHost present = owner;
            Menu menu = present.getMenu();
            UpdatableMenu updatableMenu = !(menu instanceof UpdatableMenu) ? null
                : (UpdatableMenu) menu;
            if (updatableMenu != null) {
                updatableMenu.beginUpdate();
            }
            try {
                menu.clear();
                // The || short-circuits, so onPreparePanel runs only after onCreatePanelMenu
                // returned true. It is passed null for the view.
                if (!present.callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                    || !present.callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null,
                    menu)) {
                    // Leave the menu empty if it could not be created or prepared.
                    menu.clear();
                }
            } finally {
                // This runs in finally, so endUpdate pairs with beginUpdate even when a callback
                // throws.
                if (updatableMenu != null) {
                    updatableMenu.endUpdate();
                }
            }
        }
    }
