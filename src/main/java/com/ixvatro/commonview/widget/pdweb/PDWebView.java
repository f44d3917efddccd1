package com.ixvatro.commonview.widget.pdweb;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * 公共 WebView（X5 内核，不可用时由 X5 SDK 退回系统内核）
 * <p>
 * JavaScript and DOM storage are on, file access is off. A progress bar set with setProgressBar
 * follows the page load (through PDWebChromeClient), and onActivityResult is passed on to the
 * INativeBridge registered with addJavascriptInterface.
 */
public class PDWebView extends WebView {

    private ProgressBar mProgressBar;
    private INativeBridge mNativeBridge;

    public PDWebView(Context context) {
        super(context);
        init();
    }

    public PDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PDWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        setSupportZoom(false);
        setWebViewClient(new PDWebViewClient());
        setWebChromeClient(new PDWebChromeClient(findActivity(getContext())));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
        if (progressBar != null) {
            progressBar.setMax(100);
        }
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * The bridge object is kept when it is an INativeBridge, so results reach it.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        if (object instanceof INativeBridge) {
            mNativeBridge = (INativeBridge) object;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mNativeBridge != null) {
            mNativeBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Goes back one page when possible. Returns false when there is no history, so the caller
     * closes the screen.
     */
    public boolean handleBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void setSupportZoom(boolean supportZoom) {
        WebSettings settings = getSettings();
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(supportZoom);
        settings.setDisplayZoomControls(false);
    }

    public void setCacheMode(int mode) {
        getSettings().setCacheMode(mode);
    }

    public WebView getWebView() {
        return this;
    }

    /**
     * Deletes the web page caches of both kernels.
     */
    public static void clearCache(Context context) {
        try {
            QbSdk.clearAllWebViewCache(context, true);
        } catch (Throwable ignored) {
        }
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteDir(new File(context.getCacheDir(), "webviewCache"));
        deleteDir(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }
}
