/*
 * Shows one live event: a 16:9 player area on top, with a pager below holding a live page and a
 * chat page. initData reads the article ids from the intent and asks the presenter for the detail.
 * onLiveDetailResult uses the live type and status to choose between starting a stream, starting a
 * playback, or showing a cover image with an end overlay. Only after that does it attach the pager
 * adapter. The player is driven by name through RouterDataManager video calls from the lifecycle
 * methods. The isPauseVideo flag lets the comment editor and collection actions keep the video
 * running across one onPause.
 */
package com.ixvatro.live.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.AnalyticsManager;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.ViewUtil;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.commonview.widget.DetailMoreDialog;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.live.R;
import com.ixvatro.live.bean.LiveDetailData;
import com.ixvatro.live.bean.LiveDetailResult;
import com.ixvatro.live.di.component.DaggerLiveRoomComponent;
import com.ixvatro.live.mvp.contract.LiveRoomContract;
import com.ixvatro.live.mvp.presenter.LiveRoomPresenter;
import com.ixvatro.live.mvp.ui.fragment.ChatRoomFragment;
import com.ixvatro.live.mvp.ui.fragment.LiveRoomFragment;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.share.ShareParams;

import java.util.HashMap;

/**
 * Router path used to open this page; initData reads the extras url, articleId, sysCode,
 * categoryId and rec_requestid.
 */
@Route(path = "/live/live_detail")
public class LiveRoomActivity extends BaseSwipeBackActivity<LiveRoomPresenter> implements LiveRoomContract.View {

