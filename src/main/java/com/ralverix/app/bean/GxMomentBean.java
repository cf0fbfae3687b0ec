/*
 * Holds one moment post as public fields for the article, the author and the interaction state.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class GxMomentBean implements Serializable {

    public String articleId;
    public String type;
    public String source;
    public String title;

    public String nickName;
    public String avatar;
    public String content;
    public String createTime;

    /**
     * isLike is a String, while isCollection and isDeploy are ints, so the two kinds of flag are
     * tested in different ways.
     */
    public String isLike;
    public int likeTimes;
    public int collectionTimes;
    public int isCollection;

    public int isDeploy;

    public String userId;
    public String userLogo;
    public String userColorVal;
    public String userName;

    public String userAvatar;
    public String showSource;

    // 用户是否点击喜欢
    public boolean isUserClickLike;

}
