/*
 * A PushObserver that accepts every pushed request, header block and data frame by returning true,
 * and does nothing when a stream is reset.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.PushObserver;
import okio.BufferedSource;

public class FrameListenerAdapter implements PushObserver {
	public void onReset(int streamId, ErrorCode errorCode) {
	}

	public boolean onHeaders(int streamId, List<Header> headerBlock, boolean inFinished) {
		return true;
	}

	public boolean onData(int streamId, BufferedSource source, int length, boolean inFinished) throws IOException {
		// The pushed bytes are read past and dropped rather than left unread in source.
		source.skip(length);
		return true;
	}

	public boolean onRequest(int streamId, List<Header> requestHeaders) {
		return true;
	}
}
