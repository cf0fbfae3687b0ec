/*
 * Response holder with a status code, a message and a WalletDTO payload.
 */
package com.ralverix.app.flag;

import java.io.Serializable;

public class GetWalletDTO implements Serializable {
    public int code;
    public String msg;
    public WalletDTO data;
}
