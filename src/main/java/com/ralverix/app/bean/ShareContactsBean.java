/*
 * Contact entry for sharing that keeps a name, code, phone and id number, plus an abbreviation and
 * its first character derived from the name through ContactsUtils. The name constructor or
 * initial() fills the abbreviation and initial; the no-arg constructor leaves both empty, and
 * setName does not refresh them, so initial() must follow a name change. compareTo orders entries
 * by initial and moves those whose abbreviation starts with # to the end.
 */
package com.ralverix.app.bean;

import com.ralverix.app.widget.common.Abbreviated;
import com.ralverix.app.widget.common.ContactsUtils;

public class ShareContactsBean implements Abbreviated, Comparable<ShareContactsBean> {
    private String name = "";
    private String code = "";
    private String mAbbreviation = "";
    private String mInitial = "";
    private String phoneNum;
    private String idNum;

    public ShareContactsBean() {
    }

    public ShareContactsBean(String name) {
        this.name = name;
        mAbbreviation = ContactsUtils.getAbbreviation(this.name);
        // substring(0, 1) throws StringIndexOutOfBoundsException when the abbreviation is empty.
        mInitial = mAbbreviation.substring(0, 1);
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void initial() {
        mAbbreviation = ContactsUtils.getAbbreviation(this.name);
        // Same derivation as the name constructor, so it throws the same way on an empty
        // abbreviation.
        mInitial = mAbbreviation.substring(0, 1);
    }

    @Override
    public String getInitial() {
        return mInitial;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAbbreviation() {
        return mAbbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.mAbbreviation = abbreviation;
    }

    public void setInitial(String initial) {
        this.mInitial = initial;
    }

    @Override
    public int compareTo(ShareContactsBean another) {
        // Equal abbreviations compare as 0 at once; different abbreviations that share an initial
        // also give 0 further down.
        if (mAbbreviation.equals(another.mAbbreviation)) return 0;
        boolean thisIs = mAbbreviation.startsWith("#");
        boolean anotherIs = another.mAbbreviation.startsWith("#");
        // Example: abbreviation #ab against zhang gives thisIs true and anotherIs false, so the
        // result is 1 and the # entry sorts last.
        if (thisIs ^ anotherIs) {
            // 有一个是#字开头的
            return thisIs ? 1 : -1;
        } else {
            // 两个都是或都不是#字开头的
            return getInitial().compareTo(another.getInitial());
        }
    }

    @Override
    public String toString() {
        // Leaves out phoneNum and idNum.
        return "ShareContactsBean{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", mAbbreviation='" + mAbbreviation + '\'' +
                ", mInitial='" + mInitial + '\'' +
                '}';
    }


}
