/*
 * Unchecked exception that carries a message and, optionally, the cause it wraps.
 */
package com.calvotro.ibetter;

public class AppException extends RuntimeException {
	
	public AppException(String detailMessage) {
		super(detailMessage);
	}
	
	public AppException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
