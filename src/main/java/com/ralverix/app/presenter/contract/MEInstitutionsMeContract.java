/*
 * The presenter requests me, collect and voice-collect lists and sends delete and Dz-and-Sc
 * actions, all from string-to-string maps. The view gets each list, plus a refresh callback with a
 * list position for delete and one for Dz.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.VoiceMeCollectBean;

import java.util.List;
import java.util.Map;

public interface MEInstitutionsMeContract {

    interface View extends IBaseView {
        /**
         * Both the me and collect lists use MEInstitutionsMeBean, while voice collect uses
         * VoiceMeCollectBean.
         */
        void showMEInstitutionsMeData(List<MEInstitutionsMeBean> meInstitutionsMeBeans);

        void showMEInstitutionsCollectData(List<MEInstitutionsMeBean> meInstitutionsMeBeans);

        void showMEVoiceCollectData(List<VoiceMeCollectBean> voiceMeCollectBeans);

        void showDzRefresh(int position);

        void showDelRefresh(int position);

    }

    interface Presenter extends BasePresenter<View> {
        void requestMEInstitutionsMeData(Map<String, String> paramsMe);

        void requestMEInstitutionsCollectData(Map<String, String> paramsCollect);

        void requestMEVoiceCollectData(Map<String, String> paramsVoiceCollect);

        void requestMessageDel(Map<String, String> paramsDel);

        void requestMessageDzAndSc(Map<String, String> paramsDzAndSc);

    }
}
