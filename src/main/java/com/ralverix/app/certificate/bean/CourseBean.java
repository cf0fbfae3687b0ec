/*
 * Serializable course video entry: an id, a title, several cover and media sources, and int fields
 * for progress, duration, lock, type and view counts. Its flags are ints, not booleans.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;

public class CourseBean implements Serializable {
    public String videoId;
    public String title;
    public String showCover;
    public String attSource;
    public String coverSource;
    public String source;
    public int percentage;
    public int isEnd;
    public int duration;
    public int chapterType;
    public int isLock;
    public int showType;
    public int type;
    public int lastVideoId;
    public int studyNumber;
    public int viewTimes;
}
