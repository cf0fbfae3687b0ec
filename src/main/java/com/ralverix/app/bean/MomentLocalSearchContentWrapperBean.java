/*
 * Wraps a list of MomentLocalSearchContentBean. Declaring the field as ArrayList makes its type
 * Serializable too.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MomentLocalSearchContentWrapperBean implements Serializable {
    public ArrayList<MomentLocalSearchContentBean> list;
}
