// Stand-in for AndroidAutoSize (me.jessyan.autosize), a library no registry here serves:
// marks an activity whose sizes are not adapted (it keeps the system density).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
