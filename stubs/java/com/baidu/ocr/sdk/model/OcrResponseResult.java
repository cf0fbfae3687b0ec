// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model), an outside recognition service no registry here serves:
// a recognition answer as JSON ({"words_result": {"<field>": {"words": "<text>"}, ...}}).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }

    @Override
    public String toString() {
        return jsonRes;
    }
}
