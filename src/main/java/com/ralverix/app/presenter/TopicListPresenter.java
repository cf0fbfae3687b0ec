/*
 * Requests the pushed hot items and passes a non-empty list to the attached view. A single call
 * builds the parameter map and sends it through the shared API server and the Rxutil transformers.
 * The outcome is reported through a ProgressSubscriber on the stored context.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.TopicListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListPresenter extends RxPresenter<TopicListContract.View> implements TopicListContract.Presenter {

    private Context mContext;

    public TopicListPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void requestHotData() {
        Map<String, String> param = new HashMap<>();
        // isPush is fixed to "1", and the map is built fresh on each call, so no parameters carry
        // over between requests.
        param.put("isPush","1");
        FormatParamsUtil.formatParams(param);
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestHotData(param)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<HotBean>>(mContext) {
                    @Override
                    public void onNext(List<HotBean> hotBeanList) {
                        // Null and empty lists are both dropped; for example, a response with zero
                        // items makes no view call at all.
                        if (hotBeanList != null && hotBeanList.size() > 0) {
                            mView.showHotData(hotBeanList);
                        }
                    }
                }));
    }
}
