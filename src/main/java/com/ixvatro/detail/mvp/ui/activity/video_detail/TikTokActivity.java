/*
 * Shows a vertical, page-by-page feed of short videos. The presenter fetches lists by article id
 * and mode, and onDataResult merges each result into mVideoList. The layout manager's page
 * callbacks then call startPlay, which moves the one player view, mIjkVideoView, into the
 * container of the page on screen. A single overlay (opView) travels with that player, and
 * assembleOpView refills it for the current item. Pull-down asks for items before the first loaded
 * one and pull-up for items after the last, and mCurrentPosition is shifted so the same video
 * stays selected when items are prepended.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.commonview.widget.OnViewPagerListener;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.ViewPagerLayoutManager;
import com.ixvatro.detail.R;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.MediaData;
import com.ixvatro.detail.bean.MediaInfo;
import com.ixvatro.detail.mvp.ui.activity.video_detail.bean.TikTokData;
import com.ixvatro.detail.mvp.ui.activity.video_detail.di.DaggerTikTokComponent;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokContract;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokPresenter;
import com.ixvatro.detail.mvp.ui.activity.video_detail.view.OperateBar;
import com.ixvatro.detail.mvp.ui.activity.video_detail.view.RecommendCouponGoodsListView;
import com.ixvatro.video.TikTokVideoView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小视频页面
 */
@Route(path = "/detail/tik_tok")
public class TikTokActivity extends BaseSwipeBackActivity<TikTokPresenter> implements TikTokContract.View {
    /**
     * 从上刷新：以第一条新闻的id + 状态1请求之前的视频列表
     */
    public final static String MODE_FROM_UP = "1";
    /**
     * 从下加载更多：以最后一条新闻的id + 状态2请求
     */
    public final static String MODE_FROM_DOWN = "2";
    /**
     * 初始化
     */
    public static final String MODE_FROM_BOTH = "3";


    private static final String TAG = "TikTokActivity";
    private TikTokAdapter mAdapter;
    /**
     * Index in mVideoList of the page that holds the player. It starts at 0, is replaced by the
     * response's index on the first load, and grows by the number of items prepended on pull-down.
     */
    private int mCurrentPosition;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Handed to the adapter at construction. The first load replaces this reference and passes the
     * new list to setData, so the activity and adapter keep sharing one list that later prepends
     * and appends change in place.
     */
    private ArrayList<ArticleDetailData> mVideoList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * One player reused for every page; startPlay detaches it from its old parent and adds it to
     * the current page.
     */
    private TikTokVideoView mIjkVideoView;
    private PDEmptyView emptyView;
    private String articleId;
    private View opView;
    /**
     * Assigned in assembleOpView, so it stays null until the first video starts; onResume checks
     * for that.
     */
    private OperateBar operateBar;


