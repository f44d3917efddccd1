/*
 * Shows the news list as a two-column grid with a location header on top. Each incoming group has
 * its head removed, and every item except "VIEW_TYPE_YOU_MORE" items is relabelled
 * "VIEW_TYPE_YOU_ZAN" before the parent class handles it. In the grid, "more" items span both
 * columns and the rest take one. An item decoration spaces only the YOU_ZAN cells, giving outer
 * edges a full gap and inner edges half.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeYouZanViewHolder;

public class ChangXiangFragmentList2 extends NewsListFragment {
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Spacing is in pixels; getDivider passes 10dp converted for the current screen.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemOffsetDecoration(int itemOffset) {
            spacing = itemOffset;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Casting to GridLayoutManager matches getLayoutManager below; the span count is 2
            // here.
            int total = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            parent.getAdapter().getItemCount();
            // Only cells with the YouZan layout get offsets; header and "more" cells keep zero
            // offsets.
            if (BaseTypeYouZanViewHolder.LAYOUT_ID != parent.getAdapter().getItemViewType(position)) {
                return;
            }
            // shift past the header so the column index starts at the first grid item
            position++;
            // Worked example with 2 spans: adapter position 1 (first grid cell after the header)
            // becomes 2, 2 % 2 = 0, a left cell; position 2 becomes 3, 3 % 2 = 1 = total - 1, a
            // right cell. With 2 spans the middle branch is never reached.
            int midle = (position) % total;
            if (midle == 0) {   //左侧item
                outRect.left = spacing;
                // Outer edge gets the full gap and the inner edge half, so two neighbouring cells
                // together leave one full gap between them, e.g. spacing 30 gives 15 + 15.
                outRect.right = spacing / 2;
            } else if (midle == total - 1) {   //右侧item
                outRect.right = spacing;
                outRect.left = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
            // Every spaced cell gets a full gap below it, which separates the rows.
            outRect.bottom = spacing;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRecyclerView.setBackgroundColor(Color.parseColor("#FAFAFB"));
        // A "VIEW_TYPE_YOU_MORE" item returns 2, filling the whole row in the two-column grid; any
        // other type takes one column.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {

                String item = adapter.getItem(i).getViewType();
                if ("VIEW_TYPE_YOU_MORE".equals(item)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public View getHeaderView() {
        // Inflated without a parent, so the header's root layout parameters from XML are not
        // applied.
        return LayoutInflater.from(mContext).inflate(R.layout.headview_location, null, false);
    }

    @Override
    public RecyclerView.ItemDecoration getDivider() {
        return new ItemOffsetDecoration(DeviceParameter.dip2px(mContext, 10));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    public void getCacheData() {
        super.getCacheData();
    }

    @Override
    public void getRefreshData() {
        super.getRefreshData();
    }

    @Override
    public void getMoreData(String pageIndex) {
        super.getMoreData(pageIndex);
    }

    @Override
    public void notifyNewsData(NewsGroup newsGroup, BaseResult baseResult) {
        // The group's head is cleared before the parent sees it, so no head data is passed on from
        // this list.
        if (newsGroup != null && newsGroup.getHead() != null) {
            newsGroup.setHead(null);
        }
        if (newsGroup != null && newsGroup.getList() != null) {
            for (NewsData newsData : newsGroup.getList()) {
                // Items other than "more" are forced to the YouZan type, which the span lookup and
                // the decoration above both key on.
                if (!"VIEW_TYPE_YOU_MORE".equals(newsData.getViewType())) {
                    newsData.setViewType("VIEW_TYPE_YOU_ZAN");
                }
            }
        }
        super.notifyNewsData(newsGroup, baseResult);
    }
}
