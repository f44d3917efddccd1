/*
 * Exposes one JavaScript-callable login method under the name jsobj. A call from the page is
 * passed to the listener registered under the "login" key, which runs on the UI thread, and is
 * dropped when no such listener exists.
 */
package com.ralrobex.message.ui.case_base;

import android.webkit.JavascriptInterface;

import com.ixvatro.commonsdk.utils.MainHandler;

import java.util.HashMap;

public class CaseNativeBridge {
    public static final String NAME = "jsobj";

    public static final String FUNC_GO_LOGIN = "login";

    private HashMap<String, OnInvokeListener> listenerHashMap = new HashMap<>();

    public interface OnInvokeListener {
        void onInvoke(final String params);
    }

    //登录
    @JavascriptInterface
    public void login(final String url) {
        if (listenerHashMap.get(FUNC_GO_LOGIN) != null) {
            // Posting to the UI thread lets the listener start another screen directly.
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listenerHashMap.get(FUNC_GO_LOGIN).onInvoke(url);
                }
            });
        }
    }

    public void registerInvokerListener(String key, OnInvokeListener listener) {
        listenerHashMap.put(key, listener);
    }

}
