/*
 * Three count fields kept as strings, so callers must parse them.
 */
package com.ralverix.app.wmpd.bean;

public class OrderHistoryBaseMsgBean {
    public String totalNumber;
    public String successNumber;
    public String failNumber;
}
