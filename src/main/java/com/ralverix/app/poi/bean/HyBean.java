/*
 * Selectable node with an id and a name, whose keywordList holds child nodes of the same type.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;
import java.util.List;

public class HyBean implements Serializable {
    public boolean isSelected;
    public String id;
    public String name;
    public List<HyBean> keywordList;

}
