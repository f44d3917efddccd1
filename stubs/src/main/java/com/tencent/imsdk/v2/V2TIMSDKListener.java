// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMSDKListener (imsdk-plus, not served on Maven Central).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
