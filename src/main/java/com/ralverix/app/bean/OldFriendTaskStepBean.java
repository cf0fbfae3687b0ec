/*
 * Serializable step state: type, step and currentFinishedStep ints plus an isFinish flag that
 * nothing here derives from the counts.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class OldFriendTaskStepBean implements Serializable {

    public int type;
    public int step;
    public int currentFinishedStep;
    public boolean isFinish;
}
