// Stand-in for ShareSDK's WeChat Moments platform (cn.sharesdk.wechat.moments), an outside service no registry here
// serves: the name ShareSDK.getPlatform(WechatMoments.NAME) hands out the Moments platform under.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
        super(NAME);
    }
}
