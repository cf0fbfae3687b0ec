/*
 * Abstract activity base that gives every IBaseView callback an empty body, so subclasses override
 * only the page-state callbacks they need; none of these methods do anything here.
 */
package com.ralverix.app.reversion.base;

import com.ralverix.app.base.IBaseView;
import com.ralverix.app.base.ZBaseActivity;

public abstract class PreLogicCommonActivity extends ZBaseActivity implements IBaseView {
    @Override
    public void loadingNetData() {

    }

    @Override
    public void showLoadingPage() {
    }

    @Override
    public void showSuccessPage() {
    }

    @Override
    public void showErrorMsg(String businessCode, String msg) {
    }

    @Override
    public void showErrorPage(String businessCode, String msg) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void showEmptyPage() {
    }
}
