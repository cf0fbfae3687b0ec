/*
 * Pairs a commentCount with a comment list; the count is stored apart from the list size.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class MomentCommentWrapperBean implements Serializable {

    public int commentCount;
    public List<MomentCommentBean> commentList;
}
