/*
 * Plain WebView subclass whose shorter constructors chain to the three-argument one, passing null
 * attributes and a zero default style.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SystemWebView extends WebView {
    public SystemWebView(Context context) {
        this(context, null);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
