/*
 * Serializable holder of a single public name string, which is null until assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class MomentLocalSearchBean implements Serializable {
    public String name;
}
