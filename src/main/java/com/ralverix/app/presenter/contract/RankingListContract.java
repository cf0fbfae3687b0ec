/*
 * requsetRankingListData is a single map-driven request, and its result goes to
 * showRankingListData as a List<RankingListBean>. The same bean type serves as the title data in
 * RankingDetailContract.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.RankingListBean;

import java.util.List;
import java.util.Map;

public interface RankingListContract {
    interface View extends IBaseView {

        void showRankingListData(List<RankingListBean> list);
    }

    interface Presenter extends BasePresenter<View> {

        void requsetRankingListData(Map<String, String> map);
    }
}
