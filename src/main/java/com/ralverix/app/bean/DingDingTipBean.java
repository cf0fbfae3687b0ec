/*
 * Message body with a type string, nested text content and an at block of mobile and user id lists
 * plus a boxed isAtAll.
 */
package com.ralverix.app.bean;

import java.util.List;

public class DingDingTipBean {

    public String msgtype;
    public TextDTO text;
    public AtDTO at;

    public static class TextDTO {

        public String content;
    }

    public static class AtDTO {

        public List<String> atMobiles;
        public List<String> atUserIds;
        /**
         * Boxed Boolean, so it stays null, not false, when unset.
         */
        public Boolean isAtAll;
    }
}
