/*
 * Unchecked business exception whose three constructors pass message and cause unchanged to
 * RuntimeException.
 */
package com.garvarel.gov.data.common.exception;

/**
 * 自定义业务异常
 * 
 *
 */
public class BusiException extends RuntimeException {

	public BusiException(Throwable e) {
		super(e);
	}

	public BusiException(String msg, Throwable e) {
		super(msg, e);
	}

	public BusiException(String msg) {
		super(msg);
	}

}
