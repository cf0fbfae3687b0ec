package com.ralverix.app.base;

/**
 * Page states every MVP view answers; presenters call them through their contract's View.
 */
public interface IBaseView {

    void loadingNetData();

    void showLoadingPage();

    void showSuccessPage();

    void showErrorMsg(String businessCode, String msg);

    void showErrorPage(String businessCode, String msg);

    void onFinish();

    void showEmptyPage();
}
