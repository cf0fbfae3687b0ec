// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.chat), an outside chat service no registry
// here serves: one chat message, kept in memory in the Conversation of its service id.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Message {

    public enum Type { TXT, IMAGE, VIDEO }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private final List<Object> contents = new ArrayList<>();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private Status status = Status.CREATE;

    private Message(Type type) {
        this.type = type;
    }

    private static Message send(Type type, String to, EMMessageBody body) {
        Message message = new Message(type);
        message.from = ChatClient.getInstance().currentUser();
        message.to = to;
        message.body = body;
        return message;
    }

    public static Message createTxtSendMessage(String text, String to) {
        return send(Type.TXT, to, new EMTextMessageBody(text));
    }

    /**
     * sendOriginal is ignored in this stub, and the file is referenced as it is; in the real SDK,
     * false lets the image be compressed before it is sent.
     */
    public static Message createImageSendMessage(String filePath, boolean sendOriginal, String to) {
        return send(Type.IMAGE, to, new EMImageMessageBody(filePath, filePath));
    }

    public static Message createVideoSendMessage(String videoPath, String thumbPath, int duration, String to) {
        return send(Type.VIDEO, to, new EMVideoMessageBody(videoPath, thumbPath, duration));
    }

    /** A big emoji sent by its URL: shown as an image. */
    public static Message createCustomEmojiSendMessage(String emojiUrl, String to) {
        return send(Type.IMAGE, to, new EMImageMessageBody(emojiUrl, emojiUrl));
    }

    public static Message createReceiveMessage(Type type) {
        Message message = new Message(type);
        message.to = ChatClient.getInstance().currentUser();
        return message;
    }

    public String messageId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public String from() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String to() {
        return to;
    }

    public long messageTime() {
        return msgTime;
    }

    public void setMessageTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public EMMessageBody body() {
        return body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    /** Extra content sent with the message (visitor info, agent identity, an evaluation request...). */
    public void addContent(Object content) {
        contents.add(content);
    }

    public List<Object> getContents() {
        return contents;
    }

    @Override
    public String toString() {
        return "Message{" + msgId + " " + type + " from " + from + " to " + to + " " + status + " " + body + "}";
    }
}
