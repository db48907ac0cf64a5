/*
 * Describes an HTTP request body: its media type, a length that defaults to -1 for unknown, and
 * the writing of its bytes to an Okio sink. Static factories build bodies from a string, a byte
 * array or a buffered source.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.BufferedSource;

public abstract class RequestBody {
  public abstract MediaType contentType();

  public long contentLength() throws IOException {
    return -1;
  }

  public abstract void writeTo(BufferedSink sink) throws IOException;

  /**
   * A type without a charset is encoded as UTF-8 and gets charset=utf-8 appended, so text/plain
   * becomes text/plain; charset=utf-8; a null type stays null and UTF-8 is used.
   */
  public static RequestBody createFromString(MediaType contentType, String content) {
    Charset charset = Util.UTF_8;
    if (contentType != null) {
      charset = contentType.charset(null);
      if (charset == null) {
        charset = Util.UTF_8;
        contentType = MediaType.parse(contentType + "; charset=utf-8");
      }
    }
    byte[] bytes = content.getBytes(charset);
    return createFromBytes(contentType, bytes);
  }


  public static RequestBody createFromBytes(final MediaType contentType, final byte[] content) {
    int byteCount = content.length;
    Util.checkOffsetAndCount(content.length, 0, byteCount);
    return new ByteArrayRequestBody(contentType, byteCount, content, 0);
  }


  public static RequestBody createFromSource(final MediaType contentType,
      final BufferedSource content) {
    return new SourceRequestBody(contentType, content);
  }
}
