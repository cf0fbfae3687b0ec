/*
 * Serializable result row with a name, a phone, a masked phone, and flags for whether it is ticked
 * and whether it can be exported.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;

public class PoiResultBean implements Serializable {
    public boolean isSelected;//是否勾选
    public String name;
    public String phone;
    public String starPhone;//加密手机号
    public boolean canSave;//是否可以导出
}
