/*
 * checkSignStatus and sign take no arguments; their callbacks receive a SignBean and an int day
 * count. querySignedDate takes a start date String plus params. queryDatesSuc receives a month
 * String with a List of java.util.Date.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.SignBean;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface SignCalendarContract {
    interface View extends IBaseView {
        void checkStatusSuc(SignBean bean);

        void signSuc(int days);

        void queryDatesSuc(String month, List<Date> dates);
    }

    interface Presenter extends BasePresenter<View> {
        void checkSignStatus();

        void sign();

        void querySignedDate(String startDate, Map<String, String> params);
    }
}
