/*
 * Shows rich HTML content in a WebView that grows to its full content height instead of scrolling
 * inside itself. loadData stores the content and loads a bundled asset page. When that page
 * finishes loading, the WebViewClient passes the stored content as JSON to the page's
 * renderContent script function. Navigations go to SchemeRouter first, and downloads are handed to
 * another app through a VIEW intent. A JavaScript bridge named jsobj receives calls from the page
 * and logs them.
 */
package com.ixvatro.detail.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonview.widget.pdweb.SchemeRouter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class RichView extends WebView {
    /**
     * Content rendered by the next finished page load. It starts empty, so a load without loadData
     * renders an empty string.
     */
    private String content="";
    public RichView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RichView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichView(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a very large bound that still fits in the size bits of a
        // measure spec. With AT_MOST, the WebView may take its full content height instead of
        // being limited to the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void init() {
        // Scrolling and scroll bars are turned off because the view takes its full content height
        // (see onMeasure).
        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        // JavaScript is required, because both renderContent and the jsobj bridge are used from
        // page scripts.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Exposes JsObj to page scripts as jsobj; page scripts can call only its
        // @JavascriptInterface methods.
        addJavascriptInterface(new JsObj(), "jsobj");
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MLog.s("shouldOverrideUrlLoading url=" + url);
                // An empty URL or a missing view returns true, which cancels the navigation.
                // Otherwise SchemeRouter gets the first chance, and if it handles the URL the load
                // is cancelled. If it does not, the base WebViewClient returns false and the
                // WebView loads the URL itself.
                if (!TextUtils.isEmpty(url) && view != null) {
                    if (SchemeRouter.router(view.getContext(), url, false))
                        return true;
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                HashMap<String,Object> hashMap=new HashMap<>();
                hashMap.put("data",content);
                // Runs after every finished load. Gson wraps the content as {"data": ...} with
                // quotes escaped, so it can be passed as a script argument.
                // Percent signs only occur inside JSON strings, so they are written as \u0025 to
                // survive the percent-decoding applied to javascript: URLs.
                String json = new Gson().toJson(hashMap).replace("%", "\\u0025");
                RichView.this.loadUrl("javascript:renderContent(" + json + ")");
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Nothing is downloaded inside the view: the URL is opened by whichever app
                // handles a browsable VIEW intent.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            }
        });
    }

    public void loadData(String content) {
        // content must be set before loadUrl, because onPageFinished reads it when the asset page
        // finishes loading. This one-argument overload is separate from WebView's own loadData
        // methods.
        this.content=content;
        loadUrl("file:///android_asset/richView/index.html");
    }

    private String getStringFromAssets(Context context, String name) {
        String result = "";
        if (context != null) {
            InputStream inputStream = null;
            ByteArrayOutputStream out = null;
            try {
                if (context.getAssets() != null) {
                    inputStream = context.getAssets().open(name);
                    out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    result = out.toString();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }

        return result;
    }

    /**
     * Bridge for page scripts; each method only logs the string it receives.
     */
    class JsObj {
        @JavascriptInterface
        public void setTabIndex(String param) {
            MLog.i("YouDetailActivity setTabIndex", param);
        }

        @JavascriptInterface
        public void allImg(String param) {
            MLog.i("YouDetailActivity allImg", param);
        }

        @JavascriptInterface
        public void checkBigPic(String param) {
            MLog.i("YouDetailActivity checkBigPic", param);
        }
    }
}
