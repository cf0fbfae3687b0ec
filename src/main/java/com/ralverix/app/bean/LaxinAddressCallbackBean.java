/*
 * Serializable pair of strings, idaddressInfo and addressId. Its toString wraps each value in
 * single quotes, so a null value prints as 'null'.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class LaxinAddressCallbackBean implements Serializable {
    public String idaddressInfo;
    public String addressId;

    @Override
    public String toString() {
        return "LaxinAddressCallbackBean{" +
                "idaddressInfo='" + idaddressInfo + '\'' +
                ", addressId='" + addressId + '\'' +
                '}';
    }
}
