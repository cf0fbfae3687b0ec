/*
 * Cleans POI contact data and exports it. isPhoneNum is the shared check: handData splits each
 * bean's phone field and keeps only valid mobile numbers, getOnlyOneMobile cuts a value down to
 * one number, and starPhone masks a valid number for display. saveDataToContact writes each result
 * through AddressBookUtils.addToContactBook on a computation thread while a loading popup shows
 * progress. copy puts text on the system clipboard.
 */
package com.ralverix.app.poi.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.bean.PoiBean;
import com.ralverix.app.poi.bean.PoiResultBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class PoiDataHelper {

    private static Pattern pattern;

    /**
     * Matches exactly 11 characters: a 1, one character from the bracketed class, then nine
     * digits.
     */
    private final static String phoRegex = "^[1][3,4,5,6,7,8,9][0-9]{9}$";

    static {
        pattern = Pattern.compile(phoRegex);
    }

    /**
     * 校验手机号
     */
    private static boolean isPhoneNum(String phoneNum) {
        // Null or empty input, and any length other than 11, fail before the regex runs.
        if(phoneNum == null || TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11){
            return false;
        }
        return pattern.matcher(phoneNum).matches();//自带的方法验证是否符合正则表达式
    }

    /**
     * 只取第一个电话号码（前11位）
     */
    public static String getOnlyOneMobile(String phone){
        //查询出来的号码可能就是11位的一个电话号码
        if (isPhoneNum(phone)){
            return phone;
        }else {
            // A non-matching value longer than 11 is cut to its first 11 characters without a
            // second check, so "13800138000;13900139000" gives "13800138000"; an invalid value of
            // 11 characters or fewer gives "".
            if (phone.length() > 11){
                return phone.substring(0,11);
            }else {
                return "";
            }
        }
    }

    /**
     * 可能出现一条poi信息中多个联系人的情况，可能出现姓名之间有区别而手机号相同或者其他情况，处理一下
     */
    public static List<PoiBean> handData(List<PoiBean> poiBeanList, int dataType){
        // Builds a new list. Beans with a null or empty phone are dropped, a single valid number
        // keeps the original bean, and a value with several numbers becomes one new bean per
        // distinct valid number.
        List<PoiBean> tempList = new ArrayList<>();
        if (!poiBeanList.isEmpty()){
            for (int i = 0; i < poiBeanList.size(); i++){
                PoiBean bean = poiBeanList.get(i);
                String phoneValue = bean.phone;
                if (phoneValue == null){
                    continue;
                }
                if (TextUtils.isEmpty(phoneValue)){
                    continue;
                }
                // The separator depends on dataType: 1 and 3 use ";", while 2 and every other
                // value use ",".
                String split = ";";
                if(dataType == 1){
                    split = ";";
                }else if (dataType == 2){
                    split = ",";
                }else if (dataType == 3){
                    split = ";";
                }else {
                    split = ",";
                }
                // split drops trailing empty strings, so a value made only of separators, such as
                // ";;", gives length 0 and the bean is skipped.
                String[] split1 = phoneValue.split(split);
                switch (split1.length){
                    case 0:
                        //跳过
                        break;
                    case 1:
                        //正常
                        if (isPhoneNum(split1[0])){
                            tempList.add(bean);
                        }
                        break;
                        default:
                            //处理
                            Map<String,PoiBean> map = new HashMap<>();
                            for (String s : split1) {
                                if (isPhoneNum(s)){
                                    //正常的手机号可以放入集合
                                    map.put(s,bean);
                                }
                            }
                            //遍历集合生成bean对象,按照姓名加上不同手机号来区分
                            if (!map.isEmpty()){
                                int mapSize = map.size();
                                int index = 0;
                                Iterator<Map.Entry<String, PoiBean>> iterator = map.entrySet().iterator();
                                while (iterator.hasNext()){
                                    index ++;
                                    Map.Entry<String, PoiBean> next = iterator.next();
                                    PoiBean valueBean = next.getValue();
                                    String valueName = valueBean.name;
                                    String phoneKey = next.getKey();
                                    // The new bean copies only name, phone, longitude and latitude
                                    // from the source bean.
                                    PoiBean newBean = new PoiBean();
                                    // With two or more numbers the names get suffixes 1, 2 and so
                                    // on, such as "Wang1" and "Wang2", in HashMap iteration order,
                                    // which need not follow the order in the value.
                                    if (mapSize == 1){
                                        newBean.name = valueName;
                                    }else {
                                        newBean.name = valueName + index;
                                    }
                                    newBean.phone = phoneKey;
                                    newBean.longitude = bean.longitude;
                                    newBean.latitude = bean.latitude;
                                    tempList.add(newBean);
                                }
                            }
                                break;
                }
            }
        }
        return tempList;
    }

    public static String starPhone(String mobile){
        // Keeps the first 3 and last 4 digits, so "13812345678" becomes "138****5678"; an invalid
        // value is returned unchanged.
        if (isPhoneNum(mobile)){
            String substring = mobile.substring(0, 3);
            String substring2 = mobile.substring(7);
            return substring + "****" + substring2;
        }else {
            return mobile;
        }
    }

    /**
     * 存入手机通讯录
     */
    public static void saveDataToContact(Activity context, List<PoiResultBean> poiResultBeanList) {
        // An empty list returns before any popup is shown.
        if (poiResultBeanList.isEmpty()){
            return;
        }
        LoadingPopupView loadingPopupView = new XPopup.Builder(context)
                .asLoading();
        loadingPopupView.setTitle("0/"+poiResultBeanList.size());
        loadingPopupView.show();
        // The insert loop runs in doOnSubscribe, which subscribeOn moves to a computation thread,
        // so the count in the title is set on the main thread; the timer signals onSubscribe
        // before it schedules its tick, so the 1 ms tick, and with it the dismiss on the main
        // thread, comes only after every contact is written.
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        for (int i = 0; i < poiResultBeanList.size(); i++) {
                            PoiResultBean poiResultBean = poiResultBeanList.get(i);
                            // Shows the 1-based position of the contact about to be written, so
                            // "3/10" appears while the third of ten is saved; it is final so the
                            // Runnable can capture it.
                            final String title = (i+1)+"/"+poiResultBeanList.size();
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingPopupView.setTitle(title);
                                }
                            });
                            // addToContactBook catches its own exceptions and skips numbers
                            // already in the contacts, so one failed or duplicate entry does not
                            // stop the loop.
                            AddressBookUtils.addToContactBook(context,poiResultBean.name,poiResultBean.phone);
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        loadingPopupView.dismiss();
                        ToastUtil.showShort("导出到通讯录成功");
                    }
                });
    }

    /**
     * 复制
     */
    public static void copy(Context context,String content) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with content.
        mClipboardManager.setText(content);
    }
}