    @Override
    public int getLayoutId() {
        return R.layout.tik_tok_act;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTikTokComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void setStatusBarColor(int statusBarColor) {
        StatusBarUtil.setColor(this, R.color.black);
        StatusBarUtil.setDarkMode(this);//黑色小图标
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setSwipeFromEdge(true);
        Intent intent = getIntent();
        // The article id from the launching intent, used by initData for the first request.
        articleId = intent.getStringExtra("articleId");
        emptyView = findViewById(R.id.empty_view);

        emptyView.setDarkMode();

        mRefreshLayout = findViewById(R.id.msg_act_video_tiktok_refreshLayout);
        mRecyclerView = findViewById(R.id.msg_act_video_tiktok_rv);
        // Vertical paging layout whose listener, set in initListener, decides when playback starts
        // and when it is released.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mAdapter = new TikTokAdapter(this, mVideoList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // mCurrentPosition is still 0 here; the scroll that matters happens in onDataResult once
        // data arrives.
        mRecyclerView.scrollToPosition(mCurrentPosition);
        // initVideo must run before initListener, because the page callbacks use mIjkVideoView
        // without a null check.
        initVideo();
        initListener();
    }

    private void initVideo() {
        mIjkVideoView = new TikTokVideoView(this);
        // Inflated without a parent so it can sit in the player's custom container and move with
        // the player from page to page.
        opView = LayoutInflater.from(mContext).inflate(R.layout.tik_tok_view_op, null);
        mIjkVideoView.getCustomContainer().addView(opView);
    }

    @Override
    public void back() {
        // While the player is in full-window mode, back only leaves that mode and keeps the
        // activity open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.back();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIjkVideoView != null) {
            mIjkVideoView.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIjkVideoView != null) {
            mIjkVideoView.onVideoResume();
        }
        // The bar belongs to the video now playing and is null until startPlay has run once.
        if (operateBar != null) {
            operateBar.updateCollectData();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the visit count is submitted before the base teardown.
        if(mPresenter!=null) mPresenter.submitVisitCount();
        super.onDestroy();
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }
        // ClassicsHeader labels are static fields, so they are switched back to refresh wording
        // for the rest of the app.
        setClassHeader(false);
    }


    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                MLog.e(TAG, "onInitComplete ");
                // The first layout starts the video at mCurrentPosition unless the player is
                // already playing.
                if (mIjkVideoView != null && mIjkVideoView.isInPlayingState()) {
                    MLog.e(TAG, "onInitComplete " + mIjkVideoView.isInPlayingState());
                } else {
                    startPlay(mCurrentPosition);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                MLog.e(TAG, "onPageRelease " + mIjkVideoView.isInPlayingState());
                // Only releasing the page that holds the player stops playback; releases of other
                // positions are ignored.
                if (mCurrentPosition == position) {
                    mIjkVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                MLog.e(TAG, "onPageSelected " + mIjkVideoView.isInPlayingState());
                // Selecting the page that is already current does nothing, so the running video is
                // not restarted.
                if (mCurrentPosition == position) {
                    return;
                }
                startPlay(position);
            }

            @Override
            public void onScrollLeft(int offset) {
            }

            @Override
            public void onScrollRight(int offset) {

            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MLog.e(TAG, "onRefresh ");
                // Pull-down anchors on the first loaded item. With an empty list or no presenter
                // it finishes at once so the header does not stay open.
                if (CheckUtils.isNoEmptyList(mVideoList) && mPresenter != null) {
                    String articleId = mVideoList.get(0).getArticleId();
                    mPresenter.getData(articleId, MODE_FROM_UP);
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                MLog.e(TAG, "onLoadMore ");
                if (CheckUtils.isNoEmptyList(mVideoList) && mPresenter != null) {
                    // Pull-up anchors on the last loaded item; onDataResult drops the first item
                    // of this mode's result before appending.
                    String articleId = mVideoList.get(mVideoList.size() - 1).getArticleId();
                    mPresenter.getData(articleId, MODE_FROM_DOWN);
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        findViewById(R.id.msg_act_video_tiktok_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                back();
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Switches the static header labels to load wording for this screen; onDestroy switches
        // them back.
        setClassHeader(true);
        if (mPresenter != null) {
            mPresenter.getData(articleId, MODE_FROM_BOTH);
            // The empty view stays in loading mode until onDataResult shows content or the empty
            // state.
            emptyView.setLoadingMode();
        }
    }

    private void startPlay(int position) {
        MLog.e(TAG, "startPlay " + position);
        this.mCurrentPosition = position;
        // Takes child 0 as the page now selected, so this needs the paging layout to have the
        // selected page attached first when startPlay runs.
        View itemView = mRecyclerView.getChildAt(0);
        RelativeLayout layout = itemView.findViewById(R.id.msg_item_tik_tok_layout);
        FrameLayout frameLayout = layout.findViewById(R.id.msg_item_tik_tok_container);
        ViewParent parent = mIjkVideoView.getParent();
        // A View can have only one parent, and addView would throw IllegalStateException if the
        // player were still in the previous page's container.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mIjkVideoView);
        }
        frameLayout.addView(mIjkVideoView);
        ArticleDetailData bean = mVideoList.get(position);
        // The overlay and the saved visit id are updated for the new item before playback is set
        // up.
        assembleOpView(bean);
        if(mPresenter!=null) mPresenter.saveVisitId(bean);
        String cover = bean.getImage();
        mIjkVideoView.loadCoverImage(cover, R.color.black);
        // Requires each item to have at least one media with at least one resource; the first
        // resource's URL is played.
        String url = bean.getMedias().get(0).getResources().get(0).getUrl();
        if (url != null) {
            mIjkVideoView.setUpLazy(url, true, null, null, "");
        }
        //设置当前位置
        mIjkVideoView.setPlayPosition(position);
        mIjkVideoView.startPlayLogic();
    }

    private void assembleOpView(ArticleDetailData bean) {
        // A null item leaves the overlay showing whatever the previous item set.
        if (bean == null) return;
        TextView txtTitle = opView.findViewById(R.id.msg_item_tik_tok_title_tv);
        TextView detail = opView.findViewById(R.id.msg_item_tik_tok_go_detail_tv);
        operateBar = opView.findViewById(R.id.tik_tok_item_operate_layout);
        RelativeLayout couponLayout = opView.findViewById(R.id.tik_tok_item_recommend_coupon_layout);
        TextView couponDes = opView.findViewById(R.id.tik_tok_item_recommend_coupon_des);
        txtTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        // The link to the full article only shows when the item has content.
        detail.setVisibility(CheckUtils.isEmptyStr(bean.getContent()) ? View.GONE : View.VISIBLE);
        detail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HashMap<String, String> extra=new HashMap<>();
                extra.put("video_flag", "detail");
                // Opens the detail screen with extra video_flag=detail and empty strings for the
                // remaining arguments.
                DispatchContentHelper.openDetail(mContext,bean.getArticleId(), bean.getType(),bean.getSysCode(),"","","","","","",extra,null);
            }
        });
        operateBar.setData(bean);

        // The coupon row is hidden when the item has no goods data and shown otherwise.
        if (bean.getGoodsData() == null) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            try {
                // The row shows the first goods name. If there are several goods, for example a
                // 20-character name among 3 goods, the name is cut to 15 characters plus "..." and
                // " 等" is appended; a single goods name is shown in full.
                JSONArray jsonArray = new JSONArray(bean.getGoodsData());
                if (jsonArray.length() > 0) {
                    JSONObject object = jsonArray.getJSONObject(0);
                    String name = object.getString("name");
                    if (bean.getGoodsData().size() > 1) {
                        if (CheckUtils.isNoEmptyStr(name) && name.length() > 15) {
                            name = name.substring(0, 15);
                            name += "...";
                        }
                        name += " 等";
                    }
                    couponDes.setText(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        // The popup is anchored to the bottom_holder view, offset by 1, and receives all goods as
        // a JSON string.
        final View bottomHolder=findViewById(R.id.bottom_holder);
        couponLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                JSONArray jsonArray = new JSONArray(bean.getGoodsData());
                new XPopup.Builder(mContext)
                        .atView(bottomHolder)
                        .offsetY(1)
                        .asCustom(new RecommendCouponGoodsListView(mContext, jsonArray.toString()))
                        .show();
            }
        });
    }


