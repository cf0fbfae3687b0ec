/*
 * Wraps a task list with counts and flags; targetTotalCount and targetFinishCount are stored
 * values, not derived from targetList, so they can disagree with it.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class FriendTaskWrapperBean implements Serializable {

    public String showSource;

    public String recordId;

    public List<FriendTaskBean> targetList;

    public int targetTotalCount;

    public int targetFinishCount;

    // 1 是 已完成全部任务，0 没有完成全部任务
    public int isFinish;

    //（如果完成全部，这个字段不会为空）1可以领取，0不可以
    public int isDraw;



}
