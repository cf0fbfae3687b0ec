/*
 * Serializable holder of two period ids, an alias and two BookBean lists, recommended and current;
 * all stay null until set.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleYdInitBean implements Serializable {

    public String currentPeriodId;
    public String recommendPeriodId;
    public String recommendPeriodAlias;
    public List<BookBean> recommendArticleList;
    public List<BookBean> currentArticleList;

}
