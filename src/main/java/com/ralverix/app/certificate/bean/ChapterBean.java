/*
 * Serializable chapter: a type code and its list of course videos.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterBean implements Serializable {
    public int chapterType;
    public ArrayList<CourseBean> videoList;
}
