/*
 * Serializable holder of an email and a name, with isRandom starting as true.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class KfParamBean implements Serializable {
    public String email;
    public String name;
    public boolean isRandom = true;
}
