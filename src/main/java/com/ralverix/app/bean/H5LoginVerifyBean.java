/*
 * Holds two private strings, ret and ticket, on top of BaseBean, with no accessors.
 */
package com.ralverix.app.bean;

public class H5LoginVerifyBean extends BaseBean {
    private String ret;
    private String ticket;
}
