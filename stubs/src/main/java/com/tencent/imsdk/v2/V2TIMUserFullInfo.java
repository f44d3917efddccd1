// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMUserFullInfo (imsdk-plus, not served on Maven Central).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
