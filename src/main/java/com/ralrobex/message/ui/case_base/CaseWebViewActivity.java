/*
 * Shows a case-library web page in an X5 web view. The page is loaded from a fixed base URL with
 * appCode, appToken and timestamp query parameters added. When page JavaScript calls login through
 * the bridge, the activity opens the login route with request code 91; a returned URL on the same
 * scheme, host and port as the base is then reloaded with fresh parameters. A file input on the
 * page stores its callback in one of two fields and opens a picture selector after storage
 * permission; the callback is answered from onActivityResult, or with null on cancel or denial. A
 * long press on an image offers to save it to the pictures folder, and a failed main-page load
 * switches the empty view to an error mode with retry.
 */
package com.ralrobex.message.ui.case_base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.imgaEngine.AliyunParams;
import com.ixvatro.commonsdk.imgaEngine.Strategy.CommonImageloaderStrategy;
import com.ixvatro.commonsdk.imgaEngine.Strategy.IDownloadResult;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.HttpConnectionUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.StoragePermissionTools;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.X5WebView;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import peopledaily.premission.PermissionCallback;
import peopledaily.premission.PermissionsUtils;

@Route(path = "/message/case_base")
public class CaseWebViewActivity extends BaseToolBarActivity {
    private X5WebView mWebView = null;
    /**
     * Empty view that setWebPageError turns into an error screen with a refresh action;
     * onPageFinished hides it after a clean load.
     */
    private PDEmptyView errorView = null;
    private ProgressBar progressBar = null;
    //需要显示的 link
    private String innerWebLink;
    //主页面是否加载出错
    private boolean isReceiveError = false;
    /**
     * Holds the first non-empty title the page reports; later titles don't replace it.
     */
    private String defaultTitle= "";
    private ImageView mBack;
    /**
     * Bridge object given to the web view as jsobj; its login listener is registered in
     * setNativeBridge before the page loads.
     */
    private CaseNativeBridge nativeBridge;

    //android 5.0- 拍照回传 uri
    private ValueCallback<Uri> mUploadMessage;
    //android>5.0   拍照回传 uri
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Base page to open. Its scheme, host and port also decide which URLs returned from login
     * isCaseLibraryUrl accepts for reload.
     */
    private String CASE_LIBRARY_URL = "https://cases.example/h5/pages/case-base/home/index?noHeaderNav=1";

    @Override
    public int getLayoutId() {
        // The layout must supply internal_progress, internal_error_view, web and back, which
        // initView looks up by id.
        return R.layout.internal_webview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolbarDelegate) {

    }

