/*
 * Serves a resource detail screen. requestDetailData loads one resource, and requestMoreData loads
 * a list from the same initMainSourceData endpoint the source content presenter uses.
 * requestInfoOfMine loads an EdUserBean for a given row, and unLockContent posts an unlock request
 * for a row. The position arguments are never sent; they are captured and returned with each
 * result. Every chain applies the scheduler helper before handleResult except requestMoreData,
 * which uses the reverse order.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.SourceDetailBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.SourceDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SourceDetailPresenter extends RxPresenter<SourceDetailContract.View> implements SourceDetailContract.Presenter {
    private Context mContext;
    public SourceDetailPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestDetailData(String resId) {
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty covers both null and "", so either case leaves resourceId out of the
        // request instead of sending an empty value.
        if (!TextUtils.isEmpty(resId)) {
            params.put("resourceId", resId);
        }
        // The return value is ignored, so only changes formatParams makes to this map reach the
        // request.
        FormatParamsUtil.formatParams(params);
        addSubscribe(HttpMethods.getInstance()
        .getApiServer()
        .requestSourceDetailData(params)
        .compose(Rxutil.rxSchedulerHelper())
        .compose(Rxutil.handleResult())
        .subscribeWith(new ProgressSubscriber<SourceDetailBean>(mContext) {
            @Override
            public void onNext(SourceDetailBean sourceDetailBean) {
                // A null detail is dropped and the view is not called.
                if (sourceDetailBean!=null) {
                    mView.showDetailData(sourceDetailBean);
                }
            }
        }));
    }

    @Override
    public void requestMoreData(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .initMainSourceData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<List<SourceDetailBean>>(mContext) {
                    @Override
                    public void onNext(List<SourceDetailBean> sourceDetailBeen) {
                        mView.showMoreData(sourceDetailBeen);
                    }
                }));
    }

    @Override
    public void requestInfoOfMine(final int position) {
        HashMap<String, String> params = new HashMap<>();
        // The request starts from an empty map, so it carries only what formatParams puts into it,
        // and the return value is not used.
        FormatParamsUtil.formatParams(params);
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestInfoOfMine(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<EdUserBean>(mContext) {
                    @Override
                    public void onNext(EdUserBean edUserBean) {
                        if (edUserBean!=null) {
                            // position plays no part in the request. It travels with the user info
                            // back to the view.
                            mView.showInfo(edUserBean,position);
                        }
                    }
                }));
    }

    @Override
    public void unLockContent(RequestBody body, final int position) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestUnlockContent(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean b) {
                        // Only a true reply calls unlockSuc for the row. A false reply ends here
                        // without notifying the view.
                        if (b) {
                            mView.unlockSuc(position);
                        }
                    }
                }));
    }
}
