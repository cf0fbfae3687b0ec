// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside recognition service no registry here serves and
// that can't be reached from here. There is no recogniser on this device either, so a recognition answers from
// its input: the text read from the image file given in the params comes from the words file beside it,
// "<image file>.json" ({"words_result": {"<field>": {"words": "<text>"}, ...}}, written by whoever supplies the
// picture, e.g. a test); with no image file, no words file or unreadable words it answers an OCRError. Every answer
// reaches the listener on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class OCR {

    private static OCR instance;

    private AccessToken token;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Made on this device: there is no OCR account to ask. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        synchronized (this) {
            if (token == null) {
                token = new AccessToken(UUID.randomUUID().toString());
            }
        }
        AccessToken t = token;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(t));
    }

    /** The licence the camera UI's quality check needs: the access token once initAccessToken has run, else null. */
    public synchronized String getLicense() {
        return token == null ? null : token.getAccessToken();
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        try {
            String json = readWords(params);
            JSONObject words = new JSONObject(json).getJSONObject("words_result");
            IDCardResult result = new IDCardResult(json, words);
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
        } catch (OCRError e) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(e));
        } catch (JSONException e) {
            OCRError error = new OCRError(OCRError.ERROR_NO_RESULT, "No ID card fields in the words file: " + e.getMessage());
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
        }
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        try {
            OcrResponseResult result = new OcrResponseResult(readWords(params));
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
        } catch (OCRError e) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(e));
        }
    }

    public synchronized void release() {
        token = null;
    }

    private String readWords(OcrRequestParams params) throws OCRError {
        if (getLicense() == null) {
            throw new OCRError(OCRError.ERROR_NOT_INITIALIZED, "OCR is not initialised: call initAccessToken first");
        }
        File image = params.getImageFile();
        if (image == null || !image.isFile()) {
            throw new OCRError(OCRError.ERROR_IMAGE_FILE, "Image file not found: " + image);
        }
        File words = new File(image.getPath() + ".json");
        if (!words.isFile()) {
            throw new OCRError(OCRError.ERROR_NO_RESULT, "No text recognised in " + image.getName());
        }
        try {
            return new String(Files.readAllBytes(words.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new OCRError(OCRError.ERROR_NO_RESULT, "Cannot read " + words.getName() + ": " + e.getMessage());
        }
    }
}
