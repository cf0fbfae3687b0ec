/*
 * A GlideUrl that attaches the authorization header to every image request it describes, so Glide
 * can load protected media.
 */
package com.ralverix.app.lib.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.ralverix.app.constants.AppConst;

/**
 * 带媒体服务器鉴权头（Authorization）的 Glide 地址。
 */
public class MyGlideUrl extends GlideUrl {

    public MyGlideUrl(String url) {
        super(url, new LazyHeaders.Builder()
                .addHeader("Authorization", AppConst.HEADER_VALUE_AUTHORIZATION)
                .build());
    }
}
