package com.ralverix.app.http;

/**
 * A reply whose resp_code is not the success code. code is the server's resp_code (401: the
 * token is no longer valid), the message is its resp_msg.
 */
public class ApiException extends RuntimeException {

    public int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
