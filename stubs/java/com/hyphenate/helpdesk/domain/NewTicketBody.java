// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.helpdesk.domain), an outside service no
// registry here serves: a leave-message ticket, sent as its JSON (subject, content, creator {name, email, phone}).
package com.hyphenate.helpdesk.domain;

public class NewTicketBody {

    private String subject;
    private String content;
    private CreatorBean creator;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public static class CreatorBean {

        private String name;
        private String email;
        private String phone;

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
