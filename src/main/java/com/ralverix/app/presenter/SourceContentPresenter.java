/*
 * Loads a source content screen. requestSubTitleData fetches subtitle entries and
 * requestMainSourceData fetches the main list, both through the HttpMethods service with
 * handleResult applied before the scheduler helper. Both use DefaultSubscriber instead of
 * ProgressSubscriber, with an empty onComplete override. Only the main list request reports
 * failures to the view, tagged with loadType.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.SourceDetailBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.SourceContentContract;

import java.util.List;
import java.util.Map;

public class SourceContentPresenter extends RxPresenter<SourceContentContract.View> implements SourceContentContract.Presenter{
    private Context mContext;
    public SourceContentPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestSubTitleData(Map<String, String> params) {
        // Subtitle data goes straight to showSubTitle. onError is not overridden here, so failures
        // get only DefaultSubscriber's own handling.
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .initSubTitleData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<BaseBean>>(mContext) {
                    @Override
                    public void onNext(List<BaseBean> baseBeen) {
                        mView.showSubTitle(baseBeen);
                    }

                    // Completion triggers nothing, so the view learns of results only through
                    // onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void requestMainSourceData(final int loadType, Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .initMainSourceData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<SourceDetailBean>>(mContext) {
                    @Override
                    public void onNext(List<SourceDetailBean> sourceDetailBeen) {
                        mView.showList(sourceDetailBeen,loadType);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the base handler runs, the view is put into the error state for
                        // the same loadType.
                        mView.showErrorView(loadType);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
