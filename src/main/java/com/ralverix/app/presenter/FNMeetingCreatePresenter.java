/*
 * Supports creating and editing an FN meeting. It fetches a list of image-resource strings,
 * submits a new meeting, and submits edits. Each call goes through the shared API server,
 * handleResult, rxSchedulerHelper and main-thread delivery to a ProgressSubscriber built with
 * true. Create and edit pass their maps through formatPostParams, while the image request sends no
 * parameters. Only create returns data to the view.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.FNMeetingCreateFinishBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.FNMeetingCreateContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FNMeetingCreatePresenter extends RxPresenter<FNMeetingCreateContract.View> implements FNMeetingCreateContract.Presenter {
    private Context mContext;

    public FNMeetingCreatePresenter(Context context){
        this.mContext = context;
    }

    /**
     * 获取图片资源
     */
    @Override
    public void requsetFNImgResData() {
        // Takes no parameters. The unwrapped list of strings is passed to the view as is,
        // including when it is empty.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNImgResInfo()
                .compose(Rxutil.<List<String>>handleResult())
                .compose(Rxutil.<List<String>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<String>>(mContext,true) {
                    @Override
                    public void onNext(List<String> resp) {
                        mView.showFNImgResData(resp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * 新建
     */
    @Override
    public void requsetFNCreateData(Map<String, String> postMap) {
        // The create map is formatted with formatPostParams first. The server's
        // FNMeetingCreateFinishBean is handed over unchanged.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNCreateInfo(FormatParamsUtil.formatPostParams(postMap))
                .compose(Rxutil.<FNMeetingCreateFinishBean>handleResult())
                .compose(Rxutil.<FNMeetingCreateFinishBean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<FNMeetingCreateFinishBean>(mContext,true) {
                    @Override
                    public void onNext(FNMeetingCreateFinishBean resp) {
                        // mView is called without a null check, unlike the Enterprise presenters.
                        mView.showFNCreateData(resp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * 编辑
     */
    @Override
    public void requsetFNUpData(Map<String, String> postMap) {
        // The edit request also formats its map, but its response is typed Object and not
        // inspected.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNUpdataInfo(FormatParamsUtil.formatPostParams(postMap))
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext,true) {
                    @Override
                    public void onNext(Object resp) {
                        // Success carries no data; the view is only told that the edit completed.
                        mView.showFNUpData();
                    }

                    // Delegates to ProgressSubscriber, like the other onError overrides in this
                    // class.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }
}
