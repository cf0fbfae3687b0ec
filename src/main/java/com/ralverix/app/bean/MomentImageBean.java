/*
 * Serializable holder of a single url string, which is null until assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class MomentImageBean implements Serializable {
    public String url;
}
