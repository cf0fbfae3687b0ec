/*
 * Holds one page of ShareContactsBean records, with total and pages counts stored as ints.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenAreaBean implements Serializable {

    public ArrayList<ShareContactsBean> records;
    public int total;
    public int pages;

}
