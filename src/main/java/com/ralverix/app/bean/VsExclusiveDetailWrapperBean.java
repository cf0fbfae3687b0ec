/*
 * Serializable pairing of one VsExclusiveDetailBean with its list of comment beans.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class VsExclusiveDetailWrapperBean implements Serializable {
    public VsExclusiveDetailBean detail;
    //带有subComments  也就是List<ExclusiveSubCommentBean> comments;
    public List<VSchoolExclusiveCommentBean> commentList;
}
