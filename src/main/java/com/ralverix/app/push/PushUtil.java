/*
 * Builds the same "receive.push.msg" broadcast that notification taps produce, but from a pageCode
 * and a compact key:value string, and sends it to this app's PushReceiver. It can trigger push
 * handling without a real push.
 */
package com.ralverix.app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralverix.app.lib.utils.ToastUtil;

import java.util.HashMap;

public class PushUtil {

    /***
     * @param context
     * @param pageCode
     * @param params  key:value 形式，逗号分隔，如 xxx:xxxxx,xx:xxxx；url 取 "url:" 之后的全部内容
     */
    public static void push(Context context, String pageCode, String params) {
        if (!TextUtils.isEmpty(pageCode)) {
            // pageCode is put first, so a "pageCode:..." entry in params overrides it, because
            // later puts replace earlier keys.
            HashMap<String,String>  map=new HashMap<>();
            map.put("pageCode",pageCode);
            if (!TextUtils.isEmpty(params)) {
                String[] split = params.split(",");
                for (String s : split) {
                    String[] split1 = s.split(":");
                    // For "id:12,url:a:b", "id:12" splits into two parts and is stored as id=12,
                    // while "url:a:b" splits into three parts and takes the branch below.
                    if (split1.length == 2) {
                        map.put(split1[0],split1[1]);
                    } else if (split1.length > 2) {
                        if (s.contains("url:")) {
                            // Keeps the text after the first "url:", so "url:a:b" becomes "a:b".
                            // An entry with more than two parts and no "url:" is dropped without a
                            // message.
                            String url = s.split("url:")[1];
                            map.put("url",url);
                        }
                    } else {
                        // Reached when an entry has no colon, or is empty as after a trailing
                        // comma. The broadcast is still sent with the other keys.
                        ToastUtil.showLong("参数解析异常,异常内容:" + s);
                    }
                }
            }
            Intent intent =  new Intent();
            intent.putExtra("extra",map);
            intent.setAction("receive.push.msg");
            String clazz = "com.ralverix.app.push.PushReceiver";
            // setClassName uses the context's package, so the broadcast is explicit and reaches
            // only this receiver class.
            intent.setClassName(context , clazz);
            context.sendBroadcast(intent);
        } else {
            ToastUtil.showLong("pageCode为空");
        }
    }
}
