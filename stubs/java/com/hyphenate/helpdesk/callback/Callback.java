// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK callbacks (com.hyphenate.helpdesk.callback), an outside
// service no registry here serves: what ChatClient's calls report to, on the main thread.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
