package com.calvotro.ibetter;

import android.content.Context;

/**
 * One piece of work waiting for the pro state (ProStateHelper).
 */
public interface PendingItem {
    void onPro(Context context);
}
