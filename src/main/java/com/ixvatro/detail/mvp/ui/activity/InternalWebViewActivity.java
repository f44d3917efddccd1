/*
 * Hosts one web page whose URL comes from the intent's "url" extra, with a toolbar share button,
 * an error view for a failed main page and a close button that appears once the page has history.
 * A NativeBridge is added to the page as "jsobj" only for https pages on the listed hosts, and its
 * "logout", "share" and "helpForScore" handlers act on this activity. uploadVideo compresses
 * videos of 100 MB or more, then uploads the video and a thumbnail frame together and passes the
 * resulting URLs back to the page through JavaScript. The loading overlay, speed timer, upload
 * subscription and compression task are shared state: back and onDestroy cancel them, and
 * flLoadingGone hides the overlay and stops the timer.
 */
package com.ixvatro.detail.mvp.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.UploadFileResult;
import com.ixvatro.commonbusiness.utils.UploadCallbacks;
import com.ixvatro.commonbusiness.utils.UploadFileManager;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.FileUtils;
import com.ixvatro.commonsdk.utils.FormetFile;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.uploadnetspeed.UploadNetSpeedTimer;
import com.ixvatro.commonview.base.BaseStatusBarActivity;
import com.ixvatro.commonview.base.IToollBar;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.CirclePercentView;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.pdweb.PDWebChromeClient;
import com.ixvatro.commonview.widget.pdweb.PDWebView;
import com.ixvatro.commonview.widget.pdweb.PDWebViewClient;
import com.ixvatro.commonview.widget.pdweb.SchemeRouter;
import com.ixvatro.detail.R;
import com.ixvatro.detail.mvp.ui.activity.newdetail.NativeBridge;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.share.ShareDialog;
import com.ixvatro.share.ShareParams;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.vincent.videocompressor.VideoCompress;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 文件描述:内部网页加载界面。
 */
@Route(path = "/detail/link")
public class InternalWebViewActivity extends BaseStatusBarActivity implements IToollBar, UploadNetSpeedTimer.SpeedCallback {

    /**
     * 应用自己的网页域名：只有这些 https 页面才注入 jsobj 桥接
     */
    private static final List<String> OWN_HOSTS = Arrays.asList("app-api.example", "news-portal.example", "h5.news-portal.example");

    /**
     * Built in initView rather than inflated from the layout, so lifecycle methods that can run
     * before or without it check for null.
     */
    private PDWebView webView = null;
    private PDEmptyView errorView = null;
    private ProgressBar progressBar = null;
    /**
     * The page to show; it is also the shared URL, the URL that onReceivedError compares against
     * and the input to isOwnPage.
     */
    private String innerWebLink;
    /**
     * Set only by an error on the main URL and cleared when onPageFinished reads it, so a failure
     * shows up once the page finishes.
     */
    private boolean isReceiveError = false;
    ValueCallback<Uri[]> mFilePathCallback;
    public ToolBarDelegate toolBarDelegate;
    /**
     * Title for sharing; the intent's "title" extra or the first non-empty page title fills it,
     * and the share paths fall back to the app name.
     */
    private String defaultTitle = "";
    private TextView mClose;
    private NativeBridge nativeBridge;
    private String refresh;
    private ImageView mMore;
    private CirclePercentView mCpUpload;
    private FrameLayout mFlLoading;
    /**
     * Set only when a large video is being compressed, so back and onDestroy can cancel it.
     */
    private VideoCompress.VideoCompressTask mVideoCompressTask;
    private UploadNetSpeedTimer mUploadNetSpeedTimer;
    private TextView mTvState;
    /**
     * Subscription of the upload chain, captured in onSubscribe so back and onDestroy can dispose
     * it mid-upload.
     */
    private Disposable mDisposable;


