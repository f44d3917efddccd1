package com.ixvatro.commonview.widget.recycler.basequick.viewholder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holder for one item of type T. initView runs from the constructor with the item view, so
 * subclasses look up their views there; setView binds an item.
 */
public class BaseViewHolder<T> extends com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder {

    protected Context mContext;
    /**
     * Set by the list helper before binding: the hosting fragment, the list's category id and the
     * list itself.
     */
    protected Fragment fragment;
    protected String belongCategoryId;
    protected RecyclerView recycleView;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView(itemView);
    }

    /**
     * Inflates layoutId for a holder, with parent only supplying the layout params.
     */
    public static View getLayoutView(Context context, ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * Inflates layoutId for a holder; its root layout params are kept.
     */
    public static View getLayoutView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public void initView(View view) {
    }

    public void setView(T item, int position, Context context) {
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    /**
     * Refreshes the holder from JSON data; holders that load their own content override it.
     */
    public void updateView(String data) {
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setBelongCategoryId(String belongCategoryId) {
        this.belongCategoryId = belongCategoryId;
    }

    public void setRecycleView(RecyclerView recycleView) {
        this.recycleView = recycleView;
    }

    /**
     * Called when the adapter recycles this holder; release per-view resources here.
     */
    public void onViewRecycled(BaseViewHolder holder) {
    }
}
