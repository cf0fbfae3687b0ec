/*
 * Serializable holder of a period's id and alias; with no setters or constructor, both stay null
 * until filled from outside.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class MEInsNumberBean implements Serializable {
    private String periodId;
    private String periodAlias;

    public String getPeriodId() {
        return periodId;
    }

    public String getPeriodAlias() {
        return periodAlias;
    }
}
