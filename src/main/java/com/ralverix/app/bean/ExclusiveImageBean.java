/*
 * Pairs an image path with a public selection flag that starts as false.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class ExclusiveImageBean implements Serializable {

    /**
     * 非复选模式，控制view是否选中
     */
    public boolean isSelected;

    /**
     * 图片数据源地址
     */
    public String path;
}
