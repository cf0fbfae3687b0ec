/*
 * Serializable course status: level, unlock flag, video type and cover image source.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;

public class CheckCourseBean implements Serializable {
    public int level;
    public int isUnlock;
    public int videoType;
    public String showCoverSource;
}
