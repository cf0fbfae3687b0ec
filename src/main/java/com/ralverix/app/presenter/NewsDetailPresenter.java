/*
 * Fetches a single news item's details by its message id and gives a non-null result to the view.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.NewsListBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.NewsDetailContract;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailPresenter extends RxPresenter<NewsDetailContract.View> implements NewsDetailContract.Presenter {
    private Context context;

    public NewsDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void requestNewsDetail(String source) {
        // The caller's source becomes the msgId parameter. For example, "123" gives {msgId=123}
        // before FormatParamsUtil formats it.
        Map<String, String> map = new HashMap<>();
        map.put("msgId", source);
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestNewsDetailInfo(FormatParamsUtil.formatParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<NewsListBean>(context) {
                    @Override
                    public void onNext(NewsListBean listBean) {
                        // The base onNext runs before the null check, so it sees null results too.
                        super.onNext(listBean);
                        if (listBean != null) {
                            mView.checkNewsDetailsuc(listBean);
                        }
                    }
                }));
    }
}
