/*
 * Groups one BestVoiceDetailBean, one ViewInfoBean and a list of BestVoiceCommentBean entries into
 * one serializable object.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class BestVoiceDetailWrapperBean implements Serializable {
    public BestVoiceDetailBean detail;
    public ViewInfoBean viewInfo;
    public List<BestVoiceCommentBean> commentList;
}
