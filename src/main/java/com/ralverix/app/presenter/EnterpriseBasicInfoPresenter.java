/*
 * Posts a form's field map through the API server's requestSaveDlInfo call and tells the view
 * whether the server accepted it. Unlike the other presenters here it does not compose
 * Rxutil.handleResult; it reads the raw ResponseBody and checks the JSON envelope itself. Success
 * calls showSaveInfo on the view, and any other response code shows the server's message as a
 * toast.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.HttpResult;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GsonUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.EnterpriseBasicInfoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class EnterpriseBasicInfoPresenter extends RxPresenter<EnterpriseBasicInfoContract.View> implements EnterpriseBasicInfoContract.Presenter{
    private Context mContext;

    public EnterpriseBasicInfoPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void requsetSaveInfoData(Map<String,String> params) {
        // The caller's map goes through FormatParamsUtil.formatPostParams before sending. The
        // result is observed on the main thread because the view and the toast are touched in
        // onNext.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestSaveDlInfo(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.<ResponseBody>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext,true) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // responseBody.string() consumes the body, so it can be read only
                            // once. The text is trimmed and then parsed by Gson into the generic
                            // HttpResult envelope.
                            HttpResult<Object> result = GsonUtil.jsonToBean(responseBody.string().trim(), HttpResult.class);
                            // Only resp_code 0 counts as saved. For example, a code of 1 falls to
                            // the else branch and shows resp_msg.
                            if (result != null && result.getResp_code() == 0){ //保存成功
                                mView.showSaveInfo();
                            }else{
                                ToastUtil.showShort(result.getResp_msg());
                            }
                        } catch (Exception e) {
                            // Read and parse failures are only printed, and the view gets no
                            // callback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }
}
