/*
 * Serializable holder pairing a display name with a category id string.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;

public class LawCategoryBean implements Serializable {
    public String name;

    public String categoryId;
}
