/*
 * Turns IM group membership events into AudienceInfo entries for one listener. The single instance
 * registers with the IM SDK once, when the class loads, and forwards enter and leave events for
 * every group to whichever listener is set at that moment; with no listener the events are
 * dropped. Setting a listener replaces the previous one. toAudience is shared with room member
 * listing, so both paths build entries the same way.
 */
package com.ixvatro.lvb.common.im.impl;

import com.ixvatro.lvb.bean.AudienceInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间 IM 群成员进出通知。只保留最后设置的监听。
 */
public class IMRoomManager {

    /**
     * Created eagerly, so the SDK group listener is added exactly once, when the class is first
     * used.
     */
    private static final IMRoomManager sInstance = new IMRoomManager();

    private OnMemberChangeListener mListener;

    public interface OnMemberChangeListener {
        void onMemberEnter(String roomId, List<AudienceInfo> memberInfo);

        void onMemberLeave(String roomId, AudienceInfo audienceInfo);
    }

    private IMRoomManager() {
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                if (mListener != null) {
                    List<AudienceInfo> list = new ArrayList<>();
                    for (V2TIMGroupMemberInfo member : memberList) {
                        list.add(toAudience(member));
                    }
                    mListener.onMemberEnter(groupID, list);
                }
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                if (mListener != null) {
                    mListener.onMemberLeave(groupID, toAudience(member));
                }
            }
        });
    }

    public static IMRoomManager getInstance() {
        return sInstance;
    }

    public void setMemberChangeListener(OnMemberChangeListener listener) {
        mListener = listener;
    }

    /**
     * Both userOpenId and openId get the IM user id, so the entry matches by equals whichever
     * field another entry keys on.
     */
    public static AudienceInfo toAudience(V2TIMGroupMemberInfo member) {
        AudienceInfo info = new AudienceInfo();
        info.setUserOpenId(member.getUserID());
        info.setOpenId(member.getUserID());
        info.setUserNickname(member.getNickName());
        info.setAvatar(member.getFaceUrl());
        return info;
    }
}
