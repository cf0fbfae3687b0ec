/*
 * requestData(params) pairs with showExamInfo, and submitExamResult(RequestBody) pairs with
 * showExamResult. reqEnterpriseInfo takes a systemParams map and feeds showEnterpriseInfo.
 * MainContract declares a no-argument reqEnterpriseInfo for the same EnterpriseInfo type.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.ExamInfo;
import com.ralverix.app.bean.UpgradeExamResult;

import java.util.Map;

import okhttp3.RequestBody;

/*
*升级考试
 */
public interface UpgradeExamContract {
    interface View extends IBaseView {
        void showExamInfo(ExamInfo mExamData);

        void showExamResult(UpgradeExamResult mUpgradeExamResultData);

        void showEnterpriseInfo(EnterpriseInfo data);

    }

    interface Presenter extends BasePresenter<View> {

        void requestData(Map<String, String> params);


        void submitExamResult(RequestBody body);

        void reqEnterpriseInfo(Map<String, String> systemParams);

    }
}
