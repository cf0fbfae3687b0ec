package com.ralverix.app.flag;

import java.io.Serializable;

/**
 * Answer of the wallet's pay-password check: code 0 means the password is right, otherwise msg says why.
 */
public class FlagInputPwdResponse implements Serializable {
    public String msg;
    public int code;
}
