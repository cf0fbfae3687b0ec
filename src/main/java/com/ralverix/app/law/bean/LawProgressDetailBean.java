/*
 * Serializable holder pairing a title with its ordered progress entries.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;
import java.util.List;

public class LawProgressDetailBean implements Serializable {

    public String title;

    public List<LawProgressBean> detailList;
}
