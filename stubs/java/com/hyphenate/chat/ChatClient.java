// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.chat), an outside chat service no registry
// here serves and that can't be reached from here: visitor accounts, login state, conversations and tickets are
// kept in memory for the life of the process; every callback reports on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.manager.EmojiconManager;
import com.hyphenate.util.PathUtil;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {

    static final int ERROR_INVALID_PARAM = 101;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_WRONG_PASSWORD = 202;
    static final int ERROR_USER_EXISTS = 203;
    static final int ERROR_NO_DATA = 300;

    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private final EmojiconManager emojiconManager = new EmojiconManager();
    private final LeaveMsgManager leaveMsgManager = new LeaveMsgManager();
    private final Map<String, String> users = new HashMap<>();
    private String currentUser;
    private Options options;

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** true when set up (an app key is needed). */
    public synchronized boolean init(Context context, Options options) {
        if (options == null || TextUtils.isEmpty(options.appkey)) {
            return false;
        }
        this.options = options;
        PathUtil.getInstance().initDirs(context);
        return true;
    }

    public void register(String username, String password, Callback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                code = ERROR_INVALID_PARAM;
                error = "User name and password are needed";
            } else if (users.containsKey(username)) {
                code = ERROR_USER_EXISTS;
                error = "User already exists";
            } else {
                users.put(username, password);
            }
        }
        answer(callback, code, error);
    }

    /** Logs a visitor in; a visitor registered here must give the password they registered with. */
    public void login(String username, String password, Callback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                code = ERROR_INVALID_PARAM;
                error = "User name is needed";
            } else if (users.containsKey(username) && !users.get(username).equals(password)) {
                code = ERROR_WRONG_PASSWORD;
                error = "Wrong password";
            } else {
                currentUser = username;
            }
        }
        answer(callback, code, error);
    }

    /**
     * unbindToken is ignored in this stub; the real SDK uses it to decide whether to unbind the
     * device's push token on logout.
     */
    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
        }
        answer(callback, 0, null);
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    synchronized String currentUser() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public EmojiconManager emojiconManager() {
        return emojiconManager;
    }

    public LeaveMsgManager leaveMsgManager() {
        return leaveMsgManager;
    }

    private static void answer(Callback callback, int code, String error) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(code, error);
            }
        });
    }
}
