// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves. A small in-process
// engine written from the app's callers. Its "server" side (who is in which group, what each group was sent)
// lives as long as the process; its client side is the one user logged in on this device.
// - init checks the config; a second init before unInit answers 1001, an empty appId or appSign -2, and
//   0 is never a success (the app reads 0 as a failed init).
// - login needs init and a user id; joinGroup, leaveGroup, sendGroupMessage and listRecentMessage need a login,
//   and sending needs the sender to be in the group.
// - A sent message is kept in its group's history and goes to every message listener while the logged-in
//   user is in that group, the sender included. Joins and leaves go to the group listeners with the new
//   member count. Every answer and event is posted to the main thread, in call order.
// - logout takes the user out of its groups; unInit also drops the listeners.
package com.aliyun.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.im.common.Error;
import com.aliyun.im.interaction.ImGroupListener;
import com.aliyun.im.interaction.ImJoinGroupReq;
import com.aliyun.im.interaction.ImJoinGroupRsp;
import com.aliyun.im.interaction.ImLeaveGroupReq;
import com.aliyun.im.interaction.ImListRecentMessageReq;
import com.aliyun.im.interaction.ImListRecentMessageRsp;
import com.aliyun.im.interaction.ImLoginReq;
import com.aliyun.im.interaction.ImMessage;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkConfig;
import com.aliyun.im.interaction.ImSdkListener;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImSendMessageToGroupReq;
import com.aliyun.im.interaction.ImSendMessageToGroupRsp;
import com.aliyun.im.interaction.ImUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AliVCIMEngine implements AliVCIMMessageInterface, AliVCIMGroupInterface {
    private static final int INIT_OK = 1, INIT_AGAIN = 1001, INIT_BAD_CONFIG = -2;
    private static final int NOT_INITIALIZED = 2001, NOT_LOGGED_IN = 2002, BAD_REQUEST = 2003, NOT_IN_GROUP = 2004;
    private static final AliVCIMEngine INSTANCE = new AliVCIMEngine();

    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, ArrayList<ImMessage>> history = new HashMap<>();
    private final List<ImSdkListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<ImMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<ImGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private ImUser user;
    private long lastMessageId;

    public static AliVCIMEngine instance() {
        return INSTANCE;
    }

    public synchronized int init(Context context, ImSdkConfig config) {
        if (initialized) {
            return INIT_AGAIN;
        }
        if (config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.appSign)) {
            return INIT_BAD_CONFIG;
        }
        initialized = true;
        return INIT_OK;
    }

    public synchronized void unInit() {
        leaveAllGroups();
        sdkListeners.clear();
        messageListeners.clear();
        groupListeners.clear();
        initialized = false;
    }

    public AliVCIMMessageInterface getMessageManager() {
        return this;
    }

    public AliVCIMGroupInterface getGroupManager() {
        return this;
    }

    public void addSdkListener(ImSdkListener listener) {
        sdkListeners.add(listener);
    }

    @Override
    public void addMessageListener(ImMessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void addGroupListener(ImGroupListener listener) {
        groupListeners.add(listener);
    }

    public synchronized void login(ImLoginReq req, final ImSdkCallback callback) {
        final Error error = !initialized ? new Error(NOT_INITIALIZED, "not initialized")
                : req.user == null || TextUtils.isEmpty(req.user.userId) ? new Error(BAD_REQUEST, "no user id") : null;
        if (error == null) {
            if (user != null && !user.userId.equals(req.user.userId)) {
                leaveAllGroups();
            }
            user = copy(req.user);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFailure(error);
                    return;
                }
                for (ImSdkListener listener : sdkListeners) {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                }
                callback.onSuccess();
            }
        });
    }

    public synchronized void logout(final ImSdkCallback callback) {
        final boolean loggedIn = user != null;
        leaveAllGroups();
        post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(new Error(NOT_LOGGED_IN, "not logged in"));
                }
            }
        });
    }

    @Override
    public synchronized void joinGroup(ImJoinGroupReq req, final ImSdkValueCallback<ImJoinGroupRsp> callback) {
        final Error error = check(req.groupId, false);
        if (error != null) {
            fail(callback, error);
            return;
        }
        final String groupId = req.groupId;
        final ImUser joined = user;
        final boolean added = group(groupId).add(user.userId);
        final int count = group(groupId).size();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ImJoinGroupRsp(groupId, count));
                if (added) {
                    memberChange(groupId, count, joined, true);
                }
            }
        });
    }

    @Override
    public synchronized void leaveGroup(ImLeaveGroupReq req, final ImSdkCallback callback) {
        final Error error = check(req.groupId, true);
        if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
            return;
        }
        leave(req.groupId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    @Override
    public synchronized void sendGroupMessage(ImSendMessageToGroupReq req, final ImSdkValueCallback<ImSendMessageToGroupRsp> callback) {
        final Error error = check(req.groupId, true);
        if (error != null) {
            fail(callback, error);
            return;
        }
        final ImMessage message = new ImMessage();
        message.messageId = String.valueOf(++lastMessageId);
        message.groupId = req.groupId;
        message.type = req.type;
        message.data = req.data;
        message.sender = copy(user);
        ArrayList<ImMessage> sent = history.get(req.groupId);
        if (sent == null) {
            sent = new ArrayList<>();
            history.put(req.groupId, sent);
        }
        sent.add(message);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ImSendMessageToGroupRsp(message.messageId));
                deliver(message);
            }
        });
    }

    @Override
    public synchronized void listRecentMessage(ImListRecentMessageReq req, final ImSdkValueCallback<ImListRecentMessageRsp> callback) {
        final Error error = check(req.groupId, false);
        if (error != null) {
            fail(callback, error);
            return;
        }
        ArrayList<ImMessage> sent = history.get(req.groupId);
        final ArrayList<ImMessage> messages = sent == null ? new ArrayList<ImMessage>() : new ArrayList<>(sent);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ImListRecentMessageRsp(messages));
            }
        });
    }

    /** Hands a message to the listeners if the user logged in now is in its group. */
    private synchronized void deliver(ImMessage message) {
        if (user == null || !group(message.groupId).contains(user.userId)) {
            return;
        }
        for (ImMessageListener listener : messageListeners) {
            listener.onRecvGroupMessage(message, message.groupId);
        }
    }

    private Error check(String groupId, boolean mustBeMember) {
        if (!initialized) {
            return new Error(NOT_INITIALIZED, "not initialized");
        }
        if (user == null) {
            return new Error(NOT_LOGGED_IN, "not logged in");
        }
        if (TextUtils.isEmpty(groupId)) {
            return new Error(BAD_REQUEST, "no group id");
        }
        if (mustBeMember && !group(groupId).contains(user.userId)) {
            return new Error(NOT_IN_GROUP, "not in group " + groupId);
        }
        return null;
    }

    private Set<String> group(String groupId) {
        Set<String> ids = members.get(groupId);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            members.put(groupId, ids);
        }
        return ids;
    }

    private void leave(String groupId) {
        final ImUser left = user;
        if (group(groupId).remove(user.userId)) {
            final int count = group(groupId).size();
            final String id = groupId;
            post(new Runnable() {
                @Override
                public void run() {
                    memberChange(id, count, left, false);
                }
            });
        }
    }

    private void leaveAllGroups() {
        if (user != null) {
            for (String groupId : new ArrayList<>(members.keySet())) {
                leave(groupId);
            }
            user = null;
        }
    }

    private void memberChange(String groupId, int count, ImUser user, boolean joined) {
        ArrayList<ImUser> changed = new ArrayList<>();
        changed.add(user);
        for (ImGroupListener listener : groupListeners) {
            listener.onMemberChange(groupId, count, joined ? changed : new ArrayList<ImUser>(),
                    joined ? new ArrayList<ImUser>() : changed);
        }
    }

    private static ImUser copy(ImUser from) {
        ImUser user = new ImUser();
        user.userId = from.userId;
        user.userExtension = from.userExtension;
        return user;
    }

    private static <T> void fail(final ImSdkValueCallback<T> callback, final Error error) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
