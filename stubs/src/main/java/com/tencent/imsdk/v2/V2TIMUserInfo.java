// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMUserInfo (imsdk-plus, not served on Maven Central).
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
