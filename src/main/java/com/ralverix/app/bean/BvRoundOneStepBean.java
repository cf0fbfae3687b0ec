/*
 * Serializable column entry: int columnId, voteStatus and isDefault, with status, name, image link
 * and three times as unparsed Strings.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class BvRoundOneStepBean implements Serializable {
    public int columnId;
    public String status;
    public String startTime;
    public String endTime;
    public String name;
    public int voteStatus;
    public String publishTime;
    public int isDefault;
    public String imgUrl;
}
