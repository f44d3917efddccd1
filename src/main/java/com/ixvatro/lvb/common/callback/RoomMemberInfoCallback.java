package com.ixvatro.lvb.common.callback;

import com.ixvatro.lvb.bean.AudienceInfo;

import java.util.List;

/**
 * code 0 is success; audienceList is empty on failure.
 */
public interface RoomMemberInfoCallback {
    void onCallback(int code, String msg, List<AudienceInfo> audienceList);
}
