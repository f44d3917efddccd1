// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMGroupManager (imsdk-plus, not served on Maven Central):
// the member list of a group joined through the stand-in V2TIMManager, owner first.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        LinkedHashMap<String, V2TIMGroupMemberFullInfo> members = im.groups.get(groupID);
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        if (members != null) {
            for (String userID : members.keySet()) {
                list.add(im.member(userID));
                if (filter == V2TIMManager.V2TIM_GROUP_MEMBER_FILTER_OWNER) {
                    break;
                }
            }
        }
        im.post(callback, new V2TIMGroupMemberInfoResult(list));
    }
}
