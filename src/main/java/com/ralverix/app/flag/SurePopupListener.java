package com.ralverix.app.flag;

/**
 * Told which button of a SurePopup was pressed: true for the confirm button, false for cancel.
 */
public interface SurePopupListener {
    void onCheck(boolean sure);
}
