/*
 * Holds one image address as a public String, which is null until set.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class GxMomentImageBean implements Serializable {

    // 图片地址
    public String url;
}
