/*
 * Response with code, message, trace id and a PurseHasPasswordBean payload.
 */
package com.ralverix.app.flag;

import java.io.Serializable;

public class WalletEnableDTO implements Serializable {
    public int code;
    public String msg;
    public String traceId;
    public PurseHasPasswordBean data;
}
