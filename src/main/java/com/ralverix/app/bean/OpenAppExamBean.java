/*
 * Serializable pair of strings, pageCode and tobeLevel, both null until assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class OpenAppExamBean implements Serializable {

    public String pageCode;
    public String tobeLevel;
}
