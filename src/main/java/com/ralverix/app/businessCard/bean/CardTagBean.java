/*
 * Card label record. Its equality depends on name alone, so collections treat two tags with the
 * same name as duplicates.
 */
package com.ralverix.app.businessCard.bean;

import java.io.Serializable;
import java.util.Objects;

public class CardTagBean implements Serializable {
    public String title;
    public String name;
    public String content;
    public String labelId;
    public String userId;

    //是否是官方预设的默认标签
    public boolean isDefaultLabel;
    //是否是官方预设的定制内容
    public boolean isCustomContent;
    public boolean isCustom;
    //是否属于 推荐
    public boolean isHint;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardTagBean that = (CardTagBean) o;
        // labelId, userId and the flags are ignored here. Two null names also count as equal,
        // which keeps equals consistent with hashCode.
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
