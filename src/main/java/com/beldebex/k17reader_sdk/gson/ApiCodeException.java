/*
 * Runtime exception that carries a settable integer error code beside its message; isTokenExpried
 * is true only when that code is 10104, the value of StringConstants.TOKEN_EXPRIED.
 */
package com.beldebex.k17reader_sdk.gson;

public class ApiCodeException extends RuntimeException {
    private int mErrorCode;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public ApiCodeException(int code, String message) {
        super(message);
        mErrorCode = code;
    }

    public boolean isTokenExpried() {
        return mErrorCode == 10104;
    }
}
