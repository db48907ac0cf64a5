package com.calvotro.ibetter;

import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Request body that writes everything left in the source; its length is not known in advance.
 */
public class SourceRequestBody extends RequestBody {
    public final MediaType contentType;
    public final BufferedSource content;

    public SourceRequestBody(MediaType contentType, BufferedSource content) {
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeAll(content);
    }
}
