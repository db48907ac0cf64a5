package com.calvotro.ibetter;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionSelector implements DynamiteModule.b_2 {
    /**
     * The second lookup passes true only when the first returned 0. c is 0 when both are 0, -1
     * when a >= b, else 1.
     */
    @Override
    public final DynamiteModule.b_2.b_3 a(Context context, String str, DynamiteModule.b_2.a_2 versions)
            throws DynamiteModule.a_2 {
        DynamiteModule.b_2.b_3 result = new DynamiteModule.b_2.b_3();
        result.a = versions.a(context, str);
        result.b = result.a != 0 ? versions.a(context, str, false) : versions.a(context, str, true);
        if (result.a == 0 && result.b == 0) {
            result.c = 0;
        } else if (result.a >= result.b) {
            result.c = -1;
        } else {
            result.c = 1;
        }
        return result;
    }
}
