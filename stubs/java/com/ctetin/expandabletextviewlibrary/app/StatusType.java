// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), a library no registry
// here serves.
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    /** all lines shown */
    STATUS_EXPAND,
    /** folded to the max lines */
    STATUS_CONTRACT
}
