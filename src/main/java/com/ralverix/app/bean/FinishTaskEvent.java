/*
 * Event object that carries one target id, set by the constructor; the field is public and can be
 * changed afterwards.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class FinishTaskEvent implements Serializable  {
    public String targetId;

    public FinishTaskEvent(String targetId) {
        this.targetId = targetId;
    }
}
