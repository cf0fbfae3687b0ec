/*
 * Serializable entry with vote state, percentage, playback position and display strings;
 * hasAnimated is its only boolean, false until set.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class BvEnrollBean implements Serializable {
    /**
     * An int here, while BookBean keeps articleId as a String.
     */
    public int articleId;
    public int isVote;
    public int isAllowVote;
    public int voteTimes;
    public int percentage;
    public int isEnd;
    public long lastLocation;
    public long duration;
    public String title;
    public String teamName;
    public String nickname;
    public String picSource;
    public String showCover;

    public boolean hasAnimated;
}
