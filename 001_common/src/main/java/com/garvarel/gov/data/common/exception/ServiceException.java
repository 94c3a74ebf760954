/*
 * Unchecked exception for business errors that carries only a message.
 */
package com.garvarel.gov.data.common.exception;

/**
 * 业务服务异常
 */
public class ServiceException extends RuntimeException {

    public ServiceException(String msg) {
        super(msg);
    }

}
