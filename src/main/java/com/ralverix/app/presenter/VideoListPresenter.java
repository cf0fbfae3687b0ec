/*
 * Serves the video detail screen. Each method sends one ApiServer request obtained from
 * HttpMethods, runs it through Rxutil's scheduler and result helpers, and passes the subscriber to
 * RxPresenter.addSubscribe. A ProgressSubscriber built with the stored Context receives the result
 * and forwards it to mView, the VideoListContract view. The calls share no state besides mContext
 * and mView, and they can be made in any order. Positions, flags and messages passed in are not
 * sent to the server; they are handed back unchanged in the view callback. updateCommend also
 * fills in the returned comment with values SpUtil holds for the signed-in user.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.ArticleBean;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.ImgDetailBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.contract.VideoListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import okhttp3.RequestBody;

public class VideoListPresenter extends RxPresenter<VideoListContract.View> implements VideoListContract.Presenter {
    /**
     * Context handed to every ProgressSubscriber this presenter creates, and held for the
     * presenter's lifetime.
     */
    private Context mContext;

    public VideoListPresenter(Context context) {
        this.mContext = context;
    }


    @Override
    public void requestDetailData(Map<String, String> params) {
        // Sends the caller's query map unchanged. The view is updated only when a bean arrives, so
        // a null result shows nothing.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestImgDetailData(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<ImgDetailBean>(mContext) {
                    @Override
                    public void onNext(ImgDetailBean imgDetailBean) {
                        if (imgDetailBean != null)
                            mView.showDetail(imgDetailBean);
                    }

                }));
    }

    @Override
    public void loadMoreData(Map<String, String> params) {
        // Uses the same query-map style as requestDetailData, but passes the result to loadNext
        // without a null check. Like requestMoreComments, it uses the two-argument
        // ProgressSubscriber with true.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestNextVideoData(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<ImgDetailBean>(mContext, true) {
                    @Override
                    public void onNext(ImgDetailBean onDemandCatalogVlook) {
                        mView.loadNext(onDemandCatalogVlook);
                    }
                }));
    }

    @Override
    public void topCommend(Map<String, String> params) {
        // Unlike the query-map calls above, FormatParamsUtil.formatPostParams first turns the
        // params into a post body.
        addSubscribe(HttpMethods.getInstance().getApiServer().topCommend(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String s) {
                        // Only the exact string "true" triggers a refresh. TextUtils.equals gives
                        // false for null, and any other reply, such as "false" or "TRUE", is
                        // dropped silently.
                        if (TextUtils.equals(s, "true")) {
                            mView.showRefresh();
                        }
                    }
                }));
    }

    @Override
    public void subscribe(RequestBody bean, String msg, int position) {
        // The caller builds the request body. msg and position are not sent; they are returned to
        // subscribeSuc together with the server's Boolean. This chain applies handleResult before
        // the scheduler helper and adds an explicit main-thread observeOn.
        addSubscribe(HttpMethods.getInstance().getApiServer().subscribe(bean)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean result) {
                        mView.subscribeSuc(result, msg, position);
                    }
                }));
    }

    @Override
    public void likeOrCollection(RequestBody bean, int position, String requestType, boolean isCollection, ArticleBean articleBean) {
        // The server's Integer is reported together with the caller's position, requestType,
        // isCollection flag and articleBean, none of which are read here.
        addSubscribe(HttpMethods.getInstance().getApiServer().likeOrDisLike(bean)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer s) {
                        mView.likeOrCollectionSuc(s, position, requestType, isCollection, articleBean);
                    }
                }));
    }

    @Override
    public void deleteCommend(RequestBody body, int mainCommentPosition, int subCommentItemPosition) {
        // Both positions go straight back to deleteCommendSuc with the server's Integer, and
        // nothing is checked here.
        addSubscribe(HttpMethods.getInstance().getApiServer().deleteCommend(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        mView.deleteCommendSuc(integer, mainCommentPosition, subCommentItemPosition);
                    }
                }));
    }

    @Override
    public void updateCommend(RequestBody requestBody, final String commentContent, final int mainCommentPosition, final int subCommentItemPosition, final String toUserName) {
        addSubscribe(HttpMethods.getInstance().getApiServer().updateCommend(requestBody)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<CommentsBean>(mContext) {
                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        // A null reply skips the view call entirely, so the view gets no callback
                        // in that case.
                        if (commentsBean != null) {
                            // The server's comment is completed locally before the view sees it.
                            // It gets the typed text, the reply target, and the avatar, id and
                            // name read from SpUtil under "avatar", "userId" and "username".
                            // VisitorLoginHelper writes the first two keys at login.
                            commentsBean.setContent(commentContent);
                            commentsBean.setUserAvatar(SpUtil.getString("avatar"));
                            commentsBean.setUserId(SpUtil.getString("userId"));
                            commentsBean.setUserName(SpUtil.getString("username"));
                            commentsBean.setToUserName(toUserName);
                            // Creation time comes from the device clock in the default time zone,
                            // as year-month-day with 24-hour time to the second. For example, nine
                            // in the evening is written with hour 21.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            commentsBean.setCreateTime(sdf.format(curDate));

                            // The result is reported through sendCommendSuc, with both positions
                            // and toUserName passed back.
                            mView.sendCommendSuc(commentsBean, mainCommentPosition, subCommentItemPosition, toUserName);
                        }
                    }
                }));

    }

    @Override
    public void requestMoreComments(Map<String, String> params) {
        // Loads a further page of comments, and the list is passed to the view as received.
        addSubscribe(HttpMethods.getInstance().getApiServer().loadMoreComments(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ArrayList<CommentsBean>>(mContext, true) {
                    @Override
                    public void onNext(ArrayList<CommentsBean> commentsBeans) {
                        mView.updateComments(commentsBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so ProgressSubscriber's own error handling
                        // still happens. Then loadMoreFail tells the view that this page failed.
                        super.onError(e);
                        mView.loadMoreFail();
                    }
                }));
    }
}
