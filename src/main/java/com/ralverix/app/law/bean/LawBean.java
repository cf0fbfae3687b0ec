/*
 * Serializable holder for a named group with a logo and its list of category entries.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;
import java.util.List;

public class LawBean implements Serializable {
    public String name;

    public String logo;

    public List<LawCategoryBean> childList;
}
