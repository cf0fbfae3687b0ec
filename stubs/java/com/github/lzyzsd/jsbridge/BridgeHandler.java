// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), a library no registry here serves: handles one
// named call from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** data: what the page passed (a JSON object arrives as its JSON text); function answers it. */
    void handler(String data, CallBackFunction function);
}
