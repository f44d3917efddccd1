/*
 * Starts with the intent's position, forumId and isLocal and loads pages from the presenter, using
 * maxId as the cursor. Results accumulate in mList while mVideoUrls mirrors them index for index
 * as the adapter's pages. The first load keeps paging until the tapped row exists, then scrolls to
 * it. Pager callbacks call startPlay, which refills the shared mHashMap and asks the video module
 * to add a player to the visible page. The same map is later passed to release the player when
 * that page leaves and in onDestroy, while onPause and onResume are forwarded with no parameters.
 */
package com.ralrobex.message.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ralrobex.message.adapter.TikTokAdapter2;
import com.ralrobex.message.di.component.DaggerMsgVideoComponent;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.PImageView;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.commonview.widget.OnViewPagerListener;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.ViewPagerLayoutManager;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 留言视频的竖屏翻页：与视频列表同一接口、同样分页，从点开的那条开始，每页的视频经视频模块播放。
 * 参数: position, forumId, isLocal（视频列表的行传来）
 */
@Route(path = "/message/tik_tok_act")
public class MessageTikTokActivity extends BaseSwipeBackActivity<MessageVideoPresenter> implements MessageVideoContract.View {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PDEmptyView emptyView;
    private TextView mTitle;
    private View mDetail;
    private TikTokAdapter2 mAdapter;
    private final List<MsgMessageListContent> mList = new ArrayList<>();
    /**
     * The adapter's pages: one video url per message of mList, added once the tapped row is loaded.
     */
    private final List<String> mVideoUrls = new ArrayList<>();
    /**
     * One map reused by every startPlay, so each release call always describes the page most
     * recently started.
     */
    private final HashMap<String, Object> mHashMap = new HashMap<>();
    /**
     * Index of the tapped row in the whole list; onGetMessageVideoListResult clamps it to the last
     * loaded item.
     */
    private int mPosition;
    /**
     * -1 means nothing has started yet, which both onInitComplete and the result handler check to
     * treat the first load differently.
     */
    private int mCurrentPosition = -1;
    private String forumId;
    private boolean isLocal;
    /**
     * Null on the first request; after each non-empty page it holds that page's last item, so the
     * next request continues after it.
     */
    private String maxId;

