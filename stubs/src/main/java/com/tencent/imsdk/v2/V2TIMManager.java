// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMManager (imsdk-plus, not served on Maven Central).
// There is no IM server: this process is the whole chat system. Every listener added here belongs to a
// client of it, so a group's custom or text message reaches the group listeners in this process (the
// sender's own included: one process plays all sides), and a C2C message reaches every simple-message listener,
// whose code picks out what is meant for it. Groups exist as soon as someone joins; the first member is
// their owner. Callbacks and deliveries come later on the main thread, as from the real SDK.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds every profile, group, listener and the one signed-in user in memory in a single instance;
 * nothing is stored or sent, so all of it ends with the process, unlike the real SDK's
 * server-backed state.
 */
public class V2TIMManager {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 1;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicLong msgIds = new AtomicLong();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    /** userID -> profile (nick name, face url) */
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** groupID -> members by userID, owner first */
    final Map<String, LinkedHashMap<String, V2TIMGroupMemberFullInfo>> groups = new HashMap<>();
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMManager getMessageManager() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // Context, sdkAppID and config are ignored, and true is always returned.
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        // userSig is never checked: any non-empty userID signs in and replaces the current user,
        // whereas the real SDK verifies the signature with its server.
        if (userID == null || userID.isEmpty()) {
            post(callback, 6017, "invalid userID");
            return;
        }
        loginUser = userID;
        post(callback, 0, null);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        post(callback, 0, null);
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** The signed-in user's profile as last set (stand-in only: TUILogin reads its name and face here). */
    public V2TIMUserFullInfo getSelfInfo() {
        return loginUser == null ? null : profile(loginUser);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            post(callback, 6014, "not logged in");
            return;
        }
        V2TIMUserFullInfo self = profile(loginUser);
        if (info.nickName != null) {
            self.nickName = info.nickName;
        }
        if (info.faceUrl != null) {
            self.faceUrl = info.faceUrl;
        }
        post(callback, 0, null);
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (!msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (!groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    public void joinGroup(final String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            post(callback, 6014, "not logged in");
            return;
        }
        LinkedHashMap<String, V2TIMGroupMemberFullInfo> members = groups.get(groupID);
        if (members == null) {
            members = new LinkedHashMap<>();
            groups.put(groupID, members);
        }
        final V2TIMGroupMemberFullInfo member = member(loginUser);
        boolean isNew = members.put(loginUser, member) == null;
        post(callback, 0, null);
        if (isNew) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    List<V2TIMGroupMemberInfo> list = new ArrayList<>();
                    list.add(member);
                    for (V2TIMGroupListener l : groupListeners) {
                        l.onMemberEnter(groupID, list);
                    }
                }
            });
        }
    }

    public void quitGroup(final String groupID, V2TIMCallback callback) {
        LinkedHashMap<String, V2TIMGroupMemberFullInfo> members = groups.get(groupID);
        final V2TIMGroupMemberFullInfo member = members == null || loginUser == null ? null : members.remove(loginUser);
        if (member == null) {
            post(callback, 10007, "not a group member");
            return;
        }
        post(callback, 0, null);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMGroupListener l : groupListeners) {
                    l.onMemberLeave(groupID, member);
                }
            }
        });
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        // Any caller, signed in or not, removes the group, and an unknown id also succeeds; no
        // listener is told. The real SDK limits dismissal by role and notifies the members.
        groups.remove(groupID);
        post(callback, 0, null);
    }

    public V2TIMMessage sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                               V2TIMValueCallback<V2TIMMessage> callback) {
        return sendGroupMessage(null, customData, groupID, callback);
    }

    public V2TIMMessage sendGroupTextMessage(String text, String groupID, int priority,
                                             V2TIMValueCallback<V2TIMMessage> callback) {
        return sendGroupMessage(text, null, groupID, callback);
    }

    /** A text message when text is given, else a custom one. */
    private V2TIMMessage sendGroupMessage(final String text, final byte[] customData, final String groupID,
                                          final V2TIMValueCallback<V2TIMMessage> callback) {
        // Nothing checks that the group exists or that the sender is in it, and priority is
        // dropped; the real SDK refuses sends from non-members.
        final V2TIMMessage message = new V2TIMMessage(String.valueOf(msgIds.incrementAndGet()));
        final V2TIMGroupMemberInfo sender = member(loginUser);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                for (V2TIMSimpleMsgListener l : msgListeners) {
                    if (text != null) {
                        l.onRecvGroupTextMessage(message.getMsgID(), groupID, sender, text);
                    } else {
                        l.onRecvGroupCustomMessage(message.getMsgID(), groupID, sender, customData);
                    }
                }
            }
        });
        return message;
    }

    public V2TIMMessage sendC2CCustomMessage(final byte[] customData, String userID,
                                             final V2TIMValueCallback<V2TIMMessage> callback) {
        final V2TIMMessage message = new V2TIMMessage(String.valueOf(msgIds.incrementAndGet()));
        final V2TIMUserInfo sender = profile(loginUser);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                for (V2TIMSimpleMsgListener l : msgListeners) {
                    l.onRecvC2CCustomMessage(message.getMsgID(), sender, customData);
                }
            }
        });
        return message;
    }

    /** The server ends this login (another device signed in): every SDK listener hears onKickedOffline. */
    public void kickOffline() {
        loginUser = null;
        for (V2TIMSDKListener l : sdkListeners) {
            l.onKickedOffline();
        }
    }

    private V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }

    V2TIMGroupMemberFullInfo member(String userID) {
        V2TIMUserFullInfo p = profile(userID);
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userID;
        m.nickName = p.nickName;
        m.faceUrl = p.faceUrl;
        return m;
    }

    void post(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    <T> void post(final V2TIMValueCallback<T> callback, final T value) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }
}
