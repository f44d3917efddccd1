// Stand-in for the Getui push SDK (com.getui:sdk, not served on Maven Central).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
    private String pkgName;

    public String getPkgName() {
        return pkgName;
    }
}
