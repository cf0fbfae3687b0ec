/*
 * Loads the data for the YiDu screens and passes each result to the matching YiDuContract view
 * method. Every method builds one ApiServer call through HttpMethods, applies Rxutil.handleResult
 * and rxSchedulerHelper, observes on the main thread, and registers its subscriber with
 * RxPresenter.addSubscribe. The calls share no state besides mContext and mView, and they can be
 * made in any order. Only the comment delete reports a failure to the view; the other methods
 * leave errors to ProgressSubscriber.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.bean.YiDuMainBean;
import com.ralverix.app.bean.YiDuNumBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.YiDuContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class YiduPresenter extends RxPresenter<YiDuContract.View> implements YiDuContract.Presenter {
    /**
     * Context passed to each ProgressSubscriber created here.
     */
    private Context mContext;

    public YiduPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requestYiDuMainData() {
        // The main page request takes no parameters, and the bean goes to the view as received.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestYiDuMainData()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<YiDuMainBean>(mContext, true) {
                    @Override
                    public void onNext(YiDuMainBean yiDuMainBean) {
                        mView.showYiDuMainData(yiDuMainBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to ProgressSubscriber, so the view gets no callback when
                        // this request fails. The same holds for the other read requests below.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requestYiDuNumData() {
        // The number data arrives as a list and is passed on unchanged.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestYiDuNumData()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<YiDuNumBean>>(mContext, true) {
                    @Override
                    public void onNext(List<YiDuNumBean> yiDuMainBeans) {
                        mView.showYiDuNumData(yiDuMainBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requestYiDuCommentData(Map<String, String> params) {
        // Sends the caller's query map unchanged, and the comment list goes to
        // showYiDuCommentData.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestYiDuCommentData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<YiDuCommentBean>>(mContext, true) {
                    @Override
                    public void onNext(List<YiDuCommentBean> yiDuMainBeans) {
                        mView.showYiDuCommentData(yiDuMainBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requestYiDuCollectData(Map<String, String> params) {
        // Collected articles come back as YiDuMainBean.ArticleList items, the same nested type
        // that the main page bean uses.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestYiDuCollectData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<YiDuMainBean.ArticleList>>(mContext, true) {
                    @Override
                    public void onNext(List<YiDuMainBean.ArticleList> articleList) {
                        mView.showYiDuCollectData(articleList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requestYiDuMouthCommentData(Map<String, String> params) {
        // Results go to showYiDuCommentData, the same view method requestYiDuCommentData uses. The
        // callback alone therefore does not tell the view which of the two lists it received.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestYiDuMouthCommentData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<YiDuCommentBean>>(mContext, true) {
                    @Override
                    public void onNext(List<YiDuCommentBean> yiDuCommentBeans) {
                        mView.showYiDuCommentData(yiDuCommentBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requestYiDuCommentDelData(Map<String, String> params) {
        // FormatParamsUtil.formatPostParams turns the delete parameters into a post body, unlike
        // the query-map calls above.
        addSubscribe(HttpMethods.getInstance().getApiServer().meArticleDeleteComment(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean success) {
                        // On success the view gets the server's Boolean with an empty message.
                        mView.showYiDuCommentDel(success, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After ProgressSubscriber's own handling, the view gets false and the
                        // exception message, which may be null.
                        super.onError(e);
                        mView.showYiDuCommentDel(false, e.getMessage());
                    }
                }));
    }
}
