/*
 * Defines the hooks a news list adapter delegates to for choosing each item's view type, creating
 * its holder and binding it. It also stores the list's context (recycler view, fragment, category
 * id, adapter, disposables), which the adapter supplies through the setters before subclasses use
 * it. The animation and recycle hooks do nothing unless a subclass overrides them.
 */
package com.ixvatro.news.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.bean.NewsData;

import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseNewsListHelper {
    public RecyclerView recyclerView;
    public Fragment fragment;
    public String belongCategoryId;
    public BaseQuickAdapter adapter;
    public List<Disposable> disposableList;

    /**
     * The returned int is the RecyclerView view type, so it must be a value that createViewHolder
     * below accepts.
     */
    public abstract int type(NewsData newsData);

    public abstract BaseViewHolder createViewHolder(int type, ViewGroup parent, Context context);

    /**
     * isOnlyWifi and imageMode are the owning adapter's current image settings, passed on every
     * bind.
     */
    public abstract void onBindViewHolder(BaseViewHolder holder, int position, NewsData newsData, Context context, boolean isOnlyWifi, boolean imageMode);

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setBelongCategoryId(String belongCategoryId) {
        this.belongCategoryId = belongCategoryId;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDisposable(List<Disposable> disposableList) {
        this.disposableList = disposableList;
    }

    /**
     * NewsListAdapter forwards its addAnimation and removeAnimation calls here after running its
     * own.
     */
    public void addAnimation(RecyclerView.ViewHolder holder) {
    }

    public void removeAnimation(RecyclerView.ViewHolder holder) {
    }
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
    }

}
