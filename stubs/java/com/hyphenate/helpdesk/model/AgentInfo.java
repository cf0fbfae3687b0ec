// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.helpdesk.model), an outside service no
// registry here serves: the agent who sent a message, when the message carries one.
package com.hyphenate.helpdesk.model;

public class AgentInfo {

    private final String nickname;
    private final String avatar;

    public AgentInfo(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
