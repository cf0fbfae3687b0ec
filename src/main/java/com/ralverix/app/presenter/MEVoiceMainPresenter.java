/*
 * Loads data for an institution voice screen: the recommendation home page, both rows of a ranking
 * board, a discovery block and its horizontal feature list. It also toggles likes. Each method
 * calls the shared API server and applies Rxutil.handleResult and then rxSchedulerHelper. It
 * observes on the Android main thread and passes the payload to one mView method inside a
 * ProgressSubscriber. The home page, second-row and feature-list calls send the caller's map
 * unchanged, the first-row and discovery calls take no arguments, and the like call converts its
 * map with FormatParamsUtil.formatPostParams. Only the like toggle checks for null or overrides
 * onError. Every Disposable goes to addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.MEVoiceFinallyBean;
import com.ralverix.app.bean.MEVoiceFinalsBean;
import com.ralverix.app.bean.MEVoiceMainBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.MEVoiceMainContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * 个人中心-机构咨询 presenter层
 */
public class MEVoiceMainPresenter extends RxPresenter<MEVoiceMainContract.View> implements MEVoiceMainContract.Presenter {

    /**
     * Context given to every ProgressSubscriber built here; the constructor sets it once.
     */
    private Context mContext;

    /**
     * Only the context is injected; callbacks reach the view through the inherited mView.
     */
    public MEVoiceMainPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 机构咨询 - 推荐首页数据
     */
    @Override
    public void requestMEVoiceMainData(Map<String, String> map) {
        // The map is sent as given, and the whole MEVoiceMainBean goes to the view in one
        // callback. There is no onError override, so failures stay with ProgressSubscriber.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEVoiceMainData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<MEVoiceMainBean>(mContext, true) {
                    @Override
                    public void onNext(MEVoiceMainBean meVoiceMainBean) {
                        mView.showMEVoiceMainData(meVoiceMainBean);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取排行榜第一排数据
     */
    @Override
    public void requestMEVoiceFinalsData() {
        // First ranking row: no request parameters, and the result is a single MEVoiceFinalsBean.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEVoiceFinalsData()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<MEVoiceFinalsBean>(mContext) {
                    @Override
                    public void onNext(MEVoiceFinalsBean meVoiceFinalsBean) {
                        mView.showMEVoiceFinalsData(meVoiceFinalsBean);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取排行榜第二排数据
     */
    @Override
    public void requestMEVoiceFinalsItemData(Map<String, String> map) {
        // The second row returns a list of MEVoiceFinalsBean.ArticleList, a type nested in the
        // bean the first-row request returns.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEVoiceFinalsItemData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<MEVoiceFinalsBean.ArticleList>>(mContext, true) {
                    @Override
                    public void onNext(List<MEVoiceFinalsBean.ArticleList> list) {
                        // The list is passed on unchecked, whether or not it is empty.
                        mView.showMEVoiceFinalsItemData(list);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 机构咨询 - 机构发现数据
     */
    @Override
    public void requestMEVoiceFinallyData() {
        // Discovery block: no parameters, delivered as one MEVoiceFinallyBean.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEVoiceFinallyData()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<MEVoiceFinallyBean>(mContext) {
                    @Override
                    public void onNext(MEVoiceFinallyBean meVoiceFinallyBean) {
                        // No null check is made, matching the other reads in this class.
                        mView.showMEVoiceFinallyData(meVoiceFinallyBean);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 机构咨询 - 机构发现特色水平滚动列表数据
     */
    @Override
    public void requestMEVoiceFinallyItemData(Map<String, String> map) {
        // The feature list takes a map and yields MEInstitutionsMeBean items, the same type the
        // institution presenters use for their lists.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEVoiceFinallyItemData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<MEInstitutionsMeBean>>(mContext, true) {
                    @Override
                    public void onNext(List<MEInstitutionsMeBean> list) {
                        // This list also goes straight to the view without any size or null check.
                        mView.showMEVoiceFinallyItemData(list);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 对汇聚信息的点赞和取消点赞操作
     */
    @Override
    public void requestMessageDzAndSc(Map<String, String> map) {
        // The map is converted by formatPostParams before posting, as in the other presenters'
        // like methods.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMessageDzAndSc(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        // Any non-null Integer, zero included, goes to showDzRefresh; null shows
                        // the parse-error toast.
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
        // The request started inside subscribeWith, so registration with addSubscribe comes after
        // it is already running.
        addSubscribe(disposable);
    }
}
