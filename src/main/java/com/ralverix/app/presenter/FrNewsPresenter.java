/*
 * Loads several message feeds from the server and reports them to the view in mView through three
 * kinds of request. List requests (requestData, requestJxxMsg, requestXSKBMsg, requestSZMDMsg)
 * pass their map unchanged and end in showList. First-data requests for the JSS, system, XSKB and
 * SZMD channels take no arguments and end in showFirstData. Read requests run their map through
 * FormatParamsUtil.formatPostParams and end in showMessageRead. Every call is built from the
 * HttpMethods singleton's api server, wrapped by Rxutil transformers, subscribed with a
 * ProgressSubscriber on the stored Context and handed to addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.MessageFirstBean;
import com.ralverix.app.bean.NewsListBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.FrNewsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FrNewsPresenter extends RxPresenter<FrNewsContract.View>
        implements FrNewsContract.Presenter {
    /**
     * Context given to every ProgressSubscriber created here; it is set once in the constructor.
     */
    private Context mContext;
    public FrNewsPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Fetches the main news list with map passed straight to requestNewsData. The result list goes
     * to showList as received, including an empty list. A failure first runs ProgressSubscriber's
     * own handling through super and then switches the view to showErrorView.
     */
    @Override
    public void requestData(Map<String,String> map) {
        // The scheduler transform is applied before handleResult here. The read requests below use
        // the opposite order and add an explicit observeOn on the main thread.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestNewsData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsListBean>>(mContext,true) {
                    @Override
                    public void onNext(List<NewsListBean> newsListBeans) {
                        mView.showList(newsListBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    /**
     * Same flow as requestData, sent to requestJxxMsg. It shares showList and showErrorView, so
     * the view cannot tell from the callback which feed a list came from.
     */
    @Override
    public void requestJxxMsg(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestJxxMsg(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsListBean>>(mContext,true) {
                    @Override
                    public void onNext(List<NewsListBean> newsListBeans) {
                        mView.showList(newsListBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    /**
     * Takes no parameters and passes the single MessageFirstBean to showFirstData. The system,
     * XSKB and SZMD variants below reuse the same two view callbacks.
     */
    @Override
    public void requestMessageJSSFirstData() {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestMessageJSSFirstData()
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<MessageFirstBean>(mContext,true) {
                            @Override
                            public void onNext(MessageFirstBean messageFirstBean) {
                                mView.showFirstData(messageFirstBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.showErrorView();
                            }
                        })
        );
    }

    /**
     * Identical to the JSS variant apart from the endpoint, so results from either one arrive
     * through showFirstData.
     */
    @Override
    public void requestMessageSystemFirstData() {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestMessageSystemFirstData()
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<MessageFirstBean>(mContext,true) {
                            @Override
                            public void onNext(MessageFirstBean messageFirstBean) {
                                mView.showFirstData(messageFirstBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.showErrorView();
                            }
                        })
        );
    }

    /**
     * Marks messages read. params are converted by formatPostParams before the call, unlike the
     * list requests, which pass their map as it is. observeOn(AndroidSchedulers.mainThread())
     * makes onNext, and with it showMessageRead, run on the Android main thread.
     */
    @Override
    public void requestMessageRead(Map<String, String> params) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestMessageRead(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext,true) {
                    @Override
                    public void onNext(Object o) {
                        mView.showMessageRead();
                    }

                    // Only the base handling runs on failure and no view method is called, so
                    // showMessageRead fires only after a successful response.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    /**
     * Same as requestMessageRead but sent to the all-read endpoint. Its ProgressSubscriber is
     * built with the one-argument constructor rather than (mContext, true).
     */
    @Override
    public void requestMessageAllRead(Map<String, String> params) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestMessageAllRead(FormatParamsUtil.formatPostParams(params))
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object o) {
                                mView.showMessageRead();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

    /**
     * Shows dialog info only when mView is set and the server sent at least one entry. For
     * example, a null list or a list of size 0 produces no call at all.
     */
    @Override
    public void requestDialogInfo(Map<String, String> map) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestDialogInfo(map)
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<List<DialogInfo>>(mContext,true) {
                            @Override
                            public void onNext(List<DialogInfo> dialogInfoList) {
                                if (null!=mView && null!=dialogInfoList && dialogInfoList.size()>0) {
                                    mView.showDialogInfoList(dialogInfoList);
                                }
                            }
                        })
        );
    }

    /**
     * XSKB counterpart of the JSS first-data request, with the same showFirstData and
     * showErrorView callbacks.
     */
    @Override
    public void requestMessageXSKBFirstData() {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestMessageXSKBFirstData()
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<MessageFirstBean>(mContext,true) {
                            @Override
                            public void onNext(MessageFirstBean messageFirstBean) {
                                mView.showFirstData(messageFirstBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.showErrorView();
                            }
                        })
        );
    }

    /**
     * Passes params unformatted, as the other list requests do, and reports through showList or
     * showErrorView.
     */
    @Override
    public void requestXSKBMsg(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestXSKBMsg(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsListBean>>(mContext,true) {
                    @Override
                    public void onNext(List<NewsListBean> newsListBeans) {
                        mView.showList(newsListBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    /**
     * All-read for the XSKB feed: formatted params, main-thread delivery, and no view callback on
     * failure, matching requestMessageAllRead.
     */
    @Override
    public void requestXSKBMessageAllRead(Map<String, String> params) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestXSKBMessageAllRead(FormatParamsUtil.formatPostParams(params))
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object o) {
                                mView.showMessageRead();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

    /**
     * SZMD counterpart of the first-data requests; a success and a failure reach the same two view
     * methods as the other channels.
     */
    @Override
    public void requestMessageSZMDFirstData() {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestMessageSZMDFirstData()
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<MessageFirstBean>(mContext,true) {
                            @Override
                            public void onNext(MessageFirstBean messageFirstBean) {
                                mView.showFirstData(messageFirstBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.showErrorView();
                            }
                        })
        );
    }

    /**
     * List request for the SZMD feed. Like requestXSKBMsg, it sends params as given and shares
     * showList and showErrorView.
     */
    @Override
    public void requestSZMDMsg(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestSZMDMsg(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsListBean>>(mContext,true) {
                    @Override
                    public void onNext(List<NewsListBean> newsListBeans) {
                        mView.showList(newsListBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    /**
     * All-read for the SZMD feed. It formats params, observes on the main thread, and on error
     * only runs the base handling.
     */
    @Override
    public void requestSZMDMessageAllRead(Map<String, String> params) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestSZMDMessageAllRead(FormatParamsUtil.formatPostParams(params))
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object o) {
                                mView.showMessageRead();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }
}
