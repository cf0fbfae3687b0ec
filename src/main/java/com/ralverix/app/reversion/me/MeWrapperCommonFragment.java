/*
 * An abstract base fragment that satisfies IBaseView with empty bodies, so subclasses override
 * only the page-state callbacks they use.
 */
package com.ralverix.app.reversion.me;

import com.ralverix.app.base.IBaseView;
import com.ralverix.app.base.ZBaseFragment;

public abstract class MeWrapperCommonFragment extends ZBaseFragment implements IBaseView {
    @Override
    public void showSuccessPage() {

    }

    @Override
    public void showEmptyPage() {

    }

    @Override
    public void loadingNetData() {

    }

    @Override
    public void showErrorPage(String errorCode, String errorMsg) {

    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }
}
