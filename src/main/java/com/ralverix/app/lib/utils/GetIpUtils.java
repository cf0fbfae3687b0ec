/*
 * Looks up the device's public IP address off the main thread and delivers it to an RxJava
 * observer on the main thread. getIp tries three HTTP lookups in a fixed order and moves to the
 * next when one throws or yields an empty string. If all three fail it falls back to an interface
 * address from NetworkUtils. Each lookup is a blocking GET with a 5-second timeout: one returns
 * the raw body, one reads a JSON field, and one takes the text of the first link in an HTML page.
 */
package com.ralverix.app.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.hutool.http.HttpRequest;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetIpUtils {

    private static final String URL_IPSHU = "https://zh-hans.ipshu.com/myip_info";
    private static final String URL_IP_CN = "https://www.ip.cn/api/index?ip=&type=0";
    private static final String URL_XIE_CHENG = "https://cdid.c-ctrip.com/model-poc2/h";

    public static void getIp(Observer<String> observer) {
        // The "" item only starts the chain; the work runs on the io scheduler and the result is
        // observed on the main thread.
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // If a lookup throws, for example on a network error, it counts as
                        // empty and the next source is tried.
                        String ipCnIp = null;
                        try {
                            ipCnIp = getIpCnIp();
                        } catch (Exception e) {
                            Log.i("zoomself", "ip_ip_cn: " + e);
                        }
                        // TextUtils.isEmpty counts both null and "" as failed, so an empty reply
                        // from one source moves on to the next.
                        if (TextUtils.isEmpty(ipCnIp)) {
                            try {
                                ipCnIp = getXcIp();
                            } catch (Exception e) {
                                Log.i("zoomself", "ip_xiecheng: " + e);
                            }
                        }

                        if (TextUtils.isEmpty(ipCnIp)) {
                            try {
                                ipCnIp = getIpShuIp();
                            } catch (Exception e) {
                                Log.i("zoomself", "ip_ipshu: " + e);
                            }
                        }

                        // Last resort with no network call; RxJava 2 rejects null from map, so a
                        // null here reaches the observer as onError rather than onNext.
                        if (TextUtils.isEmpty(ipCnIp)) {
                            ipCnIp = NetworkUtils.getIPAddress(true);
                        }
                        Log.i("zoomself", "ip地址: " + ipCnIp);
                        return ipCnIp;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns the whole response body unchanged, so any non-empty text is accepted as the address.
     */
    private static String getXcIp() {
        String body = HttpRequest.get(URL_XIE_CHENG).timeout(5000).execute().body();
        Log.i("zoomself", "ip_xiecheng:" + body);
        return body;
    }

    private static String getIpCnIp() {
        String body = HttpRequest.get(URL_IP_CN).timeout(5000).execute().body();
        // Gson returns null for an empty body, giving ""; malformed JSON throws
        // JsonSyntaxException, which getIp catches.
        IPcNBean ipBean = new Gson().fromJson(body, IPcNBean.class);
        if (ipBean != null) {
            // A reply without an ip key leaves this null, which getIp treats the same as empty.
            String ip = ipBean.ip;
            Log.i("zoomself", "ip_ip_cn:" + ip);
            return ip;
        }
        Log.i("zoomself", "ip_ip_cn: null");
        return "";
    }

    private static String getIpShuIp() {
        String body = HttpRequest.get(URL_IPSHU).timeout(5000).execute().body();
        Document document = Jsoup.parse(body);
        Elements element = document.getElementsByTag("a");
        if (element.size() > 0) {
            Element first = element.first();
            if (first != null) {
                if (first.childNodeSize() > 0) {
                    String ip = first.childNode(0).toString();
                    Log.i("zoomself", "ip_ipshu:" + ip);
                    return ip;
                }
            }
        }
        Log.i("zoomself", "ip_ipshu: null");
        return "";
    }

    /**
     * Gson fills fields by matching JSON key names; only ip is read.
     */
    private static class IPcNBean implements Serializable {

        //用户 IP 地址
        public String ip;
        public String address;
        public int rs;
        public int code;
        public int isDomain;
    }
}
