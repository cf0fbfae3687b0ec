/*
 * Serializable holder of one description string, used as the element type of LevelBean's benefits.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class GradeBenefit implements Serializable{

    public String des;
}
