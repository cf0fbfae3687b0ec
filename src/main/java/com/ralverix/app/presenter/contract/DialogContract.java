/*
 * Unlike the other contracts, these View and Presenter types extend neither IBaseView nor
 * BasePresenter, so no view type is bound through that base.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.bean.DialogInfo;

import java.util.List;
import java.util.Map;

public interface DialogContract {
    interface View {
        void showDialogInfoList(List<DialogInfo> dialogList);
    }

    interface Presenter {
        void requestDialogInfo(Map<String, String> map);
    }
}
