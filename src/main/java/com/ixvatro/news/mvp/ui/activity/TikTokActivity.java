/*
 * Shows the videos passed in the intent as a vertical list that snaps to one item per screen. It
 * asks the video module, through RouterDataManager, to play the item the list settles on. playAt
 * hands the module that item's frame and cover views together with its first media URL.
 * mCurrentPos stops a settled item from being restarted. The lifecycle methods pause, resume and
 * release the module's player. isCommentEditActivityStart lets one departure skip the pause.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.Media;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.mvp.ui.adapter.TikTokAdapter;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 竖屏短视频: 列表页传来的视频一屏一条, 停在哪条就播放哪条.
 * 参数: mainVideoResult(NewsResult), page, pos
 */
@Route(path = "/news/tiktok")
public class TikTokActivity extends BaseToolBarActivity {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TikTokAdapter mAdapter;
    /**
     * Filled once in initView and handed to the adapter, which reads the same list.
     */
    private final ArrayList<NewsData> mList = new ArrayList<>();
    /**
     * -1 means nothing has played yet; playAt ignores requests for the position stored here.
     */
    private int mCurrentPos = -1;
    /**
     * 去写评论时为 true, 这时离开页面不暂停视频
     */
    private boolean isCommentEditActivityStart = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_tik_tok;
    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The snap helper settles each fling on exactly one item, so when scrolling stops a single
        // item fills the screen.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        NewsResult result = getIntent().getParcelableExtra("mainVideoResult");
        Page page = getIntent().getParcelableExtra("page");
        // If any level is missing, the list stays empty; the adapter then shows nothing, and
        // playAt returns at its range check.
        if (result != null && result.getData() != null && result.getData().getList() != null) {
            mList.addAll(result.getData().getList());
        }
        mAdapter = new TikTokAdapter(this, mList, null);
        // The adapter gets the list again together with the page passed in the intent.
        mAdapter.setData(mList, page);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Waiting for idle keeps positions passed mid-scroll from starting playback.
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // and playAt rejects that.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playAt(mLayoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        final int pos = getIntent().getIntExtra("pos", 0);
        // scrollToPosition only requests layout, so the holder at pos is not ready yet; the posted
        // runnable runs once that layout pass is done.
        mRecyclerView.scrollToPosition(pos);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                playAt(pos);
            }
        });
    }

    /**
     * 把播放器放进该条的容器里播放它的第一个视频地址
     */
    private void playAt(int position) {
        // Rejects negative positions (including -1 from the scroll listener), the item already
        // playing, and positions past the adapter's end.
        if (position < 0 || position == mCurrentPos || position >= mAdapter.getItemCount()) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        // The holder is null when the item is not laid out. mCurrentPos is not updated in that
        // case, so a later call for the same position can still try.
        if (!(holder instanceof TikTokAdapter.ViewHolder)) {
            return;
        }
        mCurrentPos = position;
        TikTokAdapter.ViewHolder tikTokHolder = (TikTokAdapter.ViewHolder) holder;
        // If the adapter reports more items than mList holds, data is null and the module gets
        // empty url and cover strings.
        NewsData data = position < mList.size() ? mList.get(position) : null;
        // Only the first media's first resource is used; an item without either is sent with an
        // empty url.
        String url = "";
        String cover = "";
        if (data != null) {
            cover = data.getImageUrl();
            if (CheckUtils.isNoEmptyList(data.getMedias())) {
                Media media = data.getMedias().get(0);
                if (CheckUtils.isNoEmptyList(media.getResources())) {
                    url = media.getResources().get(0).getUrl();
                }
            }
        }
        // Keys the video module's addTikTokView reads: the views let it place the player into this
        // item's frame and use its cover image.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tag", "news_tiktok");
        params.put("videoImgUrl", cover);
        params.put("url", url);
        params.put("position", position);
        params.put("videoContainer", tikTokHolder.mFrameLayout);
        params.put("cover", tikTokHolder.img_thumb);
        RouterDataManager.doVideoMethod(mContext, "addTikTokView", params);
    }

    public void setCommentEditActivityStart(boolean commentEditActivityStart) {
        // Passing true makes the next onPause leave the video running; onResume clears it again.
        isCommentEditActivityStart = commentEditActivityStart;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return, so only the single departure that set the flag skips the pause.
        isCommentEditActivityStart = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isCommentEditActivityStart) {
            RouterDataManager.doVideoMethod(mContext, "pauseVideoList", null);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        RouterDataManager.doVideoMethod(mContext, "tikTokViewRelease", null);
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
