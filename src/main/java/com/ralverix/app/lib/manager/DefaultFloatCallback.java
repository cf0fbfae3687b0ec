/*
 * Default EasyFloat callback: when a float window fails to be created, it logs a warning with the
 * library's message. A successful creation does nothing.
 */
package com.ralverix.app.lib.manager;

import android.view.View;

import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * 悬浮窗回调的默认实现：创建失败时记一条日志，子类按需覆盖。
 */
public class DefaultFloatCallback implements OnFloatCallbacks {

    @Override
    public void createdResult(boolean isCreated, String msg, View view) {
        if (!isCreated) {
            android.util.Log.w("DefaultFloatCallback", "float not created: " + msg);
        }
    }
}
