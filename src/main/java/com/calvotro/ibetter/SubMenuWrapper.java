package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Adapts a SupportSubMenu to the platform SubMenu interface. Each header and icon setter forwards
 * to the wrapped menu and returns this wrapper, so chained calls keep going through the wrapper
 * and not the underlying object. getItem passes the wrapped menu's item through wrapMenuItem,
 * inherited from MenuWrapper, before returning it.
 */
public class SubMenuWrapper extends MenuWrapper implements SubMenu {
    public final SupportSubMenu menu;

    public SubMenuWrapper(Context context, SupportSubMenu object) {
        super(context, object);
        // The same object is given to super and kept here as SupportSubMenu, so the header and
        // icon calls below can reach it without a cast.
        this.menu = (SupportSubMenu) object;
    }

    @Override
    public SubMenu setHeaderTitle(int resId) {
        menu.setHeaderTitle(resId);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        menu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int resId) {
        menu.setHeaderIcon(resId);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        menu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        menu.setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        menu.clearHeader();
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        menu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        menu.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        return wrapMenuItem(menu.getItem());
    }
}
