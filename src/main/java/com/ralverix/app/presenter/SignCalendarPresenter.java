/*
 * Backs a sign-in calendar. checkSignStatus fetches the current sign status, and sign sends a sign
 * request built from an empty map. querySignedDate fetches signed entries and turns their date
 * strings into Date objects for the view. The month argument is never sent; it is only passed
 * through to queryDatesSuc so the view knows which month the dates belong to. Each chain applies
 * the scheduler helper before handleResult.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.SignBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.presenter.contract.SignCalendarContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignCalendarPresenter extends RxPresenter<SignCalendarContract.View> implements SignCalendarContract.Presenter{
    private Context mContext;

    public SignCalendarPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void checkSignStatus() {
        // The map starts empty and the result of formatParams is what gets sent, so the request
        // carries only what that call produces.
        HashMap<String, String> hashMap = new HashMap<>();
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .checkSignStatus(FormatParamsUtil.formatParams(hashMap))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<SignBean>(mContext,true) {
                    @Override
                    public void onNext(SignBean s) {
                        // A null status is dropped without notifying the view.
                        if (s!=null) {
                            mView.checkStatusSuc(s);
                        }
                    }
                }));
    }

    @Override
    public void sign() {
        // sign adds no fields of its own, so the body is whatever formatPostParams builds from an
        // empty map.
        HashMap<String, String> hashMap = new HashMap<>();
        addSubscribe(HttpMethods.getInstance().getApiServer()
                        .sign(FormatParamsUtil.formatPostParams(hashMap))
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                         .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                             @Override
                             public void onNext(Integer integer) {
                                 // The Integer reply goes to the view unchanged.
                                 mView.signSuc(integer);
                             }
                         }));
    }

    @Override
    public void querySignedDate(final String month,Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .querySignedDates(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<SignBean>>(mContext,true) {
                    @Override
                    public void onNext(List<SignBean> signBeen) {
                        // An empty list produces no callback, so queryDatesSuc is called only when
                        // at least one signed entry came back.
                        if (signBeen.size()>0) {
                            // Each signDate string is parsed by TimeUtils.string2Date with this
                            // year-month-day pattern. A new formatter is made for each response.
                            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
                            List<Date> dates =new ArrayList<>();
                            // Dates are added in the order the server returned them, one Date per
                            // entry.
                            for (SignBean signBean : signBeen) {
                                dates.add(TimeUtils.string2Date(signBean.getSignDate(), simpleDateFormat));
                            }
                            mView.queryDatesSuc(month,dates);
                        }
                    }
                }));

    }
}
