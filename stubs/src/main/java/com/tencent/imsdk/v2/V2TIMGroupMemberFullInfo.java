// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo (imsdk-plus, not served on Maven Central).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
}
