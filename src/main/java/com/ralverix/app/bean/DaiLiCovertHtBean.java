/*
 * Groups an AgentDataBean with a nested holder whose single field is a status string; neither
 * class implements Serializable, and both expose getters only.
 */
package com.ralverix.app.bean;

public class DaiLiCovertHtBean {
    private AgentDataBean agentData;
    private Subject2 subject2;

    public AgentDataBean getAgentData() {
        return agentData;
    }

    public Subject2 getSubject2() {
        return subject2;
    }

    public static class Subject2 {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
