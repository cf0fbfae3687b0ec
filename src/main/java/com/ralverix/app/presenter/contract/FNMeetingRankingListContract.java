/*
 * Ranking contract with two map-based requests, one yielding a list of FNMeetingRankBean and one a
 * single FNMeetingRankDetailBean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingRankBean;
import com.ralverix.app.bean.FNMeetingRankDetailBean;

import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public interface FNMeetingRankingListContract {

    interface View extends IBaseView {
        /**
         * Receives one detail bean rather than a list, unlike showRankingListData.
         */
        void showRankingDetail(FNMeetingRankDetailBean detailBean);

        void showRankingListData(List<FNMeetingRankBean> listData);
    }

    interface Presenter extends BasePresenter<FNMeetingRankingListContract.View> {
        void requsetRankingListData(Map<String, String> map);//排行榜

        void requsetRankingDetailData(Map<String, String> map);//公告详情
    }
}
