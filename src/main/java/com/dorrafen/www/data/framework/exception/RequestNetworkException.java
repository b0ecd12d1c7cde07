/*
 * Checked exception raised while a request is being built, for example when filling or signing its
 * JSON parameters fails.
 */
package com.dorrafen.www.data.framework.exception;

public class RequestNetworkException extends Exception {
	
	public RequestNetworkException(){
		super();
	}

	public RequestNetworkException(String detailMessage) {
		super(detailMessage);
	}
	
	public RequestNetworkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public RequestNetworkException(Throwable throwable) {
		super(throwable);
	}

}
