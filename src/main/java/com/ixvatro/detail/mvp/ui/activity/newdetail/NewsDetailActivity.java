/*
 * Shows an article detail page in a web view and links the page to native comment, like,
 * subscription, audio and video features. The page URL comes from the intent or, if that is empty
 * or after a retry, from the fetched detail data's share URL, and every load goes through getUrl
 * so that font size, app version and mode parameters are appended. Native code drives the page
 * with "javascript:window.appapi..." calls, and the page calls back through the bridge registered
 * as "jsobj", whose named listeners are dispatched to RouterDataManager modules. The page's
 * "renderFinish" event sets isRender, and refreshSub does nothing until then, so subscription
 * state reaches the page only after it has rendered. Lifecycle callbacks forward resume, pause and
 * destroy to the web view, and they register the connectivity receiver only while the article is
 * known to contain video.
 */
package com.ixvatro.detail.mvp.ui.activity.newdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonbusiness.manager.advert.AdvertStaticsManager;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.GreyModeUtils;
import com.ixvatro.commonsdk.utils.HttpConnectionUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.ChangeFontSizeDialog;
import com.ixvatro.commonview.widget.DetailMoreDialog;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.pdweb.PDWebChromeClient;
import com.ixvatro.commonview.widget.pdweb.PDWebView;
import com.ixvatro.commonview.widget.pdweb.PDWebViewClient;
import com.ixvatro.commonview.widget.swipeback.SwipeBackLayout;
import com.ixvatro.detail.R;
import com.ixvatro.detail.app.DetailConstans;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.MediaData;
import com.ixvatro.detail.bean.MediaInfo;
import com.ixvatro.detail.di.component.DaggerBaseDetailComponent;
import com.ixvatro.detail.mvp.presenter.BaseDetailPresenter;
import com.ixvatro.detail.mvp.ui.activity.BaseDetailActivity;
import com.ixvatro.detail.utils.DetailUtil;
import com.ixvatro.detail.widget.DetailBottomBar;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Registers the activity under the router path used to open common article detail pages.
 */
@Route(path = "/detail/common")
public class NewsDetailActivity extends BaseDetailActivity<BaseDetailPresenter> {

    /**
     * Exposed to page scripts as "jsobj". Its listeners are registered in setNativeBridge before
     * the interface is added, so they exist before any page can call in.
     */
    private NativeBridge nativeBridge;
    private PDWebView mWebView;
    public DetailBottomBar mBottombar;
    /**
     * Current page font level, kept between 1 and 5 by the pinch handlers and seeded from the
     * stored preference, which defaults to 3.
     */
    private int textSize;
    /**
     * Records whether immersive flags are applied, so setFullScreen changes the system UI only on
     * a real transition.
     */
    private boolean isFullScreen;
    private PDEmptyView mPdEmptyView;
    /**
     * Set by the error view's retry button. It makes the next successful fetch reload the share
     * URL even when url is already set, and it is cleared once that load starts.
     */
    private boolean isReload = false;
    /**
     * Set when the gov list is opened from the page. onResume consumes it once to push fresh
     * subscription state after the user returns.
     */
    private boolean intentGovDetail;
    private ChangeFontSizeDialog changeFontSizeDialog;
    /**
     * Stays false until the page reports "renderFinish". refreshSub checks it so it does not call
     * into a page that is not ready.
     */
    boolean isRender = false;//判断网页是否加载完毕
    private ProgressBar mWebProgress;
    private View mWantMessage;
    private TextView mJumpBtn;
    private View mBottomShaow;

