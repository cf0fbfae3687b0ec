/*
 * Abstract response base: read-only resp_code and resp_msg, while each subclass implements getData
 * and may use the protected data field.
 */
package com.ralverix.app.bean;

public abstract class BaseResponse {

    protected Object data;

    private int resp_code;
    private String resp_msg;

    public abstract Object getData();

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

}
