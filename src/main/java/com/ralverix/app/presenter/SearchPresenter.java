/*
 * Loads the hot-search list for the search screen. requestHotData builds its own query with
 * isSearch set to "1" and passes it through FormatParamsUtil.formatParams. It then forwards a
 * non-empty result to the view on the main thread.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.SearchContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter{
    private Context mContext;
    public SearchPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestHotData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("isSearch", "1");
        // The return value is ignored, so only changes formatParams makes to this same map reach
        // the request.
        FormatParamsUtil.formatParams(hashMap);
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestHotData(hashMap)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<HotBean>>(mContext) {
                    @Override
                    public void onNext(List<HotBean> hotBeen) {
                        // Null and empty results both leave the view untouched, so the view gets
                        // no signal that the hot list is empty.
                        if (hotBeen!=null&&hotBeen.size()>0){
                            mView.showHotData(hotBeen);
                        }
                    }
                }));
    }
}
