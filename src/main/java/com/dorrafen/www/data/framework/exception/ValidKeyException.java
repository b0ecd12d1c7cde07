/*
 * Unchecked exception type offering the standard four constructors, so it can be thrown without a
 * throws clause.
 */
package com.dorrafen.www.data.framework.exception;

public class ValidKeyException extends RuntimeException {

	public ValidKeyException() {
		super();
	}

	public ValidKeyException(String detailMessage) {
		super(detailMessage);
	}

	public ValidKeyException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ValidKeyException(Throwable throwable) {
		super(throwable);
	}

}
