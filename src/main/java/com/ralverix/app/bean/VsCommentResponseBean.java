/*
 * Serializable comment response holding comment id, parent id, create time and target user id.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class VsCommentResponseBean implements Serializable {

    public String commentId;
    public String parentId;
    public String createTime;
    public String toUserId;

}
