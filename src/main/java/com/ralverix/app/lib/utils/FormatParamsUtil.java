/*
 * Prepares request parameters: it adds the stored token under access_token, builds a JSON request
 * body, and produces a key-sorted, URL-encoded query string that getSign wraps with a fixed string
 * and hashes. formatParams and formatPostParams add the token to the caller's map itself, so the
 * entry stays there afterwards. sortParams and sortParamsValue order keys with Arrays.sort, so all
 * keys must be mutually comparable, in practice all strings.
 */
package com.ralverix.app.lib.utils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FormatParamsUtil {

    /**
     * 添加access_token参数
     *
     * @param params 参数map集合
     * @return 添加token后的参数
     */
    public static Map<String, String> formatParams(Map<String, String> params) {
        params.put("access_token", SpUtil.getString("token"));
        // sortParams leaves the map's own order unchanged; the string it builds is only logged
        // here.
        sortParams(params);
        return params;
    }

    /**
     * 添加access_token参数并转为json请求体
     *
     * @param params 参数map集合
     * @return json请求体
     */
    public static RequestBody formatPostParams(Map<String, ? super String> params) {
        params.put("access_token", SpUtil.getString("token"));
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        // Sent as application/json; with no charset in the media type OkHttp encodes the JSON as
        // UTF-8.
        return RequestBody.create(MediaType.parse("application/json"), jsonStr);
    }

    /***
     * 生成MD5签名
     */
    public static String getSign(Map params) {
        // Signing input is the sorted string with the same fixed text before and after it; the MD5
        // helper runs once for the log line and once for the return value.
        String waitSign = "secret" + sortParams(params) + "secret";
        LogUtils.i("FormatParamsUtil", "MD5: " + MD5.cryptToUpperCase(waitSign));
        //每次生成签名的时候还要加上密钥“secret”！！！重要
        return MD5.cryptToUpperCase(waitSign);
    }

    /**
     * 对参数进行排序并拼接成字符串
     * 对参数值进行URL编码
     *
     * @param params 参数
     * @return 拼接后的字符串
     */
    public static String sortParams(Map params) {
        // Example: {b="x y", a="1", c=null} gives "a=1&b=x+y", since null values are skipped and
        // URLEncoder turns a space into "+"; an empty map gives "".
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);//通过转换成数组排列参数的key
        StringBuffer sortParamString = new StringBuffer();
        for (int i = 0; i < keys.length; i++) {
            Object value = params.get(keys[i]);
            if (value != null) {
                //将参数的值进行urlencode
                try {
                    String val = URLEncoder.encode(value.toString(), "UTF-8");
                    sortParamString.append(keys[i] + "=" + val + "&");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by the JVM, so this branch is not reached in
                    // practice.
                    e.printStackTrace();
                }
            }
        }
        String sortStr = sortParamString.toString();
        //去掉最后一个&
        if (sortStr.length() > 1) {
            sortStr = sortStr.substring(0, sortStr.length() - 1);
        }
        //打印字符串
        LogUtils.i("FormatParamsUtil", "sortStr: " + sortStr);
        return sortStr;
    }

    /**
     * 按key排序后拼接参数值
     *
     * @param params 参数
     * @return 拼接后的字符串
     */
    public static String sortParamsValue(Map params) {
        // Joins raw values in key order with no separators or encoding, e.g. {b="2", a="1"} gives
        // "12"; null values are skipped.
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);//通过转换成数组排列参数的key
        StringBuilder sortParamString = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            Object value = params.get(keys[i]);
            if (value != null) {
                sortParamString.append(value);
            }
        }
        String sortStr = sortParamString.toString();
        //打印字符串
        LogUtils.i("FormatParamsUtil", "sortStr: " + sortStr);
        return sortStr;
    }
}