    /**
     * Formatted size of the file being uploaded; onSpeed repeats it in each status update.
     */
    private String compressFileSize;
    private TextView refreshView;
    private TextView shareView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_internal_webview;
    }

    /**
     * Speed ticks come from mUploadNetSpeedTimer, which uploadAll starts and flLoadingGone stops,
     * so this text changes only while an upload is running.
     */
    @Override
    public void onSpeed(String speed) {
        mTvState.setText("正在上传中，当前文件"+compressFileSize+"\n上传速度" + speed);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra is read before super.onCreate so the field is already set if the base class
        // builds the layout during creation; initToolbar and initView both read it.
        innerWebLink = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        // initView later reassigns mClose to the view with id close, and that view gets the click
        // handler and the visibility updates in onPageFinished.
        mClose = toolBarDelegate.getLeftTextView();
        mClose.setText("关闭");
        mClose.setVisibility(View.GONE);
        //更多
        boolean showMore = getIntent().getBooleanExtra("showMore", true);
        refresh = getIntent().getStringExtra("refresh");
        // 链接带 hideAppShare=1 时不显示更多按钮
        if (showMore && !(!TextUtils.isEmpty(innerWebLink) && "1".equals(Uri.parse(innerWebLink).getQueryParameter("hideAppShare")))) {
            mMore = new ImageView(this);
            mMore.setImageResource(R.drawable.btn_nav_more_white);
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog shareDialog = new ShareDialog(mContext);
                    if (TextUtils.isEmpty(defaultTitle)) {
                        // The app-name fallback is stored in defaultTitle, and onReceivedTitle
                        // treats the app name like an empty title, so a later page title can still
                        // replace it.
                        defaultTitle = getResources().getString(R.string.app_name);
                    }
                    shareDialog.setParams(new ShareParams.Builder()
                            .setTitle(defaultTitle)
                            .setUrl(innerWebLink)
                            .build());
                    shareDialog.show();
                }
            });
            toolBarDelegate.setActionView(mMore);
        }



    }

    /**
     * Same dialog as the more button; the "helpForScore" bridge call opens it even when the more
     * button was never added.
     */
    private void shareDialog() {
        ShareDialog shareDialog = new ShareDialog(mContext);
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.app_name);
        }
        shareDialog.setParams(new ShareParams.Builder()
                .setTitle(defaultTitle)
                .setUrl(innerWebLink)
                .build());
        shareDialog.show();
    }


    @Override
    public void setContentView(int layoutResID) {
        // useToolBar always returns true here, so the delegate wraps the layout and initToolbar
        // runs before initView, which relies on toolBarDelegate for setTitleText.
        if (useToolBar()) {
            toolBarDelegate = new ToolBarDelegate();
            toolBarDelegate.attachToActivity(this, layoutResID);
            initToolbar(toolBarDelegate);
        } else {
            super.setContentView(layoutResID);
        }
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // When SchemeRouter.router returns true for the link, the activity calls finish.
        if (SchemeRouter.router(this, innerWebLink, false))
            finish();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        progressBar = findViewById(R.id.internal_progress);
        mTvState = findViewById(R.id.tv_state);
        errorView = findViewById(R.id.internal_error_view);
        mFlLoading = findViewById(R.id.fl_loading);
        FrameLayout frame = findViewById(R.id.frame);

        // Added to the frame filling it in both directions.
        webView = new PDWebView(this);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the base back directly, skipping this class's override, so the close
                // button leaves the activity rather than stepping back through web history.
                InternalWebViewActivity.super.back();
            }
        });
        mCpUpload = findViewById(R.id.cp_upload);
        mUploadNetSpeedTimer = new UploadNetSpeedTimer(this);
        mUploadNetSpeedTimer.setOnSpeedListener(this);

        webView.setProgressBar(progressBar);
        webView.setWebViewClient(new PDWebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors on other URLs, such as later navigations, do not set the flag.
                if (failingUrl.equals(innerWebLink))
                    isReceiveError = true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                try {
                    // A history index of 1 or more means there is a page to go back to, so close
                    // is shown; at index 0 it is set INVISIBLE, which keeps its space.
                    if (webView != null && webView.copyBackForwardList() != null && webView.copyBackForwardList().getCurrentIndex()
                            >= 1) {
                        mClose.setVisibility(View.VISIBLE);
                    } else {
                        mClose.setVisibility(View.INVISIBLE);
                    }

                    // A successful finish hides the error view, so a reload that works clears an
                    // earlier error.
                    if (isReceiveError) {
                        isReceiveError = false;
                        setWebPageError();
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

        });
        webView.setWebChromeClient(new PDWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Takes the page title only while no real title is set. With a "title" extra, page
                // titles never replace it; without one, the first non-empty page title is kept and
                // later ones are ignored.
                if ((TextUtils.isEmpty(defaultTitle) || getResources().getString(R.string.app_name).equals(defaultTitle)) && !TextUtils.isEmpty(title)) {
                    defaultTitle = title;
                }
            }
        });
        // Background colour 0 is fully transparent.
        webView.getWebView().setBackgroundColor(0);//设置背景色
        nativeBridge = new NativeBridge(this, webView);
        // The bridge is built and its handlers registered in all cases, but it is added to the
        // page as "jsobj" only when isOwnPage accepts the initial link.
        if (isOwnPage(innerWebLink)) {
            webView.addJavascriptInterface(nativeBridge, "jsobj");
        }
        setNativeBridge();
        webView.loadUrl(innerWebLink);
        String title = getIntent().getStringExtra("title");
        // An intent title also sets defaultTitle, which stops onReceivedTitle from replacing it.
        if (!TextUtils.isEmpty(title)) {
            toolBarDelegate.setTitleText(title);
            defaultTitle = title;
        }
        // WebView 不缓存数据
        webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getWebView().getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    /**
     * Empty or null gives false, and so does a URL with no host. The scheme must be https in any
     * case and the host must be in OWN_HOSTS after lowercasing, so an http link to a listed host
     * gives false while an https link with an uppercase listed host gives true.
     */
    private static boolean isOwnPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null
                && OWN_HOSTS.contains(uri.getHost().toLowerCase(Locale.ROOT));
    }

    private void setNativeBridge() {
        // Ignores its params and calls the "exitAll" method through RouterDataManager.
        nativeBridge.registerInvokerListener("logout", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String params) {
                RouterDataManager.doMineMethod(mContext, "exitAll", null);

            }
        });
        // 页面控制分享按钮的显示
        nativeBridge.registerInvokerListener("share", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String params) {
                // Expects JSON such as {"share":"2"}: "1" hides the more button, "2" shows it, and
                // any other value hides it and refreshView too; a missing key gives an empty
                // string from optString and hides it. Empty params or no more button means nothing
                // happens, and bad JSON is caught and printed.
                if (TextUtils.isEmpty(params) || mMore == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(params);
                    String shareType = obj.optString("share");
                    //不显示分享
                    if ("1".equals(shareType)) {
                        mMore.setVisibility(View.GONE);
                    }
                    //分享
                    else if ("2".equals(shareType)) {
                        mMore.setVisibility(View.VISIBLE);
                    } else {
                        if (refreshView != null) {
                            refreshView.setVisibility(View.GONE);
                        }
                        mMore.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        //分享

        nativeBridge.registerInvokerListener("helpForScore", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String params) {
                // Ignores params and shares the current defaultTitle with the initial link.
                shareDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event so the web view pauses and resumes with the activity.
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void back() {
        try {
            // When PDWebView reports it did not handle the back press, or there is no web view,
            // the activity closes through the base back. Otherwise any running upload or
            // compression is stopped and the overlay hidden, so a back press inside the page also
            // abandons an upload.
            if (webView == null || !webView.handleBack()) {
                super.back();
            } else {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }

                // resetSource follows cancel on the compression task, the same pair used in
                // onDestroy.
                if (mVideoCompressTask != null && !mVideoCompressTask.isCancelled()) {
                    mVideoCompressTask.cancel(true);
                    mVideoCompressTask.resetSource();
                }
                flLoadingGone();
            }
        }catch (Exception ignore){

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs only when the web view was built; upload and compression are stopped first
        // so their callbacks stop arriving, then the web view is destroyed and super.onDestroy
        // runs last.
        if (webView != null) {
            try {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }

                if (mVideoCompressTask != null && !mVideoCompressTask.isCancelled()) {
                    mVideoCompressTask.cancel(true);
                    mVideoCompressTask.resetSource();
                }
                flLoadingGone();
                webView.destroy();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to PDWebView as well as the base class.
        if (webView != null)
            webView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 视频不小于100MB时先压缩再上传
     *
     * @param rationUrl 视频文件路径
     */
    public void uploadVideo(final String rationUrl) {
        // The overlay and circle are reset before choosing a path. 104857600 bytes is 100 × 1024 ×
        // 1024, so a 50 MB file goes straight to uploadAll and a 150 MB file is compressed first;
        // File.length gives 0 for a missing file, which also takes the direct path.
        mFlLoading.setVisibility(View.VISIBLE);
        mCpUpload.setPercentage(0);
        mTvState.setText("");
        File rationFile = new File(rationUrl);
        if (rationFile.length() < 104857600L) {
            uploadAll(rationUrl,false);
        } else {
            // Decimal mode shows compression progress with fractions; uploadAll turns it off
            // again.
            mCpUpload.setDecimalFlag(true);
            mTvState.setText("视频正在生成中，请稍后");
            // The compressed copy is named with a timestamp in the app's external movies folder,
            // formatted with the device locale from getLocale.
            final String targetUrl = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                    "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date())
                            + ".mp4").getPath();
            mVideoCompressTask = VideoCompress.compressVideoLow(rationUrl, targetUrl, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    mCpUpload.setPercentage(100);
                    // The compressed copy is used only if it exists and is over 1048576 bytes (1
                    // MB); otherwise it is deleted and the original is uploaded. isCompress is
                    // true only for the copy, so endUpload deletes the temporary file and never
                    // the user's video.
                    if (FileUtils.isFileExist(targetUrl) && new File(targetUrl).length() > 1048576L) {
                        uploadAll(targetUrl,true);
                    } else {
                        FileUtils.delFile(targetUrl);
                        uploadAll(rationUrl,false);
                    }
                }

                @Override
                public void onFail() {
                    // A failed compression still uploads the original file.
                    uploadAll(rationUrl,false);
                }

                @Override
                public void onProgress(float percent) {
                    mCpUpload.setPercentage(percent);
                }
            });
        }
    }

    /**
     * Resets the circle to whole percents, starts the speed timer and shows the file size before
     * the work begins. On an io thread saveFrame writes a thumbnail, then the video and frame
     * uploads are zipped so setVideoUrl runs only once both results are in. The outcome is
     * delivered on the main thread, where success and error both call endUpload.
     */
    private void uploadAll(final String rationUrl, final boolean isCompress) {
        mCpUpload.setDecimalFlag(false);
        mCpUpload.setPercentage(0);
        mUploadNetSpeedTimer.startSpeedTimer();
        final File file = new File(rationUrl);
        compressFileSize = FormetFile.FormetFileSize(file.length());
        mTvState.setText("正在上传中，当前文件"+compressFileSize+"\n上传速度0KB/s");

        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                emitter.onNext(saveFrame(rationUrl));
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<File, ObservableSource<Boolean>>() {

                    @Override
                    public ObservableSource<Boolean> apply(File framePicFile) throws Exception {
                        return Observable.zip(
                                UploadFileManager.getUploadVideoFileObservable(file, new UploadCallbacks() {
                                    @Override
                                    public void onProgressUpdate(float percentage) {
                                        // Only the video upload reports progress; the frame upload
                                        // has no callbacks.
                                        mCpUpload.setPercentage(percentage);
                                    }

                                    @Override
                                    public void onError() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }),
                                UploadFileManager.getUploadVideoFileObservable(framePicFile),
                                new BiFunction<UploadFileResult, UploadFileResult, Boolean>() {
                                    @Override
                                    public Boolean apply(UploadFileResult videoUploadFileResult, UploadFileResult frameUploadFileResult) throws Exception {
                                        // The zip always emits true, so onNext runs even when
                                        // setVideoUrl finds an empty result.
                                        setVideoUrl(videoUploadFileResult, frameUploadFileResult);
                                        return true;
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean value) {
                        endUpload(isCompress, rationUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in either upload or in saveFrame ends here, which hides the
                        // overlay and then shows a network error toast.
                        endUpload(isCompress, rationUrl);
                        ToastUtils.showShort(InternalWebViewActivity.this, R.string.net_error_message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes the file only when it is the compressed copy, then hides the overlay and stops the
     * speed timer.
     */
    private void endUpload(boolean isCompress, String url) {
        if (isCompress) {
            FileUtils.delFile(url);
        }
        flLoadingGone();
    }

    /**
     * 设置视频地址
     *
     * @param videoResult 视频上传结果
     * @param frameResult 封面帧上传结果
     */
    private void setVideoUrl(UploadFileResult videoResult, UploadFileResult frameResult) {
        // Assumes both results carry data; an empty URL or media id gives a failure toast and
        // leaves the overlay for endUpload to hide.
        String frameUrl = frameResult.getData().getFile_url();
        String videoUrl = videoResult.getData().getFile_url();
        String videoId = videoResult.getData().getMediaInfoId();
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(frameUrl) || TextUtils.isEmpty(videoId)) {
            ToastUtils.showShort(this, R.string.upload_video_failed);
        } else {
            ToastUtils.showShort(this, R.string.upload_video_success);
            flLoadingGone();
            if (webView != null) {
                // Calls window.appapi.setVideoUrl in the page with three quoted strings; for video
                // "v", frame "f" and id "7" it loads
                // javascript:window.appapi.setVideoUrl("v","f","7").
                String jsCommand = "javascript:window.appapi.setVideoUrl(\""
                        + videoUrl + "\",\"" + frameUrl + "\",\"" + videoId + "\")";
                webView.loadUrl(jsCommand);
            }

        }
    }

    private void setWebPageError() {

        // Refresh clears the error flag and reloads after a 500 ms delay on the main handler; the
        // next onPageFinished decides whether the error view stays.
        if (errorView != null) {
            errorView.setErrorMode();
            errorView.setOnRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isReceiveError = false;
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null)
                                webView.reload();
                        }
                    }, 500);
                }
            });
        }
    }

    private File saveFrame(String url) throws Exception {
        // Returns null when no thumbnail can be made; an empty file is then still returned and
        // uploaded as the frame.
        Bitmap b = ThumbnailUtils.createVideoThumbnail(url,
                MediaStore.Images.Thumbnails.MINI_KIND);
        // Uses one fixed file name in the video_frame cache folder, so each upload overwrites the
        // previous frame.
        File f = new File(FileCache.getAFileDir("video_frame"), "video_frame_pic");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        if (b != null) {
            // Written as PNG at quality 100; the bitmap is recycled once written.
            b.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            b.recycle();
        } else {
            bos.close();
        }
        return f;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only a Boolean false on this tag, with a bridge present, clears the user info through
     * setSxrbUserInfo; other payloads are ignored.
     */
    @Subscriber(tag = "TAG_LOGIN_STATUS")
    public void loginOut(Object isLogin) {

        if (isLogin instanceof Boolean) {
            boolean isLog = (boolean) isLogin;
            if (!isLog && nativeBridge != null) {
                nativeBridge.setSxrbUserInfo(false);
            }
        }
    }

    /**
     * Both checks allow calls before initView or after cleanup; back, onDestroy, endUpload and a
     * successful setVideoUrl all call it.
     */
    private void flLoadingGone() {
        if (mFlLoading != null) {
            mFlLoading.setVisibility(View.GONE);
        }
        if (mUploadNetSpeedTimer != null) {
            mUploadNetSpeedTimer.stopSpeedTimer();
        }
    }

    /**
     * On API 24 and above the first entry of the locale list is the primary locale.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }


    /**
     * Picks the locale by SDK level; it only sets the format of the compressed video's file name.
     */
    private Locale getLocale() {
        Locale locale;
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getSystemLocale(config);
        } else {
            locale = getSystemLocaleLegacy(config);
        }
        return locale;
    }

    /**
     * Reads the older single locale field of Configuration, used below API 24.
     */
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Returning true makes setContentView take the ToolBarDelegate path every time.
     */
    @Override
    public boolean useToolBar() {
        return true;
    }
}
