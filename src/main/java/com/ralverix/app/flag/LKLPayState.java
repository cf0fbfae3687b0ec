/*
 * Payment state payload with order status and total amount as strings.
 */
package com.ralverix.app.flag;

import java.io.Serializable;

public class LKLPayState implements Serializable {
    public String orderStatus;
    public String totalAmount;
}
