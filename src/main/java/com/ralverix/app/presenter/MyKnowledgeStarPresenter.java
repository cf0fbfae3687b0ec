/*
 * Loads the user's knowledge star data in one request and passes a non-null result to the view.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.MyKnowledgeStarBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.MyKnowledgeStarContract;

public class MyKnowledgeStarPresenter extends RxPresenter<MyKnowledgeStarContract.View> implements MyKnowledgeStarContract.Presenter {
    private Context mContext;

    public MyKnowledgeStarPresenter(Context context){
        mContext=context;
    }

    @Override
    public void initMyKnowledgeStar() {
        // handleResult unwraps the response before scheduling is applied. addSubscribe registers
        // the subscription with RxPresenter, and a null bean never reaches the view.
        addSubscribe(HttpMethods.getInstance().getApiServer().initMyKnowledgeStar()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper()).subscribeWith(new ProgressSubscriber<MyKnowledgeStarBean>(mContext) {
                    @Override
                    public void onNext(MyKnowledgeStarBean myKnowledgeStarBean) {
                        if (myKnowledgeStarBean!=null){
                            mView.initMyKnowledgeStarSuc(myKnowledgeStarBean);
                        }
                    }
                }));
    }
}
