// Stand-in for XPopup 2.x (com.lxj.xpopup), a library no registry here serves: how a popup comes in.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromBottom
}
