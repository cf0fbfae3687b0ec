/*
 * Fetches the data for an institution-discovery screen (a main title block, ranking numbers,
 * header tabs and a square list) and sends like toggles through the shared API server. Every
 * method builds the same chain: the API call, Rxutil.handleResult, then rxSchedulerHelper, then an
 * explicit switch to the Android main thread. The chain ends in a ProgressSubscriber whose onNext
 * calls one matching mView method. Only the like call converts its parameters with
 * FormatParamsUtil.formatPostParams. The other requests send the caller's map unchanged or take no
 * arguments. Each Disposable is passed to addSubscribe, and no method depends on another having
 * run first.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.MEInsMainBean;
import com.ralverix.app.bean.MEInsNumberBean;
import com.ralverix.app.bean.MEInsTabBean;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.MEInstitutionsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * 个人中心-机构咨询 presenter层
 */
public class MEInstitutionsPresenter extends RxPresenter<MEInstitutionsContract.View> implements MEInstitutionsContract.Presenter {

    /**
     * Context given to each ProgressSubscriber; the constructor sets it once.
     */
    private Context mContext;

    /**
     * The view is not passed in here; callbacks reach it through the inherited mView.
     */
    public MEInstitutionsPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取个人中心-机构发现-英文标题滚动数据
     */
    @Override
    public void requestMEInstitutionsMainData() {
        // No parameters are sent. This request and the square request build ProgressSubscriber
        // with the extra true argument, while the number, tab and like requests use the
        // one-argument form.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEInstitutionsMainData()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<MEInsMainBean>(mContext, true) {
                    @Override
                    public void onNext(MEInsMainBean meInsMainBean) {
                        // The bean goes to the view with no null check, unlike the personal-centre
                        // presenter, which guards its lists.
                        mView.showMEInstitutionsMainData(meInsMainBean);
                    }

                    // Overriding onError only calls the superclass, so failures get
                    // ProgressSubscriber's handling and the view is not told.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取个人中心-机构发现-精选排名序号数据
     */
    @Override
    public void requestMEInstitutionsNumberData() {
        // This request is also parameterless, and the whole ranking-number list is delivered in
        // one showMEInstitutionsNumberData call.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEInstitutionsNumberData()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<MEInsNumberBean>>(mContext) {
                    @Override
                    public void onNext(List<MEInsNumberBean> list) {
                        mView.showMEInstitutionsNumberData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取个人中心-机构发现-头部Tab切换数据
     */
    @Override
    public void requestMEInstitutionsTabData(Map<String, String> map) {
        // The tab request forwards the caller's map as is, with no FormatParamsUtil step, so every
        // parameter the endpoint needs must already be in it.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEInstitutionsTabData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<MEInsTabBean>>(mContext) {
                    @Override
                    public void onNext(List<MEInsTabBean> list) {
                        // The list, empty or not, is handed over without checks.
                        mView.showMEInstitutionsTabData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取个人中心-机构发现-广场数据
     */
    @Override
    public void requestMEInstitutionsSquareData(Map<String, String> map) {
        // Square data arrives as MEInstitutionsMeBean items, the same type the personal-centre
        // presenter's lists use.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEInstitutionsSquareData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<MEInstitutionsMeBean>>(mContext, true) {
                    @Override
                    public void onNext(List<MEInstitutionsMeBean> list) {
                        // As with the tabs, no null or size check is made before calling the view.
                        mView.showMEInstitutionsSquareData(list);
                    }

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
        // The like toggle sends its map through formatPostParams and reports the server's Integer
        // back, in the same code as the like methods of MEInstitutionsMePresenter and
        // MEVoiceMainPresenter.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMessageDzAndSc(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        // Any non-null Integer is passed on, so a result of 0 still refreshes;
                        // null shows the parse-error toast instead.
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
        // subscribeWith has already subscribed, so the request is in flight before it is
        // registered here with addSubscribe.
        addSubscribe(disposable);
    }
}
