/*
 * Serializable object with no fields, whose type alone serves as a signal.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;

public class LawGiveUpEvent implements Serializable {

    //放弃本次申请

    public LawGiveUpEvent() {

    }
}
