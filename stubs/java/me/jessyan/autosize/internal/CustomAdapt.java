// Stand-in for AndroidAutoSize (me.jessyan.autosize), a library no registry here serves:
// an activity that gives its own design size: getSizeInDp() of the screen's width (isBaseOnWidth())
// or height.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
