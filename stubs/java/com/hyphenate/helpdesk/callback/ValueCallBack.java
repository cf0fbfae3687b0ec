// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK callbacks (com.hyphenate.helpdesk.callback), an outside
// service no registry here serves: a call's answer with a value, on the main thread.
package com.hyphenate.helpdesk.callback;

public interface ValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
