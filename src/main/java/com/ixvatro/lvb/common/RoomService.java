/*
 * Maps a live room onto one IM group whose id is the room id, and offers joining, quitting,
 * dismissing and listing its members. Each call reports through the module's callbacks with code 0
 * meaning success, and member listing follows paging to the last page before it answers. One
 * shared instance is created lazily on first request.
 */
package com.ixvatro.lvb.common;

import android.content.Context;

import com.ixvatro.lvb.bean.AudienceInfo;
import com.ixvatro.lvb.common.callback.CommonCallback;
import com.ixvatro.lvb.common.callback.RoomMemberInfoCallback;
import com.ixvatro.lvb.common.im.impl.IMRoomManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间即 IM 群（群 id 为 roomId）：进房、退房、解散和在线观众。
 */
public class RoomService {

    private static RoomService sInstance;

    /**
     * Synchronized so two first calls from different threads cannot create two instances.
     */
    public static synchronized RoomService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RoomService();
        }
        return sInstance;
    }

    /**
     * roomType (e.g. "mlvb-show-live") goes along as the join message.
     */
    public void enterRoom(String roomId, String roomType, CommonCallback callback) {
        V2TIMManager.getInstance().joinGroup(roomId, roomType, wrap(callback));
    }

    public void exitRoom(String roomId, CommonCallback callback) {
        V2TIMManager.getInstance().quitGroup(roomId, wrap(callback));
    }

    public void destroyRoom(String roomId, String roomType, CommonCallback callback) {
        V2TIMManager.getInstance().dismissGroup(roomId, wrap(callback));
    }

    /**
     * Members of the room other than the caller.
     */
    public void getRoomAudienceList(final String roomId, final RoomMemberInfoCallback callback) {
        // Sequence 0 asks for the first page of members.
        V2TIMManager.getGroupManager().getGroupMemberList(roomId, V2TIMManager.V2TIM_GROUP_MEMBER_FILTER_ALL, 0,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    // The list belongs to this callback object, which is passed again for each
                    // following page, so members from every page collect in one list.
                    private final List<AudienceInfo> list = new ArrayList<>();

                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        String self = V2TIMManager.getInstance().getLoginUser();
                        for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                            // The logged-in user is left out, so the caller sees only the other
                            // members.
                            if (!member.getUserID().equals(self)) {
                                list.add(IMRoomManager.toAudience(member));
                            }
                        }
                        // A nonzero next sequence means more pages: with two pages, the first call
                        // adds page one and requests the next, and only the second call, getting
                        // 0, reports the whole list.
                        if (result.getNextSeq() != 0) {
                            V2TIMManager.getGroupManager().getGroupMemberList(roomId,
                                    V2TIMManager.V2TIM_GROUP_MEMBER_FILTER_ALL, result.getNextSeq(), this);
                            return;
                        }
                        callback.onCallback(0, "success", list);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // An error on any page reports an empty list, dropping members already
                        // collected from earlier pages.
                        callback.onCallback(code, desc, new ArrayList<AudienceInfo>());
                    }
                });
    }

    /**
     * A null callback is allowed; the SDK result is then ignored.
     */
    private V2TIMCallback wrap(final CommonCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onCallback(0, "success");
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onCallback(code, desc);
                }
            }
        };
    }
}
