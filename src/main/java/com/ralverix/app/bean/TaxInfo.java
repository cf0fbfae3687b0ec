/*
 * Read-only pair of ym and showSource strings, both null until assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class TaxInfo implements Serializable {
    private String ym;
    private String showSource;

    public String getYm() {
        return ym;
    }

    public String getShowSource() {
        return showSource;
    }
}