    @Override
    public void finish() {
        getWindow().getDecorView().setVisibility(View.INVISIBLE);
        super.finish();
    }


    @Override
    public void onDataResult(TikTokData videoListData, String mode) {
        // Both indicators are finished whatever the mode, so the one that started the request
        // stops.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ArrayList<ArticleDetailData> videoList = new ArrayList<>();
        // A null or empty response becomes an empty list, so the branches below work with a size
        // of 0.
        if (videoListData != null && CheckUtils.isNoEmptyList(videoListData.getVideoList())) {
            videoList = videoListData.getVideoList();
        }
        if (MODE_FROM_UP.equals(mode)) {//从上刷新
            mVideoList.addAll(0, videoList);
            // Example: if the video at index 2 is playing and 5 items are prepended, the position
            // becomes 7, which is the same video.
            mCurrentPosition += videoList.size();
            mAdapter.setData(mVideoList);
            // The posted 1-pixel scroll runs after the data change so the paging layout goes
            // through a scroll pass with the new items.
            triggerScroll();
        } else if (MODE_FROM_DOWN.equals(mode)) {//从下刷新
            if (videoList.size() > 0) {
                // The first returned item is dropped before the rest are appended.
                videoList.remove(0);//移除第一条
            }
            mAdapter.appendData(videoList);
            triggerScroll();
        } else if (MODE_FROM_BOTH.equals(mode)) {//初始化进来刷新
            mVideoList.clear();
            mVideoList = videoList;
            // The response's index picks the starting page. With a null response the old position
            // is kept.
            mCurrentPosition = videoListData==null?mCurrentPosition:videoListData.getIndex();
            mAdapter.setData(mVideoList);
            if (CheckUtils.isEmptyList(mVideoList)) {
                //为空显示空
                emptyView.setEmptyMode();
            } else {
                emptyView.release();
            }
        }
        // Runs for every mode. After an upward refresh, this keeps the video playing on screen.
        mRecyclerView.scrollToPosition(mCurrentPosition);
    }

