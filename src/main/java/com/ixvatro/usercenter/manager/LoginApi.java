/*
 * Runs a third-party sign-in through ShareSDK and reports the result on the main thread. Callers
 * set the platform name and listener, then call login, which registers a platform action listener
 * and requests the account's user info. The platform callbacks, on whatever thread they arrive,
 * become messages for a main-looper Handler whose callback is this object. handleMessage then maps
 * cancel, completion and error to the listener.
 */
package com.ixvatro.usercenter.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

public class LoginApi implements Handler.Callback {

    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;

    private String platform;
    private Context context;
    /**
     * Bound to the main looper with this as its callback, so handleMessage always runs on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private OnLoginApiListener listener;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginApiListener listener) {
        this.listener = listener;
    }

    public interface OnLoginApiListener {
        void onSuccess(String token, String openId, String plat);

        void onFailed(Throwable e);

        void onCancel();
    }

    public void login(Context context) {
        // Only the application context is kept, so the caller's activity is not held by this
        // object.
        this.context = context.getApplicationContext();
        // Without a platform name, or when ShareSDK has no such platform, login ends silently and
        // no listener method is called.
        if (platform == null) {
            return;
        }
        // 授权并获取第三方用户信息，结果经 handler 回到主线程
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // Completion of any other action is ignored; only the user-info result is
                // forwarded.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.obj = plat;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                Message msg = new Message();
                msg.what = MSG_AUTH_ERROR;
                msg.obj = t;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform plat, int action) {
                handler.sendEmptyMessage(MSG_AUTH_CANCEL);
            }
        });
        // Passing null asks for the signed-in account's own info, whose completion arrives as
        // ACTION_USER_INFOR.
        plat.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                if (listener != null) {
                    listener.onCancel();
                }
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // openid、昵称、头像
                PlatformDb db = ((Platform) msg.obj).getDb();
                if (listener != null) {
                    listener.onSuccess(db.getUserId(), db.getUserName(), db.getUserIcon());
                }
            }
            break;
            case MSG_AUTH_ERROR: {
                Throwable t = (Throwable) msg.obj;
                String text = "caught error: " + t.getMessage();
                t.printStackTrace();
                if (listener != null) {
                    listener.onFailed(t);
                }
            }
            break;
        }
        // Returning false leaves the message unmarked as handled, so the Handler also runs its own
        // handleMessage, which does nothing for a plain Handler.
        return false;
    }

}
