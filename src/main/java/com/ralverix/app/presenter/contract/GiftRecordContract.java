/*
 * Contract for gift records. The presenter requests the record list and logistic info from
 * parameter maps, and updates address info with a prebuilt RequestBody. The view receives the
 * records, a Logistic or a boolean outcome.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.GiftRecord;
import com.ralverix.app.bean.Logistic;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface GiftRecordContract {

    interface View extends IBaseView {
        void showGiftRecords(List<GiftRecord> giftRecords);

        void showLogisticInfo(Logistic logistic);

        void updateFinished(boolean success);
    }

    interface Presenter extends BasePresenter<View> {
        void requestGiftRecords(Map<String, String> params);

        void requestLogisticInfo(Map<String, String> params);

        void updateAddressInfo(RequestBody body);
    }
}
