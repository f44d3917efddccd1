/*
 * Runs the launch screen: it asks for privacy consent first, then starts SDKs, fetches grey-mode
 * and navigation-image settings, and decides whether to show a cached splash ad (an image or a
 * local video) before routing to the home or guide page. The ad shown now comes from FileCache.
 * The ad the presenter fetches in the same launch is only saved by onSplashResilt and saveData,
 * together with its downloaded video or prefetched image, so it appears on the next start. Several
 * triggers lead to jumpToNext: the countdown, the fallback delay, the skip button, an ad click and
 * video completion. The hasJump flag lets only the first of them navigate.
 */
package com.ixvatro.main.mvp.ui.activity;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonbusiness.bean.NavImageData;
import com.ixvatro.commonbusiness.bean.NavImageResult;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.PImageView;
import com.ixvatro.commonsdk.imgaEngine.config.CommonImageConfigImpl;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.GreyModeUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.QbSdkUtils;
import com.ixvatro.commonsdk.utils.SystemManager;
import com.ixvatro.commonsdk.utils.ThreadHandler;
import com.ixvatro.commonsdk.utils.UmengSdkUtils;
import com.ixvatro.commonsdk.utils.download.DownloadManager;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.base.BaseViewActivity;
import com.ixvatro.main.R;
import com.ixvatro.main.app.AppConstant;
import com.ixvatro.main.bean.SplashAdData;
import com.ixvatro.main.bean.SplashAdResult;
import com.ixvatro.main.di.component.DaggerSplashComponent;
import com.ixvatro.main.mvp.contract.SplashContract;
import com.ixvatro.main.mvp.presenter.SplashPresenter;
import com.ixvatro.main.mvp.ui.dialog.PrivacyDialog;
import com.ixvatro.main.push.PushHelper;
import com.ixvatro.main.utils.GreyModeHelper;
import com.ixvatro.main.utils.MWHelper;
import com.ixvatro.main.utils.NavImageManager;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;
import com.ixvatro.share.ShareUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;

import peopledaily.premission.PermissionConfig;

/**
 * 开屏页
 */
public class SplashActivity extends BaseViewActivity<SplashPresenter> implements SplashContract.View, View.OnClickListener {

    /**
     * Used twice: as the fallback delay before jumping when no cached ad is shown, and as the
     * countdown length when the ad gives no showtimes.
     */
    public static final int DELAY_TIME = 2000;
    private ImageView mImage;
    private TextView mAdCount;
    private FrameLayout mBottomFrame;
    private FrameLayout mSplashContainer;
    private SplashVideo mVideoView;
    /**
     * Set by loadCacheData when a cached ad is actually shown. While it stays false,
     * handleNextLogic schedules the fallback jump.
     */
    private boolean isGet = false;
    /**
     * Guards jumpToNext so only the first of its many triggers navigates.
     */
    private boolean hasJump = false;
    private String SPLASH_KEY = "splashData";
    /**
     * The cached ad read at startup. startCountTimer, clickImageVideo and jumpToNext all read it;
     * saveData never reassigns it.
     */
    private SplashAdData adData;
    /**
     * Keeps the presenter's splash request to a single call.
     */
    private boolean isLoadData = false;
    /**
     * Set only when the user clicks the ad, so jumpToNext forwards the ad to the home page.
     */
    private boolean isShowAd = false;
    /**
     * Makes handleNextLogic act at most once.
     */
    private boolean flagHandleNext = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CommonUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this view and injects the presenter that later methods
        // use through mPresenter.
        DaggerSplashComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The countdown label also works as the skip button; its click goes through onClick to
        // jumpToNext.
        mAdCount = (TextView) findViewById(R.id.ad_counter);
        mBottomFrame = (FrameLayout) findViewById(R.id.icon);
        mSplashContainer = (FrameLayout) findViewById(R.id.splashContainer);
        mAdCount.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Nothing else starts until the dialog is answered. Agreeing and refusing both reach
        // afterAgreePrivacy; they differ only in Constant.BASE_APP, which appSDKInit reads to skip
        // optional SDKs.
        PrivacyDialog.show(mContext, new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                Constant.BASE_APP = false;
                afterAgreePrivacy();
            }

