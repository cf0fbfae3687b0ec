/*
 * Read-only serializable record of four String fields, exposed through getters only, each
 * defaulting to null until filled by reflection or Java deserialization.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class ExamStartInfo implements Serializable {
    private String name;
    private String source;
    private String graySource;
    private String ruleSource;

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getGraySource() {
        return graySource;
    }

    public String getRuleSource() {
        return ruleSource;
    }
}
