/*
 * Three requests share two callbacks. requsetRankingTitleData(code) pairs with
 * showRankingTitleData. requsetRankingDetailData(code) and the parameterless
 * requsetRankingRealDetailData have only showRankingDetailData, with its List<RankingDetailBean>,
 * as a matching callback.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.RankingDetailBean;
import com.ralverix.app.bean.RankingListBean;

import java.util.List;

/*
*排行榜接口
 */

public interface RankingDetailContract {
    interface View extends IBaseView {
        void showRankingTitleData(RankingListBean mRankingListData);

        void showRankingDetailData(List<RankingDetailBean> mRankingDetailData);
    }

    interface Presenter extends BasePresenter<View> {
        void requsetRankingTitleData(String code);

        void requsetRankingDetailData(String code);

        void requsetRankingRealDetailData();
    }
}
