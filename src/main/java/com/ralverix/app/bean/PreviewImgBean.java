/*
 * Serializable holder for one image source string, kept in a public field.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class PreviewImgBean implements Serializable{

    public String imgSrc;
}
