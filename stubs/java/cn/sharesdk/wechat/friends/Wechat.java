// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends), an outside service no registry here
// serves: the name ShareSDK.getPlatform(Wechat.NAME) hands out the WeChat platform under.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    private Wechat() {
        super(NAME);
    }
}
