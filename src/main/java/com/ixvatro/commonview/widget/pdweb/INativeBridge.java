package com.ixvatro.commonview.widget.pdweb;

import android.content.Intent;

/**
 * JS 桥接对象；通过 PDWebView.addJavascriptInterface 注册后，页面的 onActivityResult 会转给它
 */
public interface INativeBridge {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
