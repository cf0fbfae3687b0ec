// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), a library no registry here serves: answers a
// page's call (its JS callback gets the data).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