    @Override
    public int getLayoutId() {
        return R.layout.news_webview;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects the presenter and
        // other dependencies into it.
        DaggerBaseDetailComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useToolBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    /**
     * Switches to SwipeTheme2 only under the isFixVideo condition.
     */
    protected void fixVideoTheme() {
        if (isFixVideo()) {
            this.setTheme(R.style.SwipeTheme2);
        }
    }

    /**
     * Turns off swipe-back under the same condition as the theme switch.
     */
    protected void fixVideoSwipe() {
        if (isFixVideo()) {
            setSwipeEnabled(false);
        }
    }

    /**
     * True only when the intent extra "type" is "video" and the SDK is below 24. For example,
     * "video" on SDK 23 gives true, "video" on SDK 24 gives false, and "link" on any SDK gives
     * false.
     */
    private boolean isFixVideo() {
        if (!"video".equals(getIntent().getStringExtra("type")) || Build.VERSION.SDK_INT >= 24) {
            return false;
        }
        return true;
    }

    /**
     * Left toolbar text used as a close button. It starts hidden, and onPageFinished shows it once
     * the web view has history beyond the first page.
     */
    private TextView mClose;

    private ToolBarDelegate toolBarDelegate;

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        super.initToolbar(toolBarDelegate);
        this.toolBarDelegate = toolBarDelegate;
        mClose = toolBarDelegate.getLeftTextView();
        mClose.setText("关闭");
        mClose.setVisibility(View.GONE);
        // Close calls super.back() directly and skips this class's back(), so it leaves the screen
        // even when the web view could still go back.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.super.back();
            }
        });

        // The "more" menu exists only when not running as the base app.
        if (!Constant.BASE_APP) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.btn_nav_more_white);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until detail data has arrived, because the share parameters
                    // are built from it.
                    if (articleDetailData == null) {
                        return;
                    }
                    // The dialog is built once and reused, so its share parameters and type
                    // reflect the detail data at the first tap.
                    if (dialog == null) {
                        dialog = new DetailMoreDialog(mContext);
                        dialog.setFrom("NewsDetailActivity");
                        dialog.setParams(DetailUtil.articleDataToShare(articleDetailData));
                        // Type 2 for link articles, 4 for the "ask" system code, 0 otherwise. The
                        // article type is checked before sysCode, so a link article with sysCode
                        // "ask" still gets 2.
                        if ("link".equals(type)) {
                            dialog.setType(2, articleId);
                        } else if ("ask".equals(sysCode)) {
                            dialog.setType(4, articleId);
                        } else {
                            dialog.setType(0, articleId);
                        }
                        dialog.setOnDetailDialogListener(new DetailMoreDialog.OnDetailDialogListener() {

                            @Override
                            public boolean isCollect() {
                                return false;
                            }

                            @Override
                            public void onClickRefresh() {
                                if (mWebView != null) {
                                    mWebView.reload();
                                }
                            }

                            @Override
                            public void onClickDownload() {

                            }

                            @Override
                            public void onClickCollect(boolean isCollect) {
                                // Collect state is handled by DetailUtil using the current detail
                                // data.
                                DetailUtil.collect(mContext, isCollect, articleDetailData);
                            }

                            @Override
                            public void onClickFontSize() {
                                showFontSizeDialog();
                            }
                        });
                    }
                    dialog.show();
                }
            });
            toolBarDelegate.setActionView(iv);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mWebProgress = findViewById(R.id.webProgress);
        mPdEmptyView = findViewById(R.id.detailEmpty);
        mAudioFloating = findViewById(R.id.audioFloating);
        mAudioContainer = findViewById(R.id.audioContainer);
        mBottomShaow = findViewById(R.id.bottomshadow);
        mJumpBtn = findViewById(R.id.jumpBtn);
        mWantMessage = findViewById(R.id.wantMessage);

        addWebView();
        mBottombar = findViewById(R.id.detailBottombar);
        mBottombar.setEnabled(false);
        // The page-start statistic uses a different page name for paper, gov and other system
        // codes.
        if ("paper".equals(sysCode)) {
            StatisticsUtil.onPageStart(mContext, "报纸详情页", articleId);
        } else if ("gov".equals(sysCode)) {
            StatisticsUtil.onPageStart(mContext, "政务详情页", articleId);
        } else {
            StatisticsUtil.onPageStart(mContext, "新闻详情页", articleId);
        }
        mBottombar.setDarkView(GreyModeUtils.needGreyLike());
        // Paper articles show no bottom bar or its shadow.
        if ("paper".equals(sysCode)) {
            mBottombar.setVisibility(View.GONE);
            mBottomShaow.setVisibility(View.GONE);
        }
        // With an intent URL the page loads alongside the detail fetch. Without one,
        // onFetchDetailDataSuccess loads the share URL instead.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        mPdEmptyView.setLoadingResId(R.drawable.bg_detail_loading);
        mPdEmptyView.setLoadingMode();
        showLoadingView();
        fetchDetailData();
        addVoiceView();

        // Link and video articles take swipe-back only from the screen edge.
        // onFetchDetailDataSuccess turns this on later for audio and video content.
        if ("link".equals(type) || "video".equals(type)) {
            setSwipeFromEdge(true);
        }
        // Pinch gestures change the font except on link pages, which do not receive font size
        // calls (see noLink).
        if (!"link".equals(type)) {
            textSize = getHtmlFontSize();
            mSwipeBackLayout.setFingerListener(new SwipeBackLayout.MultFingerTouchListener() {
                @Override
                public void enlarge() {
                    // The level is capped at 5. From 3, an enlarge gesture gives 4, which is sent
                    // to the page and persisted; at 5, only a toast is shown.
                    if (textSize < 5) {
                        textSize++;
                        changeFontSize(textSize);
                        setHtmlFontSize(NewsDetailActivity.this, textSize);
                    } else {
                        ToastUtils.showShort(NewsDetailActivity.this, "已经是最大字体了");
                    }
                }

                @Override
                public void reduce() {
                    // The level has a floor of 1. At 1, a reduce gesture only shows a toast.
                    if (textSize > 1) {
                        textSize--;
                        changeFontSize(textSize);
                        setHtmlFontSize(NewsDetailActivity.this, textSize);
                    } else {
                        ToastUtils.showShort(NewsDetailActivity.this, "已经是最小字体了");
                    }
                }
            });
        }
        // In the base app the bottom bar is hidden whatever the system code, overriding the
        // earlier visibility setting.
        if (Constant.BASE_APP) {
            mBottombar.setVisibility(View.GONE);
            mBottomShaow.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is created lazily with style argument 4 in grey mode and 0 otherwise. Each chosen
     * size is forwarded to the page through changeFontSize.
     */
    private void showFontSizeDialog() {
        boolean greyMode = greyMode();
        if (changeFontSizeDialog == null) {
            if (greyMode) {
                changeFontSizeDialog = new ChangeFontSizeDialog(mContext, 4);
            } else {
                changeFontSizeDialog = new ChangeFontSizeDialog(mContext, 0);
            }
            changeFontSizeDialog.setGestureDesVisibility(true);
            changeFontSizeDialog.setListener(new ChangeFontSizeDialog.ChangeFontSizeListner() {
                @Override
                public void onSizeChanged(int size) {
                    changeFontSize(size);
                }
            });
        }
        changeFontSizeDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        registVideoNet();
        if (intentGovDetail) {
            intentGovDetail = false;
            refreshSub();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        unregistVideoNet();
    }

    @Override
    protected void onDestroy() {

        // The web view is hidden, destroyed and nulled before the base class is torn down. Later
        // callbacks that check mWebView != null then skip it.
        if (mWebView != null) {
            try {
                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                    mWebView.destroy();
                    mWebView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onFetchDetailDataSuccess(ArticleDetailData data) {
        if (data != null) {
            mPdEmptyView.release();
            // Loads the share URL when no URL came with the intent or when retrying. isReload is
            // cleared only if the web view still exists to load it.
            if (TextUtils.isEmpty(url) || isReload) {
                url = data.getShareUrl();
                if (mWebView != null) {
                    loadUrl(url);
                    isReload = false;
                }
            }
            // Edge-only swipe-back also applies when the article has more videos or its content
            // contains an audio tag.
            if (CheckUtils.isNoEmptyList(articleDetailData.getMoreVideos())) {
                setSwipeFromEdge(true);
            }

            if(!TextUtils.isEmpty(data.getContent()) && data.getContent().contains("<audio")){
                setSwipeFromEdge(true);
            }


            setTopBarData();
            if ("audio".equals(data.getType())) {
                addAudio(mAudioContainer);
            }
            addFloating(mAudioFloating);
            refreshSub();
            // hasVideo is set here because the data may arrive after onResume has already run.
            // Registering now covers that case, and the flag check prevents a second registration.
            if ("video".equals(data.getType()) || (data.getContent() != null && data.getContent().contains("<video"))) {
                hasVideo = true;
                setSwipeFromEdge(true);
                if (!hasRegisterVideoNet) {
                    registVideoNet();
                }
            }

            //想说几句
            if (articleDetailData.getThreadFlag() == 1) {
                mWantMessage.setVisibility(View.VISIBLE);
                mWantMessage.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("fromPage", "wantMessage");
                        RouterDataManager.doWantMsgMethod(mContext, bundle);
                    }
                });
            } else {
                mWantMessage.setVisibility(View.GONE);
            }

            // The jump button appears only when a jump title exists. Jump type 1 opens the jump
            // URL as a link page. Type 2 opens the "DETAIL_YOU" route when the jump URL starts
            // with "enjoy", and otherwise opens the common article detail. Other types do nothing
            // on click.
            if (CheckUtils.isNoEmptyStr(articleDetailData.getJumpTitle())) {
                mJumpBtn.setVisibility(View.VISIBLE);
                mJumpBtn.setText(articleDetailData.getJumpTitle());
                mJumpBtn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        String articleId = articleDetailData.getJumpArticleId();
                        String url = articleDetailData.getJumpUrl();
                        if (articleDetailData.getJumpType() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", articleDetailData.getJumpUrl());
                            RouterHelper.open(mContext, "/detail/link", bundle);
                        } else if (articleDetailData.getJumpType() == 2) {
                            if (!TextUtils.isEmpty(url) && url.startsWith("enjoy")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("articleId", articleId);
                                RouterHelper.open(mContext, "/detail/DETAIL_YOU", bundle);
                            } else {
                                DispatchContentHelper.openDetail(mContext, articleId, "common", "article", "", "", null);
                            }
                        }
                    }
                });
            } else {
                mJumpBtn.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onFetchDetailDataError() {
        showErrorView();
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!NetworkUtils.isNetConnected(mContext)) {
            ToastUtils.showShort(mContext, R.string.net_error_message);
        }
    }


    @Override
    public void swipeBack() {
        super.back();
    }

    @Override
    public void back() {
        if (mWebView != null) {
            boolean handleBack = mWebView.handleBack();
            if (!handleBack) {
                super.back();
            }
        }
    }

    /**
     * Zoom is allowed only for link pages. Article pages control their own text size through
     * changeFontSize.
     */
    private void addWebView() {
        mWebView = findViewById(R.id.webView);
        nativeBridge = new NativeBridge(this, mWebView);
        setNativeBridge();
        mWebView.addJavascriptInterface(nativeBridge, "jsobj");
        mWebView.setProgressBar(mWebProgress);
        if ("link".equals(type)) {
            mWebView.setSupportZoom(true);
        } else {
            mWebView.setSupportZoom(false);
        }
        mWebView.setWebViewClient(new PDWebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MLog.s("webview onReceivedError=code= " + errorCode + "filuel=" + failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MLog.s("webview onPageFinished=" + url);
                // The close button becomes visible once the history index is at least 1. For
                // example, the first page has index 0 and hides it, while a page reached by a link
                // inside the article has index 1 and shows it.
                try {
                    if (view != null && view.copyBackForwardList() != null && view.copyBackForwardList().getCurrentIndex() >= 1) {
                        mClose.setVisibility(View.VISIBLE);
                    } else {
                        mClose.setVisibility(View.INVISIBLE);
                    }

                    setWebPageError();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mWebView.setWebChromeClient(new PDWebChromeClient(this) {
            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, final JsResult jsResult) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        videoConfirm();
                                        jsResult.confirm();
                                    }
                                }
                        )
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        jsResult.cancel();
                                    }
                                }
                        )
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                jsResult.cancel();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        });
    }

    private void showErrorView() {
        // Retry sets isReload so the share URL is loaded again, shows progress, and fetches again
        // after 500 ms.
        mPdEmptyView.setErrorMode(0);
        mPdEmptyView.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isReload = true;
                showLoading();
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchDetailData();
                    }
                }, 500L);
            }
        });

    }


    private void showLoadingView() {
        mPdEmptyView.setLoadingMode();
    }

    private void setTopBarData() {
        // Paper articles leave the bottom bar disabled and empty.
        if (!"paper".equals(sysCode)) {
            mBottombar.setEnabled(true);
            articleDetailData.setFrom("NewsDetailActivity");
            mBottombar.setData(articleDetailData);
        }
    }

    private void setNativeBridge() {
        // Each listener is looked up by the event name the page passes to "jsobj".
        nativeBridge.registerInvokerListener("voiceRead", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String info) {
            }
        });


        nativeBridge.registerInvokerListener("renderFinish", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String info) {
                // Marks the page as rendered before anything else, so the refreshSub call at the
                // end of this listener can reach the page. It also pushes like data and the video
                // dialog mode.
                isRender = true;
                loadPhraiseData();
                loadVideoConfirmDialog();
                // For link pages whose detail data has no office id, the id is read from the event
                // JSON. For example, {"govOrgId":"g1"} sets the office id to "g1". Bad JSON is
                // only logged.
                if ("link".equals(type)
                        && articleDetailData != null
                        && TextUtils.isEmpty(articleDetailData.getOfficeId()) //纯link第一次进入部门id为空从文章详情中获取
                        && !TextUtils.isEmpty(info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        String govOrgId = jsonObject.optString("govOrgId");
                        if (!TextUtils.isEmpty(govOrgId)) {
                            articleDetailData.setOfficeId(govOrgId);
                        }
                    } catch (Exception e) {
                        MLog.printStackTrace(e);
                    }
                }
                refreshSub();
            }
        });

        nativeBridge.registerInvokerListener("comment", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String info) {
                // Comments on a specific item using the JSON the page sends, whereas "commentNews"
                // passes null to comment on the article itself.
                comment(info);
            }
        });

        nativeBridge.registerInvokerListener("commentNews", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String info) {
                comment(null);
            }
        });

        nativeBridge.registerInvokerListener("phraise", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String info) {
                phraise(info);
            }
        });

        nativeBridge.registerInvokerListener("checkAllComment", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String info) {
                mBottombar.doCommentPage();
            }
        });

        nativeBridge.registerInvokerListener("showdialog", new NativeBridge.OnInvokeListener() {
            // Asks before playing on mobile data. Only OK records the confirmation; Cancel just
            // closes the dialog.
            @Override
            public void onInvoke(String info) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("非WIFI播放，将消耗流量");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        videoConfirm();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        nativeBridge.registerInvokerListener("sub", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String info) {
                // Does nothing without detail data or when already subscribed to the office. On
                // success it broadcasts the subscription refresh tag and updates the page's state.
                // Failures are ignored.
                if (articleDetailData == null || isSub(mContext, articleDetailData.getOfficeId())) {
                    return;
                }
                subOrNot(mContext, articleDetailData.getOfficeId(), new RouterDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        EventBusUtils.sendMessage(true, "jin_guan_hao_sub_and_rec_refresh");
                        refreshSub();
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });

            }
        });

        nativeBridge.registerInvokerListener("goGovDetail", new NativeBridge.OnInvokeListener() {
            @Override
            public void onInvoke(String info) {
                if (articleDetailData == null) {
                    return;
                }
                // Setting the flag makes onResume refresh subscription state once when the user
                // returns from the gov list.
                intentGovDetail = true;
                Bundle bundle = new Bundle();
                bundle.putString("id", articleDetailData.getOfficeId());
                RouterHelper.open(mContext, "/gov/list", bundle);
            }
        });

        nativeBridge.registerInvokerListener("renderAdvert", new NativeBridge.OnInvokeListener() {
            // Reports an advert view using the id and title from the page's JSON. Parse errors are
            // only printed.
            @Override
            public void onInvoke(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String adId = jsonObject.optString("id");
                    String link = jsonObject.optString("link");
                    String title = jsonObject.optString("title");
                    AdvertStaticsManager.setAdDetailView(adId, title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Skipped for link pages. The level is inserted as a plain integer argument.
     */
    private void changeFontSize(int textSize) {
        if (mWebView != null && noLink()) {
            String url = "javascript:window.appapi.changeFontSize(" + textSize + ")";
            mWebView.loadUrl(url);
        }
    }


    private void appendComment(String data) {
        if (mWebView != null && noLink()) {
            String url = "javascript:window.appapi.appendComment(" + JSONObject.quote(data).replace("%", "\\u0025") + ")";
            mWebView.loadUrl(url);
        }
    }


    /**
     * Fetches the like id for this article from the comment module and passes it to the page as a
     * single-quoted string. Skipped for link pages.
     */
    private void loadPhraiseData() {
        if (mWebView != null && noLink()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("articleId", articleId);
            String phraiseId = (String) RouterDataManager.doCommentMethod(mContext, "getPhraiseId", map);
            String url = "javascript:window.appapi.loadPhraiseData('" + phraiseId + "')";
            mWebView.loadUrl(url);
        }
    }


    /**
     * Only gov articles with detail data and a rendered page receive the call, with 1 for
     * subscribed and 0 otherwise. It is safe to call often: from fetch success, render, resume,
     * subscription and login events. Errors are only printed.
     */
    private void refreshSub() {
        try {
            if (mWebView != null && "gov".equals(sysCode) && articleDetailData != null && isRender) {
                String url = "javascript:window.appapi.refreshSub(" + (isSub(mContext, articleDetailData.getOfficeId()) ? 1 : 0) + ")";
                mWebView.loadUrl(url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Sends user details to the page's vote object after a login result. Missing values become
     * empty strings, and an empty login name falls back to the bound phone when one exists. Each
     * value is quoted with JSONObject.quote, and "%" is escaped for the same reason as in
     * appendComment.
     */
    private void setUserInfo() {
        Object openId = RouterDataManager.doUserMethod(mContext, "getOpenId", null);
        Object nickName = RouterDataManager.doUserMethod(mContext, "getNickName", null);
        Object vfLoginName = RouterDataManager.doUserMethod(mContext, "getLoginName", null);
        Object vfBindPhone = RouterDataManager.doUserMethod(mContext, "getBindPhone", null);
        String strOpenId = "";
        String strNickName = "";
        String strLoginName = "";
        if (openId != null) {
            strOpenId = (String) openId;
        }
        if (nickName != null) {
            strNickName = (String) nickName;
        }
        if (vfLoginName != null) {
            strLoginName = (String) vfLoginName;
        }
        // 登录名为空时使用绑定的手机号
        if (TextUtils.isEmpty(strLoginName)) {
            String tempPhone = "";
            if (vfBindPhone != null) {
                tempPhone = (String) vfBindPhone;
            }
            if (!TextUtils.isEmpty(tempPhone)) {
                strLoginName = tempPhone;
            }
        }
        String strUserJSON = "{\"openId\":" + JSONObject.quote(strOpenId) + ",";
        strUserJSON += "\"nickName\":" + JSONObject.quote(strNickName) + ",";
        strUserJSON += "\"loginName\":" + JSONObject.quote(strLoginName);
        strUserJSON += "}";
        if (mWebView != null) {
            String url = "javascript:vote.setUserInfo(" + strUserJSON.replace("%", "\\u0025") + ")";
            mWebView.loadUrl(url);
        }
    }


    private FrameLayout mAudioContainer;
    private FrameLayout mAudioFloating;

    /**
     * Takes the URL from the first resource of the first media item and the times from that item,
     * leaving empty strings when either is missing. The music module then builds the audio view
     * inside the container.
     */
    private void addAudio(ViewGroup audioContainer) {
        if (audioContainer == null) {
            return;
        }
        audioContainer.setVisibility(View.VISIBLE);
        addIgnoreView(audioContainer);
        String times = "";
        String url = "";
        List<MediaData> mediaDatas = articleDetailData.getMedias();
        if (mediaDatas != null && mediaDatas.size() != 0) {
            List<MediaInfo> mediaInfos = mediaDatas.get(0).getResources();
            times = mediaDatas.get(0).getTimes();
            if (mediaInfos != null && mediaInfos.size() != 0) {
                url = mediaInfos.get(0).getUrl();
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        HashMap<String, Object> map = new HashMap<>();
        map.put("container", audioContainer);
        map.put("layoutParams", layoutParams);
        map.put("title", articleDetailData.getListTitle());
        map.put("url", url);
        map.put("intentAction", DetailConstans.DETAIL_INTENT_ACTION);
        map.put("articleId", articleId);
        map.put("categoryId", categoryId);
        map.put("sysCode", sysCode);
        map.put("times", "" + times);
        map.put("image", getAudioImg(articleDetailData));
        map.put("id", articleDetailData.getId());
        RouterDataManager.doMusicMethod(mContext, "addDetailAudioView", map);
    }

    /**
     * Asks the music module to add the floating audio view, using the page URL and the same image
     * as the audio card.
     */
    private void addFloating(ViewGroup floatingContainer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("container", mAudioFloating);
        map.put("image", getAudioImg(articleDetailData));
        map.put("url", url);
        RouterDataManager.doMusicMethod(this, "addFloatingAudioView", map);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                case 1002:
                    setUserInfo();
                    break;
                case 2000:
                    String content = data.getStringExtra("data");
                    appendComment(content);
                    break;

            }
        }
    }

    /**
     * Non-link pages get "fontsize" and "_apv" (the app version code), audio pages get
     * audioPlayer=0, and the base app adds baseApp=1. For example, an audio article at font level
     * 3 is loaded with fontsize=3, _apv set to the version code, and audioPlayer=0.
     */
    private String getUrl(String url) {
        if (!"link".equals(type)) {
            int htmlFontSize = getHtmlFontSize();
            url = HttpConnectionUtils.setUrlParameter(url, "fontsize", "" + htmlFontSize);
            url = HttpConnectionUtils.setUrlParameter(url, "_apv", DeviceParameter.getVersionCode(this));
        }
        if ("audio".equals(type)) {
            url = HttpConnectionUtils.setUrlParameter(url, "audioPlayer", "0");
        }
        if (Constant.BASE_APP) {
            url = HttpConnectionUtils.setUrlParameter(url, "baseApp", "1");
        }
        MLog.s("getUrl=" + url);
        return url;
    }

    /**
     * Falls back to level 3 when the mine module returns nothing.
     */
    private int getHtmlFontSize() {
        Object object = RouterDataManager.doMineMethod(mContext, "getHtmlFontSize", null);
        if (object != null) {
            return (Integer) object;
        } else {
            return 3;
        }
    }


    /**
     * Persists the level through the mine module, so the next page load gets it through getUrl.
     */
    private void setHtmlFontSize(Context ctx, int size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("size", size);
        RouterDataManager.doMineMethod(ctx, "setHtmlFontSize", map);
    }

    /**
     * Does nothing until detail data exists. The article, system and category ids come from the
     * detail data, and isReply is always true.
     */
    private void comment(String data) {
        if (articleDetailData == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        //文章发送评论
        map.put("articleId", articleDetailData.getArticleId());
        map.put("sysCode", articleDetailData.getSysCode());
        map.put("categoryId", articleDetailData.getCategoryId());
        map.put("commentData", data);
        map.put("isReply", true);
        RouterDataManager.doCommentMethod(mContext, "comment", map);
    }

    /**
     * Logs a "like" statistic and then forwards the page data to the comment module. Any
     * exception, including one from missing detail data, is caught and printed, so the like is
     * then not forwarded.
     */
    private void phraise(String data) {
        try {
            HashMap<String, String> mapData = new HashMap<>();
            mapData.put("article_id", articleId);
            mapData.put("title", articleDetailData.getListTitle());
            mapData.put("author", articleDetailData.getSource());
            StatisticsUtil.onEvent(this, "like", mapData);
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", data);
            RouterDataManager.doCommentMethod(mContext, "phraise", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void addVoiceView() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("container", findViewById(R.id.textSpeak));
        map.put("articleId", articleId);
    }


    /**
     * 屏幕翻转
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Swipe-back works only in portrait and is turned off in landscape.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSwipeEnabled(true);
        } else {
            setSwipeEnabled(false);
        }
    }

    /**
     * The presenter's loading state is shown as the toolbar progress bar rather than the empty
     * view.
     */
    @Override
    public void showLoading() {
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }


    /**
     * Tracks registration because unregisterReceiver throws for a receiver that is not registered.
     * Unregistering is skipped unless this flag is set.
     */
    private boolean hasRegisterVideoNet;
    /**
     * When connectivity changes to a mobile network and the video module still requires
     * confirmation, the page is told through changeNetwork.
     */
    BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isActiveNetworkMobile(context)) {
                    if (isShowVideoDialog() && mWebView != null) {
                        mWebView.loadUrl("javascript:window.appapi.changeNetwork()");
                    }
                }
            }
        }
    };
    /**
     * Set once fetched data shows video. It enables the connectivity receiver and the full-screen
     * handling in onWindowAttributesChanged.
     */
    private boolean hasVideo;

    /**
     * Registers only for articles of type video or articles found to contain video.
     */
    private void registVideoNet() {
        if ("video".equals(type) || hasVideo) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, intentFilter);
            hasRegisterVideoNet = true;
        }
    }

    private void unregistVideoNet() {
        if (netBroadcastReceiver != null && hasRegisterVideoNet) {
            unregisterReceiver(netBroadcastReceiver);
            hasRegisterVideoNet = false;
        }
    }

    /**
     * 是否显示弹框
     *
     * @return true 显示 false 不显示
     */
    private boolean isShowVideoDialog() {
        // A null answer from the video module counts as "do not show".
        Object object = RouterDataManager.doVideoMethod(mContext, "isShowDialog", null);
        if (object != null) {
            return (boolean) object;
        } else {
            return false;
        }
    }

    /**
     * 点击确定
     */
    private void videoConfirm() {
        RouterDataManager.doVideoMethod(mContext, "setDialogConfirm", null);
    }

    /**
     * For video articles only, the page is told 0 to show its own confirm dialog or 1 to play
     * directly.
     */
    private void loadVideoConfirmDialog() {
        if ("video".equals(type)) {
            /**
             *  handleVideoDialog:必须调用 0 显示弹窗 1 不显示弹窗，直接播放
             */
            if (isShowVideoDialog() && mWebView != null) {
                mWebView.loadUrl("javascript:window.appapi.handleVideoDialog(0)");
            } else {
                mWebView.loadUrl("javascript:window.appapi.handleVideoDialog(1)");
            }
        }
    }

    /**
     * 设置网络状态
     */
    private void loadNetState() {
        // Sends the network type (1 for mobile, 0 otherwise) and whether the video dialog is
        // needed (0 when it is, 1 when it is not) to the page.
        int isWIFI = isShowVideoDialog() ? 0 : 1;
        int netWorkType = NetworkUtils.isActiveNetworkMobile(mContext) ? 1 : 0;
        if (mWebView != null) {
            mWebView.loadUrl("javascript:window.appapi.loadNetState(" + netWorkType + "," + isWIFI + ")");
        }
    }


    /**
     * 无网络 重新加载页面
     */
    private void setWebPageError() {
        // For link pages only: when online the overlay is hidden, and when offline it switches to
        // error mode with a retry that reloads the web view after 500 ms.
        if (mPdEmptyView != null && "link".equals(type)) {
            if (NetworkUtils.isNetConnected(mContext)) {
                mPdEmptyView.setVisibility(View.GONE);
            } else {
                mPdEmptyView.setErrorMode();
                mPdEmptyView.setOnRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mWebView != null) {
                                    mWebView.reload();
                                }
                            }
                        }, 500L);
                    }
                });
            }
        }
    }

    /**
     * A tailored article uses its first image. Otherwise the second real image is used when there
     * is more than one, or else the first. For example, real images [a, b, c] give b, [a] gives a,
     * and an empty list gives "".
     */
    public String getAudioImg(ArticleDetailData articleDetailData) {
        String img = "";
        if (articleDetailData.isTailor()) {
            if (CheckUtils.isNoEmptyList(articleDetailData.getImages())) {
                img = articleDetailData.getImages().get(0);
            }
        } else {
            List<String> list = articleDetailData.getRealImages();
            if (CheckUtils.isNoEmptyList(list)) {
                if (list.size() > 1) {
                    img = list.get(1);
                } else {
                    img = list.get(0);
                }
            }
        }
        return img;
    }


    private boolean noLink() {
        return !"link".equals(type);
    }

    /**
     * Asks the user module whether the organization is subscribed; a null answer counts as not
     * subscribed.
     */
    public static boolean isSub(Context context, String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", id);
        Object object = RouterDataManager.doUserMethod(context, "isSub", map);
        if (object != null) {
            return (boolean) object;
        } else {
            return false;
        }
    }


    /**
     * The callback travels inside the parameter map, and the user module reports the result
     * through it.
     */
    public static void subOrNot(Context context, String id, RouterDataCallBack routerDataCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", id);
        map.put("callBack", routerDataCallBack);
        RouterDataManager.doUserMethod(context, "sub", map);

    }

    /**
     * 统一加载网页链接
     *
     * @param url
     */
    private void loadUrl(String url) {
        // Every page load goes through getUrl, so font, version and mode parameters are always
        // appended.
        mWebView.loadUrl(getUrl(url));
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        MLog.s("onWindowAttributesChanged=" + params.flags);
        if (!hasVideo) {
            return;
        }
        int oldStatus = getWindow().getAttributes().flags;
        if (oldStatus == -1988033152) {
            if (!isFullScreen) {
                setFullScreen(true);
            }
        } else {
            setFullScreen(false);
        }
    }

    /**
     * Changes the system UI only on a real transition, tracked by isFullScreen. Leaving full
     * screen restores the stable layout, the theme status bar colour, and clears FLAG_FULLSCREEN.
     * That setAttributes call triggers onWindowAttributesChanged again, but since isFullScreen is
     * already false, the nested setFullScreen(false) call does nothing.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            if (!isFullScreen) {
                isFullScreen = true;
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else {
            if (isFullScreen) {
                isFullScreen = false;
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                setStatusBarColor(com.ixvatro.commonview.R.color.theme_color);
                android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
            }
        }
    }

    /**
     * Subscription state depends on the logged-in user, so a login status change pushes it to the
     * page again.
     */
    @Subscriber(tag = "TAG_LOGIN_STATUS")
    public void loginStatus(Object o) {
        refreshSub();
    }


}
