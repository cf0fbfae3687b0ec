// Stand-in for EasyFloat (com.lzf.easyfloat), a library no registry here serves.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** After a drag the float settles at the nearer of the left and right edges. */
    RESULT_HORIZONTAL
}
