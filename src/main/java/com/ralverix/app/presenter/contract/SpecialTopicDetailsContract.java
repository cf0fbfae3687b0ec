/*
 * requestSpecialTopicDetails takes a String id. showSpecialTopicDetails receives the nested
 * SpecialTopic.VRecommendation type rather than a whole SpecialTopic.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.SpecialTopic;

public interface SpecialTopicDetailsContract {

    interface View extends IBaseView {

        void showSpecialTopicDetails(SpecialTopic.VRecommendation mVRecommendationData);
    }

    interface Presenter extends BasePresenter<View> {

        void requestSpecialTopicDetails(String id);
    }
}
