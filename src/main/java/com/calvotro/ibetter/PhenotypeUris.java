package com.calvotro.ibetter;

import android.net.Uri;
import androidx.collection.ArrayMap;

public final class PhenotypeUris {
    public static final ArrayMap<String, Uri> uriCache = new ArrayMap<>();

    /**
     * Synchronized because ArrayMap is not thread-safe and the lookup and put must happen
     * together.
     */
    public static synchronized Uri getContentProviderUri(String str) {
        Uri uri = (Uri) uriCache.get(str);
        if (uri == null) {
            String encoded = String.valueOf(Uri.encode(str));
            // An empty key maps to the bare prefix; "a b" becomes the prefix plus "a%20b".
            if (encoded.length() != 0) {
                encoded = "content://com.google.android.gms.phenotype/".concat(encoded);
            } else {
                encoded = new String("content://com.google.android.gms.phenotype/");
            }
            uri = Uri.parse(encoded);
            uriCache.put(str, uri);
        }
        return uri;
    }
}
