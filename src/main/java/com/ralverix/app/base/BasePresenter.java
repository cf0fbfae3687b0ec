package com.ralverix.app.base;

/**
 * A presenter is attached to its view when the screen is built and detached when it goes away.
 */
public interface BasePresenter<T> {

    void attachView(T view);

    void detachView();
}
