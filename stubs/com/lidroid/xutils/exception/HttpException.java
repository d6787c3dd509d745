// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils.exception;

/**
 * A failed request: exceptionCode is the HTTP status, or 0 when no response came back.
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable throwable) {
        super(throwable.getMessage(), throwable);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
