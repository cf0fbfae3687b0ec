/*
 * Base presenter that holds the attached view and collects RxJava subscriptions so detachView can
 * cancel them together; subclasses register each subscription through addSubscribe and share one
 * static HttpMethods instance.
 */
package com.ralverix.app.base;

import com.ralverix.app.http.HttpMethods;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxPresenter<T extends IBaseView> implements BasePresenter<T> {

    protected T mView;
    public static HttpMethods mRequestClient = HttpMethods.getInstance();

    protected CompositeDisposable mDisposable;//管理订阅者者管理者

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    public void addSubscribe(Disposable subscription) {
        // Created on first use, so a presenter that never subscribes allocates none.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    protected void unSubscribe() {
        if (mDisposable != null) {
            // clear, unlike dispose, leaves the composite usable, so the presenter can attach
            // again and add new subscriptions.
            mDisposable.clear();
        }
    }

    @Override
    public void detachView() {
        mView = null;
        unSubscribe();
    }
}
