/*
 * Serializable wrapper around an ArrayList of MomentLocalSearchBean entries, null until set.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VSchoolLocalSearchWrapperBean implements Serializable {

    public ArrayList<MomentLocalSearchBean> list;
}
