/*
 * One challenge row; ViewChallengesActivity treats isGet == 0 as not yet met.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;

public class ViewChallengesBean implements Serializable {
    public String name;
    public String source;
    public String graySource;
    public String isLucky;
    public int isGet;
}
