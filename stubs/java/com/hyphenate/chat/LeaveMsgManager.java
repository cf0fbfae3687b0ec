// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.chat), an outside chat service no registry
// here serves: leave-message tickets are kept in memory and answered on the main thread.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.ValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LeaveMsgManager {

    private final List<JSONObject> tickets = new ArrayList<>();

    LeaveMsgManager() {
    }

    /** Stores the ticket (JSON of a NewTicketBody) and answers with it as stored, with its id. */
    public void createLeaveMsg(String ticketJson, String projectId, String imServiceId, ValueCallBack<String> callback) {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.post(() -> callback.onError(ChatClient.ERROR_NOT_LOGGED_IN, "Not logged in"));
            return;
        }
        try {
            JSONObject ticket = new JSONObject(ticketJson);
            synchronized (tickets) {
                ticket.put("id", tickets.size() + 1);
                ticket.put("projectId", projectId);
                ticket.put("serviceId", imServiceId);
                ticket.put("visitor", ChatClient.getInstance().currentUser());
                tickets.add(ticket);
            }
            String stored = ticket.toString();
            ChatClient.post(() -> callback.onSuccess(stored));
        } catch (JSONException e) {
            ChatClient.post(() -> callback.onError(ChatClient.ERROR_INVALID_PARAM, "Invalid ticket: " + e.getMessage()));
        }
    }

    /** The tickets left so far (for tests). */
    public List<JSONObject> getTickets() {
        synchronized (tickets) {
            return new ArrayList<>(tickets);
        }
    }
}
