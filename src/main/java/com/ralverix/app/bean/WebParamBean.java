/*
 * Serializable web page parameters: url, token, order number and two display flags.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class WebParamBean implements Serializable {
    public String url;
    public String flagToken;
    public String orderNo;
    /**
     * The title bar is shown and the back-to-app control hidden unless a caller changes them.
     */
    public boolean showTitleBar = true;
    public boolean showBackToApp = false;

}
