/*
 * Wraps a list of MomentLocalSearchBean. Declaring the field as ArrayList makes its type
 * Serializable too.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MomentLocalSearchWrapperBean implements Serializable {
    public ArrayList<MomentLocalSearchBean> list;
}
