/*
 * Serializable holder of five public strings: title, content, inviteCode, storeId and imageUrl.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class OpenAppInviteBean implements Serializable {

    public String title;
    public String content;
    public String inviteCode;
    public String storeId;
    public String imageUrl;

}
