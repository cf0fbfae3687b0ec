/*
 * Describes one selectable tag with an id, a name and a selection flag; equality and hashing go by
 * name alone.
 */
package com.ralverix.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class EnRollTagBean implements Serializable {

    // 标签Id
    @SerializedName(value="lableId", alternate="labelId")
    public String lableId;

    // 标签名称
    public String name;

    // 是否选中
    public boolean isSelected;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EnRollTagBean that = (EnRollTagBean) o;
        // Only name is compared, so two tags with the same name but different ids or selection
        // states are equal, and two null names are equal too.
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal tags land in the same hash
        // bucket.
        return Objects.hash(name);
    }


}
