/*
 * Holds two CreditDateControlBean lists, integrals and details, plus a public ruleImg string. The
 * lists go through accessors, while ruleImg is read and written directly as a field.
 */
package com.ralverix.app.bean;

import java.util.List;

public class MineCreditBean {
    private List<CreditDateControlBean> integrals;
    private List<CreditDateControlBean> details;
    public String ruleImg;

    public List<CreditDateControlBean> getIntegrals() {
        return integrals;
    }

    public void setIntegrals(List<CreditDateControlBean> integrals) {
        this.integrals = integrals;
    }

    public List<CreditDateControlBean> getDetails() {
        return details;
    }

    public void setDetails(List<CreditDateControlBean> details) {
        this.details = details;
    }
}
