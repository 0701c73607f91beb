/*
 * Checked exception that carries an ErrorType with the usual message and cause, so handlers such
 * as the onError callback used by CusAsyncTask can branch on the kind of failure.
 */
package com.bellatra.lrapp.personalCenter.common;

/**
 * Desc:    自定义异常
 */
public class KyptException extends Exception {
    private static final long serialVersionUID = 1L;

    private ErrorType errorType;

    public KyptException(ErrorType errorType) {
        super();
        this.errorType = errorType;
    }

    public KyptException(ErrorType errorType, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorType = errorType;
    }

    public KyptException(ErrorType errorType, String detailMessage) {
        super(detailMessage);
        this.errorType = errorType;
    }

    public KyptException(ErrorType errorType, Throwable throwable) {
        super(throwable);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * The type can be changed, so a handler can reclassify a failure after the exception is
     * created.
     */
    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
