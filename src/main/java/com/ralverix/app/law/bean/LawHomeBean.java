/*
 * Serializable holder grouping account strings, notice entries and category groups into one home
 * payload.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;
import java.util.List;

public class LawHomeBean implements Serializable {
    public List<String> accountList;

    public List<LawNoticeBean> lawNoticeList;

    public List<LawBean> categoryList;
}
