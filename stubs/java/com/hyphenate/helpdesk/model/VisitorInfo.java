// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.helpdesk.model), an outside service no
// registry here serves: the visitor's details sent with a message for the agent to see.
package com.hyphenate.helpdesk.model;

import java.util.ArrayList;
import java.util.List;

public class VisitorInfo {

    private String name, qq, phone, companyName, nickName, description, email;
    private List<String> vip = new ArrayList<>();

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo qq(String qq) {
        this.qq = qq;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public VisitorInfo companyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo description(String description) {
        this.description = description;
        return this;
    }

    public VisitorInfo email(String email) {
        this.email = email;
        return this;
    }

    public VisitorInfo vip(List<String> vip) {
        this.vip = vip;
        return this;
    }

    @Override
    public String toString() {
        return "VisitorInfo{name=" + name + ", nickName=" + nickName + ", vip=" + vip + ", description=" + description + "}";
    }
}
