// Stand-in for EasyFloat (com.lzf.easyfloat), a library no registry here serves.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** The float lives in one activity's window (its decor view). */
    CURRENT_ACTIVITY
}
