/*
 * requestHetongTp sends a String map and gets an OverseasHetongBean back through
 * requestHetongTpSuc. hetongSave posts an org.json JSONObject and hands the raw OkHttp
 * ResponseBody to hetongSaveSuc.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.OverseasHetongBean;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public interface OverseasHeTongContract {
    interface View extends IBaseView {
        void requestHetongTpSuc(OverseasHetongBean mTpBean);

        void hetongSaveSuc(ResponseBody o);
    }

    interface Presenter extends BasePresenter<View> {
        void requestHetongTp(Map<String, String> mapToParamRequest);

        void hetongSave(JSONObject jsonBody);
    }
}
