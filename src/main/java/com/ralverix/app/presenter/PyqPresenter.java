/*
 * Loads and updates a feed of posts and their comments for one view. Each call builds one request
 * on the shared ApiServer from HttpMethods, unwraps the result with handleResult, applies the
 * scheduler helper and registers the subscription through addSubscribe. The callbacks pass results
 * straight to the view. Two feed sources share the same showPyq display, and comment edits pass
 * list positions back so the view can update the right row.
 */
package com.ralverix.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.PyqBean;
import com.ralverix.app.bean.PyqCommentWrapperBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.contract.PyqContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PyqPresenter extends RxPresenter<PyqContract.View> implements PyqContract.Presenter{
private Context mContext;

    public PyqPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Forwards the caller's map unchanged as request parameters; errors are left entirely to
     * ProgressSubscriber.
     */
    @Override
    public void requestPyqData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestPyqData(map)
                .compose(Rxutil.<List<PyqBean>>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<List<PyqBean>>(mContext,true) {
                    @Override
                    public void onNext(List<PyqBean> pyqBeanList) {
                            mView.showPyq(pyqBeanList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Follows the same flow as requestPyqData against a different endpoint, so the view cannot
     * tell which source filled the list.
     */
    @Override
    public void requestGzData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestGzData(map)
                .compose(Rxutil.<List<PyqBean>>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<List<PyqBean>>(mContext,true) {
                    @Override
                    public void onNext(List<PyqBean> pyqBeanList) {
                        mView.showPyq(pyqBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * The result goes to updateComments rather than showPyq, so loading more comments leaves the
     * post list alone.
     */
    @Override
    public void requestMoreComments(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().loadMoreComments(map)
                .compose(Rxutil.<ArrayList<CommentsBean>>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ArrayList<CommentsBean>>(mContext,true) {
                    @Override
                    public void onNext(ArrayList<CommentsBean> arrayList) {
                            mView.updateComments(arrayList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Refreshes the newest comments of one post. The position is captured so that refreshPl can
     * find the row when the reply arrives, even if that is later.
     */
    public void articleCommentNewest(final String articleId, final int position, Activity activity) {
        // A null or empty id sends nothing, and the view gets no callback.
        if (articleId!=null && !TextUtils.isEmpty(articleId)){
            addSubscribe(HttpMethods.getInstance().getApiServer().articleCommentNewest(articleId)
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.<PyqCommentWrapperBean>handleResult())
                    .subscribeWith(new DefaultSubscriber<PyqCommentWrapperBean>(activity) {
                        @Override
                        public void onNext(PyqCommentWrapperBean pyqCommentWrapperBean) {
                                mView.refreshPl(articleId,position,pyqCommentWrapperBean);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    @Override
    public void topCommend(Map<String, String> map) {
        // formatPostParams turns the map into a POST body before it is sent.
        addSubscribe(HttpMethods.getInstance().getApiServer().topCommend(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<String>handleResult())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String s) {
                            // Only the exact text true triggers a refresh; any other reply is
                            // ignored without notice.
                            if (TextUtils.equals(s,"true")){
                                mView.showRefresh();
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    @Override
    public void likeOrCollection(Map<String, String> map) {
        // The Integer from the server is handed to the view as is; likeOrCollectionSuc decides
        // what it means.
        addSubscribe(HttpMethods.getInstance().getApiServer().likeOrDisLike(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.<Integer>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                            mView.likeOrCollectionSuc(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void deleteCommend(RequestBody body, final int mainCommentPosition, final int subCommentPosition) {
        addSubscribe(HttpMethods.getInstance().getApiServer().deleteCommend(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Integer>handleResult())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                            mView.deleteCommendSuc(integer,mainCommentPosition,subCommentPosition);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void updateCommend(RequestBody body, final String content, final int mainCommentPosition, final int subCommentPosition, final String userName) {
        addSubscribe(HttpMethods.getInstance().getApiServer().updateCommend(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<CommentsBean>handleResult())
                .subscribeWith(new ProgressSubscriber<CommentsBean>(mContext) {
                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        // A null reply skips the view, so no success callback happens.
                        if (commentsBean!=null){
                            commentsBean.setContent(content);
                            commentsBean.setUserAvatar(SpUtil.getString("avatar"));
                            commentsBean.setUserId(SpUtil.getString("userId"));
                            commentsBean.setUserName(SpUtil.getString("username"));
                            commentsBean.setToUserName(userName);
                            // The pattern gives year-month-day followed by 24-hour time to the
                            // second, in the device's default time zone.
                            commentsBean.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                            mView.sendCommendSuc(commentsBean,mainCommentPosition,subCommentPosition, userName);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
