/*
 * A set of String resource references grouped together in one Serializable holder. The v1 to v3
 * pairs each hold a video and an image.
 */
package com.ralverix.app.businessCard.bean;

import java.io.Serializable;

public class SourceBean implements Serializable {
    public String bjShopSource;
    public String csShopSource;
    public String v1VideoSource;
    public String v1ImgSource;
    public String v2VideoSource;
    public String v2ImgSource;
    public String v3ImgSource;
    public String v3VideoSource;
    public String vmsIntroSource;
    public String certificateSource;
}
