/*
 * Drives a keyword search feed and its like/unlike action. requestData fetches events through the
 * HttpMethods singleton's ApiServer and hands the view either the list or an error state, both
 * tagged with the caller's loadtype. likeOrDisLike posts a body the caller has already built and
 * reports the returned integer together with the row position. Both chains apply handleResult
 * before the scheduler helper, then observeOn the Android main thread so the view calls run on the
 * UI thread.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.SearchKeyWordContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SearchKeyWordPresenter extends RxPresenter<SearchKeyWordContract.View> implements SearchKeyWordContract.Presenter{
    private Context mContext;

    public SearchKeyWordPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(final int loadtype, Map<String, String> hashMap) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .getWaterFallData(hashMap)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<EventBean>>(mContext,true) {
                    @Override
                    public void onNext(List<EventBean> baseBeens) {
                        // A null payload is treated as a failure: a short toast is shown and the
                        // error view is set for the same loadtype. A non-null empty list still
                        // goes to showList.
                        if (baseBeens!=null) {
                            mView.showList(baseBeens,loadtype);
                        }else {
                            ToastUtil.showShort("当前没有数据");
                            mView.showErrorView(loadtype);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // ProgressSubscriber's own error handling runs first, then the view
                        // switches to its error state for this loadtype.
                        super.onError(t);
                        mView.showErrorView(loadtype);
                    }
                }));
    }

    @Override
    public void likeOrDisLike(RequestBody body, final int position) {
        addSubscribe(HttpMethods.getInstance().getApiServer().likeOrDisLike(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        // The server's integer is forwarded unchanged with the position, and the
                        // view decides what it means.
                        mView.refreshItem(position,integer);
                    }
                }));
    }
}
