/*
 * Serializable holder of one description string, the element type of LevelBean's conditions.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class ReachCondition implements Serializable{

    /**
     * des : 近30天跟进订单总量超过50单
     */

    public String des;
}
