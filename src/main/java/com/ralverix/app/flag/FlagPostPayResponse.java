package com.ralverix.app.flag;

import java.io.Serializable;

/**
 * Answer of the wallet pay call: code 0 with data on success, otherwise msg says why.
 */
public class FlagPostPayResponse implements Serializable {
    public String msg;
    public int code;
    public FlagPostPayBean data;
}
