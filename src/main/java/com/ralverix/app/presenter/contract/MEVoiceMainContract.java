/*
 * Voice main screen contract. The presenter requests main data from parameters and finals and
 * finally data with no parameters. It also requests their item lists from parameter maps and sends
 * the Dz-and-Sc action. The view receives a bean or list for each request, and showDzRefresh with
 * a position.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.MEVoiceFinallyBean;
import com.ralverix.app.bean.MEVoiceFinalsBean;
import com.ralverix.app.bean.MEVoiceMainBean;

import java.util.List;
import java.util.Map;

public interface MEVoiceMainContract {

    interface View extends IBaseView {
        void showMEVoiceMainData(MEVoiceMainBean meVoiceMainBean);

        void showDzRefresh(int position);

        void showMEVoiceFinalsData(MEVoiceFinalsBean meVoiceFinalsBean);

        void showMEVoiceFinallyData(MEVoiceFinallyBean meVoiceFinallyBean);

        /**
         * Finals items arrive as the nested ArticleList type of MEVoiceFinalsBean, while finally
         * items reuse MEInstitutionsMeBean.
         */
        void showMEVoiceFinalsItemData(List<MEVoiceFinalsBean.ArticleList> articleLists);

        void showMEVoiceFinallyItemData(List<MEInstitutionsMeBean> meInstitutionsMeBeans);
    }

    interface Presenter extends BasePresenter<View> {
        void requestMEVoiceMainData(Map<String, String> paramsMain);

        void requestMessageDzAndSc(Map<String, String> paramsDzAndSc);

        void requestMEVoiceFinalsData();

        void requestMEVoiceFinallyData();

        void requestMEVoiceFinalsItemData(Map<String, String> paramsFinalsItem);

        void requestMEVoiceFinallyItemData(Map<String, String> paramsFinallyItem);
    }

}
