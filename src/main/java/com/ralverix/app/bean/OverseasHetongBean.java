/*
 * Holds a two-part text, topContent and mainContent, and two Agent records, each with name,
 * frName, idcard and address, all exposed through getters only.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class OverseasHetongBean implements Serializable {
    private String topContent;
    private String mainContent;
    private Agent agent1;
    private Agent agent2;

    public String getTopContent() {
        return topContent;
    }

    public String getMainContent() {
        return mainContent;
    }

    /**
     * agent1 and agent2 stay null if never assigned, since no constructor or setter fills them.
     */
    public Agent getAgent1() {
        return agent1;
    }

    public Agent getAgent2() {
        return agent2;
    }

    /**
     * Static nested, so an Agent needs no enclosing instance.
     */
    public static class Agent implements Serializable {
        private String name;
        private String frName;
        private String idcard;
        private String address;

        public String getName() {
            return name;
        }

        public String getFrName() {
            return frName;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getAddress() {
            return address;
        }
    }
}
