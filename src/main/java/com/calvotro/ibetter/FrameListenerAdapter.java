package com.calvotro.ibetter;

import java.io.IOException;
import java.util.List;

/**
 * Default listener: it accepts every event and takes no action.
 */
public class FrameListenerAdapter implements FrameListener {
	public void onRstStream(int streamId, ErrorCode errorCode) {
	}

	public boolean onHeaders(int streamId, List<Header> headerBlock, boolean inFinished) {
		return true;
	}

	/**
	 * The payload must be consumed so the next read starts after this frame's data.
	 */
	public boolean onData(int streamId, BufferedSource source, int length, boolean inFinished) throws IOException {
		source.skip(length);
		return true;
	}

	public boolean onRequest(int streamId, List<Header> requestHeaders) {
		return true;
	}
}
