// Stand-in for EasyFloat (com.lzf.easyfloat), a library no registry here serves.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnFloatCallbacks {
    /** After show(): isCreated false (view null) when the float could not be made, msg says why. */
    void createdResult(boolean isCreated, String msg, View view);
}
