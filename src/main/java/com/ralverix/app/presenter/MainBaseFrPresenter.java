/*
 * Supplies a main-page fragment's view with waterfall feeds, advertisements, hot items, page
 * widgets and a meeting banner, and sends like toggles, all through the shared API server. Each
 * request runs Rxutil.handleResult then rxSchedulerHelper before a ProgressSubscriber forwards the
 * result to mView. The two feed methods skip the explicit observeOn that the others add. The int
 * type given to the feed methods is captured and passed back with the list or the error, and
 * likeOrDisLike does the same with the item position. The three parameterless requests build their
 * own map, run FormatParamsUtil.formatParams on it and send it. Each Disposable goes to
 * addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.bean.MainPageWeigetBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.MainBaseFrContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The presenter keeps only the context between calls; every result goes straight to
 * MainBaseFrContract.View.
 */
public class MainBaseFrPresenter extends RxPresenter<MainBaseFrContract.View> implements MainBaseFrContract.Presenter {

    /**
     * Context for each ProgressSubscriber; the constructor sets it once.
     */
    private Context mContext;

    /**
     * The view is reached through the inherited mView, not passed in here.
     */
    public MainBaseFrPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 请求数据
     *
     * @param type   请求类型，回传给界面
     * @param params 参数
     */
    @Override
    public void requestData(final int type, Map<String, String> params) {
        // type is captured by the subscriber and echoed back unchanged. For example, a call with
        // type 2 ends in showList(list, 2) on success or showErrorView(2) on a null list or an
        // error.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .getWaterFallData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<List<EventBean>>(mContext, true) {
                    @Override
                    public void onNext(List<EventBean> eventBeans) {
                        // A null list counts as a failure for that type rather than being ignored,
                        // unlike the hot, widget and meeting requests below.
                        if (eventBeans != null) {
                            mView.showList(eventBeans, type);
                        } else {
                            mView.showErrorView(type);
                        }
                    }

                    // The view is told about the error before ProgressSubscriber's own onError
                    // runs, so its error state for this type is set first.
                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorView(type);
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Public-feed counterpart of requestData. Both share showList and showErrorView, so only type
     * tells their results apart.
     */
    @Override
    public void requestPublicData(final int type, Map<String, String> params) {
        // The flow is the same as requestData's, including the missing explicit observeOn, but it
        // calls getWaterFallPublic.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .getWaterFallPublic(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<List<EventBean>>(mContext, true) {
                    @Override
                    public void onNext(List<EventBean> eventBeans) {
                        if (eventBeans != null) {
                            mView.showList(eventBeans, type);
                        } else {
                            mView.showErrorView(type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in requestData, the error reaches the view before the superclass
                        // handling.
                        mView.showErrorView(type);
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 点赞或取消点赞
     */
    @Override
    public void likeOrDisLike(RequestBody params, final int position) {
        // params is already a RequestBody, so no FormatParamsUtil step is applied here; the caller
        // must build it.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .likeOrDisLike(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        // The position captured at call time is returned with the server's
                        // Integer. There is no null check or onError override, so a failure never
                        // reaches refreshItem.
                        mView.refreshItem(position, integer);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * V-课获取广告图片
     */
    @Override
    public void requestAdvertisements(Map<String, String> map) {
        // Adverts use the caller's map, and requestFNMeetingData reuses the same requestVClassAD
        // endpoint with a fixed position.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestVClassAD(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<Advertisement>>(mContext, true) {
                    @Override
                    public void onNext(List<Advertisement> advertisements) {
                        // Null and an empty list both lead to showEmptyPage; only a non-empty list
                        // is shown. For example, size 0 gives the empty page and size 3 gives
                        // showAdvertisements.
                        if (advertisements == null || advertisements.size() <= 0) {
                            mView.showEmptyPage();
                        } else {
                            mView.showAdvertisements(advertisements);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Takes no arguments because it builds its own request map with a fixed search flag.
     */
    @Override
    public void requestHotData() {
        Map<String, String> map = new HashMap<>();
        // isSearch is always "1"; callers cannot change it.
        map.put("isSearch", "1");
        // Nothing from this call is assigned, so only changes it makes to this same map instance
        // reach the request.
        FormatParamsUtil.formatParams(map);
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestHotData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<HotBean>>(mContext, true) {
                    @Override
                    public void onNext(List<HotBean> advertisements) {
                        // Null or empty results are dropped with no view call, unlike
                        // requestAdvertisements, which shows an empty page.
                        if (advertisements != null && advertisements.size() > 0) {
                            mView.showHotData(advertisements);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Builds its own map, so it needs no arguments.
     */
    @Override
    public void requestMainPageWeigetData() {
        Map<String, String> map = new HashMap<>();
        // The widget position is fixed at "101".
        map.put("position", "101");
        // As in requestHotData, the formatted map is this same instance.
        FormatParamsUtil.formatParams(map);
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMainPageWeigetInfo(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<MainPageWeigetBean>>(mContext, true) {
                    @Override
                    public void onNext(List<MainPageWeigetBean> advertisements) {
                        // An empty or null widget list leaves the view untouched.
                        if (advertisements != null && advertisements.size() > 0) {
                            mView.showMainPageWeigetData(advertisements);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Builds its own advert request for the meeting banner.
     */
    @Override
    public void requestFNMeetingData() {
        Map<String, String> map = new HashMap<>();
        // Position "102" is sent to the same advert endpoint as requestAdvertisements, but the
        // list goes to showMainFNMeetingData instead.
        map.put("position", "102");
        FormatParamsUtil.formatParams(map);
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestVClassAD(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<Advertisement>>(mContext, true) {
                    @Override
                    public void onNext(List<Advertisement> advertisements) {
                        // When the list is empty or null, nothing is shown and no empty page is
                        // requested, unlike requestAdvertisements.
                        if (advertisements != null && advertisements.size() > 0) {
                            mView.showMainFNMeetingData(advertisements);
                        }
                    }
                });
        addSubscribe(disposable);
    }
}
