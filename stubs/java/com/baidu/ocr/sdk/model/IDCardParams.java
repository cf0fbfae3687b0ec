// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model), an outside recognition service no registry here serves:
// an ID-card image to recognise and which side of the card it shows.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {

    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";
}
