// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMCallback (imsdk-plus, not served on Maven Central).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
