// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.chat), an outside chat service no registry
// here serves and that can't be reached from here: messages are kept in memory, one Conversation per service id.
// A sent message is stored and reported sent; no agent answers here, so nothing arrives unless a service-side
// call (an evaluation invitation) puts it there. Callbacks and listeners run on the main thread.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.model.EvaluationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    ChatManager() {
    }

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with a service id (an empty one the first time). */
    public synchronized Conversation getConversation(String serviceId) {
        Conversation conversation = conversations.get(serviceId);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(serviceId, conversation);
        }
        return conversation;
    }

    public synchronized Message getMessage(String msgId) {
        for (Conversation conversation : conversations.values()) {
            Message message = conversation.find(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void sendMessage(Message message, Callback callback) {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            message.setStatus(Message.Status.FAIL);
            ChatClient.post(() -> callback.onError(ChatClient.ERROR_NOT_LOGGED_IN, "Not logged in"));
            return;
        }
        message.setFrom(ChatClient.getInstance().currentUser());
        message.setStatus(Message.Status.INPROGRESS);
        ChatClient.post(() -> {
            message.setStatus(Message.Status.SUCCESS);
            getConversation(message.to()).add(message);
            for (MessageListener listener : listeners) {
                listener.onMessageSent();
            }
            callback.onSuccess();
        });
    }

    /** The service asks the visitor to rate it: an invitation message (1 to 5 stars) from serviceId. */
    public void asyncSendInviteEvaluationMessage(String serviceId, Callback callback) {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.post(() -> callback.onError(ChatClient.ERROR_NOT_LOGGED_IN, "Not logged in"));
            return;
        }
        Message invitation = Message.createReceiveMessage(Message.Type.TXT);
        invitation.setFrom(serviceId);
        invitation.setBody(new EMTextMessageBody("Please rate this service"));
        invitation.addContent(new EvaluationInfo());
        invitation.setStatus(Message.Status.SUCCESS);
        getConversation(serviceId).add(invitation);
        ChatClient.post(callback::onSuccess);
    }

    /** The enterprise welcome is set in the service's console, which can't be reached here: none is configured. */
    public void getEnterpriseWelcome(ValueCallBack<String> callback) {
        ChatClient.post(() -> callback.onError(ChatClient.ERROR_NO_DATA, "No enterprise welcome is configured"));
    }
}
