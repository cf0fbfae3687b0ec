/*
 * realRecord posts an org.json JSONObject, and realRecordSuc receives the raw OkHttp ResponseBody,
 * so nothing here fixes the response format.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public interface RealRecordContract {

    interface View extends IBaseView {
        void realRecordSuc(ResponseBody mResponseBody);
    }

    interface Presenter extends BasePresenter<View> {
        void realRecord(JSONObject jsonBody);
    }
}