            @Override
            public void onUnAgree() {
                Constant.BASE_APP = true;
                // The dialog is not cancelable, so pressing the confirm button is the only way to
                // continue.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("由于您拒绝同意隐私政策，我们将为您提供APP的基础功能");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        afterAgreePrivacy();
                    }
                });
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.show();
                alertDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    private void afterAgreePrivacy() {
        PermissionConfig.setUsePreDialog(true);
        PermissionConfig.DESC_LOCATION = "为您提供身边资讯";
        handlerData();
    }

    /**
     * Order: SDK setup, an asynchronous grey-mode fetch, the nav-image fetch, and finally the
     * routing decision posted to the UI thread.
     */
    public void handlerData() {

        appSDKInit();
        GreyModeHelper.fetch(new GreyModeHelper.Callback() {
            @Override
            public void onCall() {
                executeGreyMode();
            }
        });

        initNavImage();

        // flagHandleNext keeps this posted call from running handleNextLogic twice.
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNextLogic();
            }
        });
    }

    private void appSDKInit(){
        final Application application = getApplication();
        ArmsUtils.obtainAppComponentFromContext(application).imageLoader().init(application);
        // With BASE_APP true, share, MWHelper SDK, Umeng and QbSdk setup are skipped. The image
        // loader, channel fetch, message assets and MWHelper.register run in both modes.
        if (!Constant.BASE_APP) {
            ShareUtils.init(application);
            MWHelper.initSDK(application);
            // Umeng and X5 setup run on the ThreadHandler thread instead of the UI thread.
            ThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    UmengSdkUtils.init(application);
                    initQbX5();
                }
            });
        }
        RouterDataManager.doLvbMethod(this, "initContext", null);
        fetchChannel();
        RouterDataManager.doMsgMethod(mContext, "loadMessageAssetData", null);
        // Paired with MWHelper.unregister in onDestroy.
        MWHelper.register(this);
    }

    private void handleNextLogic(){
        if(flagHandleNext){
            return;
        }
        flagHandleNext = true;
        // When isMW or a pending push is reported, this method shows no ad, starts no timer,
        // schedules no jump and requests no new splash data.
        MWHelper.router(this, new MWHelper.MWRouterCallBack() {
            @Override
            public void onRouter(boolean isMW) {
                boolean hasMPush = PushHelper.hasPush(SplashActivity.this);
                if(isMW || hasMPush){

                }else{
                    // Must run before the isGet check, because it sets isGet whenever a cached ad
                    // is displayed.
                    loadCacheData();
                    if (!isGet) {
                        // Fallback path: with nothing to show, the activity jumps after 2000 ms.
                        // When an ad is shown, the countdown or the video callbacks drive the jump
                        // instead.
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jumpToNext();
                            }
                        }, DELAY_TIME);
                    }

                    // The result arrives at onSplashResilt and is only stored for the next launch.
                    if (!isLoadData) {
                        isLoadData = true;
                        if (mPresenter != null) {
                            mPresenter.getSplash();
                        }
                    }
                }
            }
        });
    }

    private void initQbX5() {
        QbSdkUtils.init(getApplication());
    }

    @Override
    public boolean greyMode() {
        return GreyModeUtils.isGlobalMode() || GreyModeUtils.isHomeMode();
    }

    /**
     * 加载缓存的开屏数据
     */
    private void loadCacheData() {
        // The image branch needs a non-empty image URL. The video branch needs a downloaded file
        // whose path was stored under the MD5 of the video URL and which still exists. In every
        // other case isGet stays false and the fallback jump applies.
        adData = (SplashAdData) FileCache.getCache(SPLASH_KEY);
        if (adData != null) {
            if (adData.getType().equals(SplashAdData.TYPE_IMAGE) && !TextUtils.isEmpty(adData.getImageUrl())) {
                isGet = true;
                // A full-size image view is created in code and added to the splash container. Any
                // exception while setting it up is swallowed.
                mImage = new PImageView(mContext);
                if (mImage != null) {
                    try {
                        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                                .LayoutParams.MATCH_PARENT);
                        mSplashContainer.addView(mImage, params);
                        CommonImageConfigImpl.Builder builder = getImageConfig(adData.getImageUrl()).placeholder(0).imageView(mImage)
                                .isCrossFade(true).isOnlyWifi(false);
                        if (null !=builder  && builder.build() != null) {
                            ImageUtils.loadImage(mContext,builder.build());
                        }
                        mImage.setOnClickListener(new NoDoubleClickListener() {

                            @Override
                            protected void onNoDoubleClick(View v) {
                                clickImageVideo();
                            }
                        });
                        mImage.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                }
                // The countdown starts at once for images, whether or not the image has loaded
                // yet.
                startCountTimer();
            } else if (adData.getType().equals(SplashAdData.TYPE_VIDEO)) {
                // This is the same preference key saveData writes after a successful download.
                String filePath = PreferenceUtils.getStringPreference(MD5Util.getMD5(adData.getVideoUrl()), "", mContext);
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    isGet = true;
                    // The stub is inflated only for video, so mVideoView stays null otherwise;
                    // jumpToNext and onDestroy check for that.
                    ViewStub viewStub = (ViewStub) findViewById(R.id.stub_video);
                    viewStub.inflate();
                    mVideoView = (SplashVideo) findViewById(R.id.videoView);
                    MLog.s("Splash::path=11" + filePath);
                    String path = UriUtil.getUriForFile(new File(filePath)).toString();
                    MLog.s("Splash::path=22" + path);
                    mVideoView.setUp(path, false, "");
                    mVideoView.startPlayLogic();
                    mVideoView.volume((ImageView) findViewById(R.id.volume));
                    // The countdown starts when the video is prepared or fails to play, so a
                    // broken video still gets a timed skip. Completion jumps straight to the next
                    // page.
                    mVideoView.setOnPlayCallback(new SplashVideo.OnPlayCallback() {
                        @Override
                        public void onStart() {
                            startCountTimer();
                        }

                        @Override
                        public void onCommplete() {
                            jumpToNext();
                        }

                        @Override
                        public void onClick() {
                            clickImageVideo();
                        }

                        @Override
                        public void onError() {
                            startCountTimer();
                        }
                    });
                }
            }
        }

    }

    /**
     * 初始化导航页图片
     */
    private void initNavImage() {
        // On code 0 with a bottom image URL starting with "http", the bitmap is downloaded and
        // replaces the R.id.bottom_icon layer of the window background, when that background is a
        // LayerDrawable. Failures are ignored and the splash carries on unchanged.
        NavImageManager.initApp(getApplication());
        NavImageManager.getInstance().fetchNavImageData(new NavImageManager.NavImageCallBack<NavImageResult>() {
            @Override
            public void onSuccess(NavImageResult result) {
                if (result != null && result.getCode() == 0) {
                    NavImageData data = result.getData();
                    if (data != null && data.getLoadingImgsBottom() != null) {
                        String imgUrl = data.getLoadingImgsBottom().getImgUrl();

                        if (CheckUtils.isNoEmptyStr(imgUrl) && imgUrl.startsWith("http")) {
                            try {
                                Drawable drawable = getWindow().getDecorView().getBackground();
                                if (drawable != null && drawable instanceof LayerDrawable) {
                                    final Drawable finalDrawable = drawable;
                                    ImageUtils.loadBitmap(mContext, imgUrl, false, new ImageUtils.BitmapCallBack() {
                                        @Override
                                        public void call(Bitmap bitmap) {
                                            if(bitmap != null) {
                                                ((LayerDrawable)finalDrawable).setDrawableByLayerId(R.id.bottom_icon, ImageUtils.bitmap2Drawable(bitmap));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });

    }

    /**
     * 开屏图片，视频的点击事件
     */
    private void clickImageVideo() {
        // A link type of "0" makes the click do nothing. Otherwise the click is reported with the
        // ad id, isShowAd is set so the ad is forwarded, and the page jumps.
        if (!"0".equals(adData.getLinkType())) {
            if (mPresenter != null) {
                mPresenter.clickSplashAd(adData.getId());
            }
            isShowAd = true;
            jumpToNext();
        }
    }

    /**
     * 保存获取到的数据
     */
    private void saveData(SplashAdData adData) {
        // Overwrites the cache for the next launch; the parameter shadows the adData field, which
        // stays as loaded. A video is downloaded only when no stored path exists or its file is
        // gone, and its path is then saved under the MD5 of the URL. An image is prefetched into
        // the disk cache.
        FileCache.putCache(SPLASH_KEY, adData);
        final String videoUrl = adData.getVideoUrl();
        if (adData.getType().equals(SplashAdData.TYPE_VIDEO) && !TextUtils.isEmpty(videoUrl)) {
            final String filePath = PreferenceUtils.getStringPreference(MD5Util.getMD5(videoUrl), "", BaseApplication.getContext());
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                DownloadManager.getInstance().downloadFile(videoUrl, "", null, new DownloadManager.DownloadCallBack() {
                    @Override
                    public void onSuccess(String fPath) {
                        PreferenceUtils.saveStringPreference(MD5Util.getMD5(videoUrl), fPath, BaseApplication.getContext());
                    }
                });
            }
        } else if (SplashAdData.TYPE_IMAGE.equals(adData.getType()) && !TextUtils.isEmpty(adData.getImageUrl())) {
            try {
                CommonImageConfigImpl.Builder builder = getImageConfig(adData.getImageUrl());
                if (null !=builder && builder.build() != null) {
                    ImageUtils.prefetchImageToDiskCache(mContext,builder.build());
                }

            } catch (Exception e) {

            }
        }
    }

    private CommonImageConfigImpl.Builder getImageConfig(String imgUrl) {
        return CommonImageConfigImpl.builder().url(imgUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void fetchChannel() {
        RouterDataManager.doNewsMethod(mContext, "fetchChannel", null);
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * A null result or null data clears the cache, so no ad shows on the next launch.
     */
    @Override
    public void onSplashResilt(SplashAdResult splashAdResult) {
        MLog.s("onSplashResilt::" + splashAdResult);
        if (splashAdResult != null && splashAdResult.getData() != null) {
            saveData(splashAdResult.getData());
        } else {
            FileCache.clearACache(SPLASH_KEY);
        }
    }


    @Override
    public void onClick(View v) {
        if (R.id.ad_counter == v.getId()) {
            jumpToNext();
        }
    }


    /**
     * showtimes is in seconds. For "5" the timer runs 5000 ms and the label starts at "5s 跳过";
     * with no showtimes it runs 2000 ms. Each tick shows millisUntilFinished/1000+1, so 3400 ms
     * left reads 3+1 = "4s".
     */
    private void startCountTimer() {
        mAdCount.setVisibility(View.VISIBLE);
        String showtimes = adData.getShowtimes();
        int time;
        if (!TextUtils.isEmpty(showtimes)) {
            time = Integer.valueOf(showtimes) * 1000;
        } else {
            time = DELAY_TIME;
        }
        mAdCount.setText(time / 1000 + "s 跳过");
        // Ticks every 1000 ms, and neither callback touches the UI once the activity is finishing.
        CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    mAdCount.setText(millisUntilFinished / 1000 + 1 + "s 跳过");
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    jumpToNext();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 跳转到主页或者引导页
     */
    private void jumpToNext() {
        // hasJump is set even when the activity is already finishing, so later triggers always
        // return here.
        if (hasJump) {
            return;
        }
        if (mVideoView != null) {
            mVideoView.onVideoPause();
        }
        hasJump = true;
        if (!isFinishing()) {
            boolean isMainActivityCanShow = true;
            // The guide page opens on a first install or when the stored guide version (0 if
            // absent) differs from AppConstant.GUIDE_PAGE_VERSION. For example, stored 0 against a
            // current value of 2 leads to the guide.
            final boolean isInstalled = SystemManager.isFirstInstall(this);
            int oldVersion = PreferenceNoClearUtils.getIntPreference("guide_page_version", 0, SplashActivity.this);
            int version = AppConstant.GUIDE_PAGE_VERSION;
            if (isInstalled || oldVersion != version) {
                isMainActivityCanShow = false;
            }

            if (isMainActivityCanShow) {
                final Bundle bundle = new Bundle();
                // The ad goes to the home page under "data" only after the user clicked it.
                if (adData != null && isShowAd) {
                    bundle.putParcelable("data", adData);
                }

                MLog.s("splash  do jump start "+ System.currentTimeMillis());
                // The home route opens only from MWHelper's jumpToHome callback. finish runs only
                // when routing succeeds.
                MWHelper.doJump(this, false, new MWHelper.JumpCallBack() {
                    @Override
                    public void jumpToHome() {
                        MLog.s("splash  do jump end "+ System.currentTimeMillis());
                        RouterHelper.open(mContext, "/app/main", bundle, new RouterCallBack() {
                            @Override
                            public void onRouterSuccess(String result) {
                                finish();
                            }

                            @Override
                            public void onRouterFailed(Throwable e) {

                            }
                        });
                    }
                });
            } else {
                // 写入安装标记，方便下次启动时候判断是否第一次安装
                SystemManager.setInstalled(SplashActivity.this);
                // The install flag is written before routing, so the next launch no longer counts
                // as a first install.
                RouterHelper.open(this, "/app/guide", new RouterCallBack() {
                    @Override
                    public void onRouterSuccess(String result) {
                        finish();
                    }

                    @Override
                    public void onRouterFailed(Throwable e) {

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtils.releaseImage(mImage);
        // The video is stopped through the router only when a video view exists and
        // GSYVideoManager reports an empty play tag.
        if (mVideoView != null && TextUtils.isEmpty(GSYVideoManager.instance().getPlayTag())) {
            RouterDataManager.doVideoMethod(mContext, "stopVideo", null);
        }
        MWHelper.unregister();
    }


}
