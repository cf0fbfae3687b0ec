/*
 * Wallet payload that holds the amount as text, not a number.
 */
package com.ralverix.app.flag;

import java.io.Serializable;

public class WalletDTO implements Serializable {
    public String amount;
}
