/*
 * Shows the user agreement or the privacy policy in a WebView under the shared toolbar screen.
 * initView sets up the WebView. Its client lets SchemeRouter take URLs before normal loading and
 * cancels loads that hit certificate errors. Its download listener sends downloads to an external
 * VIEW intent. initData picks the page and the toolbar title from the "key" extra, using the
 * delegate that initToolbar stored. Back navigation walks the WebView's page history before
 * closing the screen.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.utils.FontUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.pdweb.SchemeRouter;
import com.ixvatro.usercenter.R;

/**
 * Route path for this screen; which document appears depends on the "key" extra read in initData.
 */
@Route(path = "/usercenter/agreement")
public class UserAgreementActivity extends BaseToolBarActivity {
    /**
     * The WebView from the layout; initView configures it, initData loads into it and back()
     * checks its history.
     */
    private WebView mWeb;
    /**
     * Stored by initToolbar and read by initData to set the title; initToolbar accepts null, so
     * this can hold null.
     */
    private ToolBarDelegate toolBarDelegate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    /**
     * Left empty: nothing is injected for this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mWeb = findViewById(R.id.web);
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        // 是否允许在打开一个窗口时调用javascript的window.open函数。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否允许访问文件系统中的文件
        settings.setAllowFileAccess(false);
        // 设置布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持scale缩放
        settings.setSupportZoom(true);
        // 支持内置缩放控件
        settings.setBuiltInZoomControls(true);
        // 不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        // 支持宽viewport.
        settings.setUseWideViewPort(true);
        // 支持打开多个窗口
        settings.setSupportMultipleWindows(true);
        // 以概览模式加载页面
        settings.setLoadWithOverviewMode(true);
        // 是否保存密码
        settings.setSavePassword(false);
        // 是否支持应用缓存
        settings.setAppCacheEnabled(false);
        // 是否支持DOM存储
        settings.setDomStorageEnabled(true);
        // 是否支持地理位置服务
        settings.setGeolocationEnabled(false);

        settings.setAppCacheMaxSize(Long.MAX_VALUE);


        // 设置可使用插件( 支持flash插件)
        settings.setPluginState(WebSettings.PluginState.ON);

        //UA
        settings.setUserAgentString(settings.getUserAgentString() + ";" + "exampleNews_Android" + ";" + "android");
        // 启用缓存
        settings.setAppCacheEnabled(true);
        //设置缓存目录
        settings.setAppCachePath(getDir("cache", 0).getPath());
        // 允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The cache mode is chosen once, from connectivity when the view is set up. Online, pages
        // always come from the network. Offline, cached copies are used when present and the
        // network otherwise.
        if(NetworkUtils.isNetConnected(this)){
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWeb.setWebViewClient(new  WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MLog.s("shouldOverrideUrlLoading url=" + url);
                // Returning true consumes the navigation, so an empty URL or missing view loads
                // nothing.
                if (TextUtils.isEmpty(url) || view == null) {
                    return true;
                }

                // SchemeRouter gets first chance at every URL; when it reports true it has handled
                // the URL, and the WebView does not load it itself.
                boolean b = SchemeRouter.router(view.getContext(), url, false);
                if (b) {
                    return true;
                }

                // URLs the router declines fall through to the default decision.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    url.endsWith(FontUtils.FONT_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时停止加载
                handler.cancel();
            }
        });

        // Downloads are not handled inside the WebView; each URL is sent as a VIEW intent with the
        // browsable category, so another app opens it.
        mWeb.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //调用系统默认浏览器打开下载链接
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));

                UserAgreementActivity.this.startActivity(intent);

            }
        });

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Only "agreement" and "privacy" load a page. Any other key, or none (equals on the
        // literal just returns false for null), leaves the WebView empty and the title unchanged.
        String key = getIntent().getStringExtra("key");
        if ("agreement".equals(key)) {
            toolBarDelegate.setTitleText(R.string.protocol_user);
            mWeb.loadUrl("https://h5.news-portal.example/user_protocol.html");
        } else if ("privacy".equals(key)) {
            toolBarDelegate.setTitleText(R.string.protocol_privacy);
            mWeb.loadUrl("https://h5.news-portal.example/privacy_protocol.html");
        }
    }

    /**
     * Keeps the delegate for initData and sends the toolbar back arrow through back(), so it steps
     * back through page history too.
     */
    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        this.toolBarDelegate = toolBarDelegate;
        if (toolBarDelegate != null) {
            toolBarDelegate.getNavBackBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    /**
     * A swipe calls the superclass back() rather than this class's override, so it skips the
     * WebView history check.
     */
    @Override
    public void swipeBack() {
        super.back();
    }

    /**
     * Goes to the previous page while the WebView has history. With none, it finishes the activity
     * and plays the exit animation.
     */
    @Override
    public void back() {
        if (mWeb != null && mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            finish();
            finishAnim();
        }
    }
}
