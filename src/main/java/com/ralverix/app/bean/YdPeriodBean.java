/*
 * Serializable id and name pair, both strings, null by default.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class YdPeriodBean implements Serializable {

    public String id;
    public String name;

}