    private PDEmptyView pdEmptyView;
    private FrameLayout mVideoContainer;
    private RelativeLayout mToolbar;
    private ImageView mBack_icon;
    private TextView mTitle;
    private ImageView mMore;
    private RelativeLayout mLeftLay;
    private TextView mLeftTitle;
    private View mLeftLine;
    private RelativeLayout mRightLay;
    private TextView mRightTitle;
    private View mRightLine;
    private ViewPager mViewPager;
    private ImageView mImage;
    private ImageView mEdit;
    //文章id
    private String articleId;
    //栏目id
    private String categoryId;
    //SysCode
    private String sysCode;
    private String title;
    private LiveRoomFragment liveRoomFragment;
    private ChatRoomFragment chatRoomFragment;
    //详情地址
    private String url = "";
    /**
     * When true, onPause pauses the video. It is set false just before opening the comment editor
     * or sending a collection request, so the next onPause leaves the video running. onPause and
     * onActivityResult set it back to true.
     */
    public boolean isPauseVideo = true;
    //详情
    private LiveDetailData detailData;
    //更多设置
    private DetailMoreDialog detailMoreDialog;
    /**
     * Recommendation request id from the intent, passed on to recommendation events and to the
     * share parameters.
     */
    private String rec_requestid;
    /**
     * Set once updateComplete has run, so the video is stopped and the end overlay added only
     * once.
     */
    private boolean isUpdate = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLiveRoomComponent //如找不到该类，请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void setStatusBarColor(int color) {
        // The passed color is not used: the bar gets the black color resource and dark mode.
        StatusBarUtil.setColor(this, R.color.black);
        StatusBarUtil.setDarkMode(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mVideoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        mToolbar = (RelativeLayout) findViewById(R.id.toolbar);
        mBack_icon = (ImageView) findViewById(R.id.back_icon);
        mTitle = (TextView) findViewById(R.id.title);
        mMore = (ImageView) findViewById(R.id.more);
        mLeftLay = (RelativeLayout) findViewById(R.id.leftLay);
        mLeftTitle = (TextView) findViewById(R.id.leftTitle);
        mLeftLine = (View) findViewById(R.id.leftLine);
        mRightLay = (RelativeLayout) findViewById(R.id.rightLay);
        mRightTitle = (TextView) findViewById(R.id.rightTitle);
        mRightLine = (View) findViewById(R.id.rightLine);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mImage = (ImageView) findViewById(R.id.image);
        mEdit = (ImageView) findViewById(R.id.edit);
        pdEmptyView = (PDEmptyView) findViewById(R.id.emptyview);
        // Keeps the tab indicators in step with the pager: page 0 highlights the left tab, and any
        // other page the right one.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setLeft();
                } else {
                    setRight();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mLeftLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the page also fires onPageSelected above, which updates the tab
                // styling.
                mViewPager.setCurrentItem(0);
            }
        });
        mRightLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        mEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Keeps the video playing while the comment editor is open; see isPauseVideo.
                isPauseVideo = false;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("articleId", articleId);
                hashMap.put("sysCode", sysCode);
                hashMap.put("categoryId", categoryId);
                // A new comment on the article, not a reply.
                hashMap.put("isReply", false);
                RouterDataManager.doCommentMethod(mContext, "comment", hashMap);
            }
        });
        mBack_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });
        pdEmptyView.setLoadingMode();
        // In base app mode the edit and more buttons and the chat tab are hidden.
        // LiveDetailAdapter.getCount then returns 1, so only the live page exists.
        if (Constant.BASE_APP) {
            findViewById(R.id.edit).setVisibility(View.GONE);
            findViewById(R.id.more).setVisibility(View.GONE);
            mRightLay.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        articleId = getIntent().getStringExtra("articleId");
        sysCode = getIntent().getStringExtra("sysCode");
        categoryId = getIntent().getStringExtra("categoryId");
        rec_requestid = getIntent().getStringExtra("rec_requestid");
        // 0.5625 is 9/16, so with the factor 1 the player area gets a 16:9 shape.
        ViewUtil.setViewSizeByScreen(mContext, mVideoContainer, 1f, 0.5625f);
        if (mPresenter != null) {
            mPresenter.getLiveDetail(articleId);
        }
        // Recorded on every creation, without waiting for the detail request.
        RecommendAnalysisUtils.eventView(this, articleId, rec_requestid);
    }


    @Override
    public void showLoading() {
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message text is not shown. Instead, the empty view switches to its error state with
        // a retry action, which shows the progress bar and requests the detail again 500 ms later
        // on the main handler.
        pdEmptyView.setErrorMode();
        pdEmptyView.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            mPresenter.getLiveDetail(articleId);
                        }
                    }
                }, 500);
            }
        });
    }


    @Override
    public void back() {
        // Live audio is stopped before leaving by either path, the back button or a swipe.
        RouterDataManager.doMusicMethod(mContext, "stopLiveAudio", null);
        super.back();
    }

    @Override
    public void swipeBack() {
        // Hides the window content before the swipe-back exit runs.
        getWindow().getDecorView().setVisibility(View.INVISIBLE);
        RouterDataManager.doMusicMethod(mContext, "stopLiveAudio", null);
        super.swipeBack();
    }

    @Override
    public void finishAnim() {
        super.finishAnim();
    }

    @Override
    public void onLiveDetailResult(LiveDetailResult result) {
        // Success needs an OK result and non-null data. Among failures, only code -1 is handled
        // below; any other failure leaves the screen as it is.
        if (ResultUtil.isOK(result) && (result.getData() != null)) {
            pdEmptyView.setVisibility(View.GONE);
            detailData = result.getData();
            // Appending "" turns a null title into the text "null".
            title = (detailData.getTitle() + "");
            mTitle.setText(title);
            String liveType = detailData.getLiveType();
            int status = detailData.getStatus();
            String imageUrl = detailData.getImageUrl();
            String image = detailData.getImage();
            String livingUrl = detailData.getVideo();
            String playbackUrl = detailData.getPlayback();
            // For liveType "1", status 1 shows the imageUrl cover, status 2 with a stream URL
            // starts the live stream, and status 3 with a playback URL starts the playback. Any
            // other case shows the imageUrl cover. If that case has status 3, it also gets the end
            // overlay: for example, status 3 with an empty playback URL gives the cover plus the
            // overlay.
            if ("1".equals(liveType)) {
                //直播暂未开始
                if (status == 1) {
                    ImageUtils.loadImage(mContext, mImage, imageUrl, R.drawable.pic_default, false);
                } else if (status == 2 && !TextUtils.isEmpty(livingUrl)) {//直播中播放直播流
                    // true marks a live stream, while the playback branch below passes false. Both
                    // branches also load the image field into the cover view.
                    addVideo(mVideoContainer, mImage, livingUrl, true, title);
                    ImageUtils.loadImage(mContext, mImage, image, R.drawable.pic_default, false);
                    addIgnoreView(mVideoContainer);
                } else if (status == 3 && !TextUtils.isEmpty(playbackUrl)) {//优先播放精彩回放
                    addVideo(mVideoContainer, mImage, playbackUrl, false, title);
                    ImageUtils.loadImage(mContext, mImage, image, R.drawable.pic_default, false);
                    addIgnoreView(mVideoContainer);
                } else {
                    ImageUtils.loadImage(mContext, mImage, imageUrl, R.drawable.pic_default, false);
                    if (status == 3) {
                        addLiveComplete();
                    }
                }
            } else if ("2".equals(liveType)) {
                // liveType "2" never starts a player here: it shows the image cover and, at status
                // 3, the end overlay.
                ImageUtils.loadImage(mContext, mImage, image, R.drawable.pic_default, false);
                if (3 == status) {
                    addLiveComplete();
                }
            } else {
                // Any other type passes an empty URL with pic_default as the fallback drawable.
                ImageUtils.loadImage(mContext, mImage, "", R.drawable.pic_default, false);
                if (3 == status) {
                    addLiveComplete();
                }
            }
            // The pager is attached only after a successful result, so its fragments receive the
            // loaded title.
            mViewPager.setAdapter(new LiveDetailAdapter(getSupportFragmentManager()));
            HashMap<String, Object> map = new HashMap<>();
            map.put("articleId", articleId);
            map.put("type", "live");
            map.put("sysCode", sysCode);
            map.put("title", detailData.getTitle());
            // Saves this article to the viewing history through the mine module.
            RouterDataManager.doMineMethod(mContext, "saveHistory", map);
        } else if (result != null && result.getCode() == -1) {
            // Code -1 shows an offline toast, then leaves the page after 200 ms.
            ToastUtils.showShort(mContext, "该文章已下线");
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    back();
                }
            }, 200);
        }
    }

    private void addVideo(FrameLayout container, ImageView coverView, String url, boolean isLive, String title) {
        // Clears the container first, so a repeated result does not stack a second player on top
        // of the first.
        mVideoContainer.removeAllViews();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("container", container);
        hashMap.put("coverView", coverView);
        hashMap.put("url", url);
        hashMap.put("isLive", isLive);
        hashMap.put("title", title);
        // All player work is handed by name to the video module, with the container, cover, URL,
        // live flag and title as arguments.
        RouterDataManager.doVideoMethod(mContext, "addLiveView", hashMap);
    }

    /**
     * 直播结束：停止播放并显示结束视图
     */
    public void updateComplete() {
        // Acts only while the loaded detail is live (status 2), and only once, as guarded by
        // isUpdate. It does nothing before the detail loads.
        if (detailData != null && detailData.getStatus() == 2 && !isUpdate) {
            RouterDataManager.doVideoMethod(mContext, "stopVideo", null);
            addLiveComplete();
            isUpdate = true;
        }
    }

    private void addLiveComplete() {
        // Inflated with no parent, so addView gives it the container's default layout params. It
        // is added on top of whatever the container already holds.
        mVideoContainer.addView(LayoutInflater.from(LiveRoomActivity.this).inflate(R.layout.video_live_complete_view, null));
    }

    private void setLeft() {
        mLeftLine.setVisibility(View.VISIBLE);
        mRightLine.setVisibility(View.GONE);
        mLeftTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mRightTitle.setTypeface(Typeface.DEFAULT);
    }

    private void setRight() {
        mLeftLine.setVisibility(View.GONE);
        mRightLine.setVisibility(View.VISIBLE);
        mLeftTitle.setTypeface(Typeface.DEFAULT);
        mRightTitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 更多
     */
    private void showMore() {
        // Does nothing until the detail has loaded, because the dialog and the share parameters
        // read detailData.
        if (detailData == null) return;
        // Built once and reused, so the share parameters reflect detailData as it was at the first
        // tap.
        if (detailMoreDialog == null) {
            detailMoreDialog = new DetailMoreDialog(mContext);
            detailMoreDialog.setType(3, articleId);
            detailMoreDialog.setParams(toShaPrrams());
            detailMoreDialog.setOnDetailDialogListener(new DetailMoreDialog.OnDetailDialogListener() {
                @Override
                public void onClickCollect(boolean isCollect) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("articleId", articleId);
                    hashMap.put("sysCode", "live");
                    hashMap.put("type", "live");
                    // The UTC date text is converted to a long and sent as a string.
                    hashMap.put("date", TimeUtils.utc2Long(detailData.getDate()) + "");
                    hashMap.put("link", "");
                    hashMap.put("images", detailData.getImageUrl());
                    hashMap.put("listTitle", detailData.getTitle());
                    hashMap.put("tags", detailData.getTags());
                    hashMap.put("source", detailData.getShareUrl());
                    hashMap.put("callBack", new RouterDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // isCollect tells which call was made: true means a removal succeeded,
                            // and false means an addition, which is also reported as a
                            // recommendation event.
                            if (isCollect) {
                                ToastUtils.showShort(mContext, R.string.collect_cancel);
                            } else {
                                ToastUtils.showShort(mContext, R.string.collect_success);
                                RecommendAnalysisUtils.eventCollect(mContext, articleId, rec_requestid);
                            }
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            ToastUtils.showShort(mContext, R.string.collect_failed);
                        }
                    });
                    // Keeps the video running across the next onPause; see isPauseVideo.
                    isPauseVideo = false;
                    // isCollect true removes the collection and false adds it; the callback above
                    // shows the matching toast.
                    if (isCollect) {
                        RouterDataManager.doUserMethod(mContext, "deleteCollection", hashMap);
                    } else {
                        RouterDataManager.doUserMethod(mContext, "addCollection", hashMap);
                    }
                }

                @Override
                public boolean isCollect() {
                    return false;
                }

                @Override
                public void onClickDownload() {

                }

                @Override
                public void onClickFontSize() {

                }

                @Override
                public void onClickRefresh() {

                }


            });
        }
        detailMoreDialog.show();
    }

    private ShareParams toShaPrrams() {
        // Needs a non-null detailData, which the check in showMore guarantees. sysCode is fixed to
        // "live" rather than taken from the intent value.
        ShareParams build = new ShareParams.Builder()
                .setTitle(detailData.getTitle())
                .setText(detailData.getDescription())
                .setImageUrl(detailData.getImageUrl())
                .setUrl(detailData.getShareUrl())
                .setArticleId(detailData.getId())
                .setRecRequestId(rec_requestid)
                .setSysCode("live")
                .build();
        return build;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result ends the keep-playing window, so later pauses pause the video
        // again.
        isPauseVideo = true;
        // Request 2000 appends the returned comment text to the chat page as a temporary entry. If
        // the chat page has not been created yet, the text is dropped.
        if (resultCode == RESULT_OK && requestCode == 2000 && data != null) {
            String commentcontent = data.getStringExtra("data");
            if (chatRoomFragment != null) {
                chatRoomFragment.appendTmpData(commentcontent);
            }
        }
        // Request 1000 returns another route to open. Its extras are forwarded and its code
        // becomes the new request code; the comment editor path gets animation 1, and any other
        // path gets 0.
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            final String routerPath = data.getStringExtra("path");
            final int routercode = data.getIntExtra("code", 0);
            if (!TextUtils.isEmpty(routerPath)) {
                int anim = routerPath.equals("/comment/edit") ? 1 : 0;
                RouterHelper.openForResult(mContext, routerPath, data.getExtras(),
                        routercode, RouterHelper.getAnim(anim), null);
            }
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages the fragment manager does not already
     * hold. Each call creates a new fragment and replaces the stored reference.
     */
    class LiveDetailAdapter extends FragmentPagerAdapter {

        public LiveDetailAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("articleId", articleId);
            bundle.putString("title", title);
            // Position 0 is the live page; any other position is the chat page.
            if (position == 0) {
                liveRoomFragment = new LiveRoomFragment();
                liveRoomFragment.setArguments(bundle);
                return liveRoomFragment;
            }
            chatRoomFragment = new ChatRoomFragment();
            chatRoomFragment.setArguments(bundle);
            return chatRoomFragment;
        }


        @Override
        public int getCount() {
            // One page in base app mode, matching the hidden chat tab.
            return Constant.BASE_APP ? 1 : 2;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses unless a comment or collection action asked to keep playing; that request is used
        // once and then cleared.
        if (isPauseVideo) {
            RouterDataManager.doVideoMethod(this, "onPause", null);
        } else {
            isPauseVideo = true;
        }
        // This leave event pairs with the eventIn call in onResume.
        evenLeave();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RouterDataManager.doVideoMethod(this, "onResume", null);
        eventIn();
    }

    @Override
    protected void onDestroy() {
        // Stops the player before the activity is torn down.
        RouterDataManager.doVideoMethod(mContext, "stopVideo", null);
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
        //暂停播放
        if ((boolean) RouterDataManager.doVideoMethod(this, "isPlaying", null)) {
            RouterDataManager.doVideoMethod(this, "onPause", null);
        }
    }

    //页面统计
    protected void eventIn() {
        if (detailData != null) {
            // Once the detail has loaded, its share URL replaces the intent URL for analytics.
            url = detailData.getShareUrl();
        }
        AnalyticsManager.eventInDetail(mContext, articleId, url);
    }

    //页面离开统计
    protected void evenLeave() {
        // Uses the same URL rule as eventIn.
        if (detailData != null) {
            url = detailData.getShareUrl();
        }
        AnalyticsManager.eventLeaveDetail(mContext, articleId, url);
    }
}
