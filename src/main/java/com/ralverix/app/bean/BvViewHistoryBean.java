/*
 * Serializable view-history entry: ids, titles, extras, duration, position, percentage and time
 * label, plus local cache fields.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class BvViewHistoryBean implements Serializable {
    public String articleId;
    public String userId;
    public String title;
    public String coverSource;
    public String showCover;
    public String teamName;
    public String nickname;
    public String extraJson;
    public String extra1;
    public String extra2;
    public long duration;
    public int isEnd;
    public int type;
    public long lastLocation;
    public String createTime;
    public String timeLabel;
    public int percentage;

    public boolean hasCached;
    public String cacheUrl;
    public long cacheTime;
    /**
     * Starts at 1 rather than 0 when not set, unlike the other cache fields, which start at false,
     * null and 0.
     */
    public int cacheFromRound = 1;
    public boolean hasAnimated;
}
