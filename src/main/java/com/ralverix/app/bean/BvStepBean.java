/*
 * Serializable video entry combining playback, vote, like, collection, comment and rank data.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class BvStepBean implements Serializable {

    /**
     * Set to false explicitly, the same value Java gives by default.
     */
    public boolean isRank = false;

    public String title;

    public String teamName;

    public String videoSource;

    public String coverSource;
    public String showCover;
    /**
     * A plain Object, so callers must check its runtime type before use.
     */
    public Object coverType;

    public int duration;

    public int articleId;

    public int isEnd;

    public int isVote;
    public int isLike;
    public long likeTimes;
    public int isCollection;
    public long collectionTimes;
    public long commentTimes;
    public int voteTimes;
    /**
     * voteRate is a float beside the int voteTimes; nothing here derives one from the other.
     */
    public float voteRate;
    public int rank;
    public String nickname;
    public String picSource;
    public boolean hasAnimated;

    public int lastLocation;
    public int percentage;
}
