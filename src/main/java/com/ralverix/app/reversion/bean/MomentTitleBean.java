/*
 * Serializable description of a moment channel title, with topic and label ids, red-dot and
 * topic-screen flags, and three string type constants.
 */
package com.ralverix.app.reversion.bean;

import java.io.Serializable;

public class MomentTitleBean implements Serializable {
    public static final String type_all = "all";
    public static final String type_label = "label";
    public static final String type_sub = "sub";


    public String title;
    public String topicName;
    public String type;
    public String labelId;
    public String topicId;
    public boolean showRedDot;
    public boolean isInTopicActivity;
}
