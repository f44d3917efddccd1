/*
 * Copies the page load progress of a PDWebView onto the ProgressBar given with setProgressBar, and
 * hides the bar once loading reaches 100.
 */
package com.ixvatro.commonview.widget.pdweb;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * PDWebView 的默认 WebChromeClient：把加载进度显示到 PDWebView 设置的进度条上
 */
public class PDWebChromeClient extends WebChromeClient {

    /**
     * Kept for subclasses. PDWebView passes the Activity found by unwrapping its context, which is
     * null when none is found.
     */
    protected Activity mActivity;

    public PDWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The bar shows while the page loads and is hidden at 100.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Other WebViews, and a PDWebView with no bar set, are left alone.
        if (view instanceof PDWebView) {
            ProgressBar progressBar = ((PDWebView) view).getProgressBar();
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
