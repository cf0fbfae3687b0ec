// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.helpdesk.model), an outside service no
// registry here serves: makes the extra contents a message can carry.
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    /** Asks for the agent with this identity (e-mail) to take the conversation. */
    public static AgentIdentityInfo createAgentIdentityInfo(String agentEmail) {
        return new AgentIdentityInfo(agentEmail);
    }

    public static class AgentIdentityInfo {
        private final String agentEmail;

        AgentIdentityInfo(String agentEmail) {
            this.agentEmail = agentEmail;
        }

        public String getAgentEmail() {
            return agentEmail;
        }
    }
}
