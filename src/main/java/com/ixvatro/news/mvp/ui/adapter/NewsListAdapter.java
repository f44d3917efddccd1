/*
 * Adapts NewsData items to a RecyclerView and hands type choice, holder creation and binding to a
 * BaseNewsListHelper, which is NewsListHelper unless replaced. AdapterUtils.convertData flattens
 * each NewsGroup. setNewsGroups replaces the items and addMoreData appends them, and both store
 * the Page whose next cursor getMaxId returns. Image settings are read once in the constructor.
 * While the adapter is attached, EventBus events update them and redraw the list. setFragment,
 * setDisposable and setBelongCategoryId go only to the current helper, so call them after
 * setNewsListHelper.
 */
package com.ixvatro.news.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NewsListAdapter extends BaseQuickAdapter<NewsData, BaseViewHolder> {

    /**
     * This is the most recently loaded page and is overwritten on both a replace and an append.
     */
    private Page page;
    private RecyclerView mList;
    private BaseNewsListHelper newsListHelper;
    private boolean imageMode = true;
    private boolean isOnlyWifi = false;
    protected Context mContext;

    public NewsListAdapter(Context context) {
        super(0, null);
        this.mContext = context;
        newsListHelper = new NewsListHelper();
        // The router results are cast to boolean and unboxed, so they must come back as Boolean
        // values.
        isOnlyWifi = (boolean) RouterDataManager.doMineMethod(context, "isWifiLoadImageEnable", null);
        imageMode = (boolean) RouterDataManager.doMineMethod(context, "getImageMode", null);
    }

    public void setNewsListHelper(BaseNewsListHelper newsListHelper) {
        this.newsListHelper = newsListHelper;
        // mList is null here until setList has run; setList later passes the list to whichever
        // helper is current.
        this.newsListHelper.setRecyclerView(mList);
        this.newsListHelper.setAdapter(this);
    }

    public List<NewsData> getNewsGroups() {
        return mData;
    }

    public void setNewsGroups(NewsGroup newsGroup, Page page) {
        this.page = page;
        // The false argument is passed to convertData unchanged; the whole item list is then
        // replaced.
        List<NewsData> newsDatas = AdapterUtils.convertData(mContext, newsGroup, false);
        setNewData(newsDatas);
    }

    public void setList(RecyclerView list) {
        mList = list;
        newsListHelper.setRecyclerView(list);
        newsListHelper.setAdapter(this);
    }

    public void setDisposable(List<Disposable> disposableList) {
        newsListHelper.setDisposable(disposableList);
    }

    public void setFragment(Fragment fragment) {
        newsListHelper.setFragment(fragment);
    }

    public void setBelongCategoryId(String belongCategoryId) {
        newsListHelper.setBelongCategoryId(belongCategoryId);
    }

    public void addMoreData(NewsGroup newsGroup, Page page) {
        this.page = page;
        // Converted items go after the existing ones, and the cursor moves on to this page's next
        // value.
        addData(AdapterUtils.convertData(mContext, newsGroup, false));
    }

    public String getMaxId() {
        // Before any data has loaded there is no page, so no cursor is returned.
        if (page != null) {
            return page.getNext();
        } else {
            return null;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The helper's type value comes back as viewType in onCreateDefViewHolder, so it drives
        // which holder is created.
        return newsListHelper.type(mData.get(position));
    }

    @Nullable
    @Override
    public NewsData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return newsListHelper.createViewHolder(viewType, parent, mContext);
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder holder, NewsData item, int position) {
        newsListHelper.onBindViewHolder(holder, position, item, mContext, isOnlyWifi, imageMode);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering on attach and unregistering on detach keeps the subscriber methods below
        // live only while a RecyclerView uses the adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tag must match the poster's tag, and the payload is cast to boolean. The full refresh
     * rebinds every row with the new flag.
     */
    @Subscriber(tag = "tag_image_mode")
    public void readMode(Object object) {
        imageMode = (boolean) object;
        notifyDataSetChanged();
    }

    @Subscriber(tag = "tag_only_wifi")
    public void onlyWifi(Object object) {
        isOnlyWifi = (boolean) object;
        notifyDataSetChanged();
    }

    @Override
    public void addAnimation(RecyclerView.ViewHolder holder) {
        super.addAnimation(holder);
        // The helper is checked for null, and its hook runs after the base animation.
        if (newsListHelper != null)
            newsListHelper.addAnimation(holder);
    }

    @Override
    public void removeAnimation(RecyclerView.ViewHolder holder) {
        super.removeAnimation(holder);
        if (newsListHelper != null)
            newsListHelper.removeAnimation(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder gets its own recycle callback after the base adapter's, so per-row cleanup
        // can live in the holder.
        holder.onViewRecycled(holder);
    }

}
