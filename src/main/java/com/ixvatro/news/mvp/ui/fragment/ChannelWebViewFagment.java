/*
 * Shows one web page, taken from the "url" argument, in a PDWebView with a progress bar and an
 * empty-view overlay. initView wires the views and a page-finished callback, then starts loading.
 * The callback hides the empty view when the device is online, or switches it to error mode with a
 * retry that reloads the page. onResume and onPause forward to the web view. onDestroyView
 * destroys the web view and clears the field, which the null checks elsewhere and the delayed
 * retry rely on.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.pdweb.PDWebView;
import com.ixvatro.commonview.widget.pdweb.PDWebViewClient;
import com.ixvatro.news.R;
import com.tencent.smtt.sdk.WebView;

public class ChannelWebViewFagment extends BaseViewFragment {

    private ProgressBar progressBar = null;
    private PDWebView webView;
    private String mUrl;
    private PDEmptyView emptyView;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_webview;
    }

    @Override
    public void initView(View view) {
        progressBar = view.findViewById(R.id.internal_progress);
        webView = view.findViewById(R.id.webview);
        // getArguments() must be non-null here or this line throws; a missing "url" key passes a
        // null URL to loadUrl.
        mUrl = getArguments().getString("url");
        emptyView = view.findViewById(R.id.emptyView);
        // The progress bar is handed to PDWebView before loading starts.
        webView.setProgressBar(progressBar);
        // Connectivity is checked each time a page finishes loading: online hides the empty view,
        // offline switches it to error mode.
        webView.setWebViewClient(new PDWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (!NetworkUtils.isNetConnected(mContext)) {
                    setWebPageError();
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
        webView.loadUrl(mUrl);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Hidden before destroy, then set to null so later lifecycle calls and a pending delayed
        // reload do nothing. A failure in destroy is printed, and super.onDestroyView still runs.
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Does nothing if the layout has no empty view. Each call sets a fresh refresh listener.
     */
    private void setWebPageError() {
        if (emptyView != null) {
            emptyView.setErrorMode();
            emptyView.setOnRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reload is posted 500 ms later on the main handler and skipped if the web
                    // view has been destroyed by then.
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.reload();
                            }
                        }
                    }, 500);
                }
            });
        }
    }


}
