package com.ralverix.app.entity;

import com.orm.SugarRecord;

/**
 * A course the user watched or cached offline: where the files are and how far playback got.
 */
public class CourseCache extends SugarRecord {
    public String videoId;
    public String title;
    public String videoPath;
    public String audioPath;
    public String coverPath;
    public int duration;
    public int isEnd;
    public int totalSize;
    public int cachedSize;
    /**
     * Seconds watched, and when (System.currentTimeMillis()).
     */
    public int viewDuration;
    public long viewDate;
}