    private void triggerScroll() {
        // Posting defers the nudge until after the pending layout of the changed list.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollBy(0, 1);
            }
        });
    }

    /**
     * Binds only a cover thumbnail per page; the player and overlay are attached separately by
     * startPlay.
     */
    class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.ViewHolder> {

        private Activity activity;
        private ArrayList<ArticleDetailData> mVideoList;

        public TikTokAdapter(Activity activity, ArrayList<ArticleDetailData> videoList) {
            this.activity = activity;
            this.mVideoList = videoList;
        }

        public void setData(ArrayList<ArticleDetailData> videoList) {
            mVideoList = videoList;
            notifyDataSetChanged();
        }

        public void appendData(ArrayList<ArticleDetailData> videoList) {
            if (CheckUtils.isEmptyList(videoList)) return;
            // Inserted items are reported from the old size. For example, 10 items plus 4 new ones
            // notify positions 10 to 13.
            int position = mVideoList.size();
            mVideoList.addAll(videoList);
            //position之后插入了数据
            notifyItemRangeInserted(position, videoList.size());
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tik_tok_item, viewGroup, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {
            final ArticleDetailData bean = this.mVideoList.get(i);
            if (bean == null) return;
            String cover = bean.getImage();
            // Glide's frame option is in microseconds, so 1000000 takes the frame at one second
            // when the cover is a video; black shows while loading and on error.
            RequestOptions options = new RequestOptions()
                    .frame(1000000)
                    .centerCrop()
                    .placeholder(R.color.black)
                    .error(R.color.black);
            Glide.with(this.activity).setDefaultRequestOptions(options).load(cover).into(viewHolder.img_thumb);
        }


        @Override
        public int getItemCount() {
            return CheckUtils.isEmptyList(mVideoList) ? 0 : this.mVideoList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb;

            public ViewHolder(View itemView) {
                super(itemView);
                img_thumb = itemView.findViewById(R.id.msg_item_tik_tok_thumb);
            }
        }
    }

    /**
     * Writes ClassicsHeader's static label strings, so the change applies to every header that
     * reads them, not one instance. True picks load wording and false picks refresh wording.
     */
    private void setClassHeader(boolean isLoadMode) {
        if (isLoadMode) {
            ClassicsHeader.REFRESH_HEADER_PULLING = "下拉可以加载";
            ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
            ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载...";
            ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
            ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
            ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        } else {
            ClassicsHeader.REFRESH_HEADER_PULLING = "下拉可以刷新";
            ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
            ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载...";
            ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即刷新";
            ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
            ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
        }

    }
}
