/*
 * The presenter requests main, tab, number and square data plus a Dz-and-Sc action. The view
 * receives one bean or list per data request, and showDzRefresh with a list position. The main and
 * number requests take no parameters, while the tab, square and DzAndSc requests take string maps.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MEInsMainBean;
import com.ralverix.app.bean.MEInsNumberBean;
import com.ralverix.app.bean.MEInsTabBean;
import com.ralverix.app.bean.MEInstitutionsMeBean;

import java.util.List;
import java.util.Map;

public interface MEInstitutionsContract {

    interface View extends IBaseView {
        void showMEInstitutionsMainData(MEInsMainBean meInstitutionsBean);

        void showMEInstitutionsTabData(List<MEInsTabBean> meInstitutionsTabBeanList);

        void showMEInstitutionsNumberData(List<MEInsNumberBean> meInstitutionsNumberBeanList);

        void showMEInstitutionsSquareData(List<MEInstitutionsMeBean> meInstitutionsMeBeanList);

        void showDzRefresh(int position);
    }

    interface Presenter extends BasePresenter<View> {
        void requestMEInstitutionsMainData();

        void requestMEInstitutionsTabData(Map<String, String> paramsTab);

        void requestMEInstitutionsNumberData();

        void requestMEInstitutionsSquareData(Map<String, String> paramsSquare);

        void requestMessageDzAndSc(Map<String, String> paramsDzAndSc);

    }
}
