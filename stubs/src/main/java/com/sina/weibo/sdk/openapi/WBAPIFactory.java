// Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.WBAPIFactory. Nothing is sent: the message is
// logged and, once the app is registered, the share is reported complete.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
                this.authInfo = authInfo;
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, WbShareCallback callback) {
                if (authInfo == null) {
                    if (callback != null) {
                        callback.onError(new UiError(-1, "app is not registered", ""));
                    }
                    return;
                }
                Log.i("WeiboSdk", "share (" + authInfo.getAppKey() + "): "
                        + (message.textObject != null ? message.textObject.text : null));
                if (callback != null) {
                    // The callback runs before shareMessage returns and onCancel never comes; the
                    // real SDK reports only after the Weibo screen closes.
                    callback.onComplete();
                }
            }
        };
    }
}
