/*
 * An OkHttp ResponseBody whose media type, length and BufferedSource are fixed at construction;
 * each override returns its stored value as given, so -1 passes through as OkHttp's unknown-length
 * marker.
 */
package com.calvotro.ibetter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class RealResponseBody extends ResponseBody {
	public final MediaType mediaType;

	public final long length;

	public final BufferedSource source;

	public RealResponseBody(MediaType mediaType, long length, BufferedSource source) {
		this.mediaType = mediaType;
		this.length = length;
		this.source = source;
	}

	@Override
	public MediaType contentType() {
		return mediaType;
	}

	@Override
	public long contentLength() {
		return length;
	}

	@Override
	public BufferedSource source() {
		return source;
	}

}
