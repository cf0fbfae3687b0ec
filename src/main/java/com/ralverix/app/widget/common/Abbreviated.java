package com.ralverix.app.widget.common;

/**
 * An entry that can be grouped under an index letter.
 */
public interface Abbreviated {
    /** The index letter, e.g. "Z" for 张三, "#" for names that do not start with a letter. */
    String getInitial();
}
