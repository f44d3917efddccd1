/*
 * Turns the news list into a two-column grid for live content, in one of two modes chosen by the
 * "isNotice" argument. The mode picks which presenter call is used for the cache load, the refresh
 * and load-more, while the base NewsListFragment drives when each is called. LiveItemDecoration
 * adds column-aware spacing around live-back items. The divider suppresses lines around title,
 * notice and back items and at the end of the list.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonview.widget.recycler.YourDivider;
import com.ixvatro.news.R;
import com.ixvatro.news.mvp.ui.adapter.LiveListAdapter;
import com.ixvatro.news.mvp.ui.adapter.NewsListAdapter;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveBackViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveNoticeViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveTitleViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveViewHolder;

public class LiveFragment extends NewsListFragment {

    /**
     * True selects the notice requests; false selects the live list and live review requests.
     */
    private boolean isLiveNotice;

    public static LiveFragment newInstance(boolean isNotice) {
        Bundle args = new Bundle();
        args.putBoolean("isNotice",isNotice);
        LiveFragment liveFragment = new LiveFragment();
        liveFragment.setArguments(args);
        return liveFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before delegating to the base class, so the flag is set before any data hook can
        // run. The arguments must be non-null; a missing key means list mode.
        isLiveNotice=getArguments().getBoolean("isNotice",false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Added after the base setup, on top of any decoration the base list installs.
        simpleRecyclerView.getRecyclerView().addItemDecoration(new LiveItemDecoration());
    }

    private class LiveItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only live-back items get offsets. An even span index marks the left column: it gets
            // the list's left padding outside and 2.5 dp inside. An odd index gets the mirror
            // image, so two neighbours leave a 5 dp gap between them. For example, span index 1
            // gets 2.5 dp on the left and the right padding dimension on the right. Top and bottom
            // are both 10 dp.
            RecyclerView.ViewHolder holder=parent.getChildViewHolder(view);
            if (holder instanceof BaseTypeLiveBackViewHolder){
                // The cast holds because getLayoutManager always returns a GridLayoutManager.
                GridLayoutManager.LayoutParams params=(GridLayoutManager.LayoutParams)view.getLayoutParams();
                int position=params.getSpanIndex();
                if (position%2==0){
                    outRect.left =(int) mContext.getResources().getDimension(R.dimen.news_list_news_padding_left);
                    outRect.right = DeviceParameter.dip2px(mContext,2.5f);
                }else {
                    outRect.left =DeviceParameter.dip2px(mContext,2.5f);
                    outRect.right =(int) mContext.getResources().getDimension(R.dimen.news_list_news_padding_right);
                }
                outRect.top=DeviceParameter.dip2px(mContext,10.0f);
                outRect.bottom=outRect.top;
            }
        }
    }

    @Override
    public NewsListAdapter getAdapter() {
        return new LiveListAdapter(mContext);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two spans, which the even and odd span check above relies on.
        return new GridLayoutManager(mContext,2);
    }

    @Override
    public void getCacheData() {
        // Cache-only load; the notice mode sends fixed paging arguments, and the list mode sends
        // only the category.
        if (isLiveNotice){
            if (mPresenter != null)mPresenter.getLiveNoticeData(RxCacheUtil.ONLY_CACHE,categoryId,"1","20");
        }else {
            if (mPresenter != null)mPresenter.getLiveListData(RxCacheUtil.ONLY_CACHE,categoryId);
        }

    }

    @Override
    public void getRefreshData() {
        // Same requests as the cache load, but network-only.
        if (isLiveNotice){
            if (mPresenter != null)mPresenter.getLiveNoticeData(RxCacheUtil.ONLY_NET,categoryId,"1","20");
        }else {
            if (mPresenter != null)mPresenter.getLiveListData(RxCacheUtil.ONLY_NET,categoryId);
        }
    }

    @Override
    public void getMoreData(String newsId) {
        // In notice mode the last item's newsId replaces the "1" used on the first load. In list
        // mode a separate live review request is used instead of the live list one. Nothing is
        // sent while there is no presenter.
        if (isLiveNotice){
            if (mPresenter != null)mPresenter.getLiveNoticeData(RxCacheUtil.ONLY_NET,categoryId,newsId,"20");
        }else {
            if (mPresenter != null)mPresenter.getLiveReviewMoreData(RxCacheUtil.ONLY_NET,categoryId,newsId, "20");
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDivider() {
        // Dividers are 1 px high with a left and right margin of 15, except where the callback
        // below returns true.
        return new YourDivider.Builder(mContext, 1).setHeight(1).setMarginLeftRight(15)
                .setNoDividerConfig(new YourDivider.OnNoDividerConfig() {
                    @Override
                    public boolean OnNoDivider(RecyclerView parent, RecyclerView.Adapter adapter, int position,
                                               int itemViewType, int lastPosition) {
                        // Returning true hides the divider. Hidden: at the last position, under
                        // notice, title and live-back items, and under a live item that is
                        // directly followed by a title. For example, a live item at 3 followed by
                        // a title at 4 gets no line. Every other item gets one.
                        if(position!=lastPosition&&BaseTypeLiveNoticeViewHolder.LAYOUT_ID!=itemViewType
                                &&BaseTypeLiveTitleViewHolder.LAYOUT_ID!=itemViewType
                                &&BaseTypeLiveBackViewHolder.LAYOUT_ID!=itemViewType) {
                            if(position+1<adapter.getItemCount()) {
                                int nextItemViewType = adapter.getItemViewType(position+1);
                                if(itemViewType== BaseTypeLiveViewHolder.LAYOUT_ID
                                        &&nextItemViewType==BaseTypeLiveTitleViewHolder.LAYOUT_ID) {
                                    return true;
                                }
                            }
                            return false;
                        }
                        return true;
                    }
                })
                .build();
    }

}
