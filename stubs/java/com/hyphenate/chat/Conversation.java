// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.chat), an outside chat service no registry
// here serves: the messages exchanged with one service id, kept in memory oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Message> messages = new ArrayList<>();

    /** A copy of every message, oldest first. */
    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** Up to pageSize messages older than startMsgId, newest first (the next older page after that message). */
    public synchronized List<Message> loadMessages(String startMsgId, int pageSize) {
        List<Message> page = new ArrayList<>();
        int start = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).messageId().equals(startMsgId)) {
                start = i;
                break;
            }
        }
        for (int i = start - 1; i >= 0 && page.size() < pageSize; i--) {
            page.add(messages.get(i));
        }
        return page;
    }

    synchronized void add(Message message) {
        messages.add(message);
    }

    synchronized Message find(String msgId) {
        for (Message message : messages) {
            if (message.messageId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }
}
