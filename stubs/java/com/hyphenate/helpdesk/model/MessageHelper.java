// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.helpdesk.model), an outside service no
// registry here serves: reads the contents a message carries and answers a rating request (kept on the request,
// in memory; the callback runs on the main thread).
package com.hyphenate.helpdesk.model;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class MessageHelper {

    private static <T> T content(Message message, Class<T> type) {
        if (message == null) {
            return null;
        }
        for (Object content : message.getContents()) {
            if (type.isInstance(content)) {
                return type.cast(content);
            }
        }
        return null;
    }

    /** The rating request this message carries, or null. */
    public static EvaluationInfo getEvalRequest(Message message) {
        return content(message, EvaluationInfo.class);
    }

    public static AgentInfo getAgentInfo(Message message) {
        return content(message, AgentInfo.class);
    }

    public static void sendEvalMessage(Message message, String comment, EvaluationInfo.Degree degree,
                                       List<EvaluationInfo.TagInfo> tags, Callback callback) {
        EvaluationInfo info = getEvalRequest(message);
        Handler main = new Handler(Looper.getMainLooper());
        if (info == null || degree == null) {
            main.post(() -> callback.onError(101, info == null ? "Not a rating request" : "No degree given"));
            return;
        }
        synchronized (info) {
            info.ratedDegree = degree;
            info.ratedComment = comment;
            info.ratedTags = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
        }
        main.post(callback::onSuccess);
    }
}
