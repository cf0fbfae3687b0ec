/*
 * Serializable data holder: two int flags and a list of videos, each with cover, title and int
 * counters; no logic, and ints default to 0.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoInfoBean implements Serializable {
    public int isGet;
    public int isExam;
    public ArrayList<VideoList> videoList;

    public static class VideoList implements Serializable {
        public String videoId;
        public String title;
        public String showCover;
        public int percentage;
        public int duration;
        public int viewTimes;
    }
}
