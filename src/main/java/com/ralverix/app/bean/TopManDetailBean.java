/*
 * Serializable article detail with ids, cover, picture, nickname, label list, like and collection
 * states as ints, counters as longs and body text.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class TopManDetailBean implements Serializable {

    public String articleId;
    public String title;
    public String userId;
    public String coverSource;
    public String picSource;
    public String nickname;
    public List<EnRollTagBean> lableList;

    public long collectionTimes;
    public int isCollection;
    public int isLike;
    public long commentTimes;
    public long likeTimes;
    public String content;


}
