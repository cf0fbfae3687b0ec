/*
 * Serializable pair of a page code and an article id.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class XcxExtParamBean implements Serializable {

    public String pageCode;
    public String articleId;
}
