/*
 * Serializable holder for one comment: poster ids, name, avatar, text and creation time, all as
 * strings.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;

public class XrczComment implements Serializable {
    public String imId;
    public String userId;
    public String username;
    public String avatar;
    public String content;
    public String createTime;
}
