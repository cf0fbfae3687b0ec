// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), a library no registry
// here serves: the kind of link that was clicked.
package com.ctetin.expandabletextviewlibrary.app;

public enum LinkType {
    /** A self-defined link written as [text](value) in the content. */
    SELF
}
