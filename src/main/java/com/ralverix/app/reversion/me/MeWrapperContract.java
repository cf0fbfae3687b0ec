/*
 * The view and presenter contract for the "me" wrapper screen. Each presenter request has a
 * matching view callback: requestData pairs with showView or loadError, resetAudit with
 * onResetAuditSuccess, saveOldData with onSaveOldDataSuccess, and checkKefu with onCheckFinished.
 */
package com.ralverix.app.reversion.me;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.presenter.contract.DialogContract;

import java.util.Map;

import okhttp3.RequestBody;

public interface MeWrapperContract {
    /**
     * This also takes DialogContract.View, which is how showDialogInfoList reaches the view.
     */
    interface View extends IBaseView,DialogContract.View{
        void showView(MineCenterBean bean);

        void loadError();

        void onResetAuditSuccess();

        void onSaveOldDataSuccess();

        void onCheckFinished();
    }

    interface Presenter extends BasePresenter<View>, DialogContract.Presenter{
        void requestData(Map<String, String> params);

        void resetAudit(RequestBody requestBody);

        void saveOldData(RequestBody requestBody);

        void checkKefu();
    }
}
