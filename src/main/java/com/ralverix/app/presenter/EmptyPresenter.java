/*
 * Presenter with no members of its own; all behaviour comes from RxPresenter bound to
 * EmptyContract.View.
 */
package com.ralverix.app.presenter;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;

public class EmptyPresenter extends RxPresenter<EmptyContract.View> implements EmptyContract.Presenter {
}
