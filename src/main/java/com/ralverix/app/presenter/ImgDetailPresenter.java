/*
 * Drives an image detail screen: the detail itself, its comments, and the user's like, collection
 * and subscribe actions. Every method builds one request on the shared API server, composes
 * Rxutil.handleResult and rxSchedulerHelper, and subscribes a ProgressSubscriber that reports to
 * mView. Each subscription then goes to addSubscribe. Index and flag arguments are not sent to the
 * server; they are captured and passed back so the matching view callback can find the affected
 * comment or control. A newly posted comment is completed on the client from the user fields that
 * LoginPresenter saves in SpUtil at login.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.ImgDetailBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.contract.ImgDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import okhttp3.RequestBody;

public class ImgDetailPresenter extends RxPresenter<ImgDetailContract.View> implements ImgDetailContract.Presenter {
    /**
     * Context handed to every ProgressSubscriber this presenter creates.
     */
    private Context mContext;

    public ImgDetailPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestDetailData(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestImgDetailData(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<ImgDetailBean>handleResult())
                .subscribeWith(new ProgressSubscriber<ImgDetailBean>(mContext) {
                    @Override
                    public void onNext(ImgDetailBean detailBean) {
                        // A null detail leaves the view untouched.
                        if (detailBean != null) {
                            mView.showDetail(detailBean);
                        }
                    }
                })
        );
    }

    @Override
    public void topCommend(Map<String, String> params) {
        // The params are converted by FormatParamsUtil.formatPostParams before the call, whereas
        // requestDetailData sends its map as given.
        addSubscribe(HttpMethods.getInstance().getApiServer().topCommend(
                FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<String>handleResult())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String s) {
                        // The view refreshes only when the server answers exactly the string
                        // "true". TextUtils.equals returns false for null, so any other answer,
                        // null included, is ignored.
                        if (TextUtils.equals(s, "true")) {
                            mView.showRefresh();
                        }
                    }
                })
        );
    }

    /**
     * The server returns a CommentsBean for the new comment, which is then filled in here before
     * the view sees it. mainPosition and subPosition are passed back to commendSuccess unchanged.
     */
    @Override
    public void updateCommend(RequestBody requestBody, final int mainPosition, final int subPosition, final String content, final String username) {
        addSubscribe(HttpMethods.getInstance().getApiServer().updateCommend(requestBody)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<CommentsBean>handleResult())
                .subscribeWith(new ProgressSubscriber<CommentsBean>(mContext) {
                    @Override
                    public void onNext(CommentsBean bean) {
                        if (bean != null) {
                            bean.setContent(content);
                            // avatar, userId and username are the values
                            // LoginPresenter.handUserInfoInPre3 writes to SpUtil, so they depend
                            // on a completed login.
                            bean.setUserAvatar(SpUtil.getString("avatar"));
                            bean.setUserId(SpUtil.getString("userId"));
                            bean.setUserName(SpUtil.getString("username"));
                            // The caller's username argument becomes the reply target, not the
                            // author; the author fields above come from SpUtil.
                            bean.setToUserName(username);
                            // The time comes from the device clock in its default time zone, not
                            // from the server. A new SimpleDateFormat per call keeps that
                            // non-thread-safe class from being shared.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String time = sdf.format(new Date(System.currentTimeMillis()));
                            bean.setCreateTime(time);
                            mView.commendSuccess(bean, mainPosition, subPosition);
                        }
                    }
                }));
    }

    @Override
    public void deleteCommend(RequestBody requestBody, final int mainPosition, final int subPosition) {
        addSubscribe(HttpMethods.getInstance().getApiServer().deleteCommend(requestBody)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Integer>handleResult())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        // The server's Integer is passed on unchanged together with both
                        // positions.
                        mView.deleteCommendSuccess(integer, mainPosition, subPosition);
                    }
                }));
    }

    /**
     * Uses the same likeOrDisLike endpoint as HotTitlePresenter. n, flag and like are not read
     * here but are passed back with the server's Integer so the view can tell which action was
     * answered.
     */
    @Override
    public void likeOrCollection(RequestBody requestBody, final int n, final String flag, final boolean like) {
        addSubscribe(HttpMethods.getInstance().getApiServer().likeOrDisLike(requestBody)
                .compose(Rxutil.<Integer>handleResult())
                .compose(Rxutil.<Integer>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        mView.likeOrCollectionSuc(integer, n, flag, like);
                    }
                }));
    }

    @Override
    public void subscribe(RequestBody requestBody, final String flag) {
        addSubscribe(HttpMethods.getInstance().getApiServer().subscribe(requestBody)
                .compose(Rxutil.<Boolean>handleResult())
                .compose(Rxutil.<Boolean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // flag is echoed with the server's Boolean so the view can match the
                        // answer to the call that made it.
                        mView.subscribeSuc(aBoolean, flag);
                    }
                }));
    }

    @Override
    public void requestMoreComments(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().loadMoreComments(map)
                .compose(Rxutil.<ArrayList<CommentsBean>>handleResult())
                .compose(Rxutil.<ArrayList<CommentsBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ArrayList<CommentsBean>>(mContext, true) {
                    @Override
                    public void onNext(ArrayList<CommentsBean> commentsBeans) {
                        // The list goes to the view exactly as received, whether empty or not.
                        mView.updateComments(commentsBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, loadMoreFail tells the view that this
                        // page of comments did not load.
                        super.onError(e);
                        mView.loadMoreFail();
                    }
                }));
    }

}
