// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.exception), an outside recognition service no registry here
// serves: the error OCR's calls report.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public static final int ERROR_NOT_INITIALIZED = 110;
    public static final int ERROR_IMAGE_FILE = 216200;
    public static final int ERROR_NO_RESULT = 216100;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
