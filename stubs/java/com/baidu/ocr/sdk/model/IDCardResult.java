// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model), an outside recognition service no registry here serves:
// the fields read from an ID card, taken from the answer's "words_result" under the keys name, gender, ethnic,
// idNumber, address, birthday, issueAuthority, signDate, expiryDate (a missing field is null).
package com.baidu.ocr.sdk.model;

import org.json.JSONObject;

public class IDCardResult extends OcrResponseResult {

    private final JSONObject words;

    public IDCardResult(String jsonRes, JSONObject wordsResult) {
        super(jsonRes);
        this.words = wordsResult;
    }

    private Word word(String key) {
        JSONObject field = words.optJSONObject(key);
        return field == null || !field.has("words") ? null : new Word(field.optString("words"));
    }

    public Word getName() {
        return word("name");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getAddress() {
        return word("address");
    }

    public Word getBirthday() {
        return word("birthday");
    }

    public Word getIssueAuthority() {
        return word("issueAuthority");
    }

    public Word getSignDate() {
        return word("signDate");
    }

    public Word getExpiryDate() {
        return word("expiryDate");
    }
}
