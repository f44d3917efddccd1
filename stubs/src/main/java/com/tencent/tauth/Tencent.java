// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served on Maven Central): only the share
// calls. Nothing is sent; the content is logged and the listener told the share completed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("Qzone", params, listener);
    }

    private void share(String target, Bundle params, IUiListener listener) {
        Log.i("openSDK_LOG", "share to " + target + " (" + appId + "): " + params);
        if (listener != null) {
            listener.onComplete(new JSONObject());
        }
    }
}
