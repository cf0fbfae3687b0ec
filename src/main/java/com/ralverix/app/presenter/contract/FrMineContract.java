/*
 * Contract for the personal center screen. The presenter loads a MineCenterBean from query
 * parameters, checks Kefu, and saves old data or resets audit from a prebuilt OkHttp RequestBody.
 * The view gets the bean or an error, plus one callback per action. Both halves also inherit
 * DialogContract.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MineCenterBean;

import java.util.Map;

import okhttp3.RequestBody;

public interface FrMineContract {
    interface View extends IBaseView,DialogContract.View{
        void showView(MineCenterBean userBean);
        void loadError();
        void onCheckFinished();
        void onResetAuditSuccess();

        void onSaveOldDataSuccess();
    }
    interface Presenter extends BasePresenter<View>,DialogContract.Presenter{
        void requestData(Map<String, String> params);
        void checkKefu();
        void saveOldData(RequestBody requestBody);
        void resetAudit(RequestBody requestBody);
    }
}
