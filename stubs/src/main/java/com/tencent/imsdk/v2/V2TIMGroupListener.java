// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMGroupListener (imsdk-plus, not served on Maven Central).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }
}
