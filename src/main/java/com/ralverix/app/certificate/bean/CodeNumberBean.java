/*
 * Serializable pair of integer counts plus the URL of an introduction page.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;

public class CodeNumberBean implements Serializable {
    public int glNumber;
    public int yyNumber;
    public String introduceUrl;
}
