/*
 * Serializable exchange record with its id, time, count, area, user, points and keyword.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;

public class HistoryBean implements Serializable {
    public String exchangeId;
    public String createTime;
    public int excNumber;
    public String areaStr;
    public String areacode;
    public String userId;
    public int integral;
    public String keyword;
}
