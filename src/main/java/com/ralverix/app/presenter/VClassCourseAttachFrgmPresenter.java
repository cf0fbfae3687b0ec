/*
 * Loads the attachments of a course and shows the first one, or an empty page when there are none.
 * One request goes through the shared API server, the Rxutil transformers and a main-thread
 * callback. It is registered through addSubscribe with a ProgressSubscriber on the stored context.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Attachment;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.VClassCourseAttachContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class VClassCourseAttachFrgmPresenter extends RxPresenter<VClassCourseAttachContract.View> implements VClassCourseAttachContract.Presenter {

    private static final String TAG="VClassAttachFrgmP";
    private Context mContext;

    public VClassCourseAttachFrgmPresenter(Context context) {
        this.mContext=context;
    }

    @Override
    public void requestData(Map<String, String> requestMap) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestVClassCourseAttachments(requestMap)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<Attachment>>(mContext,true) {
                    @Override
                    public void onNext(List<Attachment> attachmentList) {
                        // Only the first entry is shown; for example, a list of three attachments
                        // displays index 0 and ignores the other two, while a null or empty list
                        // shows the empty page.
                        if(attachmentList!=null&&attachmentList.size()>0){
                            mView.showAttachment(attachmentList.get(0));
                        }else{
                            mView.showEmptyPage();
                        }
                    }
                }));
    }
}
