/*
 * User business card profile. It holds contact fields, labels, a summary, lists of FeedBean
 * articles and BadgeBean medals, and pairs of raw and display-ready files for the avatar and
 * wxSource.
 */
package com.ralverix.app.businessCard.bean;

import java.io.Serializable;
import java.util.List;

public class CardUserInfoBean implements Serializable {
    public String level;
    public String name;
    public String userId;
    public int countryCode;
    public String mobile;
    public String status;
    public String weixinhao;
    public List<String> labelList;
    public String synopsis; //摘要
    public List<FeedBean> articleList;
    public List<BadgeBean> medalList;
    public String age;
    public int sex;
    public String avatar;
    public String showAvatar;
    public String wxSource;//源文件
    public String showWxSource; //显示用的文件
}
