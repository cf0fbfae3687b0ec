package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class LevelConfigBean implements Serializable{

    /**
     * levelName : Lv.3
     * level : 3
     * category : 产品体验官权益
     * type : 文本
     * content : 产品体验官内可开通途家开放平台员工账号，采集美享/指点/美啦等新渠道类型
     * value : 0.0
     */

    public String levelName;
    public int level;
    public String category;
    public String type;
    public String content;
    /**
     * A numeric value beside the text content. The sample shows 0.0 for a text-type row.
     */
    public double value;
}
