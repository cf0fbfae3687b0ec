/*
 * Holds two private token strings behind getters, while the resp_code and resp_msg fields are
 * public and read directly with no accessor.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private String access_token;
    private String refresh_token;
    public int resp_code;
    public String resp_msg;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
