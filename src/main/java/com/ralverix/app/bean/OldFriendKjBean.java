/*
 * Pairs a faFangId with one PrizeInfoBean that holds a prize id, integral, source, name and type.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class OldFriendKjBean implements Serializable {

    public String faFangId;
    public PrizeInfoBean prizeInfo;

    /**
     * Non-static inner class, so plain Java code must create it through an OldFriendKjBean
     * instance.
     */
    public class PrizeInfoBean implements Serializable {

        public String prizeId;
        public int integral;
        public String source;
        public String name;
        public int type;

    }
}
