/*
 * Serializable study record for one user and article: long start, end, duration and last location,
 * an int isEnd and three String extras.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class BestVoiceStudyBean implements Serializable {
    public String userId;
    public String articleId;
    public long startTime;
    public long endTime;
    public long duration;
    public long lastLocation;
    public int isEnd;
    public String extra1;
    public String extra2;
    public String extraJson;
}
