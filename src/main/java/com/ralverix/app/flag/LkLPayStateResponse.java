/*
 * Payment state response with code, message, trace id and an LKLPayState payload.
 */
package com.ralverix.app.flag;

import java.io.Serializable;

public class LkLPayStateResponse implements Serializable {
    public String msg;
    public int code;
    public String traceId;
    public LKLPayState data;

}
