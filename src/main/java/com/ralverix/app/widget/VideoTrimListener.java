/*
 * Callbacks for the start, successful finish with a result URL, and cancellation of a video trim.
 */
package com.ralverix.app.widget;

public interface VideoTrimListener {
    void onStartTrim();
    void onFinishTrim(String url);
    void onCancel();
}
