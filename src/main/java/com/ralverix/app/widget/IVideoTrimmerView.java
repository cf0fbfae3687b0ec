package com.ralverix.app.widget;

/**
 * Declares a single callback, onDestroy, that implementers provide.
 */
public interface IVideoTrimmerView {

    void onDestroy();
}
