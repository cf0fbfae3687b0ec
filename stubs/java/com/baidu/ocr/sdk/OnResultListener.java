// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside recognition service no registry here serves: what
// OCR's calls answer to, on the main thread.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