    @Override
    public int getLayoutId() {
        return R.layout.tik_tok_act;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMsgVideoComponent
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
    public void initView(@Nullable Bundle savedInstanceState) {
        setSwipeFromEdge(true);
        Intent intent = getIntent();
        // Without the extra the pager opens at the first message.
        mPosition = intent.getIntExtra("position", 0);
        forumId = intent.getStringExtra("forumId");
        isLocal = intent.getBooleanExtra("isLocal", false);
        emptyView = findViewById(R.id.empty_view);
        mRefreshLayout = findViewById(R.id.msg_act_video_tiktok_refreshLayout);
        // Paging goes on only downwards, from the last item, as the list does.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = findViewById(R.id.msg_act_video_tiktok_rv);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mAdapter = new TikTokAdapter2(this, mVideoUrls);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The subject and the detail link lie over the pages; the operate bar is the article's and stays hidden.
        getLayoutInflater().inflate(R.layout.tik_tok_view_op, (ViewGroup) findViewById(android.R.id.content));
        findViewById(R.id.tik_tok_item_operate_layout).setVisibility(View.GONE);
        mTitle = findViewById(R.id.msg_item_tik_tok_title_tv);
        mDetail = findViewById(R.id.msg_item_tik_tok_go_detail_tv);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Only the first page shown starts by itself; later pages start when selected.
                if (mCurrentPosition < 0) {
                    startPlay(mPosition);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page holding the player releases it; leaving any other page does
                // nothing.
                if (mCurrentPosition == position) {
                    RouterDataManager.doVideoMethod(mContext, "tikTokViewRelease", mHashMap);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Selecting the page already playing is ignored, so the player is not added a
                // second time.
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
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Reuses the current maxId, so load-more fetches the page after the last one
                // received.
                getData();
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
        // The loading view stays up until the first result decides between the list and the empty
        // mode.
        emptyView.setLoadingMode();
        getData();
    }

    private void getData() {
        if (mPresenter != null) {
            mPresenter.getMessageVideoList(isLocal, forumId, maxId);
        }
    }

    @Override
    public void onGetMessageVideoListResult(MsgMessageListContentResult result) {
        // Runs for every result, including failures, so the load-more footer always stops.
        mRefreshLayout.finishLoadMore();
        if (MsgResultUtils.isResultOK(result) && result.getResultData() != null
                && CheckUtils.isNoEmptyList(result.getResultData().getData())) {
            // For example, with a tapped position of 25 and pages of 20, the first result leaves
            // 20 items, so it pages again; after the second page 40 items exceed 25 and the urls
            // are added.
            maxId = result.getResultData().getLastItem();
            mList.addAll(result.getResultData().getData());
            // The tapped row lies on a later page: page on until it is loaded.
            if (mList.size() <= mPosition) {
                getData();
                return;
            }
        }
        // Starts from mVideoUrls.size(), so only newly received messages are appended and both
        // lists keep the same indexes.
        for (int i = mVideoUrls.size(); i < mList.size(); i++) {
            mVideoUrls.add(mList.get(i).getVideoUrl());
        }
        mAdapter.notifyDataSetChanged();
        // Only the first load scrolls; results from load-more just add pages.
        if (mCurrentPosition < 0) {
            // An empty list at this point means nothing loaded at all, or the first request
            // failed.
            if (mList.isEmpty()) {
                emptyView.setEmptyMode();
                return;
            }
            emptyView.release();
            // If paging stopped short, for example 20 items loaded for position 25, the pager
            // opens on index 19.
            mPosition = Math.min(mPosition, mList.size() - 1);
            // Playback for this page is started by the pager's onInitComplete, not here.
            mRecyclerView.scrollToPosition(mPosition);
        }
    }

    /**
     * Plays the message at position in the page on screen (the only child) and shows its subject.
     */
    private void startPlay(int position) {
        // Set first, so onPageSelected ignores this page afterwards and onPageRelease knows which
        // page holds the player.
        mCurrentPosition = position;
        final MsgMessageListContent message = mList.get(position);
        // A fresh cover view is made for each start and handed to the video module in the map,
        // then loaded with a black placeholder.
        PImageView coverImageView = new PImageView(mContext);
        mHashMap.put("tag", TAG);
        mHashMap.put("videoImgUrl", message.getVideoImgUrl());
        mHashMap.put("url", message.getVideoUrl());
        mHashMap.put("position", position);
        mHashMap.put("videoContainer", mRecyclerView.getChildAt(0).findViewById(R.id.msg_item_tik_tok_container));
        mHashMap.put("cover", coverImageView);
        RouterDataManager.doVideoMethod(mContext, "addTikTokView", mHashMap);
        ImageUtils.loadImage(mContext, coverImageView, message.getVideoImgUrl(), R.color.black, false);
        mTitle.setText(message.getSubject());
        // Rebound on every start, and captures this page's message, so the detail link opens the
        // message now on screen.
        mDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("tid", message.getTid());
                bundle.putString("title", "留言详情");
                bundle.putString("fieldName", message.getDomainName());
                RouterHelper.open(mContext, "/message/detail_ordinary_act", bundle);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        RouterDataManager.doVideoMethod(mContext, "onPause", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RouterDataManager.doVideoMethod(mContext, "onResume", null);
    }

    @Override
    protected void onDestroy() {
        // Released before the base onDestroy; if nothing ever played, the map is still empty when
        // it is passed.
        RouterDataManager.doVideoMethod(mContext, "tikTokViewRelease", mHashMap);
        super.onDestroy();
    }
}
