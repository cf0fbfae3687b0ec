/*
 * Loads and updates the personal-centre institution lists for one screen through the shared API
 * server from HttpMethods. Each call runs the Rxutil scheduling and result-unwrapping transformers
 * and hands the payload to one mView method inside a ProgressSubscriber. The three reads (featured
 * list, aggregated/collected list, voice favourites) send the caller's map unchanged. The delete
 * and like calls first convert the map with FormatParamsUtil.formatPostParams. Every Disposable is
 * passed to addSubscribe, and the methods share nothing but mContext, so no call order is
 * required.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.VoiceMeCollectBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.MEInstitutionsMeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * 个人中心-机构咨询 presenter层
 */
public class MEInstitutionsMePresenter extends RxPresenter<MEInstitutionsMeContract.View> implements MEInstitutionsMeContract.Presenter {

    /**
     * Context handed to every ProgressSubscriber this presenter creates; the constructor sets it
     * once and nothing replaces it.
     */
    private Context mContext;

    /**
     * Only the context is injected here; the view used in the callbacks is reached through mView,
     * which comes from RxPresenter.
     */
    public MEInstitutionsMePresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取个人中心-机构发现-精选数据
     */
    @Override
    public void requestMEInstitutionsMeData(Map<String, String> map) {
        // The map goes to the API unchanged, and rxSchedulerHelper is applied before handleResult
        // here, the reverse of the order in the delete and like methods below.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEInstitutionsMeData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<MEInstitutionsMeBean>>(mContext) {
                    @Override
                    public void onNext(List<MEInstitutionsMeBean> list) {
                        // A null list is dropped silently, with no view call and no message, so
                        // the screen keeps whatever it showed before; an empty non-null list is
                        // still passed on.
                        if (list != null) {
                            mView.showMEInstitutionsMeData(list);
                        }
                    }
                });
        // subscribeWith has already started the request; registering the Disposable with
        // addSubscribe is the only record of it on the presenter, since the local variable goes
        // out of scope right after.
        addSubscribe(disposable);
    }

    /**
     * 获取个人中心-机构咨询-汇聚和收藏
     */
    @Override
    public void requestMEInstitutionsCollectData(Map<String, String> map) {
        // This uses the same pipeline as the featured request, but calls the
        // aggregated-and-collected endpoint and delivers through showMEInstitutionsCollectData.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEInstitutionsCollectData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<MEInstitutionsMeBean>>(mContext) {
                    @Override
                    public void onNext(List<MEInstitutionsMeBean> list) {
                        // As above, null is ignored without feedback, while an empty list still
                        // reaches the view.
                        if (list != null) {
                            mView.showMEInstitutionsCollectData(list);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 删除汇聚和收藏信息
     */
    @Override
    public void requestMessageDel(Map<String, String> map) {
        // Unlike the reads, the map is first converted by formatPostParams. An explicit observeOn
        // follows the transformers, so onNext runs on the Android main thread, where the view is
        // touched.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMessageDel(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only nullness is checked, not the value: a reply of false still triggers
                        // showDelRefresh(1), while null leads to the parse-error toast.
                        if (aBoolean != null) {
                            mView.showDelRefresh(1);
                        } else {
                            ToastUtil.showLong("参数解析错误");
                        }
                    }

                    // This override only defers to ProgressSubscriber's own onError, so the view
                    // gets no callback when the delete fails.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 对汇聚信息的点赞和取消点赞操作
     */
    @Override
    public void requestMessageDzAndSc(Map<String, String> map) {
        // This follows the same post-style pipeline as the delete call, but the server answers
        // with an Integer that is forwarded unchanged.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMessageDzAndSc(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        // Any non-null Integer, including 0 or a negative value, goes to
                        // showDzRefresh as is; only null shows the parse-error toast.
                        if (integer != null) {
                            mView.showDzRefresh(integer);
                        } else {
                            ToastUtil.showLong("参数解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 机构咨询 - 语音收藏（听机构）
     */
    @Override
    public void requestMEVoiceCollectData(Map<String, String> map) {
        // Voice favourites use their own bean type, VoiceMeCollectBean, but otherwise follow the
        // same read pipeline as the first two methods, with the map sent unchanged.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEVoiceCollectData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<VoiceMeCollectBean>>(mContext) {
                    @Override
                    public void onNext(List<VoiceMeCollectBean> list) {
                        // Null results are skipped with no view call or message.
                        if (list != null) {
                            mView.showMEVoiceCollectData(list);
                        }
                    }
                });
        addSubscribe(disposable);
    }
}
