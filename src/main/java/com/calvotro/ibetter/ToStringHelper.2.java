package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.List;

public final class ToStringHelper {
    public final List<String> entries;
    public final Object target;

    /**
     * The target must be non-null. toString prefixes the output with its simple class name.
     */
    public ToStringHelper(Object target, ConstructionToken token) {
        Checks.checkNotNull(target);
        this.target = target;
        this.entries = new ArrayList<>();
    }

    public final ToStringHelper add(String name, Object value) {
        List<String> list = this.entries;
        Checks.checkNotNull((Object) name);
        // String.valueOf turns a null value into "null", so values may be null but names may not.
        String ofString = String.valueOf(value);
        StringBuilder sb = new StringBuilder(StringLengths.lengthPlus((Object) name, 1) + ofString.length());
        sb.append(name).append("=").append(ofString);
        list.add(sb.toString());
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(100);
        sb.append(this.target.getClass().getSimpleName()).append('{');
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            sb.append(this.entries.get(i));
            if (i < size - 1) {
                sb.append(", ");
            }
        }
        return sb.append('}').toString();
    }
}
