// Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.IWBAPI. The real SDK reports a share's result
// through doResultIntent in the calling Activity's onActivityResult; this one takes the callback directly.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;

public interface IWBAPI {

    void registerApp(Context context, AuthInfo authInfo);

    void shareMessage(Activity activity, WeiboMultiMessage message, WbShareCallback callback);
}