    @Override
    public boolean useToolBar() {
        // No toolbar; the back image wired up in initView provides navigation instead.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Concatenating with "" makes a null token the string "null" rather than throwing. The
        // link is built before super.onCreate, so it is ready if initView runs during that call.
        String accessToken = "" + RouterDataManager.doUserMethod(this,"getAccessToken",null);
        innerWebLink = HttpConnectionUtils.setUrlParameter(CASE_LIBRARY_URL, "appCode" , "APP_CODE_PLACEHOLDER");
        innerWebLink = HttpConnectionUtils.setUrlParameter(innerWebLink, "appToken" , accessToken);
        // A new millisecond timestamp gives each opening a distinct URL, and onReceivedError
        // compares failures against this exact string.
        innerWebLink = HttpConnectionUtils.setUrlParameter(innerWebLink, "timestamp", System.currentTimeMillis()+"");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        progressBar = findViewById(R.id.internal_progress);
        errorView = findViewById(R.id.internal_error_view);
        mWebView = findViewById(R.id.web);
        mBack = findViewById(R.id.back);

        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // The login listener is registered before the interface is attached and before the final
        // loadUrl, so a login call from the page finds it.
        nativeBridge = new CaseNativeBridge();
        setNativeBridge();
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.addJavascriptInterface(nativeBridge, CaseNativeBridge.NAME);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only a failure of the exact main link sets the flag; failures of subresources or
                // later pages leave it unchanged.
                if (failingUrl.equals(innerWebLink)) {
                    isReceiveError = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page resets the bar to zero and shows it; onProgressChanged hides it
                // again at 100.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Consumes the flag set in onReceivedError: a failed main load switches the
                    // empty view to error mode, and any other finished load hides it. Exceptions
                    // thrown by the views are swallowed.
                    if (isReceiveError) {
                        isReceiveError = false;
                        setWebPageError();
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the web view from navigating on its own; an empty URL or a
                // missing view is simply dropped.
                if (TextUtils.isEmpty(url) || view == null) {
                    return true;
                }

                if (url.startsWith("http") || url.startsWith("file")) { //http开头不做处理，继续执行下面步骤
                    // Web and file URLs are loaded in this same view; "https" also matches the
                    // "http" prefix.
                    view.loadUrl(url);
                    return true;
                }

                try {
                    // Any other scheme is parsed into an intent and given to the system with the
                    // BROWSABLE category and no explicit component or selector. A failure to parse
                    // or to launch is only logged.
                    Intent intent = Intent.getIntentOld(url);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Keeps the first non-empty title; later pages don't overwrite it.
                if (TextUtils.isEmpty(defaultTitle) && !TextUtils.isEmpty(title)) {
                    defaultTitle = title;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
                // Answers JavaScript confirm() with a native dialog: OK confirms, while Cancel and
                // dismissal by back or an outside touch both cancel, so each way of closing the
                // dialog answers the page. Returning true tells the web view the app handles the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("")
                        .setMessage(arg2)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                arg3.confirm();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                arg3.cancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                arg3.cancel();
                            }
                        });
                builder.create().show();
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // The user is asked only when Constant.BASE_APP is false, and the dialog shows the
                // requesting origin as its message.
                if (!Constant.BASE_APP) {
                    // The user decides for this origin each time; the answer is not retained.
                    new AlertDialog.Builder(mContext)
                            .setMessage(origin)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                            .show();
                }
            }

            // Older web views call the openFileChooser variants, which store the single-Uri
            // callback; onShowFileChooser stores the array callback. Whichever callback is set is
            // answered in onActivityResult or cancelCallBack.
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                pictureSelectWindow();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                pictureSelectWindow();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                pictureSelectWindow();
                // Returning true means the app now owns the callback and must call it, either with
                // a result or with null.
                return true;
            }

            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (CheckUtils.isNoEmptyStr(url) && (url.startsWith("weixin://") || url.startsWith("alipay://"))) {
                            try {
                                Intent intent = Intent.getIntentOld(url);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                        if (mWebView != null) {
                            mWebView.loadUrl(url);
                            return false;
                        }

                        return false;
                    }
                });
                // The transport carried in resultMsg hands the new view back to the web engine.
                // Sending the message completes window creation, and returning true reports that a
                // window was made.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, final JsResult jsResult) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("");
                builder.setMessage(s1);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jsResult.confirm();
                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jsResult.cancel();
                            }
                        });
                builder.setCancelable(false);
                builder.show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, final JsPromptResult jsPromptResult) {
                // Answers JavaScript prompt() with a single-line field pre-filled with the page's
                // default value s2. OK returns the typed text and Cancel cancels the prompt.
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setTitle("").setMessage(s1);

                final EditText et = new EditText(webView.getContext());
                et.setSingleLine();
                et.setText(s2);
                builder.setView(et)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jsPromptResult.confirm(et.getText().toString());

                            }
                        }).setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jsPromptResult.cancel();
                            }
                        });

                // Every key event sent to the dialog is consumed, including back, which leaves
                // only the buttons to answer the page.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                builder.create().show();
                return true;
            }
        });

        // A color of 0 is fully transparent, so the layout behind the web view shows through.
        mWebView.setBackgroundColor(0);
        MLog.e("link:    " + CASE_LIBRARY_URL);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only images and image links get the save menu. Returning false for any other
                // target leaves the long press to default handling.
                final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    new AlertDialog.Builder(CaseWebViewActivity.this).setItems(new String[]{"保存到相册"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //获取图片的路径
                            final String data = hitTestResult.getExtra();
                            // Item 0 is the only menu entry. The image URL from getExtra goes
                            // through AliyunParams.getAliYunImageUrl with 4096, 4096, then through
                            // the permission chain to download.
                            if (which == 0 && CheckUtils.isNoEmptyStr(data)) {
                                String urlWithOSS = AliyunParams.getAliYunImageUrl(data, 4096, 4096);
                                downloadImageWithPermission(urlWithOSS);
                            }
                        }
                    }).show();
                    return true;
                }
                return false;
            }
        });
        // Loading comes last, after both clients and the bridge are set, so callbacks from the
        // first load are handled.
        mWebView.loadUrl(innerWebLink);
    }

    /**
     * A login request from the page opens the login route with request code 91 and passes the
     * page's URL as "caseurl". onActivityResult looks for that same key in the returned intent.
     */
    private void setNativeBridge() {
        nativeBridge.registerInvokerListener(CaseNativeBridge.FUNC_GO_LOGIN, new CaseNativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String url) {
                    Bundle bundle = new Bundle();
                    bundle.putString("caseurl", url);
                    RouterHelper.openForResult(mContext, "/usercenter/login", bundle, 91, null, null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mWebView != null) {
            // Forwards the activity's resume and pause to the web view so it can resume and pause
            // its own work.
            mWebView.onResume();
        }
    }


    @Override
    public void back(){
        // Steps back through web history first and leaves the activity only when there is no
        // history left; swipeBack skips the history and leaves directly.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.back();
        }
    }

    @Override
    public void swipeBack(){
        super.back();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs before super.onDestroy in this order: detach from the parent, stop
        // loading, disable JavaScript, clear history and content, then destroy. The web view can't
        // be used after this.
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();

        super.onDestroy();
        if(errorView != null){
            errorView.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than OK, for any request code, ends a pending file chooser with null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Example: one picked file gives a one-element array. The array callback receives
                // it as is; if nothing was picked, ret is null and the array callback gets null.
                Uri[] ret = getUri(intent);
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(ret);
                } else if (mUploadMessage != null) {
                    // The older callback takes a single Uri, so only the first selected item is
                    // passed on; the field is cleared either way.
                    if (ret != null && ret.length > 0)
                        mUploadMessage.onReceiveValue(ret[0]);
                    mUploadMessage = null;
                }
            } else if (requestCode == 91){
                if(intent != null){
                    String requestUrl = intent.getStringExtra("caseurl");
                    // Only a returned URL on the base page's scheme, host and port is reloaded,
                    // with appCode, appToken and timestamp added the same way as in onCreate.
                    if(CheckUtils.isNoEmptyStr(requestUrl) && isCaseLibraryUrl(requestUrl)){
                        String accessToken = "" + RouterDataManager.doUserMethod(mContext,"getAccessToken",null);
                        String tempLink = HttpConnectionUtils.setUrlParameter(requestUrl, "appCode" , "APP_CODE_PLACEHOLDER");
                        tempLink = HttpConnectionUtils.setUrlParameter(tempLink, "appToken" , accessToken);
                        tempLink = HttpConnectionUtils.setUrlParameter(tempLink, "timestamp", System.currentTimeMillis()+"");
                        mWebView.loadUrl(tempLink);
                    }
                }
            }
        } else {
            cancelCallBack();
        }
    }


    private boolean isCaseLibraryUrl(String url) {
        Uri base = Uri.parse(CASE_LIBRARY_URL);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * @Description:打开图片选择窗口
     */
    private void pictureSelectWindow() {
        // After storage permission is granted, opens the gallery with a camera entry and at most
        // one item, compressed, and the result comes back to onActivityResult as
        // PictureConfig.CHOOSE_REQUEST. A denial answers the pending chooser with null, so the
        // page's file input gets a reply.
        FilePermissionUtils.requestStorageNeedPermissions(this, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // 进入相册
                PictureSelector.create(CaseWebViewActivity.this)
                        .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .selectionMode(PictureConfig.MULTIPLE)// 单选or多选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .maxSelectNum(1)
                        .imageFormat(".png")
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .withAspectRatio(1, 1)// 裁剪比例
                        .isGif(false)// 是否显示gif图片
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .synOrAsy(true)//同步true或异步false 压缩
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .isDragFrame(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                cancelCallBack();
            }
        });
    }

    /**
     * Turns each selected LocalMedia path into a Uri with Uri.parse, keeping the selection order.
     * Returns null when the intent is null or nothing was selected.
     */
    private Uri[] getUri(Intent intent) {
        if (intent != null) {
            ArrayList<LocalMedia> list = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(intent);
            if(CheckUtils.isNoEmptyList(list)){
                int size = list.size();
                Uri[] uris = new Uri[size];
                for (int i = 0; i < size; i++) {
                    uris[i] = Uri.parse(list.get(i).getPath());
                }
                return uris;
            }
        }
        return null;
    }

    /**
     * Answers each pending chooser callback with null and clears its field, so this path calls
     * each one at most once.
     */
    private void cancelCallBack() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Uri[] uri) {
        uploadMessageAboveL.onReceiveValue(uri);
        uploadMessageAboveL = null;
    }

    /**
     * @Description:判断权限
     */
    private void downloadImageWithPermission(final String data) {
        // Runs in two steps: StoragePermissionTools.confirm first, with greyMode(). Only its
        // success leads to the runtime request for read and write storage and then to download.
        StoragePermissionTools.confirm(this, new StoragePermissionTools.StoragePermissionListener() {
            @Override
            public void success() {
                requestStorageNeedPermissions(data);
            }
        }, greyMode());

    }

    private void requestStorageNeedPermissions(final String data) {
        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 1001 identifies this storage request; an exception thrown by download is
        // swallowed.
        PermissionsUtils.requestPermission(this, 1001, false, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                try {
                    download(data);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // On denial, shows the picture library's storage-permission message instead of
                // downloading.
                ToastUtils.showShort(CaseWebViewActivity.this, getString(com.luck.picture.lib.R.string.picture_jurisdiction));
            }
        }, mPermissionList);
    }

    /**
     * Retry clears the error flag and reloads after 500 ms. If the reload succeeds, onPageFinished
     * hides the error view again.
     */
    private void setWebPageError() {
        if (errorView != null) {
            errorView.setErrorMode();
            errorView.setOnRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isReceiveError = false;
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebView != null) {
                                mWebView.reload();
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


    public void download(String url) {
        // Target is the public Pictures directory, named <current millis>.jpg, so each save gets a
        // new name.
        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        // When offline, only a network-error toast is shown and no download starts.
        if (!NetworkUtils.isNetConnected(this)) {
            ToastUtils.showShort(this, "网络异常");
        } else {
            CommonImageloaderStrategy.downloadImage(this, url, 4096, 4096, true, new IDownloadResult(filepath) {
                @Override
                public void onResult(String absolutePath) {
                }
            });
            // The saved toast is posted on a fixed 1000 ms delay and does not wait on onResult.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(CaseWebViewActivity.this, "图片已保存到相册");
                }
            }, 1000);
        }
    }

}
