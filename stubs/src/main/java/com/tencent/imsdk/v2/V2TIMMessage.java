// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMMessage (imsdk-plus, not served on Maven Central).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final String msgID;

    V2TIMMessage(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgID() {
        return msgID;
    }
}
