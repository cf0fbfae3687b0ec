/*
 * Read-only text document: a name, a topContent and mainContent pair, a source and an updateTime,
 * all strings that stay null until assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class UserPolicyBean implements Serializable {
    private String name;
    private String topContent;
    private String mainContent;
    private String source;
    private String updateTime;

    public String getName() {
        return name;
    }

    public String getTopContent() {
        return topContent;
    }

    public String getMainContent() {
        return mainContent;
    }

    public String getSource() {
        return source;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
