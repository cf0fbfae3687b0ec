/*
 * Serializable wrapper around an ArrayList of search-name beans. The list is null until assigned.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitCommentSearchWrapperBean implements Serializable {
    public ArrayList<WaitCommentLocalSearchBean> list;
}
