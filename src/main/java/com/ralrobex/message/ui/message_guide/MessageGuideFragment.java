/*
 * Shows a fixed web page in a WebView under a loading placeholder and connects the page to native
 * UI. onCreate reads the guide type and notice id from the arguments, and initToolbar picks the
 * title from that type. initView configures the WebView and installs a client that hands non-web
 * schemes to other apps. It also installs a chrome client that turns JavaScript alert, confirm and
 * prompt into AlertDialogs and file inputs into a system content picker. The picker's callback
 * waits in mFilePathCallback until onActivityResult answers it, and parseBrowsableIntent is shared
 * by the main-window and pop-up-window clients.
 */
package com.ralrobex.message.ui.message_guide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.MSGEmptyView;

import java.net.URISyntaxException;

@Route(path = "/message/detail_guide_fg")
public class MessageGuideFragment extends BaseToolBarFragment {

    public static final int GUIDE_TYPE_ASSIGN = 2;
    /**
     * Stays 1 (message title) only when the fragment has no arguments at all; onCreate overwrites
     * it otherwise.
     */
    private int mGuideType = 1;
    /**
     * Read from the arguments in onCreate, and 0 when the key is missing.
     */
    private int mNoticeId;

    public static final String GUIDE_TYPE = "guide_type";
    public static final String NOTICE_ID = "notice_id";
    private WebView webView;
    private MSGEmptyView mEmptyView;
    private String language;
    private String articleId;
    /**
     * Pending file-chooser callback. It is non-null only between onShowFileChooser and the
     * matching onActivityResult, and WebView expects one onReceiveValue per callback.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Builds a fragment for the given guide type with notice id 0. putInt unboxes guideType, so a
     * null Integer throws NullPointerException.
     */
    public static MessageGuideFragment newInstance(Integer guideType) {
        Bundle bundle = new Bundle();
        bundle.putInt(GUIDE_TYPE, guideType);
        bundle.putInt(NOTICE_ID, 0);
        MessageGuideFragment fragment = new MessageGuideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the caller's bundle as given. Keys it lacks read as 0 in onCreate, so a bundle without
     * GUIDE_TYPE yields type 0 rather than the default 1.
     */
    public static MessageGuideFragment newInstance(Bundle bundle) {
        MessageGuideFragment fragment = new MessageGuideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        language = "ZH";
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, which replaces the default of 1 and leads
            // to title resource 0.
            mGuideType = args.getInt(GUIDE_TYPE);
            mNoticeId = args.getInt(NOTICE_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean useToolBar() {
        return true;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        // Type 2 gives the assign title and 1 gives the message title. Any other value, such as 3
        // from MessageGuideActivity, passes 0 to setTitleText.
        toolBarDelegate.setTitleText(mGuideType == GUIDE_TYPE_ASSIGN ? R.string.msg_guide_title_assign : (mGuideType == 1) ? R.string.msg_guide_title_message : 0);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment_guide;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initView(View _mView) {
        webView = (WebView) _mView.findViewById(R.id.msg_fg_guide_web_view);
        mEmptyView = (MSGEmptyView) _mView.findViewById(R.id.msg_fg_guide_empty_view);
        // The placeholder stays in loading mode until onPageFinished switches it to NULL.
        mEmptyView.setMode(MSGEmptyView.Mode.LOADING);
        mEmptyView.setOnReloadClickListener(new MSGEmptyView.OnReloadClickListener() {
            @Override
            public void reloadClick() {
                // Retrying reloads the same page that initView loads at the end.
                webView.loadUrl("https://leaders.ralrobex.com.cn/GB/178291/218130/396788/index.html");
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets scripts open windows on their own; those requests arrive at onCreateWindow below.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT <= 18) {
            webView.getSettings().setSavePassword(false);
        }
        //适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the placeholder after any page finishes loading, including pages reached
                // by links.
                mEmptyView.setMode(MSGEmptyView.Mode.NULL);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts loading of any page whose certificate fails, instead of
                // proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for an empty URL or a missing view swallows the navigation.
                if (TextUtils.isEmpty(url) || view == null) {
                    return true;
                }
                // 这段代码可以加载执行任意应用scheme，如weixin://、alipay://、mqqwpa://
                if (!url.startsWith("http") && !url.startsWith("file")) {
                    try {
                        Intent intent = parseBrowsableIntent(url);
                        startActivity(intent);
                    } catch (Exception e) { // 防止crash掉
                        e.printStackTrace();
                    }
                    return true;
                }
                // Web URLs are loaded explicitly and true is returned, so the WebView never
                // continues the original navigation itself.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            //接收js的alert弹出框的html信息
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page's script waits until the JsResult is settled, which is why this dialog
                // is made non-cancelable and both buttons settle it.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons dismiss the dialog by default, so only the result
                        // needs settling here.
                        result.cancel();
                    }
                });
                builder.setCancelable(false);
                builder.show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String s1, String s2, final JsPromptResult result) {
                // Shows the page's prompt text s1 and pre-fills the input with the default value
                // s2. OK returns the typed text to the script, and Cancel returns null.
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setTitle("").setMessage(s1);
                final EditText editText = new EditText(webView.getContext());
                editText.setSingleLine();
                editText.setText(s2);
                builder.setView(editText).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm(editText.getText().toString());
                    }
                }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                // Consuming every key, Back included, means the prompt can only close through a
                // button, so its result is always settled.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                builder.create().show();
                return true;
            }

            //点击确定或取消的结果
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK resolves the script's confirm() as true. Cancel, Back or touching outside
                // resolve it as false through the cancel listener, so every exit settles the
                // result.
                new AlertDialog.Builder(mContext).setTitle("").setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        result.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        }).create().show();
                return true;
            }

            // Only one chooser can be pending. An earlier callback is answered with null before
            // the new one is stored, and request code 0 ties the picker's result to
            // onActivityResult.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "choose files"), 0);
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Each window request gets a new WebView, which is handed back through the
                // transport message. Its client only decides where navigations go.
                WebView childView = new WebView(view.getContext());
                childView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (CheckUtils.isNoEmptyStr(url) && (url.startsWith("weixin://") || url.startsWith("alipay://"))) {
                            try {
                                Intent intent = parseBrowsableIntent(url);
                                startActivity(intent);
                            } catch (Exception e) { // 防止crash掉
                                e.printStackTrace();
                            }
                            return true;
                        }
                        // 新窗口中的其他链接交给主 webview 加载
                        if (null != webView)
                            webView.loadUrl(url);
                        // Returning false also lets the child view load the URL itself.
                        return false;
                    }
                });
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(childView);
                // sendToTarget delivers the child view to the engine and completes the window
                // request. Returning true reports that a window was supplied.
                resultMsg.sendToTarget();
                return true;

            }
        });
        webView.setBackgroundColor(0);// 通过这个去设置 webview 背景颜色透明

        // Initial load; the reload button on the empty view repeats it.
        webView.loadUrl("https://leaders.ralrobex.com.cn/GB/178291/218130/396788/index.html");

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 0 while a chooser is pending, on API 21 and up, where
        // parseResult exists. A cancelled pick parses to null, which still settles the callback.
        // Clearing the field afterwards allows the next chooser.
        if (requestCode == 0 && mFilePathCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mFilePathCallback = null;
        }
    }

    /**
     * Turns a scheme URL, including intent: URIs, into an Intent limited to browsable activities.
     * The explicit component and selector are cleared, and every URI-grant flag is stripped.
     * Malformed input throws URISyntaxException, which both callers catch.
     */
    private Intent parseBrowsableIntent(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }
}
