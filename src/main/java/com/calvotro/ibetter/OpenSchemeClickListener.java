package com.calvotro.ibetter;

import android.content.Intent;
import android.view.View;

/**
 * A recommended app that is installed: opens it.
 */
public final class OpenSchemeClickListener implements View.OnClickListener {

    public final ImageOwner owner;

    public final String packageName;

    public OpenSchemeClickListener(ImageOwner owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        Intent intent = owner.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) owner.getContext().startActivity(intent);
    }
}
