/*
 * Serializable pair of a comment count and a list of PyqBean comments.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class PyqCommentWrapperBean implements Serializable {

    public int commentCount;
    public List<PyqBean.Comment> commentList;
}
