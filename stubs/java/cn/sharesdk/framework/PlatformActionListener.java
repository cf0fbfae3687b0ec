// Stand-in for ShareSDK (cn.sharesdk), an outside sign-in/share service no registry here serves: the listener a
// Platform reports a sign-in (showUser) or a share to, on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
