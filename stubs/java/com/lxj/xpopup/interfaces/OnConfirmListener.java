// Stand-in for XPopup 2.x (com.lxj.xpopup), a library no registry here serves: the confirm popup's OK.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
