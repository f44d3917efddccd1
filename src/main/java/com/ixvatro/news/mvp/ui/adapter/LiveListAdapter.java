/*
 * Extends the news list with four live item kinds (title, back, order, play). Each item's viewType
 * string picks a layout id, the layout id picks the holder to create, and those holders bind
 * themselves. Any other item falls through to NewsListAdapter and so to its helper. Adding a live
 * kind needs a matching branch in all four overrides, or items get a type with no holder or
 * binding.
 */
package com.ixvatro.news.mvp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveBackViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveOrderViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLivePlayViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveTitleViewHolder;

public class LiveListAdapter extends NewsListAdapter {

    public LiveListAdapter(Context context) {
        super(context);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The view type here is the layout id returned by getDefItemViewType. For example, an item
        // whose viewType is "BaseTypeLivePlayViewHolder" gets BaseTypeLivePlayViewHolder.LAYOUT_ID
        // and reaches the last branch.
        if (viewType == BaseTypeLiveTitleViewHolder.LAYOUT_ID) {
            return BaseTypeLiveTitleViewHolder.newInstance(mContext, parent);
        } else if (viewType == BaseTypeLiveBackViewHolder.LAYOUT_ID) {
            return BaseTypeLiveBackViewHolder.newInstance(mContext, parent);
        } else if (viewType == BaseTypeLiveOrderViewHolder.LAYOUT_ID) {
            return BaseTypeLiveOrderViewHolder.newInstance(mContext, parent);
        } else if (viewType == BaseTypeLivePlayViewHolder.LAYOUT_ID) {
            return BaseTypeLivePlayViewHolder.newInstance(mContext, parent);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder holder, NewsData item, int position) {
        // Live holders are bound through their own setView, bypassing the helper, so they never
        // receive the wifi-only or image-mode flags.
        if (holder instanceof BaseTypeLiveTitleViewHolder ||
                holder instanceof BaseTypeLiveBackViewHolder ||
                holder instanceof BaseTypeLiveOrderViewHolder ||
                holder instanceof BaseTypeLivePlayViewHolder) {
            holder.setView(item, position, mContext);
        } else {
            super.onBindDefViewHolder(holder, item, position);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Each string is the literal on the left of equals, so a null viewType matches none of
        // them and falls through to the parent's helper-based type.
        String viewType = getItem(position).getViewType();
        if ("BaseTypeLiveTitleViewHolder".equals(viewType)) {
            return BaseTypeLiveTitleViewHolder.LAYOUT_ID;
        } else if ("BaseTypeLiveBackViewHolder".equals(viewType)) {
            return BaseTypeLiveBackViewHolder.LAYOUT_ID;
        } else if ("BaseTypeLiveOrderViewHolder".equals(viewType)) {
            return BaseTypeLiveOrderViewHolder.LAYOUT_ID;
        } else if ("BaseTypeLivePlayViewHolder".equals(viewType)) {
            return BaseTypeLivePlayViewHolder.LAYOUT_ID;
        } else {
            return super.getDefItemViewType(position);
        }
    }

    /**
     * This returns true for the four live layout ids and leaves every other type to the parent's
     * rule.
     */
    @Override
    public boolean isFixedViewType(int type) {
        if (BaseTypeLiveTitleViewHolder.LAYOUT_ID == type ||
                BaseTypeLiveBackViewHolder.LAYOUT_ID == type ||
                BaseTypeLiveOrderViewHolder.LAYOUT_ID == type ||
                BaseTypeLivePlayViewHolder.LAYOUT_ID == type
        ) {
            return true;
        } else
            return super.isFixedViewType(type);
    }


}
