// Stand-in for XPopup 2.x (com.lxj.xpopup), a library no registry here serves: the row a list popup's user picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
