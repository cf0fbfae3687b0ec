// Stand-in for Umeng push (com.umeng.message), an outside push service no registry here serves: what
// PushAgent.register answers to.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
