// Stand-in for Tencent IM's com.tencent.imsdk.v2.V2TIMSDKConfig (imsdk-plus, not served on Maven Central).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
