/*
 * Serializable wrapper around an ArrayList of ReadLocalSearchBean entries; the list starts null.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadLocalSearchWrapperBean implements Serializable {

    public ArrayList<ReadLocalSearchBean> list;
}
