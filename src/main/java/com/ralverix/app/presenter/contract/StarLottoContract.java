/*
 * requestLotteryJackpotList takes a String query map, and showLotteryJackpotData receives a
 * List<StarLottoJackpotBean>. This View declares no error callback of its own.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.StarLottoJackpotBean;

import java.util.List;
import java.util.Map;

public interface StarLottoContract {

    interface View extends IBaseView {
        void showLotteryJackpotData(List<StarLottoJackpotBean> mStarLottoJackpotData);
    }

    interface Presenter extends BasePresenter<View> {

        void requestLotteryJackpotList(Map<String, String> params);
    }
}
