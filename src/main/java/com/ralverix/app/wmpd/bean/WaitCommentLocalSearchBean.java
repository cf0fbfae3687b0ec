/*
 * Serializable holder of one name string, the element type of WaitCommentSearchWrapperBean's list.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class WaitCommentLocalSearchBean implements Serializable{
    public String name;
}
